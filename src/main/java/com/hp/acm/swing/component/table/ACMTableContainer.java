package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.ACMSplitButton;
import com.hp.acm.swing.container.ACMRootPane;
import com.hp.acm.swing.utils.IconFactory;
import com.hp.acm.swing.utils.TextManager;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Panel with table view regarding paging.
 * 
 */

@SuppressWarnings("serial")
public class ACMTableContainer extends JPanel {

	/**
	 * Client property key under which a toolbar button stores its KeyStroke; it must match
	 * ACMTableContextMenuFactory.BUTTON_KEY_STROKE_KEY so that shortcuts and menu accelerators
	 * agree.
	 */
	public static String BUTTON_KEY_STROKE_KEY = "key_stroke";

	/**
	 * This enum represents the different selection states of the table, in multi
	 * selection case the state is multi, otherwise it is singled or none
	 */
	public enum SelectionState {
		single, none, multi
	};

	/** the wrapped table */
	private ACMTable table;

	/**
	 * panel for rendering of the table; holds the scroll pane with the table
	 * and is added to the center of this container
	 */
	private ACMRootPane rootPane;

	/** table model */
	private PagableTableModel pagableTableModel;

	/** flag if load on startup was done */
	boolean loaded = false;

	private JButton btnNext, btnPrev, btnFirst, btnLast;
	private JFormattedTextField txtPageNo;
	private JLabel lblPages;

	private int page = 0;
	private int totalPages = 0;

	private JToolBar buttonsToolBar;

	private List legalChars = null;

	private boolean permissionsSupported = false;

	private ACMTableIsFactoryHandler isFactoryHandler;

	private JButton exportToExcelButton;

	private JButton exportToPDFButton;

	/**
	 * Set legal chars for the table
	 * 
	 * @return List with all valid characters
	 */
	public List<String> getLegalChars() {

		// Built lazily on first use. Only newline, backspace, delete and the digits 0 to 9 may be
		// typed into the page field; keyTyped consumes every other character.
		if (legalChars == null) {
			legalChars = new ArrayList();
			legalChars.add("\n");
			legalChars.add("\b");
			legalChars.add("\177");
			legalChars.add("0");
			legalChars.add("1");
			legalChars.add("2");
			legalChars.add("3");
			legalChars.add("4");
			legalChars.add("5");
			legalChars.add("6");
			legalChars.add("7");
			legalChars.add("8");
			legalChars.add("9");
		}
		return legalChars;
	}

	/**
	 * container for working with table
	 * 
	 * @param table
	 */
	public ACMTableContainer(ACMTable table) {
		// Order matters: createGui builds the buttons and toolbar that addListeners wires, and
		// addGui places them last.
		super(new BorderLayout());

		this.table = table;

		// pagableTableModel stays null when the table has no pagable model, and the later null
		// checks depend on that.
		if (table.getPagableModel() != null) {
			pagableTableModel = table.getPagableModel();
		}

		createGui();
		addListeners();
		addGui();
	}

	/**
	 * Creates GUI elements
	 */
	private void createGui() {
		btnFirst = createButton("acm.table.page.btn.first", IconFactory
				.getInstance().getIcon(
						"com/hp/acm/swing/images/ictb_first_16.png"));
		btnPrev = createButton("acm.table.page.btn.prev", IconFactory
				.getInstance().getIcon(
						"com/hp/acm/swing/images/ictb_back_16.png"));
		btnNext = createButton("acm.table.page.btn.next", IconFactory
				.getInstance().getIcon(
						"com/hp/acm/swing/images/ictb_next_16.png"));
		btnLast = createButton("acm.table.page.btn.last", IconFactory
				.getInstance().getIcon(
						"com/hp/acm/swing/images/ictb_last_16.png"));

		// set txtPageNo format
		NumberFormat nf = NumberFormat.getInstance();
		// The page field takes whole numbers of 1 to 5 digits.
		nf.setMaximumFractionDigits(0);
		nf.setMinimumFractionDigits(0);
		nf.setMinimumIntegerDigits(1);
		nf.setMaximumIntegerDigits(5);
		// No grouping, so a shown page such as 1000 parses back when edited.
		nf.setGroupingUsed(false);

		txtPageNo = new JFormattedTextField(nf);
		txtPageNo.setColumns(4);
		txtPageNo.setHorizontalAlignment(SwingConstants.CENTER);
		Dimension dim = new Dimension(30, 16);
		txtPageNo.setPreferredSize(dim);
		txtPageNo.setMaximumSize(dim);
		txtPageNo.setMinimumSize(dim);

		txtPageNo.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				if (!getLegalChars().contains(
						new String(new char[] { e.getKeyChar() }))) {
					// Consuming the key event stops the field from inserting the character.
					e.consume();

				}
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
			}
		});

		lblPages = new JLabel(" / 1");
		lblPages.setBorder(new EmptyBorder(0, 0, 2, 0));

		// create context panel for table
		rootPane = new ACMRootPane();

		JScrollPane scrollPane = new JScrollPane(table);

		// if pagination is in use, respect page size for table size
		if (pagableTableModel != null && pagableTableModel.getPageSize() > 0) {
			int pageSize = pagableTableModel.getPageSize();
			Dimension pref = scrollPane.getPreferredSize();
			// Sizes the view to one page. For example, a page size of 20 and a row height of 16
			// give 20 * 18 + 24 = 384 pixels.
			pref.height = pageSize * (table.getRowHeight() + 2) + 24;
			scrollPane.setPreferredSize(pref);
		}

		rootPane.setContentPane(scrollPane);

		// creates tool bar
		createToolBar();
	}

	/**
	 * Create an iconified navigation-button within the table
	 * 
	 * @param textKey
	 * @param icon
	 * @return Iconified button
	 */
	private JButton createButton(String textKey, Icon icon) {
		JButton result = new JButton();
		result.setToolTipText(TextManager.getInstance().getText(textKey));
		result.setIcon(icon);
		// Because the button is not focusable, clicking it leaves keyboard focus where it was.
		result.setFocusable(false);
		return result;
	}

	/**
	 * Add listeners to buttons and table
	 */
	private void addListeners() {
		// register handler / listeners
		ACMTableContainerHandler handler = new ACMTableContainerHandler();
		btnFirst.addActionListener(handler);
		btnPrev.addActionListener(handler);
		btnNext.addActionListener(handler);
		btnLast.addActionListener(handler);
		// Navigation stays disabled until reenable runs with real page counts.
		btnFirst.setEnabled(false);
		btnPrev.setEnabled(false);
		btnNext.setEnabled(false);
		btnLast.setEnabled(false);
		txtPageNo.setEnabled(false);

		if (pagableTableModel != null) {
			pagableTableModel.addTableModelListener(handler);
		}

		txtPageNo.addFocusListener(handler);
		txtPageNo.addActionListener(handler);

		//enable / disable feature set through the selection state 
		ACMTable table = getTable();
		JToolBar toolbar = getToolBar();
		final SelectionListener listener = new SelectionListener(table);
		(table.getSelectionModel()).addListSelectionListener(listener);
		// After each load, a synthetic event whose source is the selection model refreshes the
		// toolbar state even when the selection itself is unchanged.
		table.addLoadFinishedListener(new Runnable() {
			public void run() {
				listener.valueChanged(new ListSelectionEvent(table
						.getSelectionModel(), 0, 0, false));
			}
		});

		// Buttons already on the toolbar, such as the export buttons, get their shortcuts here.
		// Only JideButton instances are handled.
		for (Component c : toolbar.getComponents()) {
			if (c instanceof JideButton) {
				JideButton button = (JideButton) c;
				handleAddedButton(button);
			}
		}
	}

	/**
	 * Adds a button(AbstractButton) at the beginning of the table toolbar
	 * (ACMTableContainer.buttonsToolBar)
	 * 
	 * @param btn
	 *            button which should be added to the toolbar
	 */
	public void addButtonsToToolbar0(AbstractButton btn) {
		buttonsToolBar.add(btn, 0);
		handleAddedButton(btn);
	}

	/**
	 * Adds a button(AbstractButton) to the table toolbar
	 * (ACMTableContainer.buttonsToolBar) in front of the pagination controls,
	 * or at the end if there are none
	 * 
	 * @param btn(AbstractButton)
	 *            button which should be added to the toolbar
	 */
	public void addButtonsToToolbar(AbstractButton btn) {
		int firstIndex = buttonsToolBar.getComponentIndex(btnFirst);
		if (firstIndex != -1) {
			// btnFirst is preceded by the horizontal glue, so inserting at firstIndex - 1 puts the
			// button left of the glue, among the left-aligned buttons. -1 means there are no
			// pagination controls.
			buttonsToolBar.add(btn, firstIndex - 1);
		} else {
			buttonsToolBar.add(btn);
		}

		handleAddedButton(btn);
	}

	/**
	 * Adds a separator at the beginning of the toolbar
	 */
	public void addSeparatorToToolBar0() {
		JToolBar.Separator s = new JToolBar.Separator();
		buttonsToolBar.add(s, 0);
	}
	
	/**
	 * Adds a separator in front of the pagination controls, or at the end
	 * of the toolbar if there are none
	 */
	public void addSeparatorToToolBar() {
		JToolBar.Separator s = new JToolBar.Separator();
		int firstIndex = buttonsToolBar.getComponentIndex(btnFirst);

		if (firstIndex != -1) {
			buttonsToolBar.add(s, firstIndex - 1);
		} else
			buttonsToolBar.add(s);
	}

	private void addGui() {
		add(rootPane, BorderLayout.CENTER);
		add(buttonsToolBar, BorderLayout.NORTH);
	}

	/**
	 * Switch export buttons within the toolbar on and off. 
	 * @param visible
	 */
	public void setExportButtonVisible(boolean visible) {
		exportToExcelButton.setVisible(visible);
		exportToPDFButton.setVisible(visible);
	}

	/**
	 * creates the toolbar with the export buttons and, if paging is used, the
	 * pagination controls
	 */
	private void createToolBar() {
		buttonsToolBar = new JToolBar();

		// adds the export button
		exportToExcelButton = table.getExportToExcelButton();
		buttonsToolBar.add(exportToExcelButton);

		// adds the export button
		exportToPDFButton = table.getExportToPDFButton();
		buttonsToolBar.add(exportToPDFButton);

		// if the model has a page size, show pagination buttons
		if (pagableTableModel != null && pagableTableModel.getPageSize() != PagableTableModelProvider.NO_PAGING) {
			buttonsToolBar.add(Box.createHorizontalGlue());
			buttonsToolBar.add(btnFirst);
			buttonsToolBar.add(btnPrev);

			// lblPages is added again below. Swing moves a component that is already added, so the
			// label ends up only after txtPageNo.
			buttonsToolBar.add(lblPages);
			buttonsToolBar.addSeparator();
			buttonsToolBar.add(Box.createRigidArea(new Dimension(3, 3)));

			buttonsToolBar.add(txtPageNo);

			buttonsToolBar.add(Box.createRigidArea(new Dimension(3, 3)));
			buttonsToolBar.add(lblPages);
			buttonsToolBar.add(Box.createRigidArea(new Dimension(3, 3)));
			buttonsToolBar.addSeparator();
			buttonsToolBar.add(btnNext);
			buttonsToolBar.add(btnLast);
		}
	}

	/**
	 * updates the page count label and the enabled state of the navigation
	 * controls
	 */
	public void reenable() {
		// page and totalPages are zero-based, so the label shows totalPages + 1. For example,
		// totalPages 4 shows " / 5".
		lblPages.setText(" / " + (totalPages + 1));
		boolean notFirst = page != 0;
		boolean notLast = page < totalPages;
		btnFirst.setEnabled(notFirst);
		btnPrev.setEnabled(notFirst);
		btnNext.setEnabled(notLast);
		btnLast.setEnabled(notLast);
		// The page field is enabled only when there is more than one page.
		txtPageNo.setEnabled(totalPages > 0);
	}

	/**
	 * loads the first page on the first paint
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The first page is loaded only once, on the first paint.
		if (!loaded) {
			loaded = true;
			table.load(0, true);
		}
	}

	public int getCurrentPage() {
		return page;
	}

	public void updatePage(int page) {
		this.page = page;
		// The field shows one-based numbers, while page is zero-based.
		txtPageNo.setValue(new Integer(page + 1));
	}

	/**
	 * Update table container
	 * 
	 * @param model
	 *            Pagable table model
	 */
	public void updateContainer(PagableTableModel model) {

		// If total rows are defined, determine the amount of total pages
		// respectively
		int totalRows = model.getProvider().getTotalRows();
		if (totalRows > 0) {
			// totalPages is the zero-based index of the last page. 45 rows with page size 20 give
			// 2 (pages 0 to 2), and 40 rows give 1. Zero rows give 0, a single empty page. This
			// does not refresh the controls; reenable must follow.
			totalPages = totalRows / model.getPageSize();
			if (totalRows % model.getPageSize() == 0) {
				totalPages--;
			}
		} else {
			totalPages = 0;
		}
	}

	/**
	 * Converts the typed one-based number to zero-based and clamps it to 0..totalPages, writing
	 * the clamped value back. Empty or unparsable text is ignored. A load happens only when the
	 * page actually changes.
	 */
	private void syncPage() {
		String txt = txtPageNo.getText();
		if (txt.length() > 0) {
			try {
				int val = Integer.parseInt(txt);
				if (--val < 0) {
					val = 0;
					txtPageNo.setValue(new Integer(1));
				} else if (val > totalPages) {
					val = totalPages;
					txtPageNo.setValue(new Integer(totalPages + 1));
				}

				if (val != page) {
					table.load(val, false);
					reenable();
				}

			} catch (Exception exc) {
			}
		}
	}

	protected JToolBar getToolBar() {
		return buttonsToolBar;
	}

	/**
	 * Action handler for the containers components
	 * 
	 * 
	 */
	private class ACMTableContainerHandler implements ActionListener,
			TableModelListener, FocusListener {

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == btnNext) {
				onNext();
			} else if (source == btnPrev) {
				onPrev();
			} else if (source == btnFirst) {
				onFirst();
			} else if (source == btnLast) {
				onLast();
			} else if (source == txtPageNo) {
				syncPage();
			}

			// Runs after every action so the enabled states follow the new page.
			reenable();
		}

		public void tableChanged(TableModelEvent e) {
		}

		public void focusGained(FocusEvent e) {
		}

		/**
		 * Leaving the field commits the typed page just as Enter does.
		 */
		public void focusLost(FocusEvent e) {
			if (e.getSource() == txtPageNo) {
				syncPage();
			}
		}

	}

	/**
	 * switch to next page
	 */
	private void onNext() {
		// There is no bounds check here; reenable disables Next and Last on the last page.
		table.load(page + 1, false);
	}

	/**
	 * switch to prev page
	 */
	private void onPrev() {
		table.load(page - 1, false);
	}

	/**
	 * switch to first page
	 */
	private void onFirst() {
		table.load(0, false);
	}

	/**
	 * switch to last page
	 */
	private void onLast() {
		// totalPages is already the zero-based index of the last page.
		table.load(totalPages, false);
	}

	/**
	 * 
	 * @return ACMTable
	 */
	public ACMTable getTable() {
		return table;
	}

	/**
	 * The menu is rebuilt from the toolbar's current state so that the enabled states of its items
	 * match the buttons.
	 */
	protected void createContextMenu() {
		table
				.setContextMenu(ACMTableContextMenuFactory
						.createContextMenu(buttonsToolBar));
	}

	/**
	 * forwards a registered keystroke to the button's action if the button is
	 * enabled and visible
	 * 
	 */
	protected class KeystrokeAction extends AbstractAction {

		AbstractButton button;

		public KeystrokeAction(AbstractButton button) {
			this.button = button;
		}

		public void actionPerformed(ActionEvent e) {
			// A hidden or disabled button ignores its shortcut.
			if (button.isEnabled() && button.isVisible()) {
				button.getAction().actionPerformed(e);
			}
		}
	}

	public void handleAddedButton(AbstractButton button) {
		// Shortcuts are registered only for buttons that carry an Action, which KeystrokeAction
		// then calls. WHEN_IN_FOCUSED_WINDOW makes them fire anywhere in the window.
		if (button.getAction() != null) {
			registerKeyboardAction(new KeystrokeAction(button),
					(KeyStroke) button.getClientProperty(BUTTON_KEY_STROKE_KEY),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}

	/**
	 * Three passes run in order. The first sets hinted buttons from the selection, permission mode
	 * and emptiness. The later passes only disable (single-select buttons when several rows are
	 * selected, then factory rules), so they override the first.
	 */
	protected void setToolBarBtnsEnabled(SelectionState state,
			boolean isFactory, boolean isTableEmpty) {
		JToolBar toolBar = getToolBar();
		if (toolBar == null) {
			return;
		}
		boolean rowSelected = false;
		boolean multi = false;
		switch (state) {
		case none:
			rowSelected = false;
			break;
		case single:
			rowSelected = true;
			break;
		case multi:
			multi = true;
			rowSelected = true;
			break;
		}
		for (int i = 0; i < toolBar.getComponentCount(); i++) {
			JComponent comp = (JComponent) toolBar.getComponent(i);
			if (ACMTableHintUtil.isManagedByPropertyClient(comp)) {
				if (ACMTableHintUtil.isAlwaysEnabled(comp)) {
					comp.setEnabled(true);
				} else {
					if ((comp instanceof JButton || comp instanceof ACMSplitButton)
							&& !ACMTableHintUtil.isAlwaysEnabled(comp)) {
						//Per Permission
						if (isPermissionsSupported()) {
							if (ACMTableHintUtil.isNonPermissionDepended(comp)) {
								comp.setEnabled(rowSelected);
							} else {
								// In permission mode, permission-dependent buttons are only
								// disabled here when no row is selected and are never enabled.
								if (!rowSelected) {
									comp.setEnabled(false);
								}
							}
						} else {
							if (ACMTableHintUtil.isDisableIfTableEmpty(comp)) {
								comp.setEnabled(!isTableEmpty);
							} else {
								comp.setEnabled(rowSelected);
							}
						}
						// Items in a split button's popup follow the same rules one by one.
						if (comp instanceof ACMSplitButton) {
							Component[] subMenuItems = ((ACMSplitButton) comp)
									.getPopupMenu().getComponents();
							for (Component menuItem : subMenuItems) {
								if (menuItem instanceof JComponent) {
									JComponent action = (JComponent) menuItem;
									if (!ACMTableHintUtil
											.isAlwaysEnabled(action)) {
										if (isPermissionsSupported()) {
											if (ACMTableHintUtil
													.isNonPermissionDepended(action)) {
												action.setEnabled(rowSelected);
											} else {
												if (!rowSelected) {
													action.setEnabled(false);
												}
											}
										} else {
											if (ACMTableHintUtil
													.isDisableIfTableEmpty(action)) {
												action.setEnabled(!isTableEmpty);
											} else {
												action.setEnabled(rowSelected);
											}
										}
									}
								}
							}
						}
					}
				}
			}

		}
		if (multi) {
			for (int i = 0; i < toolBar.getComponentCount(); i++) {
				JComponent comp = (JComponent) toolBar.getComponent(i);
				if (comp instanceof JButton) {
					if (ACMTableHintUtil.isSingleSelect(comp)) {
						comp.setEnabled(false);
					}
				}
			}
		}
		if (isFactory) {
			for (int i = 0; i < toolBar.getComponentCount(); i++) {
				JComponent comp = (JComponent) toolBar.getComponent(i);
				if (comp instanceof JButton) {
					if (ACMTableHintUtil.isDisableIfFactory(comp)) {
						comp.setEnabled(false);
					}
				}
			}
		} else {
			for (int i = 0; i < toolBar.getComponentCount(); i++) {
				JComponent comp = (JComponent) toolBar.getComponent(i);
				if (comp instanceof JButton) {
					if (ACMTableHintUtil.isDisableIfNotFactory(comp)) {
						comp.setEnabled(false);
					}
				}
			}
		}

	}

	/**
	 * Returns permission check status
	 * 
	 * @return boolean True == permission check activated
	 */
	public boolean isPermissionsSupported() {
		return permissionsSupported;
	}

	/**
	 * Switching permission check on and off
	 * 
	 * @param suuported
	 *            true to activate the permission check
	 */
	public void setPermissionsSupported(boolean suuported) {
		this.permissionsSupported = suuported;
	}

	/**
	 * Selection listener that enables or disables the toolbar buttons
	 * according to the selection state, the emptiness of the table and the
	 * factory state of the selected rows, and rebuilds the context menu.
	 * 
	 */
	private class SelectionListener implements ListSelectionListener {

		private JTable selectionListenerTable;

		SelectionListener(JTable table) {
			this.selectionListenerTable = table;
		}

		public void valueChanged(ListSelectionEvent e) {
			int[] rowIndexes = selectionListenerTable.getSelectedRows();
			int rowCount = selectionListenerTable.getRowCount();
			boolean isTableEmpty = false;
			if (rowCount == 0) {
				isTableEmpty = true;
			}
			boolean isFactory = false;

			// Without a factory handler, isFactory stays false and the factory pass disables the
			// buttons marked disable-if-not-factory.
			if (getFactoryHandler() != null) {
				ArrayList rows = new ArrayList();
				for (int originRow : rowIndexes) {
					rows.add(table.getRowObjectAt(originRow));
				}
				isFactory = getFactoryHandler().isFactory(rows);
			}

			// Button states react only to events from this table's selection model. The context
			// menu is rebuilt either way.
			if (e.getSource().equals(selectionListenerTable.getSelectionModel())) {
				if (selectionListenerTable.getSelectedRows().length > 1) {
					setToolBarBtnsEnabled(SelectionState.multi, isFactory,
							isTableEmpty);
				} else if (selectionListenerTable.getSelectedRows().length > 0) {
					setToolBarBtnsEnabled(SelectionState.single, isFactory,
							isTableEmpty);
				} else {
					setToolBarBtnsEnabled(SelectionState.none, isFactory,
							isTableEmpty);
				}
			}

			// Deferred so that it runs after the current event, including other selection
			// listeners, has been handled.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					createContextMenu();
				}
			});
		}
	}

	public ACMTableIsFactoryHandler getFactoryHandler() {
		return isFactoryHandler;
	}

	public void setFactoryHandler(ACMTableIsFactoryHandler factoryHandler) {
		this.isFactoryHandler = factoryHandler;
	}
}
