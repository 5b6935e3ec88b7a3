/*
 * Extends the JIDE code editor so that find-all results are marked with gray highlights, which are
 * cleared on any other search status or when Escape is pressed. Both constructors run init, which
 * sets the font, builds one listener and registers it on the editor's find-and-replace object.
 * setFindAllHighlights and removeFindAllHighlightsListener add or remove that same listener
 * instance. For Asian locales, find opens its own fixed-size dialog instead of the inherited one.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.DefaultSettings;
import com.jidesoft.editor.highlight.DefaultHighlighter;
import com.jidesoft.search.FindAndReplaceDialog;
import com.jidesoft.search.FindAndReplaceEvent;
import com.jidesoft.search.FindAndReplaceListener;
import com.jidesoft.search.FindResult;
import com.jidesoft.search.FindResults;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

@SuppressWarnings({"SimplifiableIfStatement"})
public class ACMCodeEditor extends CodeEditor {
    // One painter is shared by every highlight this editor adds.
    private DefaultHighlighter.DefaultHighlightPainter painter;
    // Kept in a field so the exact instance registered in init can be removed later.
    private FindAndReplaceListener findAllListener;

    public ACMCodeEditor() {
        init();
    }

    private void init() {
        painter = new DefaultHighlighter.DefaultHighlightPainter(Color.gray);
        // UIManager.getFont returns null when the look-and-feel has no entry for this key.
        setFont(UIManager.getFont("CodeEditor.font"));
        findAllListener = new FindAndReplaceListener() {
            public void statusChanged(FindAndReplaceEvent findAndReplaceEvent) {
                // statuses 2 and 3 carry "find all" results to highlight
                if (findAndReplaceEvent.getStatus() == 2 || findAndReplaceEvent.getStatus() == 3){
                    FindResults fr = findAndReplaceEvent.getFindResults();
                    if(fr != null){
                        for(int i = 0; i < fr.getElementCount(); i++){
                            // Elements that are not FindResult are skipped.
                            if(fr.getElementAt(i) instanceof FindResult){
                                FindResult currFR = (FindResult)fr.getElementAt(i);
                                try {
                                    // A range the document rejects throws BadLocationException,
                                    // which is ignored; that result stays unhighlighted and the
                                    // loop continues.
                                    getHighlighter().addHighlight(currFR.getStart(), currFR.getEnd(), painter);
                                } catch (BadLocationException e) {
                                }
                            }

                        }
                    }
                }else{
                    // Removes every highlight on the editor's highlighter, not only the ones this
                    // listener added.
                    getHighlighter().removeAllHighlights();
                }
            }
        };
        // Registered at construction, so find-all highlighting is on until it is switched off.
        getFindAndReplace().addFindAndReplaceListener(findAllListener);
    }

    public void find(){
        if (LookAndFeelUtils.isAsianLocale()){
            // getBundle throws MissingResourceException if the JIDE editor bundle or key is
            // absent.
            String title = ResourceBundle.getBundle("com.jidesoft.editor.editor").getString("FindAndReplace.findTitle");
            // The owner is the frame holding this editor; JOptionPane falls back to its shared
            // root frame when there is none.
            FindAndReplaceDialog d = new FindAndReplaceDialog(JOptionPane.getFrameForComponent(this),title, getFindAndReplace());
            d.setSize(700, 400);
            d.setVisible(true);
        } else{
            // All other locales use the superclass dialog.
            super.find();
        }
    }

    public void removeFindAllHighlightsListener(){
        getFindAndReplace().removeFindAndReplaceListener(findAllListener);
    }
    public void setFindAllHighlights(boolean toHighlight){
        if (toHighlight)getFindAndReplace().addFindAndReplaceListener(findAllListener);
        else getFindAndReplace().removeFindAndReplaceListener(findAllListener);
    }
    // ESC clears the find highlights
    public void processKeyEvent(KeyEvent keyEvent){
        // The key is processed normally first; clearing the highlights comes after.
        super.processKeyEvent(keyEvent);
        // VK_ESCAPE and the Escape key char share the value 27. Both the pressed and typed events
        // of one keystroke can match, which only repeats the clear.
        if (keyEvent.getKeyChar() == KeyEvent.VK_ESCAPE){
            getHighlighter().removeAllHighlights();   
            repaint();
        }
    }


    // Runs the same init as the no-argument constructor, so the font and listener apply with
    // custom settings too.
    public ACMCodeEditor(DefaultSettings defaultSettings) {
        super(defaultSettings);
        init();
    }
}
