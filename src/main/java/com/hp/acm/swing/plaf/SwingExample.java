/*
 * Opens a frame with a text field, a Submit button and a label; pressing the button copies the
 * field's current text into the label. All components are created, laid out and shown from the
 * constructor, which main calls.
 */
package com.hp.acm.swing.plaf;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SwingExample extends JFrame  {
    private JTextField textField = new JTextField();
    private JButton button;
    private JLabel label;
    public SwingExample()throws HeadlessException {
		super("Example");
        textField.setColumns(15);
		button = new JButton("Submit");
		label = new JLabel();

		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the field at click time, so the label shows whatever text was in the field
				// at the last press.
				label.setText(textField.getText());
			}
		});

		
		JPanel panel = new JPanel();
		panel.add(textField);
		panel.add(button);
		panel.add(label);
		this.add(panel);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(400,140);
		this.setVisible(true);
    }

    public static void main(String[] args) {
        new SwingExample();
    }


}
