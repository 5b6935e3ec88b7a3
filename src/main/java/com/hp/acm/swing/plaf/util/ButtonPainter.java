/*
 * Paints look-and-feel button backgrounds, pressed states and focus rings from UIManager colors
 * whose keys are built from the prefix given to the constructor. paintBackgound chooses between
 * the toolbar path and the state-based gradient path, and paintButtonPressed does the same choice
 * for pressed buttons. Both paths draw rounded shapes through paintGradient or
 * paintToolbarBackground. These size every shape from getBounds. The only state is the prefix.
 */
package com.hp.acm.swing.plaf.util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

public class ButtonPainter {

	private String propertyPrefix;

	public ButtonPainter(String propertyPrefix) {
		this.propertyPrefix = propertyPrefix;
	}

	protected String getPropertyPrefix() {
		return propertyPrefix;
	}

	/**
	 * A button counts as a toolbar button when its parent is a JToolBar. When
	 * LookAndFeelUtils.isJava15() is true, only the exact JToolBar class counts, so a parent that
	 * subclasses JToolBar yields false.
	 */
	public boolean isToolBarButton(AbstractButton b) {
		boolean isToolBar = b.getParent() instanceof JToolBar;
		if (LookAndFeelUtils.isJava15()) {
			isToolBar = b.getParent().getClass() == JToolBar.class;
		}
		return isToolBar;
	}

	protected boolean isBackgoundPainted(AbstractButton b) {
		return b.isOpaque();
	}

	/**
	 * Toolbar buttons go to the rollover-only toolbar painting. Other buttons paint only when
	 * isBackgoundPainted is true: the parent's background is filled first, then a gradient is
	 * drawn on top.
	 */
	public void paintBackgound(Graphics2D g, AbstractButton b) {
		boolean isToolBar = isToolBarButton(b);

		if (isToolBar) {
			paintToolBarBackgound(g, b);
		} else {
			if (isBackgoundPainted(b)) {
				g.setColor(b.getParent().getBackground());
				g.fillRect(0, 0, b.getWidth(), b.getHeight());

				// The state picks the key prefix, checked in order: disabled, then rollover, then
				// focus, then the plain background. Icon-only buttons use the "icon." variants,
				// and a focused icon button reuses the rollover colors. For example, an enabled,
				// focused text button with focus painting on reads prefix + "focus.gradient1" and
				// prefix + "focus.gradient2".
				String prefix;
				ButtonModel model = b.getModel();
				boolean isTextButton = isTextButton(b);
				boolean paintGlow = true;

				if (!b.isEnabled()) {
					if (isTextButton) {
						prefix = getPropertyPrefix() + "disabled.";
					} else {
						prefix = getPropertyPrefix() + "icon.disabled.";
						paintGlow = false;
					}
				} else if (model.isRollover()) {
					if (isTextButton) {
						prefix = getPropertyPrefix() + "rollover.";
					} else {
						prefix = getPropertyPrefix() + "icon.rollover.";
					}
				} else {
					if (isTextButton) {
						if (b.isFocusPainted() && b.hasFocus()) {
							prefix = getPropertyPrefix() + "focus.";
						} else {
							prefix = getPropertyPrefix() + "background.";
						}
					} else {
						if (b.isFocusPainted() && b.hasFocus()) {

							prefix = getPropertyPrefix() + "icon.rollover.";
						} else {
							prefix = getPropertyPrefix() + "icon.background.";
						}
					}
				}

				Color c1 = UIManager.getColor(prefix + "gradient1");
				Color c2 = UIManager.getColor(prefix + "gradient2");

				// The gradient is used only when both colors are defined and the button's
				// background is still a UIResource value. Otherwise the button's own background
				// color is filled flat.
				if (c1 != null && c2 != null && b.getBackground() instanceof UIResource) {
					paintGradient(g, b, c1, c2, c2, isTextButton, paintGlow);
				} else {
					g.setColor(b.getBackground());
					g.fillRect(2, 1, b.getWidth(), b.getHeight());
				}
			}
		}
	}

	private boolean isRolloverToolbar() {
		boolean rolloverToolbar = false;
		Boolean rollOver = UIManager.getBoolean("ToolBar.isRollover");
		if (rollOver != null) {
			rolloverToolbar = rollOver.booleanValue();
		}
		return rolloverToolbar;
	}

	/**
	 * Paints nothing unless the button is rolled over and the "ToolBar.isRollover" default is
	 * true.
	 */
	private void paintToolBarBackgound(Graphics2D g, AbstractButton b) {
		ButtonModel model = b.getModel();
		if (model.isRollover() && isRolloverToolbar()) {
			Color c1 = UIManager.getColor("ToolBar.rollover.gradient1");
			Color c2 = UIManager.getColor("ToolBar.rollover.gradient2");
			Color line = UIManager.getColor("ToolBar.rolloverBorderColor");
			paintToolbarBackground(g, b, c1, c2, line);
		}
	}

	/**
	 * The "hideActionText" client property hides the text when it is true. An absent property
	 * counts as false. An empty or null text also makes the button icon-only.
	 */
	protected boolean isTextButton(AbstractButton b) {
		Boolean hideText = (Boolean) b.getClientProperty("hideActionText");
		if (hideText == null) {
			hideText = false;
		}
		return !hideText && b.getText() != null && b.getText().length() > 0;
	}

	/**
	 * Fills a rounded rectangle (arc 4, inset 2 on the right and 3 at the bottom) with a vertical
	 * gradient from c1 at the top to c2 near the bottom, then outlines the same shape in the line
	 * color.
	 */
	protected void paintToolbarBackground(Graphics2D g, AbstractButton b, Color c1, Color c2, Color line) {
		Rectangle rect = getBounds(b);
		Paint paint = new GradientPaint(rect.x, rect.y, c1, 0, rect.height - 3, c2);
		g.setPaint(paint);
		g.fillRoundRect(rect.x, rect.y, rect.width - 2, rect.height - 3, 4, 4);
		g.setColor(line);
		g.drawRoundRect(rect.x, rect.y, rect.width - 2, rect.height - 3, 4, 4);
	}

	/**
	 * Draws nothing unless the content area is filled. Toolbar buttons use the ToolBar.selected
	 * colors. Text buttons use the selected gradient and a glow in the second gradient color. Icon
	 * buttons are painted only when they are not rolled over, or when they are armed, and get no
	 * glow.
	 */
	public void paintButtonPressed(Graphics g, AbstractButton b) {
		if (b.isContentAreaFilled()) {
			boolean isToolBar = isToolBarButton(b);
			if (isToolBar) {
				Color c1 = UIManager.getColor("ToolBar.selected.gradient1");
				Color c2 = UIManager.getColor("ToolBar.selected.gradient2");
				Color line = UIManager.getColor("ToolBar.selectedBorderColor");
				paintToolbarBackground((Graphics2D) g, b, c1, c2, line);
			} else {
				ButtonModel model = b.getModel();
				if (b.isEnabled()) {
					boolean isTextButton = isTextButton(b);
					if (isTextButton) {
						Color c1 = UIManager.getColor(getPropertyPrefix() + "selected.gradient1");
						Color c2 = UIManager.getColor(getPropertyPrefix() + "selected.gradient2");
						Color c3 = UIManager.getColor(getPropertyPrefix() + "selected.gradient2");
						paintGradient((Graphics2D) g, b, c1, c2, c3, isTextButton, true);
					} else if ((!model.isRollover()) || (model.isArmed())) {
						Color c1 = UIManager.getColor(getPropertyPrefix() + "icon.selected.gradient1");
						Color c2 = UIManager.getColor(getPropertyPrefix() + "icon.selected.gradient2");
						Color c3 = UIManager.getColor(getPropertyPrefix() + "icon.selected.gradient2");
						paintGradient((Graphics2D) g, b, c1, c2, c3, isTextButton, false);
					}
					Color oldColor = g.getColor();
					g.setColor(oldColor);
				}
			}
		}
	}

	/**
	 * paintGradient and paintToolbarBackground both size their shapes from this rectangle, so
	 * overriding it moves every painted shape.
	 */
	protected Rectangle getBounds(AbstractButton b) {
		return new Rectangle(0, 0, b.getWidth(), b.getHeight());
	}

	/**
	 * Draws four layers in order: a shadow, a frame, the background gradient, and an optional
	 * glow. Text buttons use arcs 10/8/7 with the shadow starting at y 5. Icon buttons switch to
	 * arcs 4/4/3, a shadow offset of 2 and y 0.
	 */
	private void paintGradient(Graphics2D g, AbstractButton b, Color c1, Color c2, Color glow,
			boolean isTextButton, boolean paintGlow) {
		Rectangle rect = getBounds(b);

		int shadowArc = 10;
		int frameArc = 8;
		int bgArc = 7;
		int shadowOffset = 5;
		int shadowHeight = b.getHeight() - 5;

		int x = rect.x + 1;
		int y = rect.y + 1;

		// The gradient starts at this fraction of the height. Disabled or selected icon buttons
		// lower it to 0.1 so the gradient begins near the top.
		float yFactor = 0.4f;
		Color frame;
		Color shadow;

		if (!b.isEnabled()) {
			frame = UIManager.getColor(getPropertyPrefix() + "frame.disabled");
			shadow = UIManager.getColor(getPropertyPrefix() + "shadow.disabled");
			if (!isTextButton) {
				yFactor = 0.1f;
			}
		} else {
			if ((b.isFocusPainted() && b.hasFocus())) {
				frame = Color.WHITE;
			} else {
				if (!isTextButton(b)) {
					if (b.getModel().isRollover()) {
						frame = UIManager.getColor(getPropertyPrefix() + "icon.rollover.frame");
					} else {
						if (b.isSelected()) {
							frame = UIManager.getColor(getPropertyPrefix() + "icon.frame.selected");
							if (!isTextButton) {
								yFactor = 0.1f;
							}
						} else {
							frame = UIManager.getColor(getPropertyPrefix() + "icon.frame");
						}
					}
				} else {
					frame = UIManager.getColor(getPropertyPrefix() + "frame");
				}
			}
			shadow = UIManager.getColor(getPropertyPrefix() + "shadow");
			// Armed or selected buttons shorten the shadow by one pixel so they look pressed in.
			if (b.getModel().isArmed() || b.getModel().isSelected()) {
				shadowHeight -= 1;
			}
		}

		if (!isTextButton) {
			if (b.isEnabled()) {
				shadow = UIManager.getColor(getPropertyPrefix() + "icon.shadow");
			} else {
				shadow = UIManager.getColor(getPropertyPrefix() + "icon.shadow.disabled");
				frame = UIManager.getColor(getPropertyPrefix() + "icon.frame.disabled");
			}

			shadowArc = 4;
			frameArc = 4;
			bgArc = 3;
			shadowOffset = 2;
			shadowHeight = rect.height - 3;
			x = rect.x + 1;
			y = rect.y;
		}

		// A painted focus shifts x right by 1, which narrows the shadow and frame by two pixels in
		// total. Icon buttons undo the shift before the background is drawn.
		if (b.isFocusPainted() && b.hasFocus()) {
			x += 1;
		}

		g.setColor(shadow);
		if (isTextButton) {
			g.fillRoundRect(x, shadowOffset, rect.width - x * 2, shadowHeight, shadowArc, shadowArc);
		} else {
			g.fillRoundRect(x - 1, shadowOffset, rect.width - (x - 1) * 2, shadowHeight, shadowArc, shadowArc);
		}
		// Draw button's frame
		g.setColor(frame);
		g.fillRoundRect(x, y + 1, rect.width - x * 2, rect.height - 3 - y, frameArc, frameArc);

		if (!isTextButton) {
			if (b.isFocusPainted() && b.hasFocus()) {
				x -= 1;
			}
		}

		// For a 24-pixel text button with x=1 and y=1, the gradient runs from y=(20+1)*0.4+1=9.4
		// to y=20, and the background fills from y 3 with a height of 18.
		g.setPaint(new GradientPaint(x + 2, ((rect.height - 4) + y) * yFactor + 1, c1, x + 2,
				rect.height - 5 + y, c2));
		// Draw button's background gradient
		g.fillRoundRect(x + 1, y + 2, rect.width - 2 - x * 2, rect.height - 5 - y, bgArc, bgArc);

		// draw glow
		if (paintGlow) {
			// Three concentric outlines, each inset one more pixel, with alpha 93, 62 and 31 (93/3
			// is 31), so the glow fades inward.
			int opacity = 93;
			for (int i = 0; i < 3; i++) {
				g.setColor(new Color(glow.getRed(), glow.getGreen(), glow.getBlue(), opacity));
				g.drawRoundRect(x + 1 + i, y + 2 + i, rect.width - x * 2 - 3 - i * 2,
						rect.height - y - 7 - i * 2, bgArc, bgArc);
				opacity -= 93 / 3;
			}
		}
	}

	/**
	 * Here the toolbar test is a plain instanceof check, so subclasses of JToolBar count as
	 * toolbars regardless of the Java version. Text buttons get an arc-8 ring inset by one pixel.
	 * Icon buttons get an arc-4 ring from the origin. Nothing is drawn when the focus color is
	 * undefined.
	 */
	public void paintFocus(Graphics2D g, AbstractButton b) {
		boolean isToolBar = (b.getParent() instanceof JToolBar);
		if (!isToolBar) {
			if (b.isFocusPainted() && b.hasFocus()) {
				Color focus;
				boolean isTextButton = isTextButton(b);
				int arc = 8;
				if (!isTextButton) {
					arc = 4;
					focus = UIManager.getColor(getPropertyPrefix() + "icon.focus");
				} else {
					focus = UIManager.getColor(getPropertyPrefix() + "focus");
				}

				if (focus != null) {
					g.setColor(focus);
					if (isTextButton) {
						g.setColor(focus);
						g.drawRoundRect(1, 1, b.getWidth() - 3, b.getHeight() - 3, arc, arc);
					} else {
						g.drawRoundRect(0, 0, b.getWidth() - 1, b.getHeight() - 2, arc, arc);
					}
				}
			}
		}
	}
}
