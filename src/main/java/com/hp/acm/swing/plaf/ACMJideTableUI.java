package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.plaf.util.TableUIHandler;
import com.jidesoft.plaf.TableUIDelegate;
import com.jidesoft.plaf.basic.BasicJideTableUI;
import com.jidesoft.plaf.basic.BasicJideTableUIDelegate;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

/**
 * This class extends the JIDE TableUI to provide a couple of look and feel
 * specific table customizations. The table will behave differently when the
 * table is disabled as well as render the cell editor differently.
 * 
 * @see com.hp.acm.swing.plaf.util.TableUIHandler
 */
public class ACMJideTableUI extends BasicJideTableUI {

    /**
     * Set in installDefaults and cleared in uninstallDefaults. paint and paintCell use it without
     * a null check, so they assume the UI is installed.
     */
    private TableUIHandler tableManager;

    public static ComponentUI createUI(JComponent c) {
        return new ACMJideTableUI();
    }

    /**
     * JIDE paints cells through this delegate. The delegate sends paintCell back to this UI, so
     * the editor handling and tableManager painting below apply to every cell.
     */
    protected TableUIDelegate createUIDelegate() {

        return new ACMBasicJideTableUIDelegate(table, rendererPane);
    }

    /**
     * Overrides this method in order to handle table specific defaults.
     * @see com.hp.acm.swing.plaf.util.TableUIHandler
     * @see javax.swing.plaf.basic.BasicTableUI#installDefaults() 
     */
    @Override
    public void installDefaults() {
        super.installDefaults();
        tableManager = LookAndFeelUtils.getTableManager();
        tableManager.installDefaults(table);
    }

    /**
     * Overrides this method in order to handle table specific defaults.
     * @see javax.swing.plaf.basic.BasicTableUI#uninstallDefaults()
     */
    @Override
    public void uninstallDefaults() {
        super.uninstallDefaults();
        // The handler removes its table defaults after super. From then on tableManager is null
        // until installDefaults runs again.
        tableManager.uninstallDefaults(table);
        tableManager = null;
    }

    /**
     * Overrides this method in order to handle table specific paint
     * styles (ex. paint disabled).
     * 
     * @see javax.swing.plaf.basic.BasicTableUI#paint(java.awt.Graphics,
     *      javax.swing.JComponent)
     */
    @Override
    public void paint(Graphics g, JComponent c) {

        // Disabled tables are drawn through an alpha composite set on g before super.paint, so
        // every cell, grid line and editor painted afterwards is blended with what lies below.
        if (!c.isEnabled()) {
            // If the table isn't enabled, then paint it with a bit of 
            // transparency.  This is a simple way to make it appear grey.
            Graphics2D g2d = (Graphics2D) g;

            Composite alphaComp = AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER,
                    tableManager.getDisabledAlpha());

            g2d.setComposite(alphaComp);
        }

        super.paint(g, c);
    }

    /**
     * Overrides this method so that the sub-components display specific
     * attributes and states.
     * 
     * @see com.jidesoft.plaf.basic.BasicJideTableUIDelegate#paintCell(java.awt.Graphics,
     *      java.awt.Rectangle, int, int)
     */
    protected void paintCell(Graphics g, Rectangle cellRect, int row,
            int column) {

        // The cell under edit gets its editor component resized to the cell rectangle and
        // validated, so the editor's layout matches the cell before the renderer is painted.
        if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {
            Component component = table.getEditorComponent();
            component.setBounds(cellRect);
            component.validate();
        } else {
            // A focused lead cell that is not being edited starts editing during painting. A text
            // editor then takes focus with its whole text selected from 0 to its length, so typing
            // replaces the value.
            if (isHasFocus(table, row, column)) {
                table.editCellAt(row, column);

                Component component = table.getEditorComponent();
                if (component instanceof JTextComponent) {
                    JTextComponent textComponent = (JTextComponent) component;
                    textComponent.requestFocus();
                    textComponent.select(0, textComponent.getText().length());
                }
            }
        }

        // The renderer is prepared and handed to tableManager for every cell, including the one
        // being edited.
        TableCellRenderer renderer = table.getCellRenderer(row, column);
        Component component = table.prepareRenderer(renderer, row, column);

        tableManager.paintCell(table, g, cellRect, row, column,
                rendererPane, component);
    }

    /**
     * Checks to see if this cell is in focus.
     * 
     * @param table the JTable.
     * @param row the row value.
     * @param column the column value.
     * 
     * @return returns true if the cell is currently in focus.
     */
    private boolean isHasFocus(JTable table, int row, int column) {

        // A cell has focus only when it is both the lead row and the lead column and the table
        // owns focus. A lead index of -1 (no lead) never matches a row or column of 0 or more.
        ListSelectionModel sm = table.getSelectionModel();
        TableColumnModel cm = table.getColumnModel();
        boolean rowIsLead = (sm.getLeadSelectionIndex() == row);
        boolean colIsLead = (cm.getSelectionModel().getLeadSelectionIndex()
                == column);
        return rowIsLead && colIsLead && table.isFocusOwner();
    }

    /**
     * initGraphics runs before super.update, so its settings also apply to the background fill and
     * everything super paints.
     */
    public void update(Graphics g, JComponent c) {
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }

    private class ACMBasicJideTableUIDelegate
            extends BasicJideTableUIDelegate {

        public ACMBasicJideTableUIDelegate(JTable jTable,
                CellRendererPane cellRendererPane) {
            super(jTable, cellRendererPane);
        }

        /**
         * Forwards to the outer UI so JIDE's cell painting reaches ACMJideTableUI.paintCell.
         */
        public void paintCell(Graphics graphics, Rectangle rectangle, int row,
                int column) {
            ACMJideTableUI.this.paintCell(graphics, rectangle, row, column);
        }
    }
}
