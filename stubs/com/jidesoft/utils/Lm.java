// Stand-in for JIDE's licence class, which the library only probes by name to detect JIDE: a plain
// marker. It checks and grants nothing.
package com.jidesoft.utils;

public class Lm {
}
