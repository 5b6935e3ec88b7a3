/*
 * Divider built by ACMSplitPaneUI. When the pane is not one-touch-expandable it paints a grip
 * icon; otherwise it shows two arrow buttons that ACMDividerLayout places. The constructor reads
 * the one-touch button size, offset, centring flag and background colour from UIManager once.
 * OneTouchButton and the layout then use these fields, so later UIManager changes do not reach an
 * existing divider. The grip icon depends on orientation and hover state, and setMouseOver
 * repaints so the hover variant swaps in.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class ACMSplitPaneDivider extends BasicSplitPaneDivider {
    
    /**
     * Side length of each one-touch button, and also the step from the left button's position to
     * the right one's.
     */
    private int oneTouchSize;
    /**
     * Half of this is subtracted from the centred start of the button pair.
     */
    private int oneTouchOffset;
    private boolean centerOneTouchButtons;
    private Color backgroundColor;
    
    public ACMSplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
        this.oneTouchSize = UIManager.getInt("SplitPane.oneTouchButtonSize");
        this.oneTouchOffset = UIManager.getInt("SplitPane.oneTouchButtonOffset");
        this.centerOneTouchButtons = UIManager.getBoolean("SplitPane.centerOneTouchButtons");
        setLayout(new ACMDividerLayout());
        this.backgroundColor = UIManager.getColor("SplitPane.background");
    }
    
    public void paint(Graphics g) {
        // The grip is drawn first, so whatever the base paint draws lands on top of it.
        paintDividerLine(g);
        super.paint(g);
    }
    
    private void paintDividerLine(Graphics g) {
        // Works on a copy so the settings applied by initGraphics stay out of the caller's
        // Graphics; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        LookAndFeelUtils.initGraphics(g2d, splitPane);
        if (!splitPane.isOneTouchExpandable()) {
            String key;
            // A VERTICAL_SPLIT divider is a horizontal bar, hence the "horizontal" keys; the
            // "selected" variants are used while the pointer is over the divider.
            if (orientation == JSplitPane.VERTICAL_SPLIT) {
                if (isMouseOver()) {
                    key = "SplitPane.selectedHorizontalDivider";
                } else {
                    key = "SplitPane.horizontalDivider";
                }
            } else {
                if (isMouseOver()) {
                    key = "SplitPane.selectedVerticalDivider";
                } else {
                    key = "SplitPane.verticalDivider";
                }
            }
            drawDividerIcon(g2d, key);
        }
        
        g2d.dispose();
    }
    
    private void drawDividerIcon(Graphics g, String key) {
        Icon icon = UIManager.getIcon(key);
        if (icon != null) {
            // The icon's origin sits 11 pixels before the centre along the bar and 1 pixel before
            // it across; a 200 by 6 horizontal bar gives x = 89, y = 2. A key with no icon draws
            // nothing.
            int x = 0;
            int y = 0;
            if (orientation == JSplitPane.VERTICAL_SPLIT) {
                x = (getWidth()/2)-11;
                y = (getHeight()/2)-1;           
            } else {
                x = (getWidth()/2)-1;
                y = (getHeight()/2)-11;
            }
            icon.paintIcon(this, g, x, y);
        }
    }
    
    protected void setMouseOver(boolean mouseOver) {
        // The repaint lets paintDividerLine pick the selected or plain grip for the new hover
        // state.
        super.setMouseOver(mouseOver);
        repaint();
    }
    
    public Border getBorder() {
        // Empty whatever border was set, so the divider draws no edge of its own.
        return BorderFactory.createEmptyBorder();
    }
    
    protected JButton createLeftOneTouchButton() {
        return new OneTouchButton(SwingConstants.LEFT);
    }

    protected JButton createRightOneTouchButton() {
        return new OneTouchButton(SwingConstants.RIGHT);
    }
    
    
    /**
     * Arrow button for one-touch expansion. It is drawn only by its own paint, from UIManager
     * icons chosen by direction, divider orientation and rollover.
     */
    public class OneTouchButton extends JButton {
        private int direction;
        private Icon leftIcon;
        private Icon leftRolloverIcon;
        private Icon rightIcon;
        private Icon rightRolloverIcon;
        private Icon upIcon;
        private Icon upRolloverIcon;
        private Icon downIcon;
        private Icon downRolloverIcon;
        
        public OneTouchButton(int direction) {
            this.direction = direction;
            // Minimum is a square of the configured size, while getPreferredSize reports 11 by 11;
            // ACMDividerLayout sets the actual bounds.
            setMinimumSize(new Dimension(oneTouchSize, oneTouchSize));
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            setFocusPainted(false);
            setBorderPainted(false);
            setRequestFocusEnabled(false);
            leftIcon = UIManager.getIcon("SplitPane.leftIcon");
            leftRolloverIcon = UIManager.getIcon("SplitPane.leftRolloverIcon");
            rightIcon = UIManager.getIcon("SplitPane.rightIcon");
            rightRolloverIcon = UIManager.getIcon("SplitPane.rightRolloverIcon");
            upIcon = UIManager.getIcon("SplitPane.upIcon");
            upRolloverIcon = UIManager.getIcon("SplitPane.upRolloverIcon");
            downIcon = UIManager.getIcon("SplitPane.downIcon");
            downRolloverIcon = UIManager.getIcon("SplitPane.downRolloverIcon");
        }
        
        /**
         * Ignores every border, so painting stays limited to the fill and the icon.
         */
        public void setBorder(Border b) {
        }
        
        public void paint(Graphics g) {
            if (splitPane != null) {
                g.setColor(backgroundColor);
                g.fillRect(0,0,getWidth(), getHeight());
                boolean rollover = getModel().isRollover();
                // LEFT buttons show up or left arrows and the other direction shows down or right,
                // using the rollover variant while hovered; each icon is drawn at the button's
                // origin.
                if (direction == SwingConstants.LEFT) {
                    if (orientation == JSplitPane.VERTICAL_SPLIT) {
                        if (rollover) {
                            upRolloverIcon.paintIcon(this, g, 0, 0);
                        } else {
                            upIcon.paintIcon(this, g, 0, 0);
                        }
                    } else {
                        if (rollover) {
                            leftRolloverIcon.paintIcon(this, g, 0, 0);
                        } else {
                            leftIcon.paintIcon(this, g, 0, 0);
                        }
                    }
                } else {
                    if (orientation == JSplitPane.VERTICAL_SPLIT) {
                        if (rollover) {
                            downRolloverIcon.paintIcon(this, g, 0, 0);
                        } else {
                            downIcon.paintIcon(this, g, 0, 0);
                        }
                    } else {
                        if (rollover) {
                            rightRolloverIcon.paintIcon(this, g, 0, 0);
                        } else {
                            rightIcon.paintIcon(this, g, 0, 0);
                        }
                    }
                }
            }
        }
        
        public boolean isFocusable() {
            return false;
        }
        
        public Dimension getPreferredSize() {
            return new Dimension(11,11);
        }
        
    }
    
    
    /**
     * Places the two one-touch buttons side by side around the middle of the divider, or puts them
     * out of sight when expansion is off.
     */
    protected class ACMDividerLayout extends DividerLayout implements LayoutManager {
        
        protected ACMDividerLayout() {
            super();
        }
        
        public void layoutContainer(Container c) {
            int offset;
            // Start of the button pair along the divider: half its length, less the thickness
            // capped at the button size, less half the offset; length 300, thickness 10, size 6
            // and offset 4 give 150 - 6 - 2 = 142.
            if(orientation == JSplitPane.VERTICAL_SPLIT) {
                offset = (int) (c.getSize().getWidth() / 2) -
                         Math.min(getHeight(), oneTouchSize) - oneTouchOffset / 2;
            } else {
                offset = (int) (c.getSize().getHeight() / 2) -
                         Math.min(getWidth(), oneTouchSize) - oneTouchOffset / 2;
            }
            
            // Only this divider's own buttons are laid out, and only once both exist.
            if (leftButton != null && rightButton != null &&
                c == ACMSplitPaneDivider.this) {
                if (splitPane.isOneTouchExpandable()) {
                    Insets insets = getInsets();

                    if (orientation == JSplitPane.VERTICAL_SPLIT) {
                        int extraX = (insets != null) ? insets.left : 0;
                        // Thickness minus the insets, clamped at 0 and capped at the button size,
                        // so a 10-high divider with size 6 gets 6-pixel buttons.
                        int blockSize = getHeight();
                        if (insets != null) {
                            blockSize -= (insets.top + insets.bottom);
                            blockSize = Math.max(blockSize, 0);
                        }

                        blockSize = Math.min(blockSize, oneTouchSize);
                        // Centred across the thickness, e.g. (10 - 6) / 2 = 2; without centring,
                        // the buttons sit at the top inset and the left inset is dropped.
                        int y = (c.getSize().height - blockSize) / 2;
                        if (!centerOneTouchButtons) {
                            y = (insets != null) ? insets.top : 0;
                            extraX = 0;
                        }
                        leftButton.setBounds(extraX + offset, y, blockSize, blockSize);
                        // The right button starts oneTouchSize further along, e.g. at 148 after
                        // 142.
                        rightButton.setBounds(extraX + offset + oneTouchSize, y,
                                              blockSize, blockSize);
                    } else {
                        // Same placement with the axes swapped for a vertical bar.
                        int extraY = (insets != null) ? insets.top : 0;
                        int blockSize = getWidth();
                        if (insets != null) {
                            blockSize -= (insets.left + insets.right);
                            blockSize = Math.max(blockSize, 0);
                        }
                        blockSize = Math.min(blockSize, oneTouchSize);
                        int x = (c.getSize().width - blockSize) / 2;
                        if (!centerOneTouchButtons) {
                            x = (insets != null) ? insets.left : 0;
                            extraY = 0;
                        }
                        leftButton.setBounds(x, extraY + offset, blockSize, blockSize);
                        rightButton.setBounds(x, extraY + offset + oneTouchSize,
                                                blockSize, blockSize);
                    }

                } else {
                    // Bounds of 1 pixel outside the divider hide both buttons without removing
                    // them.
                    leftButton.setBounds(-16, -16, 1, 1);
                    rightButton.setBounds(-16, -16, 1, 1);
                }
            }
            
            
            
        }
        
        
    }
    
    
}
