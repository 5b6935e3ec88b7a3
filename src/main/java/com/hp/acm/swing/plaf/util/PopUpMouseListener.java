/*
 * Shows a popup over a JTable cell whose rendered content is wider than its column, repainting the
 * cell's renderer at full width. mouseMoved measures the hovered cell. When the content is
 * truncated, it builds a CellPopupPanel and a screen position and hands them to a single-shot 250
 * ms timer, which each further qualifying move restarts. When the timer fires, openPopup hides any
 * open popup, checks that the pointer is still on the same cell, and shows a Popup.
 * checkIfShouldHideWin then polls the pointer to decide when to hide it. The fields win,
 * isShowing, cellRow and cellCol are shared across these steps, and the panel forwards its mouse
 * events back to the table.
 */
package com.hp.acm.swing.plaf.util;

import com.hp.acm.swing.component.table.ACMTable;
import com.jidesoft.grid.TreeExpandablePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.TableColumnModel;

/**
 * this class activates the Truncated Tool Tip mechanism for JTable, disregarding of the Tool Tip text provider
 */
public class PopUpMouseListener implements MouseMotionListener {

    /**
     * True from the moment win is shown until it is hidden; every hide path resets it, and
     * openPopup and checkIfShouldHideWin only act on win while it is true.
     */
    private boolean isShowing = false;
    /**
     * Row and column of the cell last chosen by mouseMoved; checkIfShouldShow and
     * checkIfShouldHideWin compare the pointer's cell against them.
     */
    private int cellRow;
    private int cellCol;
    /**
     * The popup currently or last shown; openPopup gets a new one from PopupFactory for every
     * showing, since a Popup is not shown again after hide.
     */
    private Popup win;
    /**
     * One timer reused for every cell, so the restart on each qualifying move delays the popup
     * until the pointer has rested 250 ms.
     */
    private TableCellPopupTimer showPopup;
    private JTable table;

    public PopUpMouseListener(JTable table) {
        super();
        this.table = table;
        // Single-shot delay before showing; mouseMoved arms it through showCellPopup.
        this.showPopup = new TableCellPopupTimer(250/*ms*/, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPopup.openPopup();
            }
        });
        // Without this the timer would reopen the popup every 250 ms.
        showPopup.setRepeats(false);
    }

    public void mouseDragged(MouseEvent e) {
        //nothing
    }

    /**
     * Get the table .
     *
     * @return table
     */
    public JTable getTable() {
        return table;
    }

    public void mouseMoved(MouseEvent e) {

        Component comp = e.getComponent();

        // Only events whose source is a JTable are handled; the measurements below use that
        // component, while painting and the hide checks use the table passed to the constructor.
        if (comp instanceof JTable) {
            JTable table = (JTable) comp;

            // No popup while a cell editor is active or while the table is off screen, where
            // getLocationOnScreen would throw.
            if (table.isEditing() || !table.isShowing()) {
                return;
            }

            int row = table.rowAtPoint(e.getPoint());
            int col = table.columnAtPoint(e.getPoint());

            // rowAtPoint and columnAtPoint return -1 outside the rows or columns, for example
            // below the last row.
            if (row < 0 || col < 0) {
                return; // invalid
            } else {

                // The renderer is asked for the cell's component as unselected and unfocused, only
                // to measure the width its content wants.
                Component rendererComponent = table.getCellRenderer(row, col).getTableCellRendererComponent(table,
                        table.getValueAt(row, col), false, false, row, col);

                Dimension size = rendererComponent.getPreferredSize();
                // Cell bounds including intercell spacing, moved from table coordinates to screen
                // coordinates because the popup is placed in screen space.
                Rectangle rec = table.getCellRect(row, col, true);
                Point p = table.getLocationOnScreen();
                rec.x += p.x;
                rec.y += p.y;

                // Width the cell loses to renderer insets before its content counts as truncated;
                // a label with null text or text shorter than two characters uses 0, so a
                // one-character value pops only when its own width exceeds the column.
                int padding = 9;
                if (rendererComponent instanceof JLabel) {
                    if (((JLabel) rendererComponent).getText() == null || ((JLabel) rendererComponent).getText().length() < 2) {
                        padding = 0;
                    }
                }

                // Example: column width 100 with padding 9 leaves 91; a preferred width of 95 is
                // truncated and goes on, 90 fits and returns. When truncated and a popup already
                // shows for this cell at the coordinates last handed to the timer, it returns so
                // the timer is not restarted.
                if (table.getColumnModel().getColumn(col).getWidth() - padding < size.getWidth()) {
                    if (isShowing && row == cellRow && col == cellCol && rec.x == showPopup.getX()
                            && rec.y == showPopup.getY()) {
                        return;
                    }
                } else {
                    return;
                }

                // Recorded before the timer starts so that checkIfShouldShow can confirm the
                // pointer is still on this cell when the timer fires.
                cellCol = col;
                cellRow = row;

                // A fresh panel on every qualifying move; any open popup keeps its previous panel
                // until openPopup replaces it.
                CellPopupPanel popup = new CellPopupPanel();
                popup.setCell(row, col);

                // A renderer alignment Y of 0.5 centres the popup vertically: cell height 20 and
                // content height 16 give (20 - 1 - 16) / 2 = 1, so y moves down 1.
                if (table.getCellRenderer(row, col).getTableCellRendererComponent(table, table.getValueAt(row, col), false, false, row, col).getAlignmentY() == 0.5) {
                    // vertical location for center
                    rec.y += ((int) table.getCellRect(row, col, true).getHeight() - 1 - (int) size.getHeight()) / 2;
                }

                // For a centred button renderer the overflow is split over both sides: content
                // 120, padding 9 and cell 100 give round(29 / 2.0) = 15, so the popup starts 15 px
                // left of the cell.
                if (rendererComponent instanceof AbstractButton && ((AbstractButton) rendererComponent).getHorizontalAlignment() == SwingConstants.CENTER) {
                    int cellWidth = (int) table.getCellRect(row, col, true).getWidth();
                    int compWidth = (int) size.getWidth();
                    rec.x -= (int) Math.round(((compWidth + padding - cellWidth) / 2.0));
                }

                // Enlarges the panel by 15 x 5 for the side strips and border drawn in
                // CellPopupPanel.paint, and moves its origin 3 px left of and 2 px above the cell.
                size.setSize(size.width + 15, size.height + 5);
                rec.x -= 3;
                rec.y -= 2;
                popup.setPreferredSize(size);

                showCellPopup(comp, popup, rec.x, rec.y);
            }
        }
    }

    /**
     * Stores the pending popup in the timer and restarts it, which drops any earlier pending
     * popup, so only the last cell the pointer rested on opens.
     */
    private void showCellPopup(Component comp, CellPopupPanel panel, int x, int y) {
        showPopup.setComp(comp);
        showPopup.setPanel(panel);
        showPopup.setX(x);
        showPopup.setY(y);
        showPopup.restart();
    }

    /**
     * Runs first 150 ms after a popup opens, then every 100 ms while the pointer stays on the
     * popup's cell; each call schedules at most one successor, so polling ends once the popup is
     * hidden.
     */
    private void checkIfShouldHideWin() {
        if (win != null && isShowing) {
            if (table.isShowing()) {

                // Screen position of the pointer converted to table coordinates; because the popup
                // overlays its cell, a pointer over the popup still maps to that cell.
                Point mLoc = MouseInfo.getPointerInfo().getLocation();
                Point p = table.getLocationOnScreen();
                mLoc.setLocation(mLoc.getX() - p.getX(), mLoc.getY() - p.getY());

                // hide unless the mouse is still over the popup's cell and that cell is not being edited;
                // while it is, check again later
                if (table.getComponentAt(mLoc) == null || !table.isShowing()) {
                    win.hide();
                    isShowing = false;
                } else {
                    if (table.rowAtPoint(mLoc) == cellRow && table.columnAtPoint(mLoc) == cellCol) {
                        if (table.isEditing() && table.getEditingColumn() == cellCol && table.getEditingRow() == cellRow) {
                            win.hide();
                            isShowing = false;
                        } else {
                            // A new single-shot timer per poll keeps checking without blocking the
                            // event thread.
                            Timer t = new Timer(100 /*ms*/, new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    checkIfShouldHideWin();
                                }
                            });
                            t.setRepeats(false);
                            t.start();
                        }
                    } else {
                        win.hide();
                        isShowing = false;
                    }
                }
            } else {
                // The table is no longer showing, so the popup is closed and polling stops.
                win.hide();
                isShowing = false;
            }
        }
    }

    /**
     * Panel placed inside the popup: it repaints the cell's renderer component at the panel's
     * preferred size with a fixed background, then draws side strips and a two-line border over
     * it.
     */
    private class CellPopupPanel extends JPanel {
        /**
         * isExplandablePanel, offset and isNumber are set by paintComponent during super.paint and
         * then read by paint to place the side strips.
         */
        private boolean isExplandablePanel;
        private int offset;

        /**
         * Uses the table's own CellRendererPane child so the renderer can be painted without
         * adding it to this panel; returns null when the table has no such child.
         */
        private CellRendererPane getRendererPane() {
            for (Component component : table.getComponents()) {
                if (component instanceof CellRendererPane) {
                    return (CellRendererPane) component;
                }
            }
            return null;
        }

        private boolean isNumber;
        /**
         * This panel's own cell, set by setCell; these fields shadow the outer ones, so painting
         * keeps using this cell after mouseMoved moves on.
         */
        private int cellRow;
        private int cellCol;

        public CellPopupPanel() {
            super();

            DelegateMouseListener dml = new DelegateMouseListener();
            this.addMouseListener(dml);
        }


        public void setCell(int row, int col) {
            cellCol = col;
            cellRow = row;
            // The table's tooltip is looked up with a synthetic event 3 px inside the cell's
            // top-left corner, so the popup carries the same tooltip text as the cell it covers.
            Rectangle r = table.getCellRect(row, col, true);
            //use delegate TT
           setToolTipText(table.getToolTipText(new MouseEvent(table, 0, 0, 0, (int)r.getX() + 3, (int)r.getY() + 3, 1, false)));
        }

        /**
         * Treats the cell as focused when it is the lead of both the row and the column selection
         * models and the table owns focus.
         */
        private boolean isHasFocus(JTable table, int row, int column) {
            ListSelectionModel selectionModel = table.getSelectionModel();
            TableColumnModel columnModel = table.getColumnModel();
            boolean rowIsLead =
                    selectionModel.getLeadSelectionIndex() == row;
            boolean colIsLead =
                    columnModel.getSelectionModel().getLeadSelectionIndex() == column;
            return (rowIsLead && colIsLead) && table.isFocusOwner();

        }

        protected void paintComponent(Graphics g) {


            super.paintComponent(g);
            // Unlike the measuring call in mouseMoved, the renderer here gets the cell's real
            // selected and focus state.
            Component myComp = table.getCellRenderer(cellRow, cellCol).getTableCellRendererComponent(table, table.getValueAt(cellRow, cellCol),
                    table.getSelectedColumn() == cellCol && table.getSelectedRow() == cellRow, isHasFocus(table, cellRow, cellCol), cellRow, cellCol);

            // The renderer component may be shared with the table, so its background is swapped
            // for the popup colour only while painting and restored at the end.
            Color oldColor = myComp.getBackground();
            Color popupBackgroundColor = new Color(205, 215, 225);
            myComp.setBackground(popupBackgroundColor);

            // For a TreeExpandablePanel that wraps a renderer, the whole panel is painted at x 3,
            // then the wrapped renderer again at offset = 6 + outer width - inner width; outer and
            // inner widths of 40 and 25 give 21.
            if (myComp instanceof TreeExpandablePanel && ((TreeExpandablePanel) myComp).getActualRenderer() != null) {
                isExplandablePanel = true;
                Color oldColor2 = ((TreeExpandablePanel) myComp).getActualRenderer().getBackground();
                ((TreeExpandablePanel) myComp).getActualRenderer().setBackground(popupBackgroundColor);
                getRendererPane().paintComponent(g, myComp, table, 3, 0, (int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight(), true);

                offset = 6 + myComp.getPreferredSize().width - ((TreeExpandablePanel) myComp).getActualRenderer().getPreferredSize().width;
                getRendererPane().paintComponent(g, ((TreeExpandablePanel) myComp).getActualRenderer(), table, offset, 0, (int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight(), true);
                ((TreeExpandablePanel) myComp).getActualRenderer().setBackground(oldColor2);
            } else if (myComp instanceof ACMTable.ACMTreeTableCellRenderer) {
                // ACMTable.ACMTreeTableCellRenderer is painted once at x = 7 + its width minus
                // getActual's width, with getActual's background swapped for the popup colour.
                Color oldColor2 = ((ACMTable.ACMTreeTableCellRenderer) myComp).getActual().getBackground();
                ((ACMTable.ACMTreeTableCellRenderer) myComp).getActual().setBackground(popupBackgroundColor);
                offset = 7 + myComp.getPreferredSize().width - ((ACMTable.ACMTreeTableCellRenderer) myComp).getActual().getPreferredSize().width;
                getRendererPane().paintComponent(g, myComp, table, offset, 0, (int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight(), true);
                ((ACMTable.ACMTreeTableCellRenderer) myComp).getActual().setBackground(oldColor2);

            } else {
                isExplandablePanel = false;
                if (myComp instanceof JLabel) {

                    // Text that Double.valueOf parses, such as 12.5, is painted 7 px to the left,
                    // and paint fills a 7 px strip at each side; other text, such as abc, is
                    // painted 7 px in from the left edge.
                    Double d = null;
                    try {
                        d = Double.valueOf(((JLabel) myComp).getText());
                    } catch (NumberFormatException e) {
                        //do nothing
                    }
                    if (d != null) {
                        isNumber = true;
                        getRendererPane().paintComponent(g, myComp, table, -7, 0, (int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight(), true);
                    } else {
                        isNumber = false;
                        getRendererPane().paintComponent(g, myComp, table, 7, 0, (int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight(), true);
                    }
                } else {
                    isNumber = false;
                    getRendererPane().paintComponent(g, myComp, table, 7, 0, (int) getPreferredSize().getWidth(), (int) getPreferredSize().getHeight(), true);
                }
            }
            myComp.setBackground(oldColor);
        }

        /**
         * Draws over the painted renderer. Strips in the popup colour cover the margins left by
         * the shifted rendering, then a white outer and a blue inner 1 px rectangle form the
         * border.
         */
        public void paint(Graphics g) {
            super.paint(g);
            g.setColor(new Color(205, 215, 225));

            //paint rec sides
            if (isExplandablePanel) {
                // Expandable case: a 3 px strip at the left and another just before offset, where
                // the wrapped renderer starts.
                g.fillRect(this.getX(), this.getY(), 3, this.getHeight());
                g.fillRect(this.getX() + offset - 3, this.getY(), 3, this.getHeight());
            } else {
                if (isNumber) {
                    g.fillRect(this.getX() + this.getPreferredSize().width - 7, this.getY(), 7, this.getHeight());
                    g.fillRect(this.getX(), this.getY(), 7, this.getHeight());
                } else {
                    g.fillRect(this.getX(), this.getY(), 7, this.getHeight());
                }
            }

            g.setColor(Color.WHITE);
            //paint rec top and bottom
            g.drawLine(this.getX(), this.getY(), this.getX() + this.getWidth(), this.getY());
            g.drawLine(this.getX(), this.getY() + this.getHeight() - 1, this.getX() + this.getWidth(), this.getY() + this.getHeight() - 1);

            //paint left and right lines (white)
            g.drawLine(this.getX(), this.getY(), this.getX(), this.getY() + this.getHeight() - 1);
            g.drawLine(this.getX() + this.getWidth() - 1, this.getY(), this.getX() + this.getWidth() - 1, this.getY() + this.getHeight() - 1);

            //paint rec top and bottom (blue)
            g.setColor(new Color(117, 145, 172));

            g.drawLine(this.getX() + 1, this.getY() + 1, this.getX() + this.getWidth() - 2, this.getY() + 1);
            g.drawLine(this.getX() + 1, this.getY() + this.getHeight() - 2, this.getX() + this.getWidth() - 2, this.getY() + this.getHeight() - 2);

            //paint left and right lines
            g.drawLine(this.getX() + 1, this.getY() + 1, this.getX() + 1, this.getY() + this.getHeight() - 2);
            g.drawLine(this.getX() + this.getWidth() - 2, this.getY() + 1, this.getX() + this.getWidth() - 2, this.getY() + this.getHeight() - 2);
        }

        /**
         * Forwards every mouse event on the popup to the table's mouse listeners, translated to
         * table coordinates with the table as source, so presses and clicks on the popup reach the
         * table.
         */
        private class DelegateMouseListener implements MouseListener {

            public void mouseClicked(MouseEvent e) {
                // Popup origin in table coordinates is its screen position minus the table's:
                // (300, 200) minus (100, 50) gives (200, 150), so a click at (10, 5) on the popup
                // reaches the table at (210, 155).
                Point loc = new Point(0, 0);
                if (((JComponent) e.getSource()).isShowing()) {
                    loc = ((JComponent) e.getSource()).getLocationOnScreen();
                }
                if (table.isShowing()) {
                    loc.setLocation(loc.getX() - table.getLocationOnScreen().getX(), loc.getY() - table.getLocationOnScreen().getY());
                }
                e.translatePoint((int) loc.getX(), (int) loc.getY());
                // The same event object is changed once and then passed to each table listener in
                // turn.
                e.setSource(table);
                for (MouseListener l : table.getMouseListeners()) {
                    l.mouseClicked(e);
                }
                // Repaint so the popup shows any selection or focus change made by the listeners.
                CellPopupPanel.this.repaint();
            }

            /**
             * Same translation and forwarding as mouseClicked, for presses.
             */
            public void mousePressed(MouseEvent e) {
                Point loc = new Point(0, 0);
                if (((JComponent) e.getSource()).isShowing()) {
                    loc = ((JComponent) e.getSource()).getLocationOnScreen();
                }
                if (table.isShowing()) {
                    loc.setLocation(loc.getX() - table.getLocationOnScreen().getX(), loc.getY() - table.getLocationOnScreen().getY());
                }
                e.translatePoint((int) loc.getX(), (int) loc.getY());
                e.setSource(table);
                for (MouseListener l : table.getMouseListeners()) {
                    l.mousePressed(e);
                }
                CellPopupPanel.this.repaint();
            }

            /**
             * Same translation and forwarding, for releases.
             */
            public void mouseReleased(MouseEvent e) {
                Point loc = new Point(0, 0);
                if (((JComponent) e.getSource()).isShowing()) {
                    loc = ((JComponent) e.getSource()).getLocationOnScreen();
                }
                if (table.isShowing()) {
                    loc.setLocation(loc.getX() - table.getLocationOnScreen().getX(), loc.getY() - table.getLocationOnScreen().getY());
                }
                e.translatePoint((int) loc.getX(), (int) loc.getY());
                e.setSource(table);
                for (MouseListener l : table.getMouseListeners()) {
                    l.mouseReleased(e);
                }
                CellPopupPanel.this.repaint();
            }

            /**
             * Same translation and forwarding, for the pointer entering the popup.
             */
            public void mouseEntered(MouseEvent e) {
                Point loc = new Point(0, 0);
                if (((JComponent) e.getSource()).isShowing()) {
                    loc = ((JComponent) e.getSource()).getLocationOnScreen();
                }
                if (table.isShowing()) {
                    loc.setLocation(loc.getX() - table.getLocationOnScreen().getX(), loc.getY() - table.getLocationOnScreen().getY());
                }
                e.translatePoint((int) loc.getX(), (int) loc.getY());
                e.setSource(table);
                for (MouseListener l : table.getMouseListeners()) {
                    l.mouseEntered(e);
                }
                CellPopupPanel.this.repaint();
            }

            /**
             * Same translation and forwarding, for the pointer leaving the popup.
             */
            public void mouseExited(MouseEvent e) {
                Point loc = new Point(0, 0);
                if (((JComponent) e.getSource()).isShowing()) {
                    loc = ((JComponent) e.getSource()).getLocationOnScreen();
                }
                if (table.isShowing()) {
                    loc.setLocation(loc.getX() - table.getLocationOnScreen().getX(), loc.getY() - table.getLocationOnScreen().getY());
                }
                e.translatePoint((int) loc.getX(), (int) loc.getY());
                e.setSource(table);
                for (MouseListener l : table.getMouseListeners()) {
                    l.mouseExited(e);
                }
                CellPopupPanel.this.repaint();
            }
        }
    }

    /**
     * A timer class for the truncated Tool Tip mechanism.
     */
    private class TableCellPopupTimer extends Timer {
        /**
         * Pending popup written by showCellPopup and read by openPopup when the delay elapses:
         * owner component, panel, and screen position.
         */
        private Component comp;
        private CellPopupPanel panel;
        private int x;
        private int y;

        public TableCellPopupTimer(int delay, ActionListener listener) {
            super(delay, listener);
        }

        /**
         * Get the comp .
         *
         * @return comp
         */
        public Component getComp() {
            return comp;
        }

        /**
         * Set the comp .
         *
         * @param comp comp
         */
        public void setComp(Component comp) {
            this.comp = comp;
        }

        /**
         * Get the panel .
         *
         * @return panel
         */
        public CellPopupPanel getPanel() {
            return panel;
        }

        /**
         * Set the panel .
         *
         * @param panel panel
         */
        public void setPanel(CellPopupPanel panel) {
            this.panel = panel;
        }

        /**
         * Get the x .
         *
         * @return x
         */
        public int getX() {
            // Read by mouseMoved to tell whether the open popup already sits at the position it
            // has just computed.
            return x;
        }

        /**
         * Set the x .
         *
         * @param x x
         */
        public void setX(int x) {
            this.x = x;
        }

        /**
         * Get the y .
         *
         * @return y
         */
        public int getY() {
            return y;
        }

        /**
         * Set the y .
         *
         * @param y y
         */
        public void setY(int y) {
            this.y = y;
        }

        /**
         * Closes any open popup before checking, so at most one popup from this listener is
         * visible, even when the pointer has left the cell.
         */
        public void openPopup() {
            if (win != null && isShowing) {
                win.hide();
                isShowing = false;
            }
            // Nothing opens when the pointer moved off the target cell during the delay.
            if (checkIfShouldShow()) {
                PopupFactory popupFactory = PopupFactory.getSharedInstance();
                win = popupFactory.getPopup(comp, panel, x, y);
                win.show();
                isShowing = true;

                // Starts hide polling 150 ms after showing; checkIfShouldHideWin then reschedules
                // itself.
                Timer hideCheckTimer = new Timer(150 /*ms*/, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        checkIfShouldHideWin();
                    }
                });
                hideCheckTimer.setRepeats(false);
                hideCheckTimer.start();
            }
        }

    }

    /**
     * True only while the table is showing and the pointer's current cell equals cellRow, cellCol;
     * a pointer outside any row or column maps to -1, which never matches, since mouseMoved
     * records only valid cells.
     */
    private boolean checkIfShouldShow() {
        if (table.isShowing()) {

            Point mLoc = MouseInfo.getPointerInfo().getLocation();
            Point p = table.getLocationOnScreen();
            mLoc.setLocation(mLoc.getX() - p.getX(), mLoc.getY() - p.getY());

            return table.rowAtPoint(mLoc) == cellRow && table.columnAtPoint(mLoc) == cellCol;
        }
        return false;
    }

}
