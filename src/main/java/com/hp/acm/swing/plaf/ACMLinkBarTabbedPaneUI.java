package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * The LinkBarTabbedPaneUI paints link bar tabbed panes, which have styles
 * that differ from the default tabbed panes. The tabs are centered.
 */
public class ACMLinkBarTabbedPaneUI extends BasicTabbedPaneUI {

    private Color lineColor;

    /**
     * Creates an instance of the <CODE>UI</CODE> for use with this component.
     *
     * @return instance of this class.
     */
    public static ComponentUI createUI(JComponent x) {
        return new ACMLinkBarTabbedPaneUI();
    }

    /**
     * Updates the UI for the component if its opaque.
     */
    @Override
    public void update(Graphics g, JComponent c) {

        LookAndFeelUtils.initGraphics(g, c);

        super.update(g, c);


    }

    /**
     * Loads defaults for this <CODE>JComponent</CODE>.
     */
    @Override
    protected void installDefaults() {
        super.installDefaults();

        // Zero pad insets keep the selected tab the same size as the others, so it stays aligned
        // with the fixed-height bands painted in paint.
        selectedTabPadInsets = new Insets(0, 0, 0, 0);
        lineColor = UIManager.getColor("ACMLinkBarTabbedPane.line");
    }

    /**
     * Wipes the defaults out.
     */
    @Override
    protected void uninstallDefaults() {
        super.uninstallDefaults();

        lineColor = null;
    }

    /**
     * Paints the gradient background of the tab area for top placed tabs.
     */
    @Override
    public void paint(Graphics g, JComponent c) {

        Graphics2D g2d = (Graphics2D) g;

        Color c1 = UIManager.getColor("ACMLinkBarTabbedPane.background.gradient1");
        Color c2 = UIManager.getColor("ACMLinkBarTabbedPane.background.gradient2");
        // Only top-placed panes with both colors get the bar. Three stacked vertical gradients are
        // painted: y 0 to 5 fades c1 to c2, y 10 to 17 fades c2 to c1, y 16 to 20 fades c1 to c2,
        // then a line at y 20. Each fill starts where the previous band ends and later fills
        // overdraw earlier ones.
        if (c1 != null && c2 != null && tabPane.getTabPlacement() == JTabbedPane.TOP) {

            g2d.setPaint(new GradientPaint(0f, 0f, c1, 0f, 5f, c2));
            g.fillRect(0, 0, c.getWidth(), 8);
            g2d.setPaint(new GradientPaint(0f, 10f, c2, 0f, 17f, c1));
            g.fillRect(0, 8, c.getWidth(), 16);
            g2d.setPaint(new GradientPaint(0f, 16f, c1, 0f, 20f, c2));
            g.fillRect(0, 17, c.getWidth(), 19);
            g.setColor(lineColor);
            g.drawLine(0, 20, c.getWidth(), 20);
        }
        super.paint(g, c);
    }

    /**
     * calculateMaxTabHeight.
     *
     * @return int value.
     */
    @Override
    protected int calculateMaxTabHeight(int tabPlacement) {
        // Every tab is 19 pixels high whatever the font, so a larger font does not make the tabs
        // taller.
        return 19;
    }

    /**
     * calculateTabWidth.
     *
     * @return int.
     */
    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {

        // Every placement ends up with a minimum width of 70 pixels; wider titles keep their
        // computed width.
        int width = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
        switch (tabPlacement) {
            case JTabbedPane.LEFT:
            case JTabbedPane.RIGHT:
            case JTabbedPane.BOTTOM:
            case JTabbedPane.TOP:
            default:
                width = Math.max(width, 70);

        }

        return width;
    }

    /**
     * paintTabBackground
     */
    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {

        // Unselected tabs paint no background, so the bar gradient from paint shows through. The
        // selected tab repeats the bar's band layout at y 0 with the selected colors and its own
        // line at y 20. LEFT or RIGHT tabs paint it within their own row.
        if (isSelected) {
            if (tabPlacement == LEFT || tabPlacement == RIGHT) {
                g = g.create(0, y, x + w, h + 2);
            }

            Graphics2D g2d = (Graphics2D) g;

            Color c1 = UIManager.getColor("ACMLinkBarTabbedPane.background.gradient1");
            Color c2 = UIManager.getColor("ACMLinkBarTabbedPane.selected.gradient1");
            Color c3 = UIManager.getColor("ACMLinkBarTabbedPane.selected.gradient2");

            // Left-> right tabs:
            g2d.setPaint(new GradientPaint(0f, 0f, c1, 0f, 5f, c2));
            g.fillRect(x, 0, w, 8);
            g2d.setPaint(new GradientPaint(0f, 10f, c2, 0f, 17f, c3));
            g.fillRect(x, 8, w, 16);
            g2d.setPaint(new GradientPaint(0f, 16f, c3, 0f, 19f, c2));
            g.fillRect(x, 17, w, 19);
            g.setColor(lineColor);

            // Draw the bottom line under the selected tab
            g.drawLine(x, 20, x + w, 20);

        }
    }

    /**
     * paintTabBorder
     */
    @Override
    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
    }

    /**
     * paintContentBorderTopEdge.
     */
    @Override
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement,
            int selectedIndex, int x, int y, int w, int h) {
    }

    /**
     * paintContentBorderLeftEdge.
     */
    @Override
    protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement,
            int selectedIndex, int x, int y, int w, int h) {
    }

    /**
     * paintContentBorderBottomEdge.
     */
    @Override
    protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement,
            int selectedIndex, int x, int y, int w, int h) {
    }

    /**
     * paintContentBorderRightEdge.
     */
    @Override
    protected void paintContentBorderRightEdge(Graphics g, int tabPlacement,
            int selectedIndex, int x, int y, int w, int h) {
    }

    /**
     * paintText
     */
    @Override
    protected void paintText(Graphics g, int tabPlacement, Font font,
            FontMetrics metrics, int tabIndex, String title, Rectangle textRect,
            boolean isSelected) {

        // Net vertical text shift: top and selected 0, top and unselected -2, bottom and selected
        // -3, bottom and unselected 0.
        textRect.y -= 2;

        switch (tabPlacement) {

            case SwingConstants.BOTTOM:
                if (isSelected) {
                    textRect.y -= 1;
                } else {
                    textRect.y += 2;
                }
                break;

            case SwingConstants.TOP:
            default:
                textRect.y += 1;
                if (!isSelected) {
                    textRect.y -= 1;
                } else {
                    textRect.y += 1;
                }
        }

        // Titles over 20 characters keep their first 20 characters plus "...", so a 25-character
        // title is drawn as 23 characters.
        if (title.length() > 20) {
            // Cut off title if its too long:
            title = title.substring(0, 20);
            title += "...";
        }


        super.paintText(g, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
    }

    /**
     * Returns a centered tab layout.
     *
     * @return CenteredTabLayout
     */
    @Override
    protected LayoutManager createLayoutManager() {
        return new CenteredTabLayout();
    }

    /**
     * Centers the tabs with this panel.
     */
    private class CenteredTabLayout extends TabbedPaneLayout {

        /**
         * {@inheritDoc}<br/>
         * Additionally calculates the rects of the tabs and repositions the tab
         * to center them.
         */
        @Override
        protected void calculateTabRects(int tabPlacement, int tabCount) {
            // Tabs are shifted right by half the space between the last tab's right edge and the
            // pane width. Width 500 with the last tab ending at 300 gives 200, so each tab moves
            // 100. The value is negative when the tabs overflow, and integer division drops an odd
            // pixel.
            super.calculateTabRects(tabPlacement, tabCount);
            // With no tabs there is no last rectangle to measure; LEFT or RIGHT tabs stay in
            // their column.
            if (rects.length == 0 || tabPlacement == LEFT || tabPlacement == RIGHT) {
                return;
            }
            int spaceLeft = (int) (tabPane.getSize().getWidth() - rects[rects.length - 1].getX() - rects[rects.length - 1].getWidth());
            for (Rectangle rect : rects) {
                rect.x += spaceLeft / 2;
            }
        }
    }
}
