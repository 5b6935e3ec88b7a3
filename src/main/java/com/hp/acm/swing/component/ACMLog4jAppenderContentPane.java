/*
 * Shows one file appender's details, a table of its loggers and the shared level box, so a chosen
 * level can be applied to the selected loggers. updateContent fills the labels, rebuilds the table
 * model from the given logger list, selects the first row again and syncs the level box with that
 * selection. Handler ties the parts together: a selection change syncs the box again, and apply
 * sets the level on the selected loggers and repaints. The table and the handler are built once in
 * the constructor and reused on each update.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.component.model.ObjectTableModel;
import com.hp.acm.swing.component.model.RowExtractor;
import com.hp.acm.swing.utils.TextManager;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

/**
 * 
 * Content pane for when you click a log4j appender node
 * 
 */
public class ACMLog4jAppenderContentPane extends ACMLog4jAbstractContentPane {

	private FileAppender appender;
	/**
	 * The list passed to updateContent; the table model is built from it and handleApplyLevel
	 * reads it by selected row index.
	 */
	private List<Logger> loggers;
	private JLabel appenderName;
	private JLabel appenderFile;
	private JLabel appenderMaxFileSize;
	private JLabel appenderMaxBackupIndex;
	private JLabel appenderLayout;
	private JPanel loggersTableContainer;
	private JTable  loggersTable;
	private Handler handler;

	/**
	 * constructor
	 */
	public ACMLog4jAppenderContentPane() {
		super();
		
		FormLayout layout = new FormLayout("left:pref, 5dlu, left:pref, 130dlu, pref",
				"1dlu,p,3dlu,p,3dlu,p,3dlu,p,8dlu,p,2dlu,p,5dlu,p,1dlu");

		// The handler must exist before the table is built, because the table registers it.
		addListeners();
		// createLoggersTablePane also assigns loggersTable itself; loggers is still null here, so
		// the table starts on an empty list.
		loggersTableContainer = createLoggersTablePane();

		PanelBuilder builder = new PanelBuilder(layout, this);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();

		appenderName = new JLabel(" ");
		appenderFile = new JLabel(" ");
		appenderMaxFileSize = new JLabel(" ");
		appenderMaxBackupIndex = new JLabel(" ");
		appenderLayout = new JLabel(" ");

		builder.addLabel(TextManager.getInstance().getText("acm.ACMLog4jConfPanel.label.appender") +":", 
				cc.xy(1, 2));
		builder.add(appenderName, cc.xyw(3, 2, 3));

		builder.addLabel(TextManager.getInstance().getText("acm.ACMLog4jConfPanel.label.file") +":", 
				cc.xy(1, 4));
		builder.add(appenderFile, cc.xyw(3, 4, 3));

		builder.addLabel(TextManager.getInstance().getText("acm.ACMLog4jConfPanel.label.maxFileSize") +":", 
				cc.xy(1, 6));
		builder.add(appenderMaxFileSize, cc.xyw(3, 6, 3));

		builder.addLabel(TextManager.getInstance().getText("acm.ACMLog4jConfPanel.label.maxBackupIndex") +":", 
				cc.xy(1, 8));
		builder.add(appenderMaxBackupIndex, cc.xyw(3, 8, 3));

		builder.addLabel(TextManager.getInstance().getText("acm.ACMLog4jConfPanel.label.loggers") +":",cc.xy(1, 10));		
		builder.add(loggersTableContainer, cc.xyw(1, 12, 5));

		builder.addLabel(TextManager.getInstance().getText("acm.ACMLog4jConfPanel.label.logLevel") +":", 
				cc.xy(1, 14));
		builder.add(levelsCB, cc.xy(3, 14));
		builder.add(apply, cc.xy(5, 14));
	}

	/**
	 * add handlers as listeners
	 */
	private void addListeners() {
		handler = new Handler();
		apply.addActionListener(handler);
		levelsCB.addItemListener(handler);
	}

	/**
	 * @param appender
	 * @param loggers 
	 */
	public void updateContent(FileAppender appender, List<Logger> loggers) {

		this.appender = appender;
		this.loggers = loggers;

		appenderName.setText(appender.getName());
		appenderFile.setText(appender.getFile());
		appenderFile.setToolTipText(appender.getFile());
		if( appender instanceof RollingFileAppender ){
			// Integer division by 1000, so a maximum of 10485760 bytes shows as "10485 KB".
			long fileMaxSize = ((RollingFileAppender)this.appender).getMaximumFileSize() / 1000;
			appenderMaxFileSize.setText(String.valueOf(fileMaxSize) + " KB");
			appenderMaxBackupIndex.setText(String.valueOf(((RollingFileAppender)this.appender).getMaxBackupIndex()));
		}
		else {
			// Appenders that are not rolling have no size or backup limit, so those labels are
			// blanked.
			appenderMaxFileSize.setText(" ");
			appenderMaxBackupIndex.setText(" ");
		}
		appenderLayout.setText(appender.getLayout().toString());
		updateTableModel();
		// This only enables the box; disabling it on an empty selection is left to valueChanged.
		if(loggersTable.getSelectedRowCount() > 0){
			levelsCB.setEnabled(true);
		}
		// Run last so the box reflects the first row of the newly built model.
		updateAppenderLevelCB();
	}


	/**
	 * @return panel holding the appender's loggers' JTable
	 */
	private JPanel createLoggersTablePane() {
		loggersTableContainer = new JPanel(new BorderLayout());

		loggersTable = createAppenderLoggersTable();

		loggersTableContainer.add(loggersTable.getTableHeader(), BorderLayout.NORTH);
		loggersTableContainer.add(loggersTable, BorderLayout.CENTER);

		return loggersTableContainer;
	}

	/**
	 * create the table - and handle changes in level  
	 * @return the appender's loggers JTable
	 */
	private JTable createAppenderLoggersTable() {

		TableModel tableModel = createTableModel();
		JTable table = new JTable(tableModel);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		// Selects the first row at once, so the level box has a logger to reflect.
		table.getSelectionModel().setSelectionInterval(0, 0);

		ListSelectionModel listSelectionModel = table.getSelectionModel();
		listSelectionModel.addListSelectionListener(handler);

		return table;

	}

	/**
	 * @return the table model
	 */
	private TableModel createTableModel() {
		// if can't load model so don't display anything
		if(loggers == null) {
			loggers = new LinkedList<Logger>();			
		}
		return new ObjectTableModel<Logger>(loggers, new LoggersTableRowExtractor());
	}

	/**
	 * handle model update
	 */
	private void updateTableModel(){
		// The listener is taken off while the model is swapped and the first row selected again,
		// so these steps do not fire valueChanged on a half-updated table; updateContent syncs the
		// box itself afterwards.
		loggersTable.getSelectionModel().removeListSelectionListener(handler);
		loggersTable.setModel(createTableModel());
		// Setting a new model clears the table selection, so the first row is selected again here.
		loggersTable.getSelectionModel().setSelectionInterval(0, 0);
		loggersTable.getSelectionModel().addListSelectionListener(handler);
	}

	/**
	 * update the appender's level combo-box and handle selection
	 */
	@SuppressWarnings("unchecked")
	private void updateAppenderLevelCB(){

		// Shows the level that all selected loggers share. For example, INFO and INFO select
		// "INFO", while INFO and DEBUG, or no selection at all, select the null entry.
		int[] selectedIndexes = loggersTable.getSelectedRows();

		if(selectedIndexes.length == 0) {
			levelsCB.setSelectedItem(null);
			return;
		}

		ObjectTableModel<Logger> tableModel = (ObjectTableModel<Logger>)loggersTable.getModel();
		Level previousLevel = null;

		for(int i=0; i<selectedIndexes.length; i++){
			Logger logger = tableModel.getRows().get(selectedIndexes[i]);
			// Uses the effective level, so a logger with no level of its own is compared by the
			// level it inherits.
			Level loggerLevel = logger.getEffectiveLevel();
			if( previousLevel == null ){
				previousLevel = loggerLevel;
			}
			else if( !loggerLevel.equals(previousLevel)){
				levelsCB.setSelectedItem(null);
				return;
			}
		}

		// Upper-cased so it can match one of the combo box strings such as "WARN".
		String level = previousLevel.toString().toUpperCase();

		levelsCB.setSelectedItem(level);
	}

	/**
	 * @return appender name
	 */
	public String getAppenderName() {
		return appenderName.getText();
	}

	/**
	 * @return appender file
	 */
	public String getAppenderFile() {
		return appenderFile.getText();
	}

	/**
	 * @return appender layout
	 */
	public String getAppenderLayout() {
		return appenderLayout.getText();
	}

	/**
	 * @return appender max. backup index
	 */
	public int getAppenderMaxBackupIndex() {
		// Reads back the number shown in the label; it expects a rolling appender to have filled
		// it, since other appenders leave it blank.
		return Integer.parseInt(appenderMaxBackupIndex.getText());
	}

	/**
	 * @return appender max. file size, in the KB shown
	 */
	public long getAppenderMaxFileSize() {
		// Strips the " KB" suffix added in updateContent, so "10485 KB" gives 10485, a count of
		// thousands of bytes.
		return Long.parseLong(appenderMaxFileSize.getText().replace(" KB", ""));
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * handler
	 *
	 */
	private class Handler extends AbstractHandler implements ListSelectionListener {
		@Override
		protected void handleApplyLevel() {

			String level = (String)levelsCB.getSelectedItem();

			int[] childrenIndexes = loggersTable.getSelectedRows();

			for(int i=0; i<childrenIndexes.length; i++){
				// Selected row i sets the level on loggers.get(i); the repaint then redraws the
				// level column, which shows each logger's effective level.
				loggers.get(childrenIndexes[i]).setLevel(Level.toLevel(level));
			}

			loggersTable.repaint();
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			if( lsm.equals(loggersTable.getSelectionModel()) ){
				// The level box can be used only while at least one row is selected.
				levelsCB.setEnabled(!lsm.isSelectionEmpty());
				updateAppenderLevelCB();
			}
		}
	}

	/**
	 * Private table row extractor for the loggers table
	 */
	private class LoggersTableRowExtractor implements RowExtractor<Logger> {

		/**
		 * Column titles are read when each extractor is made, which happens on every
		 * createTableModel call.
		 */
		String loggerNameStr = TextManager.getInstance().getText("acm.ACMLog4jConfPanel.label.loggerName");
		String logLevelStr = TextManager.getInstance().getText("acm.ACMLog4jConfPanel.label.logLevel");

		private String[] columns = new String[] { loggerNameStr, 
				logLevelStr };

		@Override
		public Object getValueAt(Logger row, int columnIndex) {
			Object value;
			switch(columnIndex){
			case 0: 
				value = row.getName();
				break;
			case 1: 
				value = row.getEffectiveLevel();
				break;
			default:
				// Any column beyond the two declared ones shows "-".
				value = "-";
			}
			return value;
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {	
			// Object.class lets the default renderer show both the name and the Level as text.
			return Object.class;
		}
	}
}
