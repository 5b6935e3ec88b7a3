/*
 * Builds a demo panel with a scrolling source list on the leading side, a target list on the
 * trailing side, and a column of cut, copy and paste icon buttons between them. The constructor
 * fills the component fields through createGui, then places them with addGui. Each list sits under
 * a title label in its own BorderLayout panel. main installs the look and feel and shows the panel
 * in a frame.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.utils.ACMSwingUtils;

import java.awt.BorderLayout;
import java.awt.HeadlessException;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CompToCompTest extends JPanel {

	/**
	 * Panels holding a title label above a scrolled list; createSource and createTarget assign
	 * them.
	 */
	private JComponent source;
	private JComponent target;
	/**
	 * Panel of the three icon buttons, placed in the centre region between the two list panels.
	 */
	private JComponent compToCompToolBar;
	private JComponent extraToolBar;
	private JList jListSource;
	private JList jListTarget;
	/**
	 * Models backing the two lists; each is created and filled before its JList is built on it.
	 */
	private DefaultListModel jListSourceModel;
	private DefaultListModel jListTargetModel;
	private JButton cutButton;
	private JButton copyButton;
	private JButton pasteButton;
	/**
	 * Titles shown as labels above the source and target lists.
	 */
	private final static String sourceTitle = "Source Title";
	private final static String targetTitle = "Target Title";

	
	/**
	 * createGui must run before addGui: addGui adds the source, target and toolbar fields, which
	 * stay null until createGui assigns them.
	 */
	public CompToCompTest() throws HeadlessException {
		createGui();
		addListeners();
		addGui();
	}

	private void createGui() {
		createSource();
		createTarget();
		createCompToCompToolBar();
	}

	private void addListeners() {

	}

	private void addGui() {
		this.setLayout(new BorderLayout());
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow the panel's component orientation, so with
		// left-to-right text the source sits west and the target east; the centre toolbar takes
		// whatever width is left.
		this.add(source, BorderLayout.BEFORE_LINE_BEGINS);
		this.add(compToCompToolBar, BorderLayout.CENTER);
		this.add(target, BorderLayout.AFTER_LINE_ENDS);

	}

	public static void main(String[] args) {
		// Runs before any component is constructed, because Swing components pick their UI
		// delegates when they are created.
		ACMSwingUtils.initLookAndFeel();
		JFrame frame = new JFrame("Comp To Comp Test");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// 800 by 600 pixels; the frame's content pane uses BorderLayout, so the panel added with
		// no constraint fills it.
		frame.setSize(800, 600);
		frame.add(new CompToCompTest());
		// Shown only after the panel is added, so the first layout already includes it.
		frame.setVisible(true);
	}

	private void createSource() {
		// The model has to exist first because the JList below is constructed on it.
		createSourceListModel();
		source = new JPanel(new BorderLayout());
		jListSource = new JList(jListSourceModel);
		jListSource.setLayoutOrientation(JList.VERTICAL);
		JScrollPane listScroller = new JScrollPane(jListSource);		
		source.add(new JLabel(sourceTitle), BorderLayout.NORTH);
		// Added with no constraint, the scroll pane goes to the CENTER region and takes all the
		// space under the label.
		source.add(listScroller);
	}
	
	/**
	 * Same build as createSource for the target side, with its own model and title.
	 */
	private void createTarget() {
		createTargetListModel();
		this.target = new JPanel(new BorderLayout());
		jListTarget = new JList(jListTargetModel);
		jListTarget.setLayoutOrientation(JList.VERTICAL);
		JScrollPane listScroller = new JScrollPane(jListTarget);
		target.add(new JLabel(targetTitle), BorderLayout.NORTH);
		target.add(listScroller);
	}
	
	private void createCompToCompToolBar(){
		compToCompToolBar = new JPanel();
		// Icons are looked up by name from the class path root through the class loader;
		// getResource returns null when a file is not found.
		cutButton = new JButton(new ImageIcon(getClass().getClassLoader().getResource("tbic_cut.png") ));
		copyButton = new JButton(new ImageIcon(getClass().getClassLoader().getResource("tbic_copy.png") ));
		pasteButton = new JButton(new ImageIcon(getClass().getClassLoader().getResource("tbic_paste.png") ));
		// cutButton and pasteButton keep their preferred height at top and bottom, and copyButton
		// stretches to fill the rest.
		compToCompToolBar.setLayout(new BorderLayout());
		compToCompToolBar.add(cutButton, BorderLayout.PAGE_START);
		compToCompToolBar.add(copyButton, BorderLayout.CENTER);
		compToCompToolBar.add(pasteButton, BorderLayout.PAGE_END);
	}

private void createSourceListModel() {
	
	// Fills 54 entries. The first and last are longer than the rest, and since the list sets no
	// fixed cell width, its preferred width comes from its widest cell, so those entries decide
	// how wide the list asks to be.
	jListSourceModel = new DefaultListModel();
		jListSourceModel.addElement("source1"+"000000");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source1");
		jListSourceModel.addElement("source199999");

	}
	private void createTargetListModel() {
		// Fills 58 entries; as with the source model, the longer first and last strings set the
		// list's preferred width.
		jListTargetModel = new DefaultListModel();
		jListTargetModel.addElement("target1"+"00000000");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1");
		jListTargetModel.addElement("target1999999");

	}
	

		
}
