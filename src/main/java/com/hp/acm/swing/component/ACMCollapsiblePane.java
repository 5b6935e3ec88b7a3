/*
 * A titled panel whose content and toolbar are hidden or shown, either at once or by a timer that
 * grows or shrinks the content's preferred height. handleCollapsed is where a state is actually
 * applied: it sets visibility and vertical gap, revalidates, and fires "collapse", which the
 * default title renderer uses to swap its button icon. Clicks on the title call
 * setCollapsedAnimatedIfNeeded. That method applies the state directly, starts a
 * CollapseTimerTask, or reverses the running one; collapseTask holds that task until it finishes
 * and clears itself. The sizes used during the animation live on the outer pane and are reset to
 * null at the end.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class ACMCollapsiblePane extends ACMTitledPanel {
    /**
     * The content's explicitly set preferred size, restored after the animation; null when none
     * was set, and restoring null unsets it.
     */
    private Dimension originalPreferredSize;
    /**
     * The preferred size currently imposed on the content; non-null only while an animation runs.
     */
    private Dimension animationPreferredSize;
    private boolean animated = true;
    private boolean collapsed = true;
    /**
     * Non-null only while an animation runs; its direction is read to decide what the next click
     * requests.
     */
    private CollapseTimerTask collapseTask;

    public ACMCollapsiblePane() {
        this(null, null, null, true);
    }

    /***
     * @param title component's title
     * @param content box containing the ACMCollapsiblePane's components.
     * @param isCollapsed component is collapsed
     */
    public ACMCollapsiblePane(String title, Container content, boolean isCollapsed) {
        this(title, null, content, isCollapsed);
    }

    public ACMCollapsiblePane(String title, Container content) {
        this(title, null, content, true);
    }

    public ACMCollapsiblePane(String title, Icon icon, Container content) {
        this(title, icon, content, true);
    }

    public ACMCollapsiblePane(String title, Icon icon, Container content, boolean collapsed) {
        super(title, icon, content);
        ((BorderLayout) super.getLayout()).setVgap(1);
        // Applied without animation, so the initial state shows immediately.
        setCollapsed(collapsed);
    }

    @Override
    protected TitleRenderer createDefaultTitleRenderer() {
        // Matches the state to the new renderer's button, which starts with the expand icon.
        collapsed = true;
        CollapseTitleRenderer titleRenderer = new CollapseTitleRenderer();
        // Listens to "collapse" only, so the button icon follows each state change.
        addPropertyChangeListener("collapse", titleRenderer);
        return titleRenderer;
    }

    public void setTitleRenderer(TitleRenderer titleRenderer) {
        TitleRenderer existTitleRenderer = getTitleRenderer();
        if (existTitleRenderer instanceof CollapseTitleRenderer) {
            // Detaches the old collapse renderer from "collapse" events; a renderer passed in here
            // is not registered by this method.
            removePropertyChangeListener("collapse", (CollapseTitleRenderer) existTitleRenderer);
        }
        super.setTitleRenderer(titleRenderer);
    }

    /**
     * Changes the collapsed state of the pane.
     *
     * @param collapsed if true the pane is collapsed, otherwise it is shown (expanded).
     */
    public void setCollapsedAnimatedIfNeeded(boolean collapsed) {
        // Animation happens only when it is enabled and the pane is on screen; otherwise the state
        // is applied at once.
        if (animated && isShowing()) {
            Component content = getContent();
            if (null != content) {
                if ((null != collapseTask)) {
                    // A request in the direction already running is ignored; an opposite one
                    // reverses the running task instead of starting a second.
                    if ((collapseTask.collapse != collapsed)) {
                        collapseTask.changeDirection();
                    }
                } else {
                    collapseTask = new CollapseTimerTask(content, collapsed);
                    collapseTask.startAnimation();
                }
            } else {
                // Without content there is nothing to animate.
                handleCollapsed(collapsed);
            }
        } else {
            handleCollapsed(collapsed);
        }

    }

    /**
     * Changes the collapsed state of the pane.
     *
     * @param collapsed if true the pane is collapsed, otherwise it is shown (expanded).
     */
    public void setCollapsed(boolean collapsed) {
        handleCollapsed(collapsed);
    }

    private void handleCollapsed(boolean collapsed) {
        Component content = getContent();
        if (null != content) {
            content.setVisible(!collapsed);
        }
        if (getToolBar() != null) {
            getToolBar().setVisible(!collapsed);
        }
        // The gap is 1 pixel when collapsed and 5 when expanded.
        if (collapsed) {
            ((BorderLayout) super.getLayout()).setVgap(1);
        } else {
            ((BorderLayout) super.getLayout()).setVgap(5);

            // After expanding, the parent is scrolled so the grown pane comes into view.
            handleScroll();
        }
        revalidate();

        // The event fires only on a real change, so repeating the current state notifies neither
        // listeners nor the renderer.
        if (this.collapsed != collapsed) {
            boolean oldValue = this.collapsed;
            this.collapsed = collapsed;

            firePropertyChange("collapse", oldValue, collapsed);
        }
    }


    /**
     * Shifts the parent's visible rectangle so the pane's bottom, using its preferred height, is
     * in view; otherwise it brings the top into view. Example: view y=100, height 200 (end 300),
     * pane at y=250 preferring 120 (end 370) gives dy=70, so 170..370 is requested. The bottom
     * check wins, so a pane taller than the view can end with its top above it.
     */
    private void handleScroll() {
        Container parent = getParent();
        if (parent instanceof JComponent) {
            JComponent c = ((JComponent) parent);
            Rectangle pvRect = c.getVisibleRect();
            int pEnd = pvRect.height + pvRect.y;
            int end = getPreferredSize().height + getY();
            int pStart = pvRect.y;
            int start = getY();
            if ((pEnd < end)) {
                int dy = end - pEnd;
                pvRect.y += dy;
                c.scrollRectToVisible(pvRect);
            } else if ((start < pStart)) {
                int dy = pStart - start;
                pvRect.y -= dy;
                c.scrollRectToVisible(pvRect);
            }
        }
    }

    /**
     * Tells whether the ACMCollapsiblePane is collapsed or not.
     *
     * @return true iff the ACMCollapsiblePane is collapsed.
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Tells whether the ACMCollapsiblePane should animate or not.
     *
     * @return true iff the ACMCollapsiblePane is animated.
     */
    public boolean isAnimated() {
        return animated;
    }

    /**
     * Sets the animation mode.
     *
     * @param animated true meeans the ACMCollapsiblePane will be animated,
     *                 false makes the ACMCollapsiblePane appear or disappear without animation.
     */
    public void setAnimated(boolean animated) {
        boolean oldValue = this.animated;
        this.animated = animated;
        // Because the timer checks this flag on each tick, switching it off during an animation
        // finishes that animation on the next tick.
        firePropertyChange("animated", oldValue, animated);
    }


    public void setContent(Component content) {
        if (content != null) {
            // New content takes the current state before it is handed to the superclass.
            content.setVisible(!collapsed);
        }
        super.setContent(content);
    }

    public void setToolBar(JComponent toolBar) {
        if (toolBar != null) {
            // Like setContent, the toolbar is given the current state first.
            toolBar.setVisible(!collapsed);
        }
        super.setToolBar(toolBar);
    }

    /**
     * Title bar with a label and a collapse button; the mouse listener sits only on the label,
     * while the button toggles through its action listener.
     */
    class CollapseTitleRenderer extends ACMGradientPanel implements TitleRenderer, PropertyChangeListener, MouseListener {
        private JButton collapseButton;
        private JLabel titleLabel;
        private Icon collapseIcon;
        private Icon expandIcon;

        public CollapseTitleRenderer() {
            super();
            setLayout(new BorderLayout());

            collapseIcon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_collaps.gif");
            expandIcon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/pane_cont_expand.gif");

            collapseButton = new JButton(expandIcon);
            collapseButton.setOpaque(false);
            collapseButton.setFocusable(true);
            collapseButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // While animating, the target is the opposite of the task's target; otherwise
                    // it is the opposite of the current state. Example: clicking during an expand
                    // (task.collapse false) gives true, which reverses it.
                    boolean dir = null != collapseTask ? !collapseTask.collapse : !collapsed;
                    setCollapsedAnimatedIfNeeded(dir);
                }
            });

            titleLabel = new JLabel(" ");
            titleLabel.setFont(UIManager.getFont("TitledPanel.titleFont"));
            titleLabel.setForeground(UIManager.getColor("TitledPanel.titleForeground"));

            setBorder(UIManager.getBorder("TitledPanel.titleBorder"));
            setPreferredSize(new Dimension(45, 17));

            // If the key is absent, null is passed as the paint.
            Paint paint = (Paint) UIManager.get("TitledPanel.titleBackgroundPaint");
            setBackgroundPaint(paint);


            collapseButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));

            add(titleLabel, BorderLayout.CENTER);
            add(collapseButton, BorderLayout.EAST);

            titleLabel.addMouseListener(this);
        }

        public Component getTitleComponent() {
            return this;
        }

        public void setTitle(String title) {
            titleLabel.setText(title);
        }


        public void setIcon(Icon icon) {
            titleLabel.setIcon(icon);
        }

        public String getTitle() {
            return titleLabel.getText();
        }

        public Icon getIcon() {
            return titleLabel.getIcon();
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // The icon is chosen from the pane's field, not the event: the expand icon when
            // collapsed, the collapse icon when expanded.
            if (collapsed) collapseButton.setIcon(expandIcon);
            else collapseButton.setIcon(collapseIcon);
        }

        public void mouseClicked(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e) && (e.getSource().equals(collapseButton) || e.getSource().equals(titleLabel))) {
                boolean dir = null != collapseTask ? !collapseTask.collapse : !collapsed;
                setCollapsedAnimatedIfNeeded(dir);
            }
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }


    /**
     * Every 50 ms, moves animationPreferredSize.height toward 0 when collapsing or toward the
     * content's full preferred height when expanding. Once the height leaves the open range
     * between those limits, it applies the final state and clears itself.
     */
    private class CollapseTimerTask implements ActionListener {
        private Component component;
        private javax.swing.Timer timer;
        private boolean collapse;
        private int direction;
        private int topLimit;
        private int bottomLimit = -1;

        public CollapseTimerTask(Component component, boolean collapse) {
            this.component = component;
            this.collapse = collapse;
            Dimension dim = component.getPreferredSize();
            // Only an explicitly set size is recorded; otherwise the value stays null, and
            // restoring it unsets the size.
            if (component.isPreferredSizeSet()) {
                ACMCollapsiblePane.this.originalPreferredSize = dim;
            }
            bottomLimit = 0;
            topLimit = dim.height;

            if (collapse) {
                direction = -1;
                // Starts one pixel inside the limit so the first tick passes the strict range
                // check; for a 200-pixel-high content, collapsing starts at 199. An existing size
                // is reused instead.
                if (null == animationPreferredSize) animationPreferredSize = new Dimension(dim.width, dim.height - 1);
            } else {
                direction = +1;
                if (null == animationPreferredSize) animationPreferredSize = new Dimension(dim.width, 1);
            }

            component.setPreferredSize(animationPreferredSize);
            // Shown for both directions so the shrinking or growing height is visible during the
            // animation.
            component.setVisible(true);
            // Created stopped; startAnimation starts it.
            timer = new javax.swing.Timer(50, this);
        }

        public void startAnimation() {
            timer.start();
        }

        public void stopAnimation() {
            timer.stop();
        }

        public void changeDirection() {
            synchronized (this) {
                // Reverses only while strictly inside the range; at a limit, the next tick
                // finishes the task instead.
                if ((animationPreferredSize.height > bottomLimit) && (animationPreferredSize.height < topLimit)) {
                    collapse = !collapse;
                    direction = -direction;
                }
            }
        }

        public void actionPerformed(ActionEvent e) {
            synchronized (this) {
                if ((animationPreferredSize.height > bottomLimit) && (animationPreferredSize.height < topLimit) && animated) {
                    int step = getStep();
                    // Clamped to 0..topLimit; reaching either limit sends the next tick to the
                    // finishing branch.
                    animationPreferredSize = new Dimension(animationPreferredSize.width, Math.min(Math.max(0, (animationPreferredSize.height + step)), topLimit));
                    component.setPreferredSize(animationPreferredSize);
                    handleScroll();
                    revalidate();
                } else {
                    // The final visibility, gap and "collapse" event come from handleCollapsed.
                    handleCollapsed(collapse);
                    revalidate();
                    component.setPreferredSize(originalPreferredSize);
                    originalPreferredSize = null;
                    animationPreferredSize = null;
                    timer.stop();
                    // Cleared so the next request creates a new task.
                    collapseTask = null;
                    handleScroll();
                }
            }
        }


        /**
         * Pixels per tick follow the sine of the height percentage minus 10 degrees, floored at 0,
         * giving magnitudes of 15 to 65. Collapsing uses 1 minus that sine, so both directions
         * start slow and end fast. Example: topLimit 200 and height 100 give 40 degrees and sin
         * 0.643. Expanding steps (int)(32.1+15)=47; collapsing gives (int)-(17.9+15)=-32.
         */
        private int getStep() {
            double calc = Math.sin(Math.toRadians(Math.max(((float) (100 * animationPreferredSize.height) / topLimit) - 10f, 0)));
            if (direction < 0) calc = 1 - calc;
            return (int) (direction * ((50 * calc) + 15));
        }
    }


}
