// Stand-in for JIDE's com.jidesoft.search.FindAndReplaceDialog: a modeless dialog that drives a FindAndReplace.
package com.jidesoft.search;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FindAndReplaceDialog extends JDialog {
    private FindAndReplace findAndReplace;
    private JTextField findField = new JTextField(20);
    private JTextField replaceField = new JTextField(20);
    private JCheckBox matchCaseBox = new JCheckBox("Match case");
    private JLabel statusLabel = new JLabel(" ");

    public FindAndReplaceDialog(Frame owner, String title, FindAndReplace findAndReplace) {
        super(owner, title, false);
        this.findAndReplace = findAndReplace;
        findField.setText(findAndReplace.getFindText());
        replaceField.setText(findAndReplace.getReplaceText());
        matchCaseBox.setSelected(findAndReplace.isMatchCase());

        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.add(new JLabel("Find what:"));
        fields.add(findField);
        fields.add(new JLabel("Replace with:"));
        fields.add(replaceField);
        fields.add(matchCaseBox);
        fields.add(statusLabel);

        JPanel buttons = new JPanel(new GridLayout(0, 1, 5, 5));
        buttons.add(createButton("Find Next", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                update().findNext();
            }
        }));
        buttons.add(createButton("Find All", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                update().findAll();
            }
        }));
        buttons.add(createButton("Replace All", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                update().replaceAll();
            }
        }));
        buttons.add(createButton("Close", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        }));

        final FindAndReplaceListener statusListener = new FindAndReplaceListener() {
            public void statusChanged(FindAndReplaceEvent event) {
                if (event.getStatus() == FindAndReplaceEvent.NOT_FOUND) {
                    statusLabel.setText("Not found");
                } else {
                    statusLabel.setText(event.getFindResults().getElementCount() + " match(es)");
                }
            }
        };
        findAndReplace.addFindAndReplaceListener(statusListener);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                FindAndReplaceDialog.this.findAndReplace.removeFindAndReplaceListener(statusListener);
            }
        });

        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.EAST);
        setContentPane(content);
        getRootPane().setDefaultButton((JButton) buttons.getComponent(0));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    private JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    private FindAndReplace update() {
        findAndReplace.setFindText(findField.getText());
        findAndReplace.setReplaceText(replaceField.getText());
        findAndReplace.setMatchCase(matchCaseBox.isSelected());
        return findAndReplace;
    }
}
