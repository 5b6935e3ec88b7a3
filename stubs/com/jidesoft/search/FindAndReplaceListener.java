// Stand-in for JIDE's com.jidesoft.search.FindAndReplaceListener: told after each find or replace.
package com.jidesoft.search;

import java.util.EventListener;

public interface FindAndReplaceListener extends EventListener {
    void statusChanged(FindAndReplaceEvent findAndReplaceEvent);
}
