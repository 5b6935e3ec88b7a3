package com.hp.acm.swing.plaf;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Option pane delegate whose border and button area border take the colour of the message type:
 * "OptionPane.border" plus Info, Question, Error or Warn. Plain messages keep
 * "OptionPane.border" and "OptionPane.buttonAreaBorder".
 */
public class ACMOptionPaneUI extends BasicOptionPaneUI {

	public static ComponentUI createUI(JComponent c) {
		return new ACMOptionPaneUI();
	}

	/**
	 * Components are installed again when the message type changes, so the border follows it.
	 */
	@Override
	protected void installComponents() {
		super.installComponents();
		Border border = UIManager.getBorder("OptionPane.border" + getMessageTypeSuffix());
		if (border != null && (optionPane.getBorder() == null || optionPane.getBorder() instanceof UIResource)) {
			optionPane.setBorder(border);
		}
	}

	@Override
	protected Container createButtonArea() {
		Container buttonArea = super.createButtonArea();
		Border border = UIManager.getBorder("OptionPane.buttonAreaBorder" + getMessageTypeSuffix());
		if (border != null && buttonArea instanceof JComponent) {
			((JComponent) buttonArea).setBorder(border);
		}
		return buttonArea;
	}

	private String getMessageTypeSuffix() {
		switch (optionPane.getMessageType()) {
		case JOptionPane.INFORMATION_MESSAGE:
			return "Info";
		case JOptionPane.QUESTION_MESSAGE:
			return "Question";
		case JOptionPane.ERROR_MESSAGE:
			return "Error";
		case JOptionPane.WARNING_MESSAGE:
			return "Warn";
		default:
			return "";
		}
	}
}
