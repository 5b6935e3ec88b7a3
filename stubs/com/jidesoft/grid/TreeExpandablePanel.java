// Stand-in for JIDE's commercial com.jidesoft.grid.TreeExpandablePanel: the tree cell of a tree table, an indented expand/collapse handle around the actual renderer.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Shows the actual renderer of a tree cell, indented by the row's level, with a "+"/"-" handle
 * in front when the row can expand.
 */
public class TreeExpandablePanel extends JPanel {

	/** Width of one level of indentation, which also holds the handle. */
	public static final int LEVEL_WIDTH = 16;
	private static final int HANDLE_SIZE = 8;

	private Component _actualRenderer;
	private int _level;
	private boolean _expandable;
	private boolean _expanded;

	public TreeExpandablePanel() {
		super(null);
		setOpaque(false);
	}

	public Component getActualRenderer() {
		return _actualRenderer;
	}

	public void setActualRenderer(Component actualRenderer) {
		// a renderer component shared with other cells may have been taken by a renderer pane
		if (_actualRenderer != null && _actualRenderer != actualRenderer && _actualRenderer.getParent() == this) {
			remove(_actualRenderer);
		}
		_actualRenderer = actualRenderer;
		if (actualRenderer != null && actualRenderer.getParent() != this) {
			add(actualRenderer);
		}
	}

	/**
	 * Sets the level (0 for top-level rows) and handle state of the row to show.
	 */
	public void setRowState(int level, boolean expandable, boolean expanded) {
		_level = level;
		_expandable = expandable;
		_expanded = expanded;
		invalidate();
	}

	/**
	 * Width in front of the actual renderer: the indentation and the handle. Not a border, since
	 * table UIs replace renderer borders.
	 */
	private int getIndent() {
		return (_level + 1) * LEVEL_WIDTH;
	}

	@Override
	public void doLayout() {
		if (_actualRenderer != null) {
			_actualRenderer.setBounds(getIndent(), 0, Math.max(0, getWidth() - getIndent()), getHeight());
		}
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = _actualRenderer != null ? _actualRenderer.getPreferredSize() : new Dimension();
		return new Dimension(size.width + getIndent(), size.height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (_expandable) {
			int x = _level * LEVEL_WIDTH + (LEVEL_WIDTH - HANDLE_SIZE) / 2;
			int y = (getHeight() - HANDLE_SIZE) / 2;
			Color color = UIManager.getColor("Label.foreground");
			g.setColor(color != null ? color : Color.BLACK);
			g.drawRect(x, y, HANDLE_SIZE, HANDLE_SIZE);
			g.drawLine(x + 2, y + HANDLE_SIZE / 2, x + HANDLE_SIZE - 2, y + HANDLE_SIZE / 2);
			if (!_expanded) {
				g.drawLine(x + HANDLE_SIZE / 2, y + 2, x + HANDLE_SIZE / 2, y + HANDLE_SIZE - 2);
			}
		}
	}
}
