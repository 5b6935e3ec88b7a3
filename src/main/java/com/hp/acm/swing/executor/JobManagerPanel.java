/*
 * Builds a two-tab panel: one tab shows the active jobs with a cancel button, the other shows the
 * job history with clear-selected and clear-all buttons. The constructor must call createGui
 * before addListeners and addGui, because both use the buttons and tables it creates. A single
 * handler tells the three buttons apart by event source. Cancel asks each selected active job to
 * cancel, clear-selected removes the selected jobs from the history model, and clear-all hands off
 * to the executor. Selected view rows are mapped back to model rows because both tables are
 * sortable.
 */
package com.hp.acm.swing.executor;

import com.hp.acm.swing.component.model.ObjectTableModel;
import com.hp.acm.swing.utils.IconFactory;
import com.hp.acm.swing.utils.TextManager;
import com.jidesoft.grid.SortableTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

/**
 *  show the list of active and the history job
 *  */
public class JobManagerPanel extends JTabbedPane {

	private ObjectTableModel<SwingJob> active;
	private ObjectTableModel<SwingJob> history;
	private JButton btnClearAllHistory;
	private JButton btnClearSelectedHistory;
	private JButton btnCancelActive;
	private SortableTable tblActive;
	private SortableTable tblHistory;
	private JobExecutor executor;

	public JobManagerPanel(ObjectTableModel<SwingJob> active, ObjectTableModel<SwingJob> history, JobExecutor executor) {
		this.active = active;
		this.history = history;
		this.executor = executor;
		// Creation has to come first: addListeners and addGui dereference the buttons and tables,
		// and would throw NullPointerException if they were still null.
		createGui();
		addListeners();
		addGui();
	}

	// create all the gui components
	private void createGui() {
		TextManager tm = TextManager.getInstance();

		btnCancelActive = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb16_stop.gif"));
		btnCancelActive.setToolTipText(tm.getText("acm.executor.job.btn.active.cancel.selected"));
		
		btnClearSelectedHistory = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb16_delete.gif"));
		btnClearSelectedHistory.setToolTipText(tm.getText("acm.executor.job.btn.history.clear.selected"));
		btnClearAllHistory = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb16_delete.gif"));
		btnClearAllHistory.setToolTipText(tm.getText("acm.executor.job.btn.history.clear.all"));

		// The tables wrap the given models directly, so rows added to or removed from a model show
		// up in its table.
		tblActive = new SortableTable(active);
		tblHistory = new SortableTable(history);
	}

	// add all listeners
	private void addListeners() {
		// One handler instance serves all three buttons and picks its branch by comparing the
		// event source against each button field.
		JobManagerHandler handler = new JobManagerHandler();
		
		btnCancelActive.addActionListener(handler);
		
		btnClearAllHistory.addActionListener(handler);
		btnClearSelectedHistory.addActionListener(handler);
	}

/*Build the gui */
	private void addGui() {
		TextManager tm = TextManager.getInstance();
		setName(tm.getText("acm.executor"));
		add(tm.getText("acm.executor.active.jobs"), createTabContent(tblActive, btnCancelActive));
		add(tm.getText("acm.executor.history.jobs"), createTabContent(tblHistory, btnClearSelectedHistory, btnClearAllHistory));
		setPreferredSize(new Dimension(300,150));
		putClientProperty("acm.topPadding", false);
	}

	private JPanel createTabContent(SortableTable table, JButton... buttons) {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		for (JButton button : buttons) {
			toolBar.add(button);
		}
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.add(toolBar, BorderLayout.NORTH);
		panel.add(scrollPane, BorderLayout.CENTER);
		
		Dimension dim = new Dimension(0,0);
		panel.add(Box.createRigidArea(dim), BorderLayout.EAST);
		panel.add(Box.createRigidArea(dim), BorderLayout.WEST);
		return panel;
	}

	/**
	 * @param table 
	 * @param model order matter here it has to have the same order as in the table cause the table is sortable 
	 * @return the jobs of the selected rows
	 */
	private List<SwingJob> getSelectedRows(SortableTable table, ObjectTableModel<SwingJob> model) {
		ArrayList<SwingJob> jobs = new ArrayList<SwingJob>();
		// These are view indices in the table's current sort order; with no selection the method
		// returns an empty list.
		int[] rows = table.getSelectedRows();
		if (rows.length > 0) {
			for (int row : rows) {				
				// Converts a view index to a model index; for example, with three rows sorted in
				// reverse, view row 0 maps to model row 2.
				int i = table.getActualRowAt(row);
				jobs.add(model.getRow(i));
			}
		}
		return jobs;
	}
	
	private class JobManagerHandler implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			List<SwingJob> jobs;
			Object source = e.getSource();
			if (source == btnCancelActive) {
				jobs = getSelectedRows(tblActive, active);
				for (SwingJob job : jobs) {
					// SwingJob.cancel does nothing unless isCancelable holds, so by default a job
					// that has already started is left running and only pending jobs are
					// cancelled.
					job.cancel(true);
				}
			} else if (source == btnClearSelectedHistory) {
				// All jobs are collected before any removal, so deleting rows cannot shift the
				// indices still to be read.
				jobs = getSelectedRows(tblHistory, history);
				for (SwingJob job : jobs) {
					history.removeRow(job);
				}
			} else if (source == btnClearAllHistory) {
				executor.clearHistory();
			}
		}
	}
}
