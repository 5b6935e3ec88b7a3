/*
 * Extends the basic scroll pane UI for panes that show a JTable: it swaps in a table border,
 * paints a gradient strip behind the header area, and forwards mouse wheel events outward when the
 * pane cannot scroll any further. installListeners adds a viewport property listener and a wheel
 * listener and applies the border once; uninstallListeners removes both. The border check is
 * repeated whenever the viewport reports a property change, so a table set as the view later also
 * receives it.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicScrollPaneUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * ACM scroll pane UI.
 *
 */
@SuppressWarnings("serial")
public class ACMScrollPaneUI extends BasicScrollPaneUI {

    /**
     * Viewport listener kept so uninstallListeners can remove the same instance.
     */
    private PropertyChangeListener handler;

    /**
     * Creates a ui for a JComponent
     *
     * @param x JComponent
     * @return ACMScrollPaneUI
     */
    public static ComponentUI createUI(JComponent x) {
        return new ACMScrollPaneUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installListeners(JScrollPane c) {
        super.installListeners(c);
        // This runs after super, so these listeners are added alongside those the basic UI
        // installs. A view set before the UI is installed gets its border here.
        handler = new ViewPortHandler();
        scrollpane.getViewport().addPropertyChangeListener(handler);
        mouseWheelHandler = new MouseWheelHandler();
        scrollpane.addMouseWheelListener(mouseWheelHandler);
        installBorder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void uninstallListeners(JComponent c) {
        super.uninstallListeners(c);
        scrollpane.getViewport().removePropertyChangeListener(handler);
        scrollpane.removeMouseWheelListener(mouseWheelHandler);
        handler = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Graphics g, JComponent c) {
        LookAndFeelUtils.initGraphics(g, c);
        // fill background for columns that not filled by table and scroll pane
        if (scrollpane.getViewport().getView() instanceof JTable) {
            JTable table = (JTable)scrollpane.getViewport().getView();
            int columnWidth = 0;
            boolean paintEnd = true;
            // With auto-resize off, the custom background is drawn only when the summed column
            // widths reach the pane width less the scroll bar width and 2; for a 400 pixel pane
            // with ScrollBar.width 17 the columns must total at least 381, and narrower tables
            // fall through to the basic update. Other resize modes always take the custom path.
            if (table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF) {
                if (table.getTableHeader() != null) {
                    columnWidth = getColumnsWidth(table.getTableHeader());
                }
                paintEnd = columnWidth >= c.getWidth() - UIManager.getInt("ScrollBar.width") - 2;
            }
            if (c.isOpaque() && paintEnd) {
                Color c1 = UIManager.getColor("TableHeader.background.gradient1");
                Color c2 = UIManager.getColor("TableHeader.background.gradient2");
                g.setColor(c.getBackground());
                // Clears the whole pane to its background before the header strip is drawn over
                // it.
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
                g.setColor(UIManager.getColor("Table.darkRow"));
                if (c1 != null && c2 != null) {
                    // The strip spans y = 2 to height, where height is one more than the header's
                    // preferred height; a 20 pixel header gives a fill from y = 2 through 21 and a
                    // border line at y = 21 drawn over its last row.
                    int height = 1;
                    if (table.getTableHeader() != null) {
                        height += table.getTableHeader().getPreferredSize().height;
                    }
                    ((Graphics2D)g).setPaint(new GradientPaint(
                            0, 2, c1,
                            0, height - 1, c2));
                    g.fillRect(0, 2, c.getWidth(), height - 1);

                    g.setColor(UIManager.getColor("Table.borderColor"));
                    g.drawLine(0, height, c.getWidth(), height);
                }
                // paint is called directly because the background, including the strip, has
                // already been drawn here.
                paint(g, c);
            } else {
                super.update(g, c);
            }
        } else {
            super.update(g, c);
        }
    }

    /**
     * Sums the widths of all columns in the header's column model; an empty model gives 0.
     */
    private int getColumnsWidth(JTableHeader header) {
        int width = 0;
        Enumeration<TableColumn> columns = header.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            width += columns.nextElement().getWidth();
        }
        return width;
    }

    private void installBorder() {
        Border border = UIManager.getBorder("ScrollPane.table.border");
        // Replaces the border only while the current one is a UIResource, that is one installed by
        // the look and feel, so a border set by the application is kept; nothing changes unless
        // the view is a JTable and the key is defined.
        if (border != null && scrollpane.getBorder() instanceof UIResource
                && scrollpane.getViewport().getView() instanceof JTable) {
             scrollpane.setBorder(border);
         }
    }

    private class ViewPortHandler implements PropertyChangeListener {

        /**
         * {@inheritDoc}
         */
        public void propertyChange(PropertyChangeEvent evt) {
            // Any viewport property change, including a new view, triggers the check.
            if (evt.getSource() == scrollpane.getViewport()) {
                installBorder();
            }
        }
    }


    /**
     * Kept so uninstallListeners can remove the same listener it added.
     */
    private MouseWheelHandler mouseWheelHandler;

    private class MouseWheelHandler implements MouseWheelListener {

        /**
         * Passes the wheel event on to the enclosing scroll pane when this one
         * has no vertical scrollbar or cannot scroll further in that direction
         *
         * {@inheritDoc}
         */
        public void mouseWheelMoved(MouseWheelEvent e) {
            // Only the sign of the rotation matters: -1 for up, 1 for down.
            int direction = e.getWheelRotation() < 0 ? -1 : 1;
            Rectangle rect = scrollpane.getViewport().getViewRect();
            // Returns, leaving scrolling to the basic handler, while the vertical bar is visible
            // and the view is not at the edge it is moving towards; an upward turn at the top
            // (rect.y == 0), a downward turn at the bottom, or a pane with no vertical bar passes
            // the event on.
            if (scrollpane.getVerticalScrollBar().isVisible() &&
                    !((direction == 1 && rect.y + rect.height == scrollpane.getViewport().getView().getHeight())
                            || (direction == -1 && rect.y == 0))) {
                return;
            }
            // Moves the point from the pane's coordinates into its parent's, then adds each
            // ancestor's location until reaching a JScrollPane, whose own location is not added,
            // so the point ends up relative to that pane.
            int newX = e.getX() + scrollpane.getX();
            int newY = e.getY() + scrollpane.getY();
            Container anc = scrollpane.getParent();
            while (anc != null && !(anc instanceof JScrollPane)) {
                newX += anc.getX();
                newY += anc.getY();
                // A Window stops the walk and becomes the target, with its own location already
                // added.
                if (anc instanceof Window) {
                    break;
                }
                anc = anc.getParent();
            }
            // The copy keeps every field of the original event except source and position, and is
            // dispatched only if the target has wheel listeners.
            if (anc != null && anc.getMouseWheelListeners() != null && anc.getMouseWheelListeners().length > 0) {
                MouseWheelEvent newMWE = new MouseWheelEvent(
                        anc,
                        e.getID(),
                        e.getWhen(),
                        e.getModifiers(),
                        newX,
                        newY,
                        e.getClickCount(),
                        e.isPopupTrigger(),
                        e.getScrollType(),
                        e.getScrollAmount(),
                        e.getWheelRotation()
                );
                anc.dispatchEvent(newMWE);
            }
        }
    }
}
