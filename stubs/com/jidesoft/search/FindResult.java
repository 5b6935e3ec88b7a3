// Stand-in for JIDE's com.jidesoft.search.FindResult: one match, as a start and end offset in the searched text.
package com.jidesoft.search;

public class FindResult {
    private int start;
    private int end;

    public FindResult(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
