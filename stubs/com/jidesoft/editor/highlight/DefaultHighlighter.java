// Stand-in for JIDE's com.jidesoft.editor.highlight.DefaultHighlighter: holds the painter that fills a highlighted range with one colour.
package com.jidesoft.editor.highlight;

import java.awt.Color;

public class DefaultHighlighter {
    private DefaultHighlighter() {
    }

    public static class DefaultHighlightPainter extends javax.swing.text.DefaultHighlighter.DefaultHighlightPainter {
        public DefaultHighlightPainter(Color color) {
            super(color);
        }
    }
}
