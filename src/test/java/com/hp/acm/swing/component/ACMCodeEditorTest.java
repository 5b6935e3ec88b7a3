/*
 * Drives ACMCodeEditor with synthetic key events and through its find-and-replace support. The
 * tests cover typing and backspace, opening the find dialog under two default locales, gray
 * highlighting of every match, clearing those highlights with Escape, and turning the highlighting
 * off and on. ComponentsFixture installs the look and feel once for the class before any editor is
 * built.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jidesoft.editor.DefaultSettings;
import com.jidesoft.search.FindAndReplaceDialog;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import org.junit.BeforeClass;
import org.junit.Test;

public class ACMCodeEditorTest {

	@BeforeClass
	public static void setUpClass() {
		ComponentsFixture.installLookAndFeel();
	}

	/**
	 * Builds a KeyEvent with no modifiers and a zero timestamp and hands it straight to
	 * processKeyEvent. This skips the focus system, so the editor does not have to be shown or
	 * focused.
	 */
	private static void key(ACMCodeEditor editor, int id, int code, char c) {
		editor.processKeyEvent(new KeyEvent(editor, id, 0, 0, code, c));
	}

	/**
	 * The text holds three matches for "a" in any case: positions 0 and 8, plus the "A" in "return
	 * A;". A count of 3 therefore shows that the search ignores case. The helper returns the
	 * editor so calls can be chained.
	 */
	private static ACMCodeEditor findAll(ACMCodeEditor editor) {
		editor.setText("a = b + a;\nreturn A;");
		editor.getFindAndReplace().setFindText("a");
		editor.getFindAndReplace().findAll();
		return editor;
	}

	@Test
	public void typedKeysEditTheText() throws Exception {
		// on the event thread, as typing is, so that the caret follows the text
		assertEquals("x", ComponentsFixture.onEdt(new Callable<String>() {
			public String call() {
				ACMCodeEditor editor = new ACMCodeEditor();
				// After typing "x" and "y", the backspace press deletes the "y" before the caret,
				// which leaves "x".
				key(editor, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'x');
				key(editor, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'y');
				key(editor, KeyEvent.KEY_PRESSED, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
				return editor.getText();
			}
		}));
	}

	@Test
	public void findOpensTheFindDialogInEveryLocale() {
		// The default locale is saved here and restored in the finally block, so switching locales
		// does not leak into other tests.
		Locale locale = Locale.getDefault();
		try {
			for (Locale l : new Locale[] {Locale.ENGLISH, Locale.JAPANESE}) {
				Locale.setDefault(l);
				new ACMCodeEditor().find();
				int shown = 0;
				// Window.getWindows lists every window the process has created, so only showing
				// find dialogs are counted. Each one is disposed so that the next locale's pass
				// starts from zero. The title is expected to be the same English text in both
				// locales.
				for (Window window : Window.getWindows()) {
					if (window instanceof FindAndReplaceDialog && window.isShowing()) {
						assertEquals("Find and Replace", ((FindAndReplaceDialog) window).getTitle());
						shown++;
						window.dispose();
					}
				}
				assertEquals(1, shown);
			}
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void findAllHighlightsEveryMatchGrayWithEitherConstructor() {
		// The same checks run on an editor from the no-argument constructor and on one built with
		// explicit DefaultSettings.
		for (ACMCodeEditor editor : new ACMCodeEditor[] {new ACMCodeEditor(), new ACMCodeEditor(new DefaultSettings())}) {
			Highlighter.Highlight[] highlights = findAll(editor).getHighlighter().getHighlights();
			assertEquals(3, highlights.length);
			for (Highlighter.Highlight highlight : highlights) {
				// The matched text is lowercased so that the uppercase "A" also counts as a match
				// for "a".
				assertEquals("a", editor.getText().substring(highlight.getStartOffset(), highlight.getEndOffset()).toLowerCase());
				// The cast fails with a ClassCastException if the painter is not a
				// DefaultHighlightPainter, which would fail the test.
				assertEquals(Color.gray, ((DefaultHighlighter.DefaultHighlightPainter) highlight.getPainter()).getColor());
			}
		}
	}

	@Test
	public void escapeClearsTheHighlights() {
		ACMCodeEditor editor = findAll(new ACMCodeEditor());
		// Escape is sent as a key press whose character is the VK_ESCAPE code.
		key(editor, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE, (char) KeyEvent.VK_ESCAPE);
		assertEquals(0, editor.getHighlighter().getHighlights().length);
	}

	@Test
	public void findAllHighlightsCanBeSwitchedOffAndOn() {
		ACMCodeEditor editor = new ACMCodeEditor();
		// With the setting off, findAll still runs but adds no highlights. Turning it back on and
		// running findAll again brings them back.
		editor.setFindAllHighlights(false);
		assertEquals(0, findAll(editor).getHighlighter().getHighlights().length);
		editor.setFindAllHighlights(true);
		assertTrue(findAll(editor).getHighlighter().getHighlights().length > 0);
	}
}
