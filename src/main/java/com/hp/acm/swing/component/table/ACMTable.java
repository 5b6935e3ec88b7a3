/*
 * Swing table on top of the JIDE group table that loads its rows page by page from a
 * PagableTableModelProvider in background jobs, and can export every provider row to PDF or Excel.
 * Each load cancels the job still running, saves the selection and sort, and starts a PagingJob.
 * That job's done() puts the rows into the PagableTableModel found by unwrapping the sortable,
 * filterable and grouping wrappers, then rebuilds the sortable wrapper and restores columns and
 * selection. Rows are never sorted locally: header clicks and filter changes start new loads that
 * send sort columns and filters to the provider. Column visibility, order, widths and sorting are
 * saved to and restored from a personalization item, and the restoring flag keeps column events
 * fired during a restore from being saved back.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;
import com.hp.acm.swing.container.AppletStateManager;
import com.hp.acm.swing.container.ApplicationStateManager;
import com.hp.acm.swing.executor.JobExecuterInterface;
import com.hp.acm.swing.executor.SwingJob;
import com.hp.acm.swing.utils.IconFactory;
import com.hp.acm.swing.utils.SwingPersonalizationItem;
import com.hp.acm.swing.utils.TextManager;
import com.hp.g11n.commoninfra.formatting.FormatFactory;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeExpandablePanel;
import com.jidesoft.grid.TreeTableCellRenderer;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * A pagable, groupable and filterable table that loads its rows itself
 * through a background paging job.
 * <p/>
 * If the page size of the model is -1, the whole data is loaded at once.
 */
public class ACMTable extends GroupTable implements FilterHandler {
  private static Logger LOG = LogManager.getLogger(ACMTable.class);

  /**
   * Kept in step with the corner column chooser button; it changes only through
   * setColumnControlVisible, so the button is installed once per change.
   */
  private boolean columnControlVisible;
  /**
   * Sort wrapper that is set as the table model. Its sort() does nothing, so its sort items are
   * only read to build the provider request.
   */
  private SortableTableModelWrapper sortableTableModel;
  /**
   * Job of the load in progress. A new load cancels it, and done() clears it only when that job
   * was not cancelled.
   */
  private PagingJob current;
  /**
   * Ascending sorts for the columns that grouping removed from the view. They come before the
   * header's sort items in every sorted request, so rows arrive ordered by group.
   */
  private List<SortedColumn> groupingColSorting = new ArrayList<SortedColumn>();
  /**
   * Passed to the column chooser when set; what each entry allows is decided by
   * TableColumnChooser.
   */
  private boolean[] unhideableColumns;
  /**
   * View-to-model column order: entry i holds the model index shown at view position i. It starts
   * as the identity and is the value stored under columnOrder.
   */
  private Integer[] colMapping;
  /**
   * When set, paging jobs run on this executer instead of the application's job executor.
   */
  private JobExecuterInterface executer;
  private SwingPersonalizationItem personalizationItem;
  /**
   * True while stored state is being applied, so column model events are not saved back. Restore
   * methods clear it in their finally blocks, except the width restore, which leaves it to
   * updateRestoring.
   */
  private boolean restoring = true;
  private String personalizationContext;
  private String personalizationItemName;
  /**
   * Armed after a width restore. The next updateRestoring(false), from a width event or a finished
   * load, clears both it and restoring.
   */
  private boolean waitingForCall;
  private List<Runnable> loadFinishedListeners = new ArrayList<Runnable>();
  /**
   * Row objects that were selected before the last load; restoreSelection looks them up again once
   * the new rows are in.
   */
  private List selectedRows;

  /**
   * Preferred widths by view column position. It is first filled from the current columns when
   * widths are restored.
   */
  private Integer[] columnsWidths;
  /**
   * Sorting as column:ascending pairs joined by ';', with ascending written as 1 or 0; it is empty
   * when nothing is sorted.
   */
  private String sortingColumnSave;
  /**
   * One entry per model column, 1 for visible and 0 for hidden, as stored under columnVisiblity.
   */
  private Integer[] visableColumns;
  /**
   * Page last requested; a page of -1 passed to load means this one is used again.
   */
  private int currentPage;
  protected JPopupMenu contextMenu;
  protected boolean showContextMenu = true;
  private boolean personalizationDebug = false; // set to true to get personalization debugging on.
  /**
   * The first load(page, true) does not save the sort columns; every later sorted load does.
   */
  private boolean firstTime = true;

  /**
   * Without an executer, the job executor is looked up from ApplicationStateManager each time a
   * page loads.
   */
  public ACMTable() {
    init();
  }

  public ACMTable(TableModel tableModel) {
    super(tableModel);
    init();
  }

  public ACMTable(TableModel tableModel, JobExecuterInterface executer) {
    super(tableModel);
    this.executer = executer;
    init();
  }
  
  /**
   * Sets the filters visible/invisible according to value.
   *
   * @param enabled Whether the filters should be visible or not
   */
  public void setFiltersEnabled(boolean enabled){
  	// Has no effect when the header was replaced by one of another type.
  	JTableHeader header = this.getTableHeader();
  	if(header instanceof ACMFilterableTableHeader){
  		((ACMFilterableTableHeader)header).setFiltersEnabled(enabled);
  	}
  }

  public TableCellRenderer getCellRenderer(int row, int column) {
    // JIDE's tree cell renderer is replaced on each call by a new ACMTreeTableCellRenderer around
    // the same inner renderer, so the inner renderer's component is what gets painted; any other
    // renderer is returned unchanged.
    TableCellRenderer treeTableOriginalRenderer =  super.getCellRenderer(row, column);
    if (treeTableOriginalRenderer instanceof TreeTableCellRenderer) {
      TableCellRenderer actualRenderer =  ((TreeTableCellRenderer)treeTableOriginalRenderer).getActualCellRenderer();
      ACMTreeTableCellRenderer renderer = new ACMTreeTableCellRenderer();
      renderer.setActualCellRenderer(actualRenderer);
      return renderer;
    }
    return super.getCellRenderer(row, column);
  }

  @Override
  public Dimension getPreferredSize() {
    // A fresh Dimension with the superclass's size is returned, so a caller changing it does not
    // touch the superclass's object.
    Dimension dim = super.getPreferredSize();
    return new Dimension(dim.width, dim.height);
  }

  /**
   * Tree cell renderer that returns the component the superclass gives but paints and sizes the
   * inner renderer's component in its place.
   */
  public class ACMTreeTableCellRenderer extends TreeTableCellRenderer implements TableCellRenderer {
    Component actual;

    public Component
    getTableCellRendererComponent(JTable jTable, Object object, boolean isSelected, boolean hasFocus, int row, int column) {
      Component c = super.getTableCellRendererComponent(jTable, object, isSelected, hasFocus, row, column);
      // Expander panels, used for tree nodes, are left as they are. For other cells the inner
      // renderer runs with the same arguments and its component is kept in actual.
      if (getActualCellRenderer() != null
          && !(c instanceof TreeExpandablePanel)) {
        actual = getActualCellRenderer().getTableCellRendererComponent(jTable, object, isSelected, hasFocus, row, column);
        if (actual != null) {
          setActual(actual);
        }
      }
      return c;
    }

    @Override
    public Dimension getPreferredSize() {
      Dimension dim = super.getPreferredSize();
      // An inner renderer that is itself a component decides the cell's preferred size.
      if (getActualCellRenderer() != null
          && getActualCellRenderer() instanceof Component) {
        dim = ((Component)getActualCellRenderer()).getPreferredSize();
      }
      return dim;
    }


    /**
     * Paints the actual renderer component instead of this one.
     *
     * @param g the Graphics instance to paint on
     */
    protected void paintComponent(Graphics g) {
      // actual holds the component from the last getTableCellRendererComponent call that did not
      // return an expander panel.
      actual.paint(g);
    }

    public void setActual(Component act) {
      this.actual = act;
    }


    public Component getActual() {
      return actual;
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
      // Bounds are passed on so the inner component paints at the cell's size.
      if(actual != null){
        actual.setBounds(x, y, width, height);
      }
      super.setBounds(x, y, width, height);
    }

  }

  private void init() {
    // The filter header replaces the default one, so per-column filter editors can be added and
    // their filters read at load time.
    this.setTableHeader(new ACMFilterableTableHeader(this.getColumnModel()));
    this.setCellRendererManagerEnabled(false);

      // Identity order; for example, 3 columns give [0, 1, 2]. A stored or later saved order
      // replaces it.
      colMapping = new Integer[this.getColumnCount()];
      for (int colIndex = 0; colIndex < colMapping.length; colIndex++) {
        colMapping[colIndex] = colIndex;
      }

		// With a grouping model, the display model of a quick filter field over it becomes the
		// wrapper's source. Otherwise the current model must be a SortableTreeTableModel, and its
		// inner model is wrapped.
		if(this.getGroupableModel() != null){
      final QuickTableFilterField field = new QuickTableFilterField(getGroupableModel());
      sortableTableModel = new SortableTableModelWrapper(field.getDisplayTableModel());
      sortableTableModel.setSortableOption(0, 1);
      // Each actual column that the grouping still shows is marked with 1. Example: 4 actual
      // columns and mapping [0, 2, 3] leave column 1 at 0, so it is taken as grouped and sorted
      // ascending.
      int[] groupedCols = new int[getGroupableModel().getActualModel().getColumnCount()];
      for (int i=0;i<getGroupableModel().getColumnMapping().length;i++){
        groupedCols[getGroupableModel().getColumnMapping()[i]] = 1;
      }
      // columns missing from the mapping are the grouped ones
      for (int i = 0; i < groupedCols.length; i++) {
        if (groupedCols[i] == 0) {
          groupingColSorting.add(new SortedColumn(i, true));
        }
      }
			this.setModel(sortableTableModel);
    }else {
      sortableTableModel = new SortableTableModelWrapper(((SortableTreeTableModel)this.getModel()).getActualModel());
      setModel(sortableTableModel);
    }
    // Column events save the layout: add and remove save visibility and then order, moves save
    // order, and margin changes save widths. Each save is skipped while restoring is set.
    this.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
      public void columnAdded(TableColumnModelEvent e) {
        saveVisableColumns();
      }

      public void columnRemoved(TableColumnModelEvent e) {
        saveVisableColumns();
      }

      public void columnMoved(TableColumnModelEvent e) {
        saveColumnOrder();
      }

      public void columnMarginChanged(ChangeEvent e) {
        saveColumnWidths();
      }

      public void columnSelectionChanged(ListSelectionEvent e) {
      }
    });
    this.addMouseListener(new ContextMenuOpenerMouseListener());
    // restoring starts true so events from the first layout are not saved. It is released only
    // after a width restore has armed updateRestoring and a later call disarms it.
    restoring = true;
    // During construction the table has no parent, so the first page load is queued on the event
    // thread. It runs only if some wrapped model is a PagableTableModel.
    if (getTableContainer() == null) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (getPagableModel() != null) {
            load(0, false);
          }
        }
      });
    }
    // After each load the restore guard is released and, once pending events have run, the first
    // row is selected if nothing is.
    this.addLoadFinishedListener(new Runnable() {
      public void run() {
        updateRestoring(false);
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            selectFirstRowIfNoneSelected();
          }
        });
      }
    });
  }
  
  final void selectFirstRowIfNoneSelected(){
    // An existing selection is kept; with no rows nothing happens.
    if (getRowCount() > 0 && getSelectedRowCount() <= 0){
      this.addRowSelectionInterval(0, 0);
    }
  }

  /**
   * Packs every column to its content with 8 pixels on each side, then spreads leftover room
   * evenly, giving the remainder to the last column. Room is measured from the viewport, or from
   * the table width outside one. Example: 500 pixels wide, 430 packed, 4 columns gives 17 more to
   * each column and 2 more to the last.
   */
  public void packColumns() {
    if (this.getColumnCount() > 0) {
      int totalColumnPreferredWidth = 0;
      for (int c = 0; c < this.getColumnCount(); c++) {
        totalColumnPreferredWidth += packColumn(this, c, 8);
      }

      int tableWidth = 0;
      Container tableContainer = this.getParent();
      if (tableContainer instanceof JViewport) {
        JViewport viewport = (JViewport)tableContainer;
        tableWidth = viewport.getExtentSize().width;
      } else {
        tableWidth = this.getWidth();
      }

      // When the packed columns are wider than the room, delta is not positive and the packed
      // widths stay.
      int delta = tableWidth - totalColumnPreferredWidth;
      if (delta > 0) {
        int perColumn = delta / this.getColumnCount();
        int reminder = delta % this.getColumnCount();

        for (int c = 0; c < this.getColumnCount(); c++) {
          TableColumn tableColumn = this.getColumn(c);
          tableColumn.setPreferredWidth(tableColumn.getPreferredWidth() + perColumn);
        }

        TableColumn lastColumn = this.getColumn(this.getColumnCount() - 1);
        lastColumn.setPreferredWidth(lastColumn.getPreferredWidth() + reminder);
      }
    }
  }

  /**
   * Sets the preferred width of the visible column specified by vColIndex.
   * The column will be just wide enough to show the column head and the
   * widest cell in the column. margin pixels are added to the left and right
   * (resulting in an additional width of 2*margin pixels).
   *
   * @param table  JTable TableToBeUpdated
   * @param vColIndex int Column position
   * @param margin    int Additional pixels in column
   */
  public int packColumn(JTable table, int vColIndex, int margin) {
    // The cast needs a DefaultTableColumnModel, which the standard JTable column model is.
    DefaultTableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
    TableColumn col = colModel.getColumn(vColIndex);
    int maxColumnWidth = 0;

    TableCellRenderer renderer = col.getHeaderRenderer();
    if (renderer == null) {
      renderer = table.getTableHeader().getDefaultRenderer();
    }
    // The header is rendered with its own renderer, or the header's default one when the column
    // has none.
    Component comp = renderer.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, 0, 0);
    int headerWidth = comp.getPreferredSize().width;

    // Every row is rendered, so the cost grows with the row count.
    for (int r = 0; r < table.getRowCount(); r++) {
      renderer = table.getCellRenderer(r, vColIndex);
      comp = renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
      // A check box cell sets the width to its own size instead of taking the larger value.
      if (!((comp instanceof JCheckBox))) {
        maxColumnWidth = Math.max(maxColumnWidth, comp.getPreferredSize().width);
      } else {
        maxColumnWidth = comp.getPreferredSize().width;
      }
    }

    // The min term can never exceed maxColumnWidth, so the result equals 2*margin plus the widest
    // cell. Example: margin 8, widest cell 50 and header 80 give max(66, min(96, 50)) = 66.
    int width = Math.max(2 * margin + maxColumnWidth, Math.min(2 * margin + headerWidth, maxColumnWidth));
    col.setPreferredWidth(width);
    return width;
  }

  /**
   * Looks through the known wrapper chains, outermost first: the model itself, a sortable wrapper
   * around it, sortable over filterable over grouping, and sortable over grouping. It returns null
   * when none holds a PagableTableModel. getRowObjectAt and the jobs use the result directly, so
   * they need one of these chains.
   */
  public PagableTableModel getPagableModel() {
    if (this.getModel() instanceof PagableTableModel) {
      return (PagableTableModel)this.getModel();
    }
    if (this.getModel() instanceof SortableTableModel
        && ((SortableTableModel)this.getModel()).getActualModel() instanceof PagableTableModel) {
      return (PagableTableModel)((SortableTableModel)this.getModel()).getActualModel();
    }
    if (this.getModel() instanceof SortableTableModel
        && ((SortableTableModel)this.getModel()).getActualModel() instanceof PagableTableModel) {
      return (PagableTableModel)((SortableTableModel)this.getModel()).getActualModel();
    }
    if (this.getModel() instanceof SortableTableModel
        && ((SortableTableModel)this.getModel()).getActualModel() instanceof FilterableTreeTableModel
        && ((FilterableTreeTableModel)((SortableTableModel)this.getModel()).getActualModel()).getActualModel() instanceof DefaultGroupTableModel
        && ((DefaultGroupTableModel)((FilterableTreeTableModel)((SortableTableModel)this.getModel()).getActualModel()).getActualModel()).getActualModel() instanceof PagableTableModel) {
      return (PagableTableModel)((DefaultGroupTableModel)((FilterableTreeTableModel)((SortableTableModel)this.getModel()).getActualModel()).getActualModel()).getActualModel();
    }
    if (this.getModel() instanceof SortableTableModel
        && ((SortableTableModel)this.getModel()).getActualModel() instanceof DefaultGroupTableModel
        && ((DefaultGroupTableModel)((SortableTableModel)this.getModel()).getActualModel()).getActualModel() instanceof PagableTableModel) {
      return (PagableTableModel)((DefaultGroupTableModel)((SortableTableModel)this.getModel()).getActualModel()).getActualModel();
    }
    return null;
  }

  /**
   * Same unwrapping for the grouping model. It returns null when the table is not grouped, and
   * sorting and export then use plain column indexes.
   */
  public DefaultGroupTableModel getGroupableModel() {
  	if(this.getModel() instanceof SortableTableModel
		&& ((SortableTableModel)this.getModel()).getActualModel() instanceof FilterableTreeTableModel
		&& ((FilterableTreeTableModel)((SortableTableModel)this.getModel()).getActualModel()).getActualModel() instanceof DefaultGroupTableModel){
	 	return (DefaultGroupTableModel)((FilterableTreeTableModel)((SortableTableModel)this.getModel()).getActualModel()).getActualModel();
	 }
	 if(this.getModel() instanceof SortableTableModel
		&& ((SortableTableModel)this.getModel()).getActualModel() instanceof DefaultGroupTableModel){
		 	return (DefaultGroupTableModel)((SortableTableModel)this.getModel()).getActualModel();
	 	 }
      return null;
   }

  /**
   * i is a view row; a group row has no row object and gives null.
   */
  public Object getRowObjectAt(int i) {
    // Maps the view row through every wrapper to the row index of the innermost model.
    int row = TableModelWrapperUtils.getActualRowAt(getModel(), i);
    return row < 0 ? null : getPagableModel().getRow(row);
  }

  public void setEnabled(boolean enabled) {
    // The header follows the table's enabled state.
    super.setEnabled(enabled);
    getTableHeader().setEnabled(enabled);
  }

  /**
   * Needs the filter header to be installed; the cleared filters are then applied by reloading
   * page 0 with sorting.
   */
  public void clearFilters() {
    ((ACMFilterableTableHeader)this.getTableHeader()).clearFilters();
    applyFilter();
  }

  public void applyFilter() {
    applyFilter(0);
  }

  public void applyFilter(int page) {
    // The header's current filters are read and the given page is reloaded with sorting.
    List<FilteredColumn> filters = ((ACMFilterableTableHeader)this.getTableHeader()).getFilters();
    load(page, filters, true);
  }

  /**
   * Walks up the parents to the nearest ACMTableContainer. When there is none, page numbers and
   * re-enabling are not reported to anything.
   */
  private ACMTableContainer getTableContainer() {
    Component cont = this.getParent();
    while (cont != null) {
      if (cont instanceof ACMTableContainer) {
        return (ACMTableContainer)cont;
      }
      cont = cont.getParent();
    }
    return null;
  }


  /**
   * Returns whether optional column control is visible or not.
   *
   * @return whether column control is visible
   */
  public boolean isColumnControlVisible() {
    return columnControlVisible;
  }

  /**
   * Sets whether column control is visible or not.
   *
   * @param columnControlVisible change the optional column control button's visibility.
   */
  public void setColumnControlVisible(boolean columnControlVisible) {
    // Acts only on a real change, so property listeners see one event per change.
    if (this.columnControlVisible != columnControlVisible) {
      boolean old = this.columnControlVisible;
      this.columnControlVisible = columnControlVisible;
      if (columnControlVisible) {
        installColumnControl();
      } else {
        uninstallColumnControl();
      }
      firePropertyChange("columnControlVisible", old, columnControlVisible);
    }
  }

  /**
   * Installs the components for column control button.
   */
  protected void installColumnControl() {
    // Works only once the table is the view of a JScrollPane; configureEnclosingScrollPane calls
    // it again at that point. The button goes in the upper trailing corner, and the vertical bar
    // is always shown so that corner has room.
    if (columnControlVisible) {
      Container p = getParent();
      if (p instanceof JViewport && p.getParent() instanceof JScrollPane) {
        JScrollPane scrollPane = (JScrollPane)p.getParent();
        final AbstractButton btn = getColumnControlComponent();
        btn.setToolTipText(TextManager.getInstance().getText("acm.table.column.control.button.tooltip"));
        scrollPane.setCorner(JScrollPane.UPPER_TRAILING_CORNER, btn);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      }
    }
  }

  /**
   * Uninstalls the components for column control button.
   */
  protected void uninstallColumnControl() {
    // Only the as-needed scroll bar policy is set back; the corner component set by
    // installColumnControl is not removed here.
    Container p = getParent();
    if (p instanceof JViewport && p.getParent() instanceof JScrollPane) {
      JScrollPane scrollPane = (JScrollPane)p.getParent();
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    }
  }

  @Override
  protected void configureEnclosingScrollPane() {
    // Swing calls this when the table is added to a scroll pane, the first point at which the
    // button can be placed.
    super.configureEnclosingScrollPane();
    installColumnControl();
  }

  public void setUnhideableColumns(boolean[] cols) {
    unhideableColumns = cols;
  }

  /**
   * Gets the column control button. When the button is pressed, a popup menu
   * with check box items is shown for each column. By selecting the checkbox,
   * the column is shown, otherwise the column is hidden. By default, the button
   * is placed on the JScrollPane's upper corner. However, you can assign the
   * component to any other place in the table's container and still keep the
   * intended behavior highlighted above.
   * <p/>
   * The button is created by calling
   * <code>TableColumnChooser.getTableColumnChooserButton()</code>
   *
   * @return the column control button
   * @see TableColumnChooser#getTableColumnChooserButton(javax.swing.JTable)
   */
  protected AbstractButton getColumnControlComponent() {
    if (unhideableColumns == null) {

      return TableColumnChooser.getTableColumnChooserButton(this);
    } else {
      return TableColumnChooser.getTableColumnChooserButton(this, unhideableColumns);
    }
  }

  /**
   * Registers this table as the editor's filter handler, so filter changes come back through
   * filterTable. It does nothing unless the filter header is installed.
   */
  public void addFilterComponent(int colIndex, ACMTableFilterComponent editor) {
    if (this.getTableHeader() instanceof ACMFilterableTableHeader) {
      ((ACMFilterableTableHeader)this.getTableHeader()).addFilterComponent(colIndex, editor);
      editor.setFilterHandler(this);
    }
  }

  public ACMTableFilterComponent getFilterComponent(int colIndex) {
    if (this.getTableHeader() instanceof ACMFilterableTableHeader) {
      return ((ACMFilterableTableHeader)this.getTableHeader()).getEditorComponent(colIndex);
    } else {
      return null;
    }
  }

  public void addLoadFinishedListener(Runnable r) {
    // Listeners run at the end of every job's done(), including jobs that were cancelled.
    loadFinishedListeners.add(r);
  }

  public void removeLoadFinishedListener(Runnable r) {
    loadFinishedListeners.remove(r);
  }

  private void fireLoadFinishedEvent() {
    // A failing listener is logged at debug level and the rest still run.
    for (Runnable runnable : loadFinishedListeners) {
      try {
        runnable.run();
      } catch (Exception e) {
        LOG.debug(e.getMessage());
      }
    }
  }


  /**
   * Page -1 reuses the current page. The running job is cancelled, the header sort is saved when
   * sort is set, and the selection is saved. A new PagingJob then runs, and the container is told
   * the page at once, before any data arrives.
   */
  public void load(int page, List<FilteredColumn> filters, boolean sort) {
    if (page == -1) {
      page = currentPage;
    }
    currentPage = page;
    if (current != null) {
      current.cancel(true);
    }
    if (sort) {
      this.saveSortingColumns();
    }
    saveSelection();
    current = new PagingJob(page, filters, sort);
    getJobExecuter().execute(current, this);
    if (this.getTableContainer() != null) {
      this.getTableContainer().updatePage(page);
    }
  }

  private void saveSelection() {
    // getRowAt gives the row objects of the selected view rows; the new list replaces the old one.
    selectedRows = new ArrayList<Object>();
    for (int i : this.getSelectedRows()) {
      selectedRows.add(this.getRowAt(i));
    }
  }


  /**
   * Rows whose index is outside the table are skipped. Selection is added to the existing one, not
   * replaced.
   */
  private void restoreSelection() {
    if (selectedRows != null) {
      for (Object selectedRow : selectedRows) {
        int index = this.getRowIndex((Row)selectedRow);
        if (index >= 0 && index < this.getRowCount()) {
          this.addRowSelectionInterval(index, index);
        }
      }
    }
  }

  /**
   * Lookup order is the executer given to the constructor, then the application's executor. With
   * neither, loading fails with a RuntimeException.
   */
  private JobExecuterInterface getJobExecuter() {
    if (executer != null) {
      return executer;
    } else {
      if (ApplicationStateManager.getInstance(this) != null && ApplicationStateManager.getInstance(this).getJobExecutor() != null) {
        return ApplicationStateManager.getInstance(this).getJobExecutor();
      }
      throw new RuntimeException("To use the table you have to set an executer " +
          "or register your applet or your applet must extend ACMBasicApplet.");
    }
  }

  /**
   * Reloads page 0 with the header's filters and sorting.
   */
  public void loadFirstPage() {
    applyFilter();
  }

  public void loadCurrentPage() {
    // Uses the container's page when the table sits in one, otherwise page 0; filters come from
    // the header in both cases.
    ACMTableContainer cont = getTableContainer();
    if (cont != null) {
      applyFilter(cont.getCurrentPage());
    } else {
      loadFirstPage();
    }
  }

  public void load(int page) {
    applyFilter(page);
  }


  /**
   * Same steps as the filtered load, but no filters are sent, and the first sorted call skips
   * saving the sort.
   */
  public void load(int page, boolean sort) {
    if (page == -1) {
      page = currentPage;
    }
    currentPage = page;
    if (current != null) {
      current.cancel(true);
    }
    saveSelection();
    if (sort) {
        saveSortingColumnsIfNotFirstTime();
    }
    current = new PagingJob(page, sort);
    getJobExecuter().execute(current, this);
    if (this.getTableContainer() != null) {
      this.getTableContainer().updatePage(page);
    }
  }

  private void saveSortingColumnsIfNotFirstTime() {
    if (!firstTime)
      this.saveSortingColumns();
    else
      firstTime = false;
  }


  /**
   * Message shown when a paging job fails. done() shows no dialog when this returns null.
   */
  public String getErrorMessage(Exception e) {
    return TextManager.getInstance().getText("acm.table.page.default.error.message");
  }

  /**
   * Called back by the header's filter editors; filtered data always restarts at page 0.
   */
  public void filterTable(List<FilteredColumn> filters) {
    load(0, filters, true);
  }

  /**
   * Both this and the item name must be set before the first lookup for any state to be saved or
   * restored.
   */
  public void setPersonalizationContext(String context) {
    personalizationContext = context;
  }

  public void setPersonalizationItem(String item) {
    personalizationItemName = item;
  }

  private String getPersonalizationContext() {
    return personalizationContext;
  }

  private String getPersonalizationItemName() {
    return personalizationItemName;
  }

  /**
   * Fetched lazily and cached once found. While it is null, the lookup is tried again on every
   * call.
   */
  private SwingPersonalizationItem getPersonalizationItem() {
    if (personalizationItem == null
        && getPersonalizationContext() != null
        && getPersonalizationItemName() != null
        && AppletStateManager.getInstance(this) != null) {
      personalizationItem = AppletStateManager.getInstance(this).getPersonalizationItem(getPersonalizationContext(), getPersonalizationItemName());
    }
    return personalizationItem;
  }

  /**
   * Order matters: visibility first, then order, sorting and finally widths. The width restore
   * leaves restoring set until the next updateRestoring(false).
   */
  private void restoreTableState() {
    restoreVisableColumns();
    restoreColumnOrder();
    restoreSortingColumns();
    restoreColumnWidths();
  }

  private void debugPrint(String output) {
    // Standard output only when personalizationDebug is set; the debug log line is written in
    // every case.
    if(personalizationDebug)
      System.out.println("DEUBG: " + output);
    LOG.debug("DEUBG: " + output);
  }

  private void restoreColumnWidths() {
    // The first restore snapshots the current preferred widths as defaults for when no stored
    // value exists.
    if (columnsWidths == null) {
      columnsWidths = new Integer[this.getColumnModel().getColumnCount()];
      for (int colIndex = 0; colIndex < columnsWidths.length; colIndex++) {
        columnsWidths[colIndex] = this.getColumnModel().getColumn(colIndex).getPreferredWidth();
      }
    }
    SwingPersonalizationItem item = getPersonalizationItem();
    if (item != null) {
      columnsWidths = item.getData("columnsWidths", columnsWidths);
      debugPrint("restoring col width to " + arrayToString(columnsWidths));
    }
    restoring = true;
    int colIndex=0;
    try {
      for (; colIndex < this.getColumnModel().getColumnCount(); colIndex++) {
        // A stored array shorter than the column count leaves the extra columns as they are.
        if (colIndex < columnsWidths.length) {
          this.getColumnModel().getColumn(colIndex).setPreferredWidth(columnsWidths[colIndex]);
        }
      }
      // The widths are written back, so an item without stored widths gets the current ones.
      if (item != null && columnsWidths.length > 0) {
        item.setData("columnsWidths", columnsWidths);
        debugPrint("saving col width to " + arrayToString(columnsWidths));
      }
    } finally{
      updateRestoring(true);
    }
  }

  /**
   * Two-step release of the restore guard: a width restore arms it, and the next call with false
   * disarms it and clears restoring. A call with false while unarmed leaves restoring as it is.
   */
  private void updateRestoring(boolean fromRestore) {
    if (fromRestore) {
      waitingForCall = true;
    } else if (waitingForCall) {
      this.waitingForCall = false;
      restoring = false;
    }
  }

  private void saveColumnWidths() {
    // Width events from a table that is not on screen are ignored, so layout before display is not
    // saved.
    if (!this.isShowing() || !this.isVisible())
      return;

    // The first width event after a restore is consumed here; it ends the restore state and saves
    // nothing.
    if (restoring) {
      updateRestoring(false);
      return;
    }
    columnsWidths = new Integer[this.getColumnModel().getColumnCount()];
    for (int colIndex = 0; colIndex < columnsWidths.length; colIndex++) {
      columnsWidths[colIndex] = this.getColumnModel().getColumn(colIndex).getPreferredWidth();
    }
    SwingPersonalizationItem item = getPersonalizationItem();
    if (item != null) {
      item.setData("columnsWidths", columnsWidths);
      debugPrint("saving col width to " + arrayToString(columnsWidths));
    }
  }

  /**
   * An absent or empty stored value yields no sort items and clears the sorting. Entries that are
   * not two integers are skipped. Example: "2:1;0:0" sorts column 2 ascending, then column 0
   * descending. restoring is set so the change is not saved back while it is applied. When the
   * stored value brings sort items that differ from the last ones, the current page is reloaded
   * sorted, so the rows match the header.
   */
  private void restoreSortingColumns() {
    SwingPersonalizationItem item = getPersonalizationItem();
    if (sortingColumnSave == null) {
      sortingColumnSave = "";
    }
    String lastSortingColumnSave = sortingColumnSave;
    if (item != null) {
      sortingColumnSave = item.getData("columnSorting", sortingColumnSave);
      debugPrint("restoring sorting columns to " + sortingColumnSave);
    }
    List<ISortableTableModel.SortItem> items = new ArrayList<ISortableTableModel.SortItem>();

    // format: "column:ascending;column:ascending", ascending being 1 or 0
    for (String sortItem : sortingColumnSave.split(";")) {
      String[] sortItemDetails = sortItem.split(":");
      if (sortItemDetails.length == 2 && sortItemDetails[0].length() > 0 && sortItemDetails[1].length() > 0) {
        int col = -1;
        int ascend = -1;
        try {
          col = Integer.parseInt(sortItemDetails[0]);
          ascend = Integer.parseInt(sortItemDetails[1]);
        } catch (Exception e) {
        }
        if (col != -1 && ascend != -1) {
          items.add(new ISortableTableModel.SortItem(col, ascend == 1));
        }
      }
    }
    restoring = true;
    try {
      // With the wrapper's sort() empty, this only changes the header's sort state. The rows are
      // reordered by the reload queued below.
      sortableTableModel.setSortingColumns(items);
    } finally{
      restoring = false;
    }
    // Queued, so the finishing load's done() has cleared current before the new job is set.
    if (!items.isEmpty() && !sortingColumnSave.equals(lastSortingColumnSave)) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          load(-1, true);
        }
      });
    }
  }

  private void saveSortingColumns() {
    // Example: column 2 ascending, then column 0 descending, builds "2:1;0:0;" and the trailing
    // ';' is cut. This runs even while restoring, since loads call it directly.
    sortingColumnSave = "";
    List<ISortableTableModel.SortItem> items = sortableTableModel.getSortingColumns();
    for (ISortableTableModel.SortItem item : items) {
      sortingColumnSave += item.getColumn() + ":" + (item.isAscending() ? 1 : 0) + ";";
    }
    if (sortingColumnSave.length() > 0) {
      sortingColumnSave = sortingColumnSave.substring(0, sortingColumnSave.length() - 1);
    }
    SwingPersonalizationItem item = getPersonalizationItem();
    if (item != null) {
      item.setData("columnSorting", sortingColumnSave);
      debugPrint("save sorting columns to " + sortingColumnSave);
    }
  }

  private void restoreVisableColumns() {
    // The first call snapshots the chooser's current visibility as the default.
    if (visableColumns == null) {
      visableColumns = new Integer[this.getModel().getColumnCount()];

      for (int colIndex = 0; colIndex < visableColumns.length; colIndex++) {
        visableColumns[colIndex] = TableColumnChooser.isVisibleColumn(this, colIndex) ? 1 : 0;
      }
    }
    Integer[] currentVisibleCols = visableColumns;
    SwingPersonalizationItem item = getPersonalizationItem();
    if (item != null) {
      visableColumns = item.getData("columnVisiblity", visableColumns);
      debugPrint("restore visible columns to " + arrayToString(visableColumns));
    }
    boolean toRestore = false;

    // A stored array of another length always triggers a restore; otherwise entries are compared
    // by value.
    if (currentVisibleCols.length != visableColumns.length) {
      toRestore = true;
    }
    if (!toRestore) {
      for (int colIndex = 0; colIndex < currentVisibleCols.length; colIndex++) {
        if (!currentVisibleCols[colIndex].equals(visableColumns[colIndex])) {
          toRestore = true;
          break;
        }
      }
    }
    // Every column is hidden, then each one marked non-zero is shown again by its index, with
    // restoring set so these events are not saved.
    if (toRestore) {
      restoring = true;

      int hideIndex=0;
      try {
        for (; hideIndex < visableColumns.length; hideIndex++) {
          TableColumnChooser.hideColumn(this, hideIndex);
        }
        for (int showIndex=0; showIndex < visableColumns.length; showIndex++) {
          if (visableColumns[showIndex] != 0) {
            TableColumnChooser.showColumn(this, showIndex, showIndex);
          }
        }
      } finally{
        restoring = false;
      }
    }
  }

  private void saveVisableColumns() {
    if (restoring)
      return;
    // Visibility is indexed by model column. Order is saved right after it, because adding or
    // removing columns shifts view positions.
    visableColumns = new Integer[this.getModel().getColumnCount()];

    for (int colIndex = 0; colIndex < visableColumns.length; colIndex++) {
      visableColumns[colIndex] = TableColumnChooser.isVisibleColumn(this, colIndex) ? 1 : 0;
    }
    SwingPersonalizationItem item = getPersonalizationItem();
    if (item != null) {
      item.setData("columnVisiblity", visableColumns);
      debugPrint("save visible columns to " + arrayToString(visableColumns));
    }
    saveColumnOrder();
  }

  private void saveColumnOrder() {
    if (restoring)
      return;

    // The array is resized when the visible column count changed, for example after a column was
    // hidden.
    if (colMapping == null || colMapping.length != this.getColumnCount()) {
      colMapping = new Integer[this.getColumnCount()];
    }

    for (int colIndex = 0; colIndex < colMapping.length; colIndex++) {
      colMapping[colIndex] = convertColumnIndexToModel(colIndex);
    }
    SwingPersonalizationItem item = getPersonalizationItem();
    if (item != null) {
      item.setData("columnOrder", colMapping);
      debugPrint("save columns order to " + arrayToString(colMapping));
    }
  }

  /**
   * Each view position except the last receives the column whose model index is stored there, and
   * the last one falls into place. Example: [2, 0, 1] moves model column 2 to position 0, then
   * model column 0 to position 1, leaving model column 1 last.
   */
  private void restoreColumnOrder() {
    SwingPersonalizationItem item = getPersonalizationItem();
    if (item != null) {
      colMapping = item.getData("columnOrder", colMapping);
      debugPrint("restore columns order to " + arrayToString(colMapping));
    }
    int colIndex = 0;
    restoring = true;
    try {
      for (; colIndex < this.getColumnCount() - 1; colIndex++) {
        this.moveColumn(convertColumnIndexToView(colMapping[colIndex]), colIndex);
      }
    } catch (Exception e) {
      // Any failure, such as a stored order that no longer fits the columns, is logged and the
      // rest of the order is left as it is.
      debugPrint("Unable to restore column order. Cause: " + e.getMessage() + "\n" + e.toString());
    } finally{
      restoring = false;
    }
  }

  /**
   * For grouped tables the sortable wrapper is rebuilt over a fresh filter display model, carrying
   * over the old wrapper's sort items, and the stored layout is then restored. Ungrouped tables
   * only restore the layout.
   */
  private void createModel() {
		if(this.getGroupableModel() != null){
			final QuickTableFilterField field = new QuickTableFilterField(getGroupableModel());
			List<ISortableTableModel.SortItem> sortCols = ((SortableTreeTableModel)this.getModel()).getSortingColumns();
			sortableTableModel = new SortableTableModelWrapper(field.getDisplayTableModel());
      sortableTableModel.setSortableOption(0, 1);
			sortableTableModel.setSortingColumns(sortCols);
			sortableTableModel.fireTableDataChanged();
			setModel(sortableTableModel);
			restoreTableState();
    }else{
      restoreTableState();
    }
  }

  /**
   * [1, 0, 1] gives "1;0;1"; an empty array gives an empty string.
   */
  private String arrayToString(Integer[] array) {
    String result = "";
    for (int element : array) {
      result = result + element + ";";
    }
    if (result.length() > 0) {
      return result.substring(0, result.length() - 1);
    } else {
      return result;
    }
  }


  /**
   * A job that pages and filters. Override the getModel if you want to use a different model then the
   * standard table model.
   */
  private class PagingJob extends SwingJob<List, Object> {
    /**
     * Zero-based; the state message shows it as page + 1.
     */
    private int page;
    private boolean sort;
    private List<FilteredColumn> filters;

    public PagingJob(int page, boolean sort) {
      setBlockingMode(BlockingMode.SECTION);
      this.page = page;
      this.sort = sort;
      // No filters, so doInBackground uses the provider calls without a filter list.
      this.filters = new ArrayList<FilteredColumn>();
    }

    public PagingJob(int page, List<FilteredColumn> filters, boolean sort) {
	  setBlockingMode(BlockingMode.SECTION);
      this.page = page;
      this.filters = filters;
      this.sort = sort;
    }

    public List doInBackground() throws Exception {
      // A page size equal to NO_PAGING loads everything in one call, so no page number is shown.
      if (getPagableModel().getPageSize() == PagableTableModelProvider.NO_PAGING) {
        setStateMessage("Loading ...");
      } else {
        setStateMessage("Loading page " + (page + 1));
      }

      PagableTableModel model = getModel();
      List data;

      if (sort) {
        if (getPagableModel() != null) {
          model = getPagableModel();
        }

        // Grouped columns come first, ascending, then the header's sort items. With a grouping
        // model a header index is a column of the grouped view and is mapped to the actual column.
        // For example, mapping [0, 2, 3] turns column 1 into actual column 2.
        List<ISortableTableModel.SortItem> items = sortableTableModel.getSortingColumns();
        List<SortedColumn> scs = new ArrayList<SortedColumn>();
        if (groupingColSorting != null && !groupingColSorting.isEmpty()) {
          scs.addAll(groupingColSorting);
        }
        for (ISortableTableModel.SortItem item : items) {
        	if(getGroupableModel() != null){
        		scs.add(new SortedColumn(getGroupableModel().getColumnMapping()[item.getColumn()], item.isAscending()));
        	}else{
        		scs.add(new SortedColumn(item.getColumn(), item.isAscending()));
        	}
        }

        // Four provider calls cover the cases: with or without sorting, each with or without
        // filters.
        if (filters.isEmpty()) {
          data = model.getProvider().getPage(page, model.getPageSize(), scs.toArray(new SortedColumn[scs.size()]));
        } else {
          data = model.getProvider().getPage(page, model.getPageSize(), filters, scs.toArray(new SortedColumn[scs.size()]));
        }
      } else {
        if (filters.isEmpty()) {
          data = model.getProvider().getPage(page, model.getPageSize());
        } else {
          data = model.getProvider().getPage(page, model.getPageSize(), filters);
        }
      }

      // The container is updated from the background thread, with the model before its new rows
      // are set.
      if (getTableContainer() != null) {
        getTableContainer().updateContainer(model);
      }
      return new ArrayList(data);
    }

    protected PagableTableModel getModel() {
      return getPagableModel();
    }

    @Override
    protected void done() {
      if (!isCancelled()) {
        PagableTableModel model = getModel();
        if (model != null) {
          try {
            List data = get();
            // Rows are set first, then the model is rebuilt and the layout restored, and only then
            // is the selection looked up in the rebuilt model.
            model.setRows(data);
            createModel();
            restoreSelection();
          } catch (ExecutionException e) {
            // A failed provider call surfaces here as an ExecutionException. Its message is
            // replaced by getErrorMessage's text.
            String message = getErrorMessage(e);
            if (message != null) {
              JOptionPane.showMessageDialog(ACMTable.this,
                  message,
                  TextManager.getInstance().getText("acm.table.page.default.error.message.title"),
                  JOptionPane.ERROR_MESSAGE
              );
            }
          } catch (InterruptedException e) {
            //nothing to do;
          }
        }
        current = null;
      }
      if (getTableContainer() != null) {
        getTableContainer().reenable();
      }
      fireLoadFinishedEvent();
    }

    public String getJobName() {
      return "Paging Job";
    }

    public String getJobDescription() {
      return "Paging Job";
    }

    public boolean isShowWaitMessage() {
      return true;
    }

    public boolean isCancelableOnPending() {
      return true;
    }

    public boolean isCancelableOnExecute() {
      return true;
    }
  }

  /**
   * Sort wrapper whose header clicks change the sort items but never reorder rows locally; rows
   * come back already sorted from the provider.
   */
  class SortableTableModelWrapper extends SortableTreeTableModel {

    public SortableTableModelWrapper(TableModel tableModel) {
      super(tableModel);
    }


    protected void sort() {
      // overide so the default component does not sort
    }


    public void toggleSortOrder(int columnIndex, boolean tripleClick) {
      super.toggleSortOrder(columnIndex, tripleClick);
      // After the header's sort state changes, a grouped table reloads its current page and any
      // other table goes back to page 0, sorted in both cases.
      if (getGroupableModel() != null && getGroupableModel().hasGroupColumns())
        load(-1, true);
      else
        load(0, true);
    }

    /**
     * Bypasses the local sorting and directly addresses the underlying model.
     *
     * @param rowIndex    Row index
     * @param columnIndex Column index
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
      return getActualModel().getValueAt(rowIndex, columnIndex);
    }

    /**
     * Row count comes straight from the inner model, matching getValueAt's direct access.
     */
    public synchronized int getRowCount() {
      return getActualModel().getRowCount();
    }


  }


  /**
   * Exports every row of the given provider, in the provider's own columns and as raw values. The
   * button stays disabled until the job's done() enables it again. The executor comes from
   * ApplicationStateManager, not from this table's executer.
   */
  public JButton getExportToExcelButton(final PagableTableModelProvider provider) {
    final JButton exportTableToExcel = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_export_excel_16.png"));
    exportTableToExcel.setToolTipText(TextManager.getInstance().getText("acm.export.excel"));
    exportTableToExcel.addActionListener(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        exportTableToExcel.setEnabled(false);
        exportTableToExcel.setDoubleBuffered(false);
        ExportToExcelJob job = new ExportToExcelJob(provider);
        job.setButton(exportTableToExcel);
        ApplicationStateManager.getInstance(ACMTable.this).getJobExecutor().execute(job);
      }
    });
    return exportTableToExcel;
  }

  /**
   * Exports every row of the table's own provider, in the visible columns' order and as the cells
   * render them.
   */
  public JButton getExportToExcelButton() {
    final JButton exportTableToExcel = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_export_excel_16.png"));
    exportTableToExcel.setToolTipText(TextManager.getInstance().getText("acm.export.excel"));
    exportTableToExcel.addActionListener(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        exportTableToExcel.setEnabled(false);
        exportTableToExcel.setDoubleBuffered(false);
        ExportToExcelJob job = new ExportToExcelJob();
        job.setButton(exportTableToExcel);
        ApplicationStateManager.getInstance(ACMTable.this).getJobExecutor().execute(job);
      }
    });
    return exportTableToExcel;
  }

  /**
   * PDF counterpart of the provider-based Excel button, with the same disable and re-enable cycle.
   */
  public JButton getExportToPDFButton(final PagableTableModelProvider provider) {
    final JButton exportTableToPDF = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_export_pdf_16.png"));
    exportTableToPDF.setToolTipText(TextManager.getInstance().getText("acm.export.pdf"));
    exportTableToPDF.addActionListener(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        exportTableToPDF.setEnabled(false);
        exportTableToPDF.setDoubleBuffered(false);
        ExportToPDFJob job = new ExportToPDFJob(provider);
        job.setButton(exportTableToPDF);
        ApplicationStateManager.getInstance(ACMTable.this).getJobExecutor().execute(job);
      }
    });
    return exportTableToPDF;
  }

  /**
   * PDF export of the table's own provider, using the visible columns and the rendered cell text.
   */
  public JButton getExportToPDFButton() {
    final JButton exportTableToPDF = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_export_pdf_16.png"));
    exportTableToPDF.setToolTipText(TextManager.getInstance().getText("acm.export.pdf"));
    exportTableToPDF.addActionListener(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        exportTableToPDF.setEnabled(false);
        exportTableToPDF.setDoubleBuffered(false);
        ExportToPDFJob job = new ExportToPDFJob();
        job.setButton(exportTableToPDF);
        ApplicationStateManager.getInstance(ACMTable.this).getJobExecutor().execute(job);
      }
    });
    return exportTableToPDF;

  }

  /**
   * True only for the lead row and lead column while the table holds focus, as a renderer would be
   * told.
   */
  private static boolean isHasFocus(JTable table, int row, int column) {
    ListSelectionModel selectionModel = table.getSelectionModel();
    TableColumnModel columnModel = table.getColumnModel();

    boolean rowIsLead =
        (selectionModel.getLeadSelectionIndex() == row);
    boolean colIsLead =
        (columnModel.getSelectionModel().getLeadSelectionIndex() == column);

    return (rowIsLead && colIsLead) && table.isFocusOwner();
  }

  private String getExportText(Object value, int colIndex, int rowIndex) {

    // Gives the text as the table would show it: the column's renderer at row 0 draws the value,
    // and a JLabel's text is taken. A label that shows only an icon falls back to toString, as
    // does any other component. When the renderer lookup throws, column 0's renderer is used.
    String text = value.toString();
    TableCellRenderer renderer;
    try {
      renderer = getCellRenderer(0, colIndex);
    } catch (Exception e) {
      renderer = getCellRenderer(0, 0);
    }
    Component myComp = renderer.getTableCellRendererComponent(
        this, value,
        this.getSelectedColumn() == colIndex && this.getSelectedRow() == rowIndex,
        isHasFocus(this, rowIndex, colIndex),
        0, colIndex);
    if (myComp instanceof JLabel) {
      text = ((JLabel)myComp).getText();
      if (text.length() == 0 && ((JLabel)myComp).getIcon() != null) {
        text = value.toString();
      }
    } else if(myComp instanceof TreeExpandablePanel
        && ((TreeExpandablePanel)myComp).getActualRenderer() instanceof JLabel) {
      text = ((JLabel)((TreeExpandablePanel)myComp).getActualRenderer()).getText();
    }
    return text;
  }

  /**
   * Builds a PDF of every provider row in a temporary file in the background, then asks on the
   * event thread where to copy it.
   */
  private class ExportToPDFJob extends SwingJob<String, Object> {
    private JButton btn;
    private PagableTableModelProvider provider;

    public ExportToPDFJob(PagableTableModelProvider provider) {
      this.provider = provider;
    }

    public ExportToPDFJob() {
    }

    public String getJobName() {
      return "export to PDF";
    }

    public String getJobDescription() {
      return "Exporting the table content to PDF";
    }

    public void setButton(JButton btn) {
      this.btn = btn;
    }

    public String doInBackground() throws Exception {
      File tempFile = File.createTempFile("temp", ".pdf");
      String tempFileName = tempFile.getAbsolutePath();
      Document document = new Document();
      PdfWriter.getInstance(document, new FileOutputStream(tempFile));

      document.open();
      boolean workByTable = true;
      PagableTableModelProvider exportProvider;
      int columnCount = 0;
      // A provider given to the constructor is exported with its extractor's columns. Otherwise
      // the table's provider is used with the table's column count and rendered text.
      if (provider != null) {
        exportProvider = provider;
        workByTable = false;
        columnCount = provider.getExtractor().getColumnCount();
      } else {
        exportProvider = getPagableModel().getProvider();
        columnCount = getColumnCount();
      }
      // NO_PAGING as the page size fetches every row, not just the page on screen.
      List values = exportProvider.getPage(0, PagableTableModelProvider.NO_PAGING);
      RowExtractor extractor = exportProvider.getExtractor();

      int numGroupedColumns = 0;
      int[] groupedColumns = null;

      // Grouped columns are added only when exporting from the table. Their indexes are actual
      // model columns and are read straight from the extractor; the count equals
      // getGroupColumnCount().
      if (workByTable && getGroupableModel() != null && getGroupableModel().hasGroupColumns()) {
        for (int i = 0; i < getGroupableModel().getGroupColumnCount(); i++) {
              numGroupedColumns++;
        }
        groupedColumns = new int[numGroupedColumns];
        for (int i = 0; i < getGroupableModel().getGroupColumnCount(); i++) {
          int modelIndex = getGroupableModel().getGroupColumnAt(i);
        	  groupedColumns[i] = modelIndex;
        }
      }
	
      // One PDF column per grouped column plus one per exported column.
      PdfPTable table = new PdfPTable(numGroupedColumns+columnCount);

      for (int colIndex = 0; colIndex < numGroupedColumns; colIndex++) {
        Phrase p = new Phrase(extractor.getColumnName(groupedColumns[colIndex]), new Font(Font.HELVETICA, 12f, Font.BOLD));
        PdfPCell c = new PdfPCell(p);
        c.setBorderWidth(1);
        table.addCell(c);
      }

      // In table mode the headers come from the column model, so they follow the view order and
      // the shown titles.
      for (int colIndex = 0; colIndex < columnCount; colIndex++) {
        Phrase p = new Phrase(workByTable ? getColumnModel().getColumn(colIndex).getHeaderValue().toString() : extractor.getColumnName(colIndex), new Font(Font.HELVETICA, 12f, Font.BOLD));
        PdfPCell c = new PdfPCell(p);
        c.setBorderWidth(1);
        table.addCell(c);
      }

      // rowIndex starts at 1, so it equals values.size() on the last row, which then gets a thick
      // bottom border.
      int rowIndex = 1;
      for (Object rowObject : values) {
        boolean firstCell = true;
        for (int colIndex = 0; colIndex < numGroupedColumns; colIndex++) {
          Object value = extractor.getValueAt(rowObject, groupedColumns[colIndex]);
          String text = value == null ? "" : getExportText(value, colIndex, rowIndex);
          PdfPCell c = new PdfPCell(new Phrase(text));
          c.setBorderWidth(0.1f);
          c.setBorderColor(Color.black);
          // A line width of 1 against 0.1 frames the table: thick on the first cell's left edge,
          // thin between cells.
          if (firstCell) {
            c.setBorderWidthLeft(1);
            firstCell = false;
          } else {
            c.setBorderWidthLeft((float)0.1);
          }
          if (rowIndex == values.size()) {
            c.setBorderWidthBottom(1);
          } else {
            c.setBorderWidthBottom((float)0.1);
          }
          table.addCell(c);
        }
        for (int colIndex = 0; colIndex < columnCount; colIndex++) {
          Object value = null;
          // When grouped, a view column is turned into a model column and then into the grouped
          // model's actual column before the extractor reads it. Without grouping, table mode maps
          // view to model only, and provider mode uses the index as it is.
          if (numGroupedColumns > 0) {
            value = extractor.getValueAt(rowObject, getGroupableModel().getActualColumnAt(convertColumnIndexToModel(colIndex)));
          } else {
            if (workByTable) {
              value = extractor.getValueAt(rowObject, convertColumnIndexToModel(colIndex));
            } else {
              value = extractor.getValueAt(rowObject, colIndex);
            }
          }
          String text = "";
          if (value != null) {
            if (workByTable) {
              text = getExportText(value, colIndex, rowIndex);
            } else {
              text = value.toString();
            }
          }
          PdfPCell c = new PdfPCell(new Phrase(text));
          c.setBorderWidth(0.1f);
          c.setBorderColor(Color.black);
          if (firstCell) {
            c.setBorderWidthLeft(1);
            firstCell = false;
          }
          // The last column gets a thick right edge to close the frame.
          if (colIndex == columnCount - 1){
              c.setBorderWidthRight(1);
          }
          if (rowIndex == values.size()){
              c.setBorderWidthBottom(1);
          }
          table.addCell(c);
        }
        rowIndex++;
      }
      // The table is added once and the document closed, so the temporary file is complete before
      // its path is returned.
      document.add(table);
      document.close();
      return tempFileName;
    }

    protected void done() {
      // The button is enabled again before the result is read, so a failed export still frees it.
      super.done();
      btn.setEnabled(true);
      try {
        String tempFileName = get();
        try {
          // Runs the Windows attrib command on a folder named My Documents; if the command cannot
          // start, it is ignored.
          Runtime.getRuntime().exec("attrib -r \"My Documents\"");
        } catch (IOException e) {
        }

        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        fc.setDialogTitle(TextManager.getInstance().getText("acm.table.export.dialog.title"));
        // Shows directories and files without an extension, as well as .pdf files.
        fc.setFileFilter(new FileFilter() {
          public boolean accept(File f) {
            int dotLocation = f.getName().lastIndexOf(".");
            if (f.isFile() && dotLocation != -1) {
              String extention = f.getName().substring(dotLocation);
              return extention.equalsIgnoreCase(".pdf");
            }
            return true;
          }

          public String getDescription() {
            return "PDF files (.pdf)";
          }
        });
        int result = fc.showSaveDialog(ACMTable.this);
        File saveTo = fc.getSelectedFile();
        boolean saveOver = false;
        // Keeps reopening the dialog until the user picks a file that does not exist, confirms
        // overwriting, or cancels. A name without the extension is checked with it, as it is saved.
        while (!saveOver && saveTo != null && result == JFileChooser.APPROVE_OPTION
            && (saveTo.getName().endsWith(".pdf") ? saveTo : new File(saveTo.getAbsolutePath() + ".pdf")).exists()) {
          if (JOptionPane.showConfirmDialog(ACMTable.this,
              TextManager.getInstance().getText("acm.table.export.dialog.file.exists.message"),
              TextManager.getInstance().getText("acm.table.export.dialog.file.exists.title"),
              JOptionPane.YES_NO_OPTION)
              != JOptionPane.YES_OPTION) {
            result = fc.showSaveDialog(ACMTable.this);
            saveTo = fc.getSelectedFile();
          } else {
            saveOver = true;
          }
        }
        // Nothing is written when the dialog was cancelled or no file was chosen.
        if (saveTo != null && result == JFileChooser.APPROVE_OPTION) {
          try {

            if (!saveTo.getName().endsWith(".pdf")) {   //add the .pdf to the end of the file
              saveTo = new File(saveTo.getAbsolutePath() + ".pdf");
            }

            // copy tmp to destination
            FileOutputStream out = new FileOutputStream(saveTo);
            FileInputStream in = new FileInputStream(tempFileName);

            // Copies in 1 KB chunks; the temporary file is deleted only when the JVM exits.
            byte[] buff = new byte[1024];
            int len;
            while ((len = in.read(buff)) > 0) {
              out.write(buff, 0, len);
            }
            in.close();
            out.close();

            File f = new File(tempFileName);
            f.deleteOnExit();

          } catch (IOException e) {
            JOptionPane.showMessageDialog(ACMTable.this,
                TextManager.getInstance().getText("acm.table.export.dialog.error"),
                "Error",
                JOptionPane.ERROR_MESSAGE);
            LOG.error("Failed to save file " + saveTo + ";\n" + e.getMessage());
          }
        }
      } catch (ExecutionException e) {
        // A failed background build is only printed; no dialog is shown.
        e.printStackTrace();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * Builds an Excel workbook of every provider row in the background, then asks on the event
   * thread where to write it.
   */
  private class ExportToExcelJob extends SwingJob<HSSFWorkbook, Object> {
    private JButton btn;
    private PagableTableModelProvider provider;

    public ExportToExcelJob(PagableTableModelProvider provider) {
      this.provider = provider;
    }

    public ExportToExcelJob() {
      provider = null;
    }

    public String getJobName() {
      return "export to excel";
    }

    public String getJobDescription() {
      return "Exporting the table content to excel";
    }

    public void setButton(JButton btn) {
      this.btn = btn;
    }

    public HSSFWorkbook doInBackground() throws Exception {
      HSSFWorkbook wb = new HSSFWorkbook();

      // The sheet is created and then renamed, so the exported sheet is named Table Export.
      HSSFSheet sheet = wb.createSheet("new sheet");
      wb.setSheetName(0, "Table Export");


      boolean workByTable = true;
      PagableTableModelProvider exportProvider;
      if (provider != null) {
        exportProvider = provider;
        workByTable = false;
      } else {
        exportProvider = getPagableModel().getProvider();
      }
      List values = exportProvider.getPage(0, PagableTableModelProvider.NO_PAGING);
      RowExtractor extractor = exportProvider.getExtractor();
      int numGroupedColumns = 0;
      int[] groupedColumns = null;

      if (workByTable && getGroupableModel() != null && getGroupableModel().hasGroupColumns()) {
        for (int i = 0; i < getGroupableModel().getGroupColumnCount(); i++) {
               numGroupedColumns++;
        }
        groupedColumns = new int[numGroupedColumns];
        for (int i = 0; i < getGroupableModel().getGroupColumnCount(); i++) {
          int modelIndex = getGroupableModel().getGroupColumnAt(i);
        	  groupedColumns[i] = modelIndex;
        }
      }

      // Row 0 holds the headers, and the data starts at row 1.
      int rowIndex = 0;
      HSSFRow row = sheet.createRow(rowIndex);
      HSSFFont headerFont = wb.createFont();
      HSSFCellStyle headerStyle = wb.createCellStyle();
      HSSFCellStyle headerLastColStyle = wb.createCellStyle();
      HSSFCellStyle regularCellStyle = wb.createCellStyle();
      HSSFCellStyle lastColStyle = wb.createCellStyle();
      HSSFCellStyle regularCellDateStyle = wb.createCellStyle();
      HSSFCellStyle lastColDateStyle = wb.createCellStyle();

      // Header cells get bold text and medium top and bottom borders. Right borders are thin
      // between columns and medium on the last one, which frames the block.
      headerFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
      headerStyle.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);
      headerStyle.setFont(headerFont);
      headerLastColStyle.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);
      headerLastColStyle.setFont(headerFont);

      headerStyle.setBorderTop(HSSFCellStyle.BORDER_MEDIUM);
      headerStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
      headerLastColStyle.setBorderTop(HSSFCellStyle.BORDER_MEDIUM);
      headerLastColStyle.setBorderRight(HSSFCellStyle.BORDER_MEDIUM);
      regularCellStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
      regularCellDateStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
      lastColStyle.setBorderRight(HSSFCellStyle.BORDER_MEDIUM);
      lastColDateStyle.setBorderRight(HSSFCellStyle.BORDER_MEDIUM);

      HSSFDataFormat df = wb.createDataFormat();
      // Date cells use the default locale's format.full_short pattern from FormatFactory,
      // registered as an Excel data format.
      String datePattern = FormatFactory.getInstance().getDateFormat(Locale.getDefault(), "format.full_short").toPattern();
      regularCellDateStyle.setDataFormat(df.getFormat(datePattern));
      lastColDateStyle.setDataFormat(df.getFormat(datePattern));



      HSSFCell cell;
      int columnCount = 0;

      // Table mode uses the visible column count, and provider mode the extractor's.
      if(workByTable){
    	  columnCount = getColumnCount();
      }else{
    	  columnCount = extractor.getColumnCount();
      }
      for (int colIndex = 0; colIndex < numGroupedColumns; colIndex++) {
        cell = row.createCell((short)colIndex);
        cell.setCellValue(new HSSFRichTextString(extractor.getColumnName(groupedColumns[colIndex])));
        if (colIndex == extractor.getColumnCount() - 1) {
          cell.setCellStyle(headerLastColStyle);
        } else {
          cell.setCellStyle(headerStyle);
        }
      }
      for (int colIndex = 0; colIndex < columnCount; colIndex++) {
        // Table columns start after the grouped ones; for example, 2 grouped columns put table
        // column 0 in sheet column 2.
        cell = row.createCell((short)(colIndex+numGroupedColumns));
        cell.setCellValue(new HSSFRichTextString(workByTable ? getColumnName(colIndex) : extractor.getColumnName(colIndex)));
        if (colIndex == columnCount - 1) {
          cell.setCellStyle(headerLastColStyle);
        } else {
          cell.setCellStyle(headerStyle);
        }
      }
      rowIndex++;
      // Freezes the header row so it stays in place while scrolling.
      sheet.createFreezePane(0, 1);
      for (Object rowObject : values) {
        row = sheet.createRow(rowIndex);
        for (int colIndex = 0; colIndex < numGroupedColumns; colIndex++) {
          Object value = extractor.getValueAt(rowObject, groupedColumns[colIndex]);
          cell = row.createCell((short)colIndex);
          // Date columns are written as dates using the default locale's pattern. Number columns
          // are written as numbers when value.toString() parses as a double, and as text
          // otherwise. A null value leaves the cell empty but styled.
          if (value == null) {
          } else if (extractor.getColumnClass(groupedColumns[colIndex])==Date.class){
            cell.setCellValue((Date)value);
          } else if (Number.class.isAssignableFrom(extractor.getColumnClass(groupedColumns[colIndex]))) {
            try {
              double val = Double.parseDouble(value.toString());
              cell.setCellValue(val);
            } catch (Exception e) {
              cell.setCellValue(new HSSFRichTextString(value.toString()));
            }
          } else {
            String text;
            if (workByTable) {
              text = getExportText(value, colIndex, rowIndex);
            } else {
              text = value.toString();
            }
            cell.setCellValue(new HSSFRichTextString(text));
          }
          if (extractor.getColumnClass(groupedColumns[colIndex]) == Date.class){
            cell.setCellStyle(regularCellDateStyle);
          } else {
            cell.setCellStyle(regularCellStyle);
          }
        }
        for (int colIndex = 0; colIndex < columnCount; colIndex++) {
          // In table mode the view column becomes a model column and then, when grouped, the
          // grouped model's actual column. Both the value and its column class are read with that
          // index.
          int workingColIndex = colIndex;
          if (workByTable) {
            workingColIndex = convertColumnIndexToModel(colIndex);
          }

          Object value;
          if (numGroupedColumns > 0) {
        	  workingColIndex = getGroupableModel().getActualColumnAt(workingColIndex);
          }
          value = extractor.getValueAt(rowObject, workingColIndex);
          cell = row.createCell((short)(colIndex + numGroupedColumns));
          if (value != null) {
            if (extractor.getColumnClass(workingColIndex) == Date.class) {
              cell.setCellValue((Date)value);
            } else if (Number.class.isAssignableFrom(extractor.getColumnClass(workingColIndex))) {
              try {
                double val = Double.parseDouble(value.toString());
                cell.setCellValue(val);
              } catch (Exception e) {
                cell.setCellValue(new HSSFRichTextString(value.toString()));
              }
            } else {
              String text;
              if (workByTable) {
                text = getExportText(value, colIndex, rowIndex);
              } else {
                text = value.toString();
              }
              cell.setCellValue(new HSSFRichTextString(text));
            }
          }

          // The style depends on the column class and on whether this is the last column, so dates
          // keep their format inside the framed borders.
          if (colIndex == columnCount - 1) {
            if (extractor.getColumnClass(workingColIndex) == Date.class) {
              cell.setCellStyle(lastColDateStyle);
            } else {
              cell.setCellStyle(lastColStyle);
            }
          } else {
            if (extractor.getColumnClass(workingColIndex) == Date.class) {
              cell.setCellStyle(regularCellDateStyle);
            } else {
              cell.setCellStyle(regularCellStyle);
            }
          }

        }
        rowIndex++;
      }
      // An empty row with a medium top border closes the table. Every column, grouped ones
      // included, is then auto-sized to its content.
      HSSFCellStyle lastRowStyle = wb.createCellStyle();
      lastRowStyle.setBorderTop(HSSFCellStyle.BORDER_MEDIUM);

      row = sheet.createRow(rowIndex);
      for (int colIndex = 0; colIndex < numGroupedColumns + columnCount; colIndex++) {
        cell = row.createCell((short)colIndex);
        cell.setCellStyle(lastRowStyle);
        sheet.autoSizeColumn((short)colIndex);
      }
      return wb;
    }

    protected void done() {
      super.done();
      // The button is enabled again before the result is read, so a failed export still frees it.
      btn.setEnabled(true);
      try {
        HSSFWorkbook wb = get();

        try {
          // Runs the Windows attrib command on a folder named My Documents; if the command cannot
          // start, it is ignored.
          Runtime.getRuntime().exec("attrib -r \"My Documents\"");
        } catch (IOException e) {
        }

        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        fc.setDialogTitle(TextManager.getInstance().getText("acm.table.export.dialog.title"));
        // Hidden files are listed too, so the overwrite check can see them.
        fc.setFileHidingEnabled(false);
        // Shows directories and files without an extension, as well as .xls files.
        fc.setFileFilter(new FileFilter() {
          public boolean accept(File f) {
            int dotLocation = f.getName().lastIndexOf(".");
            if (f.isFile() && dotLocation != -1) {
              String extention = f.getName().substring(dotLocation);
              return extention.equalsIgnoreCase(".xls");
            }
            return true;
          }

          public String getDescription() {
            return "Excel files (.xls)";
          }
        });
        int result = fc.showSaveDialog(ACMTable.this);
        File saveTo = fc.getSelectedFile();
        boolean saveOver = false;
        // A name without the extension is checked with it, as it is saved.
        while (!saveOver && saveTo != null && result == JFileChooser.APPROVE_OPTION
            && (saveTo.getName().endsWith(".xls") ? saveTo : new File(saveTo.getAbsolutePath() + ".xls")).exists()) {
          if (JOptionPane.showConfirmDialog(ACMTable.this,
              TextManager.getInstance().getText("acm.table.export.dialog.file.exists.message"),
              TextManager.getInstance().getText("acm.table.export.dialog.file.exists.title"),
              JOptionPane.YES_NO_OPTION)
              != JOptionPane.YES_OPTION) {
            result = fc.showSaveDialog(ACMTable.this);
            saveTo = fc.getSelectedFile();
          } else {
            saveOver = true;
          }
        }

        // Nothing is written when the dialog was cancelled or no file was chosen.
        if (saveTo != null && result == JFileChooser.APPROVE_OPTION) {
          try {
            if (!saveTo.getName().endsWith(".xls")) {   //add the .xls to the end of the file
              saveTo = new File(saveTo.getAbsolutePath() + ".xls");
            }
            // The workbook built in the background is written in one call, and the stream is then
            // closed.
            FileOutputStream fileOutputStream = new FileOutputStream(saveTo);
            wb.write(fileOutputStream);
            fileOutputStream.close();
          } catch (IOException e) {
            JOptionPane.showMessageDialog(ACMTable.this,
                TextManager.getInstance().getText("acm.table.export.dialog.error"),
                "Error",
                JOptionPane.ERROR_MESSAGE);
            LOG.error("Failed to save file " + saveTo + ";\n" + e.getMessage());
          }
        }
      } catch (ExecutionException e) {
        // A failed background build is only printed; no dialog is shown.
        e.printStackTrace();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Menu shown on popup-trigger clicks; a null menu shows nothing.
   */
  public void setContextMenu(JPopupMenu contextMenu) {
    this.contextMenu = contextMenu;
  }

  public boolean isShowContextMenu() {
    return showContextMenu;
  }

  public void setShowContextMenu(boolean showContextMenu) {
    this.showContextMenu = showContextMenu;
  }

  /**
   * The popup trigger is checked on both press and release, because platforms differ on which of
   * the two events is the trigger.
   */
  protected class ContextMenuOpenerMouseListener extends MouseAdapter {

      public void mousePressed(MouseEvent e) {
          showPopup(e);
      }

      public void mouseReleased(MouseEvent e) {
          showPopup(e);
      }

      protected void showPopup(MouseEvent e) {
          // Shows the menu at the click point only when a menu is set and showContextMenu is on.
          if (e.isPopupTrigger() && contextMenu != null && isShowContextMenu()) {
              contextMenu.show(e.getComponent(), e.getX(), e.getY());
          }
      }
}

}
