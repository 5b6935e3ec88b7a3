/*
 * Extends the Ocean theme with custom look-and-feel defaults: tree, file chooser, file view,
 * option pane and internal frame icons loaded through IconFactory, tab pane and table colors, and
 * ACMMenuBarUI as the menu bar delegate. These entries are written after Ocean's own, so any key
 * both define takes the value here.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.utils.IconFactory;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.metal.OceanTheme;

public class ACMTheme extends OceanTheme {

	public void addCustomEntriesToTable(UIDefaults table) {

		// Wrapped as UIResource so components treat them as look-and-feel defaults, which a later
		// look-and-feel change may replace, unlike colors the application sets.
		Color gray = new ColorUIResource(Color.gray);
		Color white = new ColorUIResource(Color.white);

		// Created once and shared by the Tree and FileView keys below.
		Object fileIcon = new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_document_16.png"));
		Object directoryIcon = new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_folder_16.png"));
		Object openDirectoryIcon = new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_folder_open_16.png"));

		// Must run before putDefaults so the entries below overwrite Ocean's values for the same
		// keys.
		super.addCustomEntriesToTable(table);

		// Alternating key and value pairs; the tree expand and collapse icons come from
		// ACMIconFactory, and MenuBarUI holds a class name that UIDefaults uses to create the menu
		// bar delegate.
		Object[] defaults = {"Tree.hash", gray, "Tree.line", gray, "Tree.expandedIcon", ACMIconFactory.createExpandedIcon(), "Tree.collapsedIcon", ACMIconFactory.createCollapsedIcon(),

				"Tree.closedIcon", directoryIcon, "Tree.leafIcon", fileIcon, "Tree.openIcon", openDirectoryIcon,

				"OptionPane.errorIcon", new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/mic_error.png")), "OptionPane.informationIcon", new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/mic_info.png")), "OptionPane.warningIcon", new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/mic_warn.png")), "OptionPane.questionIcon", new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/mic_help.png")),

				"TabbedPane.contentAreaColor", white, "TabbedPane.borderHightlightColor", getPrimary1(), "TabbedPane.contentAreaColor", white, "TabbedPane.selected", white, "TabbedPane.tabAreaBackground", white,

				"FileChooser.homeFolderIcon", new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_desktop_16.png")), "FileChooser.newFolderIcon", new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_foldernew_16.png")), "FileChooser.upFolderIcon", new IconUIResource(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_uplevel_16.png")),

				"FileView.directoryIcon", directoryIcon, "FileView.fileIcon", fileIcon, "FileView.computerIcon", new IconUIResource(IconFactory.getInstance().getIcon("javax/swing/plaf/metal/icons/ocean/computer.gif")), "FileView.hardDriveIcon", new IconUIResource(IconFactory.getInstance().getIcon("javax/swing/plaf/metal/icons/ocean/hardDrive.gif")), "FileView.floppyDriveIcon", new IconUIResource(IconFactory.getInstance().getIcon("javax/swing/plaf/metal/icons/ocean/floppy.gif")),

				"InternalFrame.icon", new IconUIResource(IconFactory.getInstance().getIcon("javax/swing/plaf/metal/icons/ocean/menu.gif")),

				"Table.gridColor", new ColorUIResource(186, 200, 213),

				"MenuBarUI", "com.hp.acm.swing.plaf.ACMMenuBarUI"};

		table.putDefaults(defaults);
	}
}
