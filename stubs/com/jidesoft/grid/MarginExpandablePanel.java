// Stand-in for JIDE's com.jidesoft.grid.MarginExpandablePanel: renders a PropertyTable cell, a category row's expand icon in the left margin or a property's actual renderer beside it.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;

public class MarginExpandablePanel extends ExpandablePanel {
    private static final int MARGIN = 16;

    private Icon _expandedIcon;
    private Icon _collapsedIcon;
    protected Color _disabledBackground;
    protected Color _disabledForeground;
    protected Property _expandableCell;
    protected Component _actualRenderer;
    private int _margin;

    public MarginExpandablePanel(JTable table, Icon expandedIcon, Icon collapsedIcon, Color disabledBackground, Color disabledForeground) {
        _expandedIcon = expandedIcon;
        _collapsedIcon = collapsedIcon;
        _disabledBackground = disabledBackground;
        _disabledForeground = disabledForeground;
    }

    public MarginExpandablePanel(JTable table) {
        this(table, UIManager.getIcon("Tree.expandedIcon"), UIManager.getIcon("Tree.collapsedIcon"),
                UIManager.getColor("control"), UIManager.getColor("textInactiveText"));
    }

    /**
     * Shows one cell. A category row has no actual renderer; the cells of a property that cannot be
     * edited get the disabled colours. Only the first column has the margin.
     */
    public void setCell(Property cell, Component actualRenderer, int column) {
        removeAll();
        _expandableCell = cell;
        _actualRenderer = actualRenderer;
        _margin = column == 0 ? MARGIN : 0;
        if (actualRenderer != null) {
            if (!cell.isEditable()) {
                actualRenderer.setForeground(_disabledForeground);
                actualRenderer.setBackground(_disabledBackground);
            }
            add(actualRenderer);
        }
    }

    public Component getActualRenderer() {
        return _actualRenderer;
    }

    @Override
    public void doLayout() {
        if (_actualRenderer != null) {
            _actualRenderer.setBounds(_margin, 0, getWidth() - _margin, getHeight());
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        paintBackground(g);
        if (_actualRenderer == null) {
            Icon icon = _expandableCell.isExpanded() ? _expandedIcon : _collapsedIcon;
            if (icon != null) {
                icon.paintIcon(this, g, (MARGIN - icon.getIconWidth()) / 2, (getHeight() - icon.getIconHeight()) / 2);
            }
        }
    }

    /**
     * Paints a category row as a plain title bar with its name, and any other cell in its background.
     */
    protected void paintBackground(Graphics g) {
        g.setColor(_actualRenderer == null ? UIManager.getColor("control") : getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (_actualRenderer == null && _expandableCell.getName() != null) {
            FontMetrics metrics = g.getFontMetrics();
            g.setColor(getForeground());
            g.drawString(_expandableCell.getName(), MARGIN + 1, (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent());
        }
    }
}
