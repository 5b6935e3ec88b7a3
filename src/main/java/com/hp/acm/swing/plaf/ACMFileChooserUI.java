/*
 * Extends the Metal file chooser so that changing the file selection mode also retitles the file
 * name label and shows or hides one control in the bottom panel. The handler is attached in
 * installListeners and detached and cleared in uninstallListeners.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.utils.TextManager;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * File chooser UI delegate
 *  
 */
public class ACMFileChooserUI extends MetalFileChooserUI {
	private FileChooserHandler handler;

	/**
	 * Creates an instance of this delegate
	 * 
	 * @param b
	 *            file chooser
	 */
	public ACMFileChooserUI(final JFileChooser b) {
		super(b);
	}

	/**
	 * Creates this delegate.
	 * 
	 * @param c
	 *            JComponent file chooser component
	 * @return ComponentUI Component UI delegate
	 */
	public static ComponentUI createUI(final JComponent c) {
		return new ACMFileChooserUI((JFileChooser) c);
	}

	@Override
	protected void installListeners(final JFileChooser fc) {
		super.installListeners(fc);
		handler = new FileChooserHandler();
		// Registered only for the selection mode property, so the label and visibility are updated
		// only when that mode changes.
		getFileChooser().addPropertyChangeListener(JFileChooser.FILE_SELECTION_MODE_CHANGED_PROPERTY, handler);
	}

	@Override
	protected void uninstallListeners(final JFileChooser fc) {
		super.uninstallListeners(fc);
		getFileChooser().removePropertyChangeListener(JFileChooser.FILE_SELECTION_MODE_CHANGED_PROPERTY, handler);
		handler = null;
	}

	private class FileChooserHandler implements PropertyChangeListener {
		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			// Reaches the label by position: the first child of the bottom panel's first child,
			// which must be a JLabel or the cast fails.
			JPanel panel = getBottomPanel();
			JLabel label = (JLabel) ((Container) panel.getComponent(0)).getComponent(0);
			// Directories-only mode shows the application's select-directory text; any other mode
			// restores the file name label text for the chooser's locale.
			if (getFileChooser().getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY) {
				label.setText(TextManager.getInstance().getText("acm.select.directory"));
			} else {
				Locale l = getFileChooser().getLocale();
				label.setText(UIManager.getString("FileChooser.fileNameLabelText",l));
			}

			// The third child of the bottom panel is hidden in directories-only mode and shown in
			// every other mode.
			panel.getComponent(2).setVisible(getFileChooser().getFileSelectionMode() != JFileChooser.DIRECTORIES_ONLY);

			panel.revalidate();

		}
	}
}
