// Stand-in for JIDE's com.jidesoft.search.FindAndReplace: finds and replaces text in a text component and tells its listeners.
package com.jidesoft.search;

import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class FindAndReplace {
    private JTextComponent target;
    private EventListenerList listeners = new EventListenerList();
    private String findText = "";
    private String replaceText = "";
    private boolean matchCase;

    public FindAndReplace(JTextComponent target) {
        this.target = target;
    }

    public void addFindAndReplaceListener(FindAndReplaceListener listener) {
        listeners.add(FindAndReplaceListener.class, listener);
    }

    public void removeFindAndReplaceListener(FindAndReplaceListener listener) {
        listeners.remove(FindAndReplaceListener.class, listener);
    }

    public String getFindText() {
        return findText;
    }

    public void setFindText(String findText) {
        this.findText = findText;
    }

    public String getReplaceText() {
        return replaceText;
    }

    public void setReplaceText(String replaceText) {
        this.replaceText = replaceText;
    }

    public boolean isMatchCase() {
        return matchCase;
    }

    public void setMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    /**
     * Selects the next match after the caret, going round to the start of the text.
     */
    public void findNext() {
        int start = indexOf(target.getCaretPosition());
        if (start < 0) {
            start = indexOf(0);
        }
        if (start < 0) {
            fireStatusChanged(FindAndReplaceEvent.NOT_FOUND, null);
        } else {
            target.select(start, start + findText.length());
            FindResults results = new FindResults();
            results.addResult(new FindResult(start, start + findText.length()));
            fireStatusChanged(FindAndReplaceEvent.FOUND, results);
        }
    }

    public void findAll() {
        FindResults results = new FindResults();
        for (int start = indexOf(0); start >= 0; start = indexOf(start + findText.length())) {
            results.addResult(new FindResult(start, start + findText.length()));
        }
        fireFound(FindAndReplaceEvent.FOUND_ALL, results);
    }

    public void replaceAll() {
        FindResults results = new FindResults();
        Document document = target.getDocument();
        try {
            for (int start = indexOf(0); start >= 0; start = indexOf(start + replaceText.length())) {
                document.remove(start, findText.length());
                document.insertString(start, replaceText, null);
                results.addResult(new FindResult(start, start + replaceText.length()));
            }
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        fireFound(FindAndReplaceEvent.REPLACED_ALL, results);
    }

    private void fireFound(int status, FindResults results) {
        fireStatusChanged(results.getElementCount() > 0 ? status : FindAndReplaceEvent.NOT_FOUND, results);
    }

    private int indexOf(int from) {
        if (findText.length() == 0) {
            return -1;
        }
        String text = target.getText();
        for (int i = from; i + findText.length() <= text.length(); i++) {
            if (text.regionMatches(!matchCase, i, findText, 0, findText.length())) {
                return i;
            }
        }
        return -1;
    }

    protected void fireStatusChanged(int status, FindResults results) {
        FindAndReplaceEvent event = new FindAndReplaceEvent(this, status, results);
        for (FindAndReplaceListener listener : listeners.getListeners(FindAndReplaceListener.class)) {
            listener.statusChanged(event);
        }
    }
}
