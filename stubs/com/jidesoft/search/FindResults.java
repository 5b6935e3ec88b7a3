// Stand-in for JIDE's com.jidesoft.search.FindResults: the matches of one "find all" or "replace all".
package com.jidesoft.search;

import java.util.ArrayList;
import java.util.List;

public class FindResults {
    private List<FindResult> results = new ArrayList<FindResult>();

    public void addResult(FindResult result) {
        results.add(result);
    }

    public int getElementCount() {
        return results.size();
    }

    public Object getElementAt(int index) {
        return results.get(index);
    }
}
