/*
 * Static helpers that set a JTable's header text alignment and its preferred column widths,
 * logging failures instead of throwing them.
 */
package com.hp.acm.swing.component.table;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Utilities functions that relates to JTable
 */
public class JTableUtils {

    public static Logger logger = LogManager.getLogger(JTableUtils.class);

    /**
     * Changes the header text alignment of JTable
     * @param myTable JTable
     * @param alignment one of the JLabel constats, e.g. JLabel.LEFT
     */
    public static void setHeadersAlignment(JTable myTable, int alignment) {
        // The cast requires the header's default renderer to be a DefaultTableCellRenderer;
        // otherwise the ClassCastException is caught and logged.
        try {
            ((DefaultTableCellRenderer) myTable.getTableHeader().
                    getDefaultRenderer()).
                    setHorizontalAlignment(alignment);
        } catch (Throwable e) {
            logger.error("Unable to setHeadersAlignment() ", e);
        }
    }

    /**
     * Splits the table's preferred width among the columns in proportion to ratio: with width 300
     * and ratios {1, 2}, total is 3, giving widths of 100 and 200. The ratio array needs at least
     * as many entries as the column model has columns; a shorter array throws in the summing loop,
     * before any width is set, and the error is logged.
     */
    public static void setPreferredColumnWidths(JTable table, double[] ratio) {
        if (ratio != null && table != null)    // Cannot set widhts with null param
        {
            try {
                Dimension tableDim = table.getPreferredSize();

                double total = 0;

                for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                    total += ratio[i];
                }

                for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                    TableColumn column = table.getColumnModel().getColumn(i);

                    // Truncating each share means the widths can add up to slightly less than the
                    // table width.
                    int size = (int)(tableDim.width * (ratio[i] / total));

                    column.setPreferredWidth(size);
                }
            } catch (Throwable e) {
                logger.error("Unable to setPreferredColumnWidths() ", e);
            }
        }
    }
}
