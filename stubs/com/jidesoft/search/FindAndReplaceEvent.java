// Stand-in for JIDE's com.jidesoft.search.FindAndReplaceEvent: the outcome of a find or replace.
package com.jidesoft.search;

import java.util.EventObject;

public class FindAndReplaceEvent extends EventObject {
    /** The next match was found and selected. */
    public static final int FOUND = 0;
    /** No match was found. */
    public static final int NOT_FOUND = 1;
    /** "Find all" found matches; the results hold every match. */
    public static final int FOUND_ALL = 2;
    /** "Replace all" replaced matches; the results hold every replacement text. */
    public static final int REPLACED_ALL = 3;

    private int status;
    private FindResults findResults;

    public FindAndReplaceEvent(FindAndReplace source, int status, FindResults findResults) {
        super(source);
        this.status = status;
        this.findResults = findResults;
    }

    public int getStatus() {
        return status;
    }

    public FindResults getFindResults() {
        return findResults;
    }
}
