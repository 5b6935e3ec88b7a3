// Stand-in for JIDE's com.jidesoft.editor.DefaultSettings: the settings a CodeEditor is made with; the project only passes one on.
package com.jidesoft.editor;

public class DefaultSettings {
}
