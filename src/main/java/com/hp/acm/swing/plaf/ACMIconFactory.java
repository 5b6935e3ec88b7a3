package com.hp.acm.swing.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Icons painted from the look and feel's colours: check box and radio button marks, their menu
 * item variants, the menu arrow and the tree expand/collapse signs. Colours are read at paint time,
 * since the icons are made while the defaults table is still being built.
 */
public class ACMIconFactory {

    public static Icon getCheckBoxIcon() {
        return new CheckBoxIcon(13, "CheckBox.check.color", "CheckBox.disabled.color", true);
    }

    public static Icon getRadioButtonIcon() {
        return new RadioButtonIcon(13, "RadioButton.icon.selected.gradient1", "RadioButton.disabled.color", true);
    }

    public static Icon getCheckBoxMenuItemIcon() {
        return new CheckBoxIcon(10, "CheckBoxMenuItem.icon.color", "CheckBoxMenuItem.icon.disabled.color", false);
    }

    public static Icon getRadioButtonMenuItemIcon() {
        return new RadioButtonIcon(10, "RadioButtonMenuItem.icon.color", "RadioButtonMenuItem.icon.disabled.color", false);
    }

    /** A small down arrow in the colour the caller set on the graphics. */
    public static Icon getMenuArrowIcon() {
        return new MenuArrowIcon();
    }

    public static Icon createExpandedIcon() {
        return new TreeIcon(false);
    }

    public static Icon createCollapsedIcon() {
        return new TreeIcon(true);
    }

    private static abstract class SquareIcon implements Icon, UIResource {
        protected int size;

        SquareIcon(int size) {
            this.size = size;
        }

        public int getIconWidth() {
            return size;
        }

        public int getIconHeight() {
            return size;
        }
    }

    /** A check or radio mark: its colour key, its disabled colour key, and whether it has a frame. */
    private static abstract class MarkIcon extends SquareIcon {
        protected String markKey;
        protected String disabledKey;
        protected boolean framed;

        MarkIcon(int size, String markKey, String disabledKey, boolean framed) {
            super(size);
            this.markKey = markKey;
            this.disabledKey = disabledKey;
            this.framed = framed;
        }
    }

    private static class CheckBoxIcon extends MarkIcon {
        CheckBoxIcon(int size, String checkKey, String disabledKey, boolean framed) {
            super(size, checkKey, disabledKey, framed);
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            ButtonModel model = ((AbstractButton) c).getModel();
            Color oldColor = g.getColor();
            if (framed) {
                g.setColor(model.isEnabled() ? UIManager.getColor("CheckBox.interiorBackground") : UIManager.getColor("CheckBox.shadow.color"));
                g.fillRect(x, y, size - 1, size - 1);
                g.setColor(model.isEnabled() ? UIManager.getColor("CheckBox.frame.color") : UIManager.getColor(disabledKey));
                g.drawRect(x, y, size - 1, size - 1);
            }
            if (model.isSelected()) {
                g.setColor(UIManager.getColor(model.isEnabled() ? markKey : disabledKey));
                int s = size - 6;
                for (int i = 0; i < 2; i++) {
                    g.drawLine(x + 3, y + 2 + s / 2 + i, x + 2 + s / 3, y + 2 + s - 1 + i);
                    g.drawLine(x + 2 + s / 3, y + 2 + s - 1 + i, x + 2 + s, y + 2 + i);
                }
            }
            g.setColor(oldColor);
        }
    }

    private static class RadioButtonIcon extends MarkIcon {
        RadioButtonIcon(int size, String dotKey, String disabledKey, boolean framed) {
            super(size, dotKey, disabledKey, framed);
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            ButtonModel model = ((AbstractButton) c).getModel();
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (framed) {
                g2.setColor(Color.white);
                g2.fillOval(x, y, size - 1, size - 1);
                g2.setColor(UIManager.getColor(model.isEnabled() ? "RadioButton.frame" : disabledKey));
                g2.drawOval(x, y, size - 1, size - 1);
            }
            if (model.isSelected()) {
                if (!model.isEnabled()) {
                    g2.setColor(UIManager.getColor(disabledKey));
                } else if (framed) {
                    g2.setPaint(new GradientPaint(x, y, UIManager.getColor(markKey), x, y + size,
                            UIManager.getColor("RadioButton.icon.selected.gradient2")));
                } else {
                    g2.setColor(UIManager.getColor(markKey));
                }
                g2.fillOval(x + 3, y + 3, size - 6, size - 6);
            }
            g2.dispose();
        }
    }

    private static class MenuArrowIcon extends SquareIcon {
        MenuArrowIcon() {
            super(5);
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            for (int i = 0; i < 3; i++) {
                g.drawLine(x + i, y + i, x + size - 1 - i, y + i);
            }
        }

        @Override
        public int getIconHeight() {
            return 3;
        }
    }

    private static class TreeIcon extends SquareIcon {
        private boolean collapsed;

        TreeIcon(boolean collapsed) {
            super(9);
            this.collapsed = collapsed;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            g.setColor(Color.white);
            g.fillRect(x, y, size - 1, size - 1);
            g.setColor(UIManager.getColor("Tree.hash"));
            g.drawRect(x, y, size - 1, size - 1);
            g.setColor(UIManager.getColor("Tree.foreground"));
            g.drawLine(x + 2, y + size / 2, x + size - 3, y + size / 2);
            if (collapsed) {
                g.drawLine(x + size / 2, y + 2, x + size / 2, y + size - 3);
            }
            g.setColor(oldColor);
        }
    }
}
