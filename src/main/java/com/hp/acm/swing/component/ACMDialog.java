/*
 * Dialog that keeps a fixed button row at the bottom and routes all other content into an inner
 * panel. init builds the row as quick-help toggle, glue, a spacer and a help button, each button
 * wrapped in a ButtonContainer, and adds the row and the inner panel straight to the base
 * container. addImpl, remove and setContentPane are overridden so later adds and removes reach the
 * inner panel and leave the row alone. Escape calls onEscape and the help button calls onHelp;
 * subclasses can override both.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.ACMQuickHelpManager;
import com.hp.acm.swing.utils.TextManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

public class ACMDialog extends JDialog {

	private ACMButtonsPane buttonsPane;
	private JPanel content;
	private JButton btnHelp;
	private JToggleButton quickHelpButton;

	public ACMDialog() throws HeadlessException {
		super();
		init();
	}

	public ACMDialog(Frame owner) throws HeadlessException {
		super(owner);
		init();
	}

	public ACMDialog(Frame owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		init();
	}

	public ACMDialog(Frame owner, String title) throws HeadlessException {
		super(owner, title);
		init();
	}

	public ACMDialog(Frame owner, String title, boolean modal) throws HeadlessException {
		super(owner, title, modal);
		init();
	}

	public ACMDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		init();
	}

	public ACMDialog(Dialog owner) throws HeadlessException {
		super(owner);
		init();
	}

	public ACMDialog(Dialog owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		init();
	}

	public ACMDialog(Dialog owner, String title) throws HeadlessException {
		super(owner, title);
		init();
	}

	public ACMDialog(Dialog owner, String title, boolean modal) throws HeadlessException {
		super(owner, title, modal);
		init();
	}

	public ACMDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) throws HeadlessException {
		super(owner, title, modal, gc);
		init();
	}

	private void init() {
		ACMDialogHandler handler = new ACMDialogHandler();

		// Inner panel with a 5-pixel margin that receives all caller content.
		content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		btnHelp = new JButton(TextManager.getInstance().getText("acm.wizard.btn.help"));
		btnHelp.addActionListener(handler);

		buttonsPane = new ACMButtonsPane();
		buttonsPane.setLayout(new BoxLayout(buttonsPane, BoxLayout.LINE_AXIS));
		quickHelpButton = ACMQuickHelpManager.getInstance().getQuickHelpButton();
		buttonsPane.add(new ButtonContainer(quickHelpButton));
		buttonsPane.add(Box.createHorizontalGlue());
		buttonsPane.add(Box.createRigidArea(new Dimension(32, 5)));
		buttonsPane.add(new ButtonContainer(btnHelp));

		// super.addImpl bypasses the override below, which would otherwise put these two panels
		// inside content itself.
		super.addImpl(buttonsPane, BorderLayout.SOUTH, 0);
		super.addImpl(content, BorderLayout.CENTER, 1);

		// Works anywhere in the focused window; by default onEscape only hides the dialog and does
		// not dispose it.
		getRootPane().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onEscape();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	protected void onEscape() {
		super.setVisible(false);
	}

	public void showQuickHelpButton(boolean toShow) {
		this.quickHelpButton.setVisible(toShow);
	}

	public void setHelpVisible(boolean visible) {
		this.btnHelp.setVisible(visible);
	}

	private class ACMDialogHandler implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			onHelp();
		}

	}

	public void onHelp() {
	}

	public void addButton(AbstractButton button) {
		// Removing first keeps a button that is added twice from appearing twice.
		removeButton(button);
		// Inserting at count minus 2 puts the new spacer and container ahead of the 32-pixel
		// spacer and help button: [quick help, glue, 32 spacer, help] becomes [quick help, glue, 2
		// spacer, button, 32 spacer, help], so help stays rightmost.
		buttonsPane.add(Box.createRigidArea(new Dimension(2, 5)), buttonsPane.getComponentCount() - 2);
		buttonsPane.add(new ButtonContainer(button), buttonsPane.getComponentCount() - 2);

	}

	public void removeButton(AbstractButton button) {
		Component[] components = buttonsPane.getComponents();
		int index = -1;
		// Matches either the button itself or a ButtonContainer holding it and takes the preceding
		// spacer's index; removing at that index twice drops the spacer, then the container that
		// shifted into its place. A match at index 0 gives -1, so nothing is removed.
		for (int i = 0; i < components.length; i++) {
			if (button == components[i]) {
				index = i - 1;
				break;
			}
			if (components[i] instanceof ButtonContainer && ((ButtonContainer) components[i]).getComponent(0) == button) {
				index = i - 1;
				break;
			}
		}
		if (index > -1) {
			buttonsPane.remove(index);
			buttonsPane.remove(index);
		}
	}

	@Override
	public void setContentPane(Container contentPane) {
		// The given container replaces whatever the inner panel held; the button row is left as
		// is.
		content.removeAll();
		content.add(contentPane, BorderLayout.CENTER);

		// The button row is told whether it sits under a tabbed pane, and updateUI reapplies its
		// look.
		if (contentPane instanceof JTabbedPane) {
			buttonsPane.setUnderTabs(true);
			buttonsPane.updateUI();
		} else {
			buttonsPane.setUnderTabs(false);
			buttonsPane.updateUI();
		}

		super.addImpl(content, BorderLayout.CENTER, 1);
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		// content is still null while the JDialog constructor adds its root pane, so that add
		// falls through to the base class.
		if (isRootPaneCheckingEnabled() && (content != null)) {

			content.add(comp, constraints, index);
		} else {
			super.addImpl(comp, constraints, index);
		}
	}

	@Override
	public void remove(Component comp) {
		// Only the root pane is removed from the dialog itself; any other component is removed
		// from the inner panel.
		if (comp == rootPane) {
			super.remove(comp);
		} else {
			content.remove(comp);
		}
	}

	public static class ButtonContainer extends JPanel {

		/** Whether the area where button should be takes the button space when button disappears */
		boolean savePlace = true;

		private AbstractButton button;

		public ButtonContainer(AbstractButton button) {
			this(button, true);
		}

		public ButtonContainer(AbstractButton button, boolean savePlace) {
			super(new BorderLayout());
			this.button = button;
			this.savePlace = savePlace;
			setOpaque(false);
			setBackground(new Color(237, 237, 237));
			add(button, BorderLayout.CENTER);
			setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
		}

		@Override
		public Dimension getPreferredSize() {
			Dimension dim;
			// With savePlace false and the button hidden, the container collapses to 0 by 0;
			// otherwise it keeps the button's size even while the button is hidden. Toggle buttons
			// get 8 extra pixels of preferred width.
			if (!savePlace && !button.isVisible()) {
				dim = getEmptySize();
			} else {
				dim = button.getPreferredSize();
				if (button instanceof JToggleButton) {
					dim.width += 8;
				}
			}
			return dim;
		}

		@Override
		public Dimension getMinimumSize() {
			Dimension dim;
			if (!savePlace && !button.isVisible()) {
				dim = getEmptySize();
			} else {
				dim = button.getMinimumSize();
			}
			return dim;
		}

		@Override
		public Dimension getMaximumSize() {
			Dimension dim;
			if (!savePlace && !button.isVisible()) {
				dim = getEmptySize();
			} else {
				dim = button.getMaximumSize();
			}
			return dim;
		}

		private Dimension getEmptySize() {
			return new Dimension(0, 0);
		}

	}

}
