/*
 * Checks TextManager lookups: a known key returns its text, an unknown key comes back as the key
 * itself, and formatted text has its argument, here "target", substituted in.
 */
package com.hp.acm.swing.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextManagerTest {

    @Test
    public void libraryTextsAnswerAndMissingKeysComeBackAsTheKey() {
        TextManager tm = TextManager.getInstance();
        assertEquals("OK", tm.getText("acm.ok"));
        assertEquals("no.such.key", tm.getText("no.such.key"));
        assertEquals("Move all items to target",
                tm.getFormattedText("acm.componentToComponent.toolbar.moveAllTo.description", "target"));
    }
}
