/*
 * Restyles the Jide tabbed pane on top of the Vsnet UI, with gradient tab backgrounds and rounded
 * outlines driven by UIManager color keys, a titled gradient header for panes that have a leading
 * component or a name, a fixed tab height, a 50-pixel minimum tab width and image-based scroll and
 * list buttons. Tab layout goes through one of two inner layout classes, chosen by the tab layout
 * policy, and each shifts the rectangles the superclass stored in _rects; ensureCurrentRects then
 * moves the whole array so the first tab starts at x 0. In scroll layout the list button gets an
 * action that builds a JidePopup listing every tab and keeps it in _popup, so a second click hides
 * it. contentOpaque is read once in installDefaults and checked on every content-area paint.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.hp.acm.swing.utils.IconFactory;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.basic.BasicJideTabbedPaneUI;
import com.jidesoft.plaf.basic.Resource;
import com.jidesoft.plaf.vsnet.VsnetJideTabbedPaneUI;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.Sticky;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class ACMJideTabbedPaneUI extends VsnetJideTabbedPaneUI {
    /**
     * When true the content area is filled with the content color even if the pane itself is not
     * opaque; see paintContentBorder.
     */
    private boolean contentOpaque;
    // The tab list popup; jide-oss 3.6 keeps none in ScrollableTabSupport.
    private JidePopup _popup;

    /**
     * Returns a new instance on every call, so each tabbed pane gets its own flag and popup state.
     */
    public static ComponentUI createUI(JComponent c) {
        return new ACMJideTabbedPaneUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void installDefaults() {
        super.installDefaults();
        // Read after super.installDefaults so the flag comes from the defaults in place once the
        // Vsnet setup has run.
        contentOpaque = UIManager.getBoolean("TabbedPane.contentOpaque");
    }

    @Override
    protected void installComponents() {
        super.installComponents();
        if (_tabScroller != null) {
        }
    }

    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
                                  boolean isSelected) {
        // Selected and unselected tabs take their outline color from separate UIManager keys.
        if (isSelected) {
            g.setColor(UIManager.getColor("TabbedPane.selected.borderColor"));
        } else {
            g.setColor(UIManager.getColor("TabbedPane.tab.borderColor"));
        }
        // The outline is always 3 pixels taller than the tab with 6-pixel corner arcs: for LEFT,
        // RIGHT and BOTTOM it starts 3 pixels above y, and for TOP it starts at y and runs 3
        // pixels past the tab's bottom edge.
        switch (tabPlacement) {
        case LEFT:
        case RIGHT:
        case BOTTOM:
            g.drawRoundRect(x, y - 3, w, h + 3, 6, 6);
            break;
        case TOP:
        default:
            g.drawRoundRect(x, y, w, h + 3, 6, 6);
        }

    }

    /**
     * Initializes the graphics and then delegates to the super class.
     *
     * @param g the {@link Graphics} object
     * @param c the component to be rendered
     * @see #paint(java.awt.Graphics, javax.swing.JComponent)
     */
    @Override
    public void update(Graphics g, JComponent c) {
        // The graphics is set up before super.update, which goes on to call paint, so the header
        // and tabs below all draw with that setup.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // The header is painted only for panes with a tab leading component or a name; every other
        // pane goes straight to the superclass.
        if (_tabPane.getTabLeadingComponent() != null || _tabPane.getName() != null) {
            Graphics2D g2d = (Graphics2D) g;
            Color c1 = UIManager.getColor("TabbedPane.background.gradient1");
            Color c2 = UIManager.getColor("TabbedPane.background.gradient2");
            // Both gradient colors and top placement are required. The outline spans the full
            // width and height, the fill is inset 2 pixels at the left and top, and the gradient
            // reaches c2 at y 22 and stays c2 below that; the white line at y 1 sits just above
            // the fill.
            if (c1 != null && c2 != null && _tabPane.getTabPlacement() == TOP) {
                g.setColor(_darkShadow);
                g.drawRect(0, 0, c.getWidth() - 1, c.getHeight()); // paint the border
                g2d.setPaint(new GradientPaint(0, 0, c1, 0, 22, c2));
                g.fillRect(2, 2, c.getWidth() - 4, c.getHeight() - 2);
                g.setColor(Color.WHITE);
                g.drawLine(1, 1, c.getWidth() - 2, 1); // draw the line above the gradient
            }

            if (_tabPane.getTabPlacement() == TOP) {
                // The name is drawn at x 15 with its baseline at 2 plus the font ascent, so the
                // glyph tops sit 2 pixels below the edge; a pane named "ColorChooser.tabPane" gets
                // no title.
                String name = c.getName();
                if (name != null && !name.equals("ColorChooser.tabPane")) {
                    Font font = UIManager.getFont("TitledPanel.titleFont");
                    g2d.setFont(font);
                    g2d.setColor(UIManager.getColor("TitledPanel.titleForeground"));
                    FontMetrics metrics = g2d.getFontMetrics(font);
                    g.drawString(name, 15, 2 + metrics.getAscent()); // paint the pane name as a title
                }
            }


        }
        // The superclass paints last, so tabs and content land on top of the header background.
        super.paint(g, c);
    }

    protected BasicJideTabbedPaneUI.TabCloseButton createNoFocusButton(int type) {
        // The button type passed in picks which images the button loads in its constructor.
        return new ACMTabCloseButton(type);
    }

    protected Insets getContentBorderInsets(int tabPlacement) {
        // BOTTOM panes whose selected tab holds a DockableFrame get 0 insets with one tab and 1
        // with several; other BOTTOM panes get 5, 5, 4, 5. The selected > -1 check keeps an empty
        // pane from being queried.
        switch (tabPlacement) {
        case BOTTOM:
            int selected = _tabPane.getSelectedIndex();
            if (selected > -1 && _tabPane.getComponentAt(selected) instanceof DockableFrame) {
                if (_tabPane.getTabCount() == 1) {
                    return new Insets(0, 0, 0, 0);
                } else {
                    return new Insets(1, 1, 1, 1);
                }
            }
            return new Insets(5, 5, 4, 5);

        case TOP:
        default:
            return new Insets(4, 5, 5, 5);
        }
    }

    protected int getTabGap() {
        // With a zero gap adjacent tabs touch.
        return 0; // No gap between tabs
    }

    @Override
    protected void paintContentBorder(Graphics g, int x, int y, int w, int h) {
        // The fill comes before the superclass border so the border stays visible on top; if the
        // color key is missing the fill uses whatever color the graphics already holds.
        if (contentOpaque || _tabPane.isOpaque()) {
            Color color = UIManager.getColor("TabbedPane.contentAreaColor");
            if (color != null) {
                g.setColor(color);
            }
            g.fillRect(x, y, w, h);
        }
        super.paintContentBorder(g, x, y, w, h);
    }

    @Override
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w,
                                             int h) {
        super.paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
        // revise by a 1 offset
        Rectangle selRect = getTabBounds(selectedIndex, _calcRect);
        // After the superclass edge, a line in the pane background is drawn across the selected
        // tab's width, minus one pixel at each end. Example: a tab at x 40 that is 60 wide gets a
        // line from 41 to 99 along y.
        g.setColor(_tabPane.getBackground());
        g.drawLine(selRect.x + 1, y, selRect.x + selRect.width - 1, y);
    }

    /**
     * Paints the tab area for a tab given the <code>tabPlacement</code>, <code>tabIndex</code> and its bounds.
     *
     * @param g            the graphics context.
     * @param tabPlacement the placement of tab. It can be top, left, bottom or right.
     * @param tabIndex     the tab index.
     * @param x            the x value.
     * @param y            the y value.
     * @param w            the width value.
     * @param h            the height value.
     * @param isSelected   is the tab selected.
     */
    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
                                      boolean isSelected) {
        // l2 stays null for unselected tabs, so they get at most one highlight line.
        Color c1, c2, l1, l2 = null;
        if (isSelected) {
            c1 = UIManager.getColor("TabbedPane.selected.gradient1");
            c2 = UIManager.getColor("TabbedPane.selected.gradient2");
            l1 = UIManager.getColor("TabbedPane.selected.line1");
            l2 = UIManager.getColor("TabbedPane.selected.line2");
        } else {
            c1 = UIManager.getColor("TabbedPane.tab.gradient1");
            c2 = UIManager.getColor("TabbedPane.tab.gradient2");
            l1 = UIManager.getColor("TabbedPane.tab.line.color");
        }

        // If either gradient color is missing, the whole tab background is left to the superclass.
        if (c1 == null || c2 == null) {
            super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
            return;
        }

        // TOP runs c1 to c2 over the first 70 percent of the height, so with h 20 the color is
        // solid c2 from y + 14 down. BOTTOM and RIGHT reverse this, starting at c2 20 percent in
        // and ending at c1 on the far edge.
        switch (tabPlacement) {
        case LEFT:
            // LEFT and RIGHT mirror TOP and BOTTOM across, with c1 at the outer edge.
            ((Graphics2D) g).setPaint(new GradientPaint(x, y, c1, x + w * 0.7f, y, c2));
            // LEFT fills a plain rectangle inset one pixel at the top and left and 3 pixels
            // shorter than the tab.
            g.fillRect(x + 1, y + 1, w - 1, h - 3);
            break;
        case BOTTOM:
            ((Graphics2D) g).setPaint(new GradientPaint(x, y + h * 0.2f, c2, x, y + h, c1));
            g.fillRoundRect(x, y, w, h, 8, 8);

            // BOTTOM highlight lines run along the lower edge, at h - 1 and then h - 2, inset one
            // pixel on each side.
            if (l1 != null) {
                g.setColor(l1);
                g.drawLine(x + 1, y + h - 1, x + w - 2, y + h - 1);
            }
            if (l2 != null) {
                g.setColor(l2);
                g.drawLine(x + 1, y + h - 2, x + w - 2, y + h - 2);
            }
            break;
        case RIGHT:
            ((Graphics2D) g).setPaint(new GradientPaint(x + w * 0.2f, y, c2, x + w, y, c1));
            // RIGHT fills from x, 2 pixels narrower and 3 shorter than the tab.
            g.fillRect(x, y + 1, w - 2, h - 3);
            break;
        case TOP:
        default:
            ((Graphics2D) g).setPaint(new GradientPaint(x, y, c1, x, y + h * 0.7f, c2));

            g.fillRoundRect(x, y, w, h, 8, 8);

            // TOP highlight lines sit one and two pixels below the rounded top edge.
            if (l1 != null) {
                g.setColor(l1);
                g.drawLine(x + 1, y + 1, x + w - 2, y + 1);
            }
            if (l2 != null) {
                g.setColor(l2);
                g.drawLine(x + 1, y + 2, x + w - 2, y + 2);
            }
        }
    }

    protected int calculateMaxTabHeight(int tabPlacement) {
        // The tab height ignores the font metrics: 18 when LookAndFeelUtils reports an Asian
        // locale, 16 otherwise.
        if (LookAndFeelUtils.isAsianLocale()) {
            return 18;
        }
        else {
            return 16;
        }
    }

    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        // Calculate the width of the tab, with a minimum of 50.
        int tabWidth = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
        // The switch has only a default branch, so the minimum holds for every placement. Example:
        // a computed width of 38 becomes 50, while 72 stays 72.
        switch (tabPlacement) {
        default:
            tabWidth = Math.max(tabWidth, 50);
        }


        return tabWidth;
    }

    protected LayoutManager createLayoutManager() {
        // Any policy other than scroll gets the wrap layout.
        if (_tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT) {
            return new ACMTTabbedPaneScrollLayout();
        }
        else /* WRAP_TAB_LAYOUT */ {
            return new ACMTabbedPaneLayout();
        }
    }

    protected int getLeftMargin() {
        // No left margin, so tabs start flush with the pane's edge.
        return 0;
    }

    /**
     * Scroll tab layout that packs the tabs tightly.
     */
    public class ACMTTabbedPaneScrollLayout extends BasicJideTabbedPaneUI.TabbedPaneScrollLayout {
        public ACMTTabbedPaneScrollLayout() {
            super();
        }

        @Override
        protected void calculateTabRects(int tabPlacement, int tabCount) {
            // The superclass fills _rects first and this method only adjusts them. The available
            // width comes from the scrolling tab panel when there is one, otherwise from the pane;
            // getSize returns a new Dimension, so the 15-pixel cut below leaves the component
            // alone.
            super.calculateTabRects(tabPlacement, tabCount);
            Dimension dimension;

            if (_tabScroller != null) {
                dimension = _tabScroller.tabPanel.getSize();
            }
            else {
                dimension = _tabPane.getSize();
            }
            if (!isShowTabButtons()) {
                dimension.width -= 15;
            }

            int offset = 0;
            // With a leading component the tabs are right-aligned. Example: 400 pixels available
            // and the last tab ending at 250 give an offset of 150, so the last tab ends at 400. A
            // last tab ending past the pane width gives 0, and Math.max keeps the offset from
            // being negative.
            if (_rects.length > 0 && _tabPane.getTabLeadingComponent() != null) {
                Rectangle last = _rects[_rects.length - 1];
                offset = last.x + last.width;

                if (offset > _tabPane.getWidth()) {
                    // tabs scrolled too far
                    offset = 0;
                }
                else {
                    offset = Math.max(dimension.width - offset, 0);

                }
            }

            // Only TOP tabs are changed: each moves right by the offset and down 1, loses 4 pixels
            // of width and gains 2 of height. Other placements keep the superclass rectangles and
            // get no offset.
            if (tabPlacement == TOP) {
                for (int i = 0; i < tabCount; i++) {
                    Rectangle rect = _rects[i];
                    rect.x += offset;
                    rect.y += 1;
                    rect.width -= 4;  // pack the tabs tightly
                    rect.height += 2;
                }

            }
        }
    }

    @Override
    protected void ensureCurrentRects(int leftMargin, int tabCount) { // shift the entire tab array to the left
        // such that the first one is at 0
        super.ensureCurrentRects(leftMargin, tabCount);
        // Every rectangle is shifted by the first one's x. Example: x values 12, 70 and 130 become
        // 0, 58 and 118; an empty array is skipped.
        if (_rects.length > 0) {
            int offset = _rects[0].x;
            for (Rectangle rect : _rects) {
                rect.x -= offset;
            }
        }
    }

    /**
     * Wrap layout keeps the superclass rectangles except that TOP tabs move down one pixel.
     */
    public class ACMTabbedPaneLayout extends BasicJideTabbedPaneUI.TabbedPaneLayout {
        public ACMTabbedPaneLayout() {
            super();
        }

        @Override
        protected void calculateTabRects(int tabPlacement, int tabCount) {
            super.calculateTabRects(tabPlacement, tabCount);

            if (tabPlacement == TOP) {
                for (int i = 0; i < tabCount; i++) {
                    Rectangle rect = _rects[i];
                    rect.y += 1;
                }

            }
        }
    }

    public class ACMTabCloseButton extends BasicJideTabbedPaneUI.TabCloseButton {
        /**
         * The icon fields stay null for types other than east, west and list, and paintComponent
         * then falls back to the superclass.
         */
        private Icon icon;
        private Icon disabledIcon;

        public ACMTabCloseButton() {
            super();
        }

        /**
         * Only the east, west and list buttons get images. Any other type keeps a null icon and is
         * painted by the superclass. The list button uses the same image when disabled.
         */
        public ACMTabCloseButton(int type) {
            super(type);
            switch (type) {
            case EAST_BUTTON: // scroll right
                icon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_panescroll_right_reg.png");
                disabledIcon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_panescroll_right_dis.png");
                break;
            case WEST_BUTTON: // scroll left
                icon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_panescroll_left_reg.png");
                disabledIcon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_panescroll_left_dis.png");
                break;
            case LIST_BUTTON: // show list
                icon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_panescroll_list.png");
                disabledIcon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ic_panescroll_list.png");
                break;
            default:
                break;
            }
        }

        @Override
        protected void paintComponent(Graphics g) {
            // A disabled button has its hover and pressed flags cleared and shows the disabled
            // image. An enabled one draws at y 2, or at y 3 while pressed, which gives the pressed
            // look; both draw at x 0.
            if (icon != null) {
                LookAndFeelUtils.initGraphics(g, this);
                if (!isEnabled()) {
                    setMouseOver(false);
                    setMousePressed(false);
                }
                int y = 2;
                if (isEnabled()) {
                    if (isMousePressed()) {
                        y++;
                    }
                    icon.paintIcon(this, g, 0, y);
                }
                else {
                    disabledIcon.paintIcon(this, g, 0, y);
                }
            }
            else {
                super.paintComponent(g);
            }
        }

        @Override
        public Dimension getPreferredSize() {
            // Every button reports 12 by 16, whatever its type or image.
            return new Dimension(12, 16);
        }
    }

    @Override
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        // The list button is replaced only in scroll layout, where _tabScroller exists; its new
        // action toggles the tab list popup.
        if (scrollableTabLayoutEnabled()) {
            _tabScroller.listButton.setAction(new ScrollTabsListAction());
        }
    }

    private class ScrollTabsListAction extends AbstractAction {
        public ScrollTabsListAction() {
            // The tooltip text comes from the Jide resource bundle for the default locale.
            putValue(SHORT_DESCRIPTION, Resource.getResourceBundle(Locale.getDefault()).getString("JideTabbedPane.showList"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The source may be the pane itself or a button inside it, in which case the nearest
            // JTabbedPane ancestor is used; any other source does nothing.
            JTabbedPane pane = null;
            Object src = e.getSource();
            if (src instanceof JTabbedPane) {
                pane = (JTabbedPane) src;
            }
            else if (src instanceof JideTabbedPane.NoFocusButton) {
                pane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, (JideTabbedPane.NoFocusButton) src);
            }
            if (pane != null) {
                // The cast requires the pane to use this UI class. A visible popup is hidden and
                // dropped; otherwise a new popup is built for the pane's current placement.
                ACMJideTabbedPaneUI ui = (ACMJideTabbedPaneUI) pane.getUI();
                if (ui.scrollableTabLayoutEnabled()) {
                    if (ui._popup != null && ui._popup.isPopupVisible()) {
                        ui._popup.hidePopupImmediately();
                        ui._popup = null;
                    }
                    else {
                        createPopup(pane.getTabPlacement(), _tabScroller);
                    }
                }
            }
        }

        public void createPopup(int tabPlacement, final BasicJideTabbedPaneUI.ScrollableTabSupport tabScroller) {
            // Removing the selection reselects index0 if nothing would be left selected, so the
            // list keeps a selected row; the viewport is at least 150 pixels wide.
            final JList list = new JList() {
                @Override
                public void removeSelectionInterval(int index0, int index1) {
                    super.removeSelectionInterval(index0, index1);
                    if (getSelectedIndex() == -1)
                        setSelectedIndex(index0);
                }

                @Override
                public Dimension getPreferredScrollableViewportSize() { // enforce a minimum width
                    Dimension preferredScrollableViewportSize = super.getPreferredScrollableViewportSize();
                    if (preferredScrollableViewportSize.width < 150) {
                        preferredScrollableViewportSize.width = 150;
                    }
                    return preferredScrollableViewportSize;

                }
            };
            new Sticky(list);

            // The scroll pane and viewport are transparent so the panel's background shows through
            // around the list, with a 3-pixel margin.
            list.setBackground(UIManager.getColor("Common.defaultBackgroundColor"));
            JScrollPane scroller = new JScrollPane(list);
            scroller.setBorder(BorderFactory.createEmptyBorder());
            scroller.getViewport().setOpaque(false);
            scroller.setOpaque(false);
            JPanel panel = new JPanel(new BorderLayout());
            panel.setBackground(UIManager.getColor("Common.defaultBackgroundColor"));
            panel.setOpaque(true);
            panel.add(scroller);
            panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

            // A popup from an earlier call is hidden and dropped before the new one takes its
            // place.
            if (_popup != null) {
                if (_popup.isPopupVisible()) {
                    _popup.hidePopupImmediately();
                }
                _popup = null;
            }
            _popup = new JidePopup();
            _popup.setPopupBorder(BorderFactory.createLineBorder(_darkShadow));
            _popup.add(panel);
            _popup.addExcludedComponent(tabScroller.listButton);

            // make sure the list get focus so we can use arrow key and enter to select tab
            _popup.setDefaultFocusComponent(list);

            // The model gets one entry per tab, so row indexes match tab indexes, and the current
            // tab starts selected.
            DefaultListModel listModel = new DefaultListModel();
            int selectedIndex = _tabPane.getSelectedIndex();
            int totalCount = _tabPane.getTabCount();
            for (int i = 0; i < totalCount; i++) {
                listModel.addElement(_tabPane);
            }
            list.setCellRenderer(getTabListCellRenderer());
            list.setModel(listModel);
            list.setSelectedIndex(selectedIndex);
            list.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    // Releasing over a disabled tab leaves the popup open; an enabled tab is
                    // selected, scrolled into view, and the popup is closed.
                    int index = list.getSelectedIndex();
                    if (index != -1 && _tabPane.isEnabledAt(index)) {
                        _tabPane.setSelectedIndex(index);
                        ensureActiveTabIsVisible(false);
                        _popup.hidePopupImmediately();
                        _popup = null;
                    }
                }
            });
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            Insets insets = panel.getInsets();
            // Visible rows are capped at the screen height minus the panel insets, divided by the
            // first row's height. Example: a 1080-pixel screen, 3-pixel insets and 18-pixel rows
            // give 1074 / 18 = 59, so more tabs than that scroll.
            int max = (PortingUtils.getLocalScreenSize(_tabPane).height - insets.top - insets.bottom) / (list.getCellBounds(0, 0).height);
            if (listModel.getSize() > max) {
                list.setVisibleRowCount(max);
            }
            else {
                list.setVisibleRowCount(listModel.getSize());
            }

            _popup.setOwner(_tabPane);
            _popup.removeExcludedComponent(_tabPane);
            Dimension size = _popup.getPreferredSize();
            // The list button's bounds are moved to screen coordinates so the popup can be placed
            // beside it. For TOP the right edges line up and the popup sits 2 pixels below: a
            // button at x 800, 16 wide, with a 200-wide popup gives x 616.
            Rectangle bounds = tabScroller.listButton.getBounds();
            Point p = tabScroller.listButton.getLocationOnScreen();
            bounds.x = p.x;
            bounds.y = p.y;
            int x, y;

            switch (tabPlacement) {
            case TOP:
            default:
                x = bounds.x + bounds.width - size.width;
                y = bounds.y + bounds.height + 2;
                break;
            case LEFT:
                x = bounds.x + bounds.width + 2;
                y = bounds.y + bounds.height - size.height;
                break;
            case BOTTOM:
                x = bounds.x + bounds.width - size.width;
                y = bounds.y - size.height - 2;
                break;
            case RIGHT:
                x = bounds.x - size.width - 2;
                y = bounds.y + bounds.height - size.height;
                break;
            }

            // The right and bottom edges include a 3-pixel margin, and any overshoot past the
            // screen pulls the popup back by that amount. Example: a right edge of 1925 on a
            // 1920-wide screen moves x left by 5. The later clamps keep the top-left corner on
            // screen even when the popup is larger than the screen.
            Rectangle screenBounds = PortingUtils.getScreenBounds(_tabPane);
            int right = x + size.width + 3;
            int bottom = y + size.height + 3;

            if (right > screenBounds.x + screenBounds.width) {
                x = x - (right - screenBounds.x - screenBounds.width);
            }
            if (x < screenBounds.x) {
                x = screenBounds.x;
            }
            if (bottom > screenBounds.y + screenBounds.height) {
                y = y - (bottom - screenBounds.y - screenBounds.height);
            }
            if (y < screenBounds.y) {
                y = screenBounds.y;
            }

            _popup.showPopup(x, y);
        }
    }
}
