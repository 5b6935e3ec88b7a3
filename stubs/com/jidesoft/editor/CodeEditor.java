// Stand-in for JIDE's com.jidesoft.editor.CodeEditor: an editable plain-text area with find and replace (Ctrl+F).
package com.jidesoft.editor;

import com.jidesoft.search.FindAndReplace;
import com.jidesoft.search.FindAndReplaceDialog;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class CodeEditor extends JTextArea {
    private FindAndReplace findAndReplace = new FindAndReplace(this);

    public CodeEditor() {
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "find");
        getActionMap().put("find", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                find();
            }
        });
    }

    public CodeEditor(DefaultSettings defaultSettings) {
        // The settings are ignored in this stub, whereas JIDE's CodeEditor applies them to the new
        // editor.
        this();
    }

    public FindAndReplace getFindAndReplace() {
        return findAndReplace;
    }

    /**
     * Opens the find and replace dialog for this editor.
     */
    public void find() {
        String title = ResourceBundle.getBundle("com.jidesoft.editor.editor").getString("FindAndReplace.findTitle");
        FindAndReplaceDialog dialog = new FindAndReplaceDialog(JOptionPane.getFrameForComponent(this), title, findAndReplace);
        dialog.setVisible(true);
    }
}
