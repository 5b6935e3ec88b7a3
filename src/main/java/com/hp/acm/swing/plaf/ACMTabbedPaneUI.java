/*
 * Paints a tabbed pane whose top strip shows a title, taken from the component name, at the left
 * before the tabs, with gradient tab backgrounds, rounded borders and width-clamped tabs. paint
 * recomputes titleRect on each run and, while collapsed, clips the title to the gap before the
 * first tab. TabbedPaneMouseHandler tests each mouse move against that rectangle, flips showTitle
 * and repaints the strip, so the next paint draws the full title over the tabs.
 * TitledTabbedPaneLayout shifts the computed tab rectangles right so the gap exists, and
 * getTitleHeightOffset adds one pixel to the tab area height and moves tabs by it.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.component.ACMLinkBarTabbedPane;
import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class ACMTabbedPaneUI extends BasicTabbedPaneUI {

  /**
   * Client property key; a value of Boolean.FALSE makes getContentBorderInsets cut the top and
   * side content insets from 8 to 2, while any other value or none keeps all four at 8.
   */
  public static final String CONTENT_PADDING_CLIENT_PROP = "acm.topPadding";

  /**
   * Stamps titleRenderer onto the tab pane during paint without adding the label as a child
   * component.
   */
  protected CellRendererPane rendererPane;

  /**
   * Used only to measure and paint the title text; its font and color come from the TitledPanel
   * defaults read in installUI.
   */
  protected JLabel titleRenderer;

  /**
   * Title bounds from the most recent paint, read by the mouse handler; when zeroed, no pointer
   * position falls inside it, so the title never expands.
   */
  private Rectangle titleRect;

  /**
   * Kept so uninstallListeners removes the same instance that installListeners added.
   */
  private TabbedPaneMouseHandler handler;


  // true while the mouse is over the title area
  private boolean showTitle = false;

  public static ComponentUI createUI(JComponent c) {
    return new ACMTabbedPaneUI();
  }

  /**
   * Runs the LookAndFeelUtils graphics setup and the TabbedPane-keyed background painting before
   * Basic's update, which goes on to call paint.
   */
  public void update(Graphics g, JComponent c) {
    LookAndFeelUtils.initGraphics(g, c);

    LookAndFeelUtils.paintBackgound(g, c, "TabbedPane.");

    super.update(g, c);
  }

  /**
   * The title objects are created after the Basic install and released in uninstallUI; paint and
   * the mouse handler expect them to be non-null while the UI is installed.
   */
  public void installUI(JComponent c) {
    super.installUI(c);
    rendererPane = new CellRendererPane();
    titleRenderer = new JLabel();
    titleRenderer.setFont(UIManager.getFont("TitledPanel.titleFont"));
    titleRenderer.setForeground(UIManager.getColor("TitledPanel.titleForeground"));

    titleRect = new Rectangle(0, 0, 0, 0);
  }

  public void uninstallUI(JComponent c) {
    super.uninstallUI(c);

    rendererPane = null;
    titleRenderer = null;
    titleRect = null;
  }

  protected void installListeners() {
    super.installListeners();

    handler = new TabbedPaneMouseHandler();

    tabPane.addMouseMotionListener(handler);
  }

  protected void uninstallListeners() {
    super.uninstallListeners();

    tabPane.removeMouseMotionListener(handler);
    handler = null;
  }

  protected LayoutManager createLayoutManager() {
    return new TitledTabbedPaneLayout();
  }

  public void paint(Graphics g, JComponent c) {
    Graphics2D g2d = (Graphics2D) g;
    Color c1 = UIManager.getColor("TabbedPane.background.gradient1");
    Color c2 = UIManager.getColor("TabbedPane.background.gradient2");
    GradientPaint gradient = null;

    // Only for top placement with both gradient colors defined: outlines the pane, fills it with a
    // gradient from y 0 to y 22 and adds a white line one pixel in from the top. Otherwise
    // gradient stays null, and the title-cover fill below falls back to white.
    if (c1 != null && c2 != null && tabPane.getTabPlacement() == SwingConstants.TOP) {
      g.setColor(darkShadow);
      g.drawRect(0, 0, c.getWidth() - 1, c.getHeight());
      gradient = new GradientPaint(0, 0, c1, 0, 22, c2);
      g2d.setPaint(gradient);
      g.fillRect(2, 2, c.getWidth() - 4, c.getHeight() - 2);

      g.setColor(Color.WHITE);
      g.drawLine(1, 1, c.getWidth() - 2, 1);
    }

    // When expanded, the tabs are painted first so the title drawn afterwards covers them; when
    // collapsed, the final statement paints the tabs last, over the clipped title.
    if (showTitle) {
      super.paint(g, c);
    }

    if (tabPane.getTabPlacement() == SwingConstants.TOP) {
      String name = c.getName();

      // Panes with no name, or with the name ColorChooser.tabPane, get no title, and their
      // titleRect is zeroed.
      if (name != null && !name.equals("ColorChooser.tabPane")) {
        titleRenderer.setText(name);
        int width = titleRenderer.getPreferredSize().width;
        // With no tab rectangles this stays the pane width, so the collapsed title may span the
        // whole pane.
        int firstTabX = tabPane.getWidth();

        if (rects != null && rects.length > 0) {
          // The first tab's x minus the title's left margin, but never less than that margin.
          // Example: titleRect.x 15 and a first tab at x 100 give 85, the room left for the
          // collapsed title.
          firstTabX = Math.max(titleRect.x, rects[0].x - titleRect.x);
        } //end if

        // Cover the tabs that overlap the expanded title.
        if (showTitle) {
          // Needed only when the label is wider than the room before the first tab. Example: width
          // 120 and firstTabX 85 give x 100, a fill 120 - 100 + 15 = 35 pixels wide from the first
          // tab's left edge, then bottom and right edge lines around the covered area.
          if (firstTabX < width) {
            if (gradient != null) {
              g2d.setPaint(gradient);
            } else {
              g.setColor(Color.WHITE);
            } //end else (gradient != null)

            int x = firstTabX + titleRect.x;
            g.fillRect(x, titleRect.y, width - x + titleRect.x, titleRect.height);

            g.setColor(darkShadow);
            g.drawLine(x, titleRect.y + titleRect.height, width + titleRect.x, titleRect.y + titleRect.height);
            g.drawLine(width + titleRect.x, rects[0].y, width + titleRect.x, titleRect.y + titleRect.height);
          } //end if
        } else {
          // While collapsed, the title box is cut to the room before the first tab, so a long name
          // is clipped instead of drawn under the tabs.
          width = firstTabX;
        } //end else (showTitle)

        // The title always sits at x 15, y 2 and is 16 high; the mouse handler and the next
        // paint's firstTabX read these values.
        titleRect.x = 15;
        titleRect.y = 2;
        titleRect.width = width;
        titleRect.height = 16;
        rendererPane.paintComponent(g, titleRenderer, c, titleRect.x, titleRect.y, titleRect.width, titleRect.height);
      } else {
        titleRect.x = 0;
        titleRect.y = 0;
        titleRect.width = 0;
        titleRect.height = 0;
      } //end else (name != null && !name.equals("ColorChooser.tabPane"))
    } //end if (tabPane.getTabPlacement() == SwingConstants.TOP)

    if (!showTitle)
      super.paint(g, c);
  } //end paint

  protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title, Rectangle textRect, boolean isSelected) {
    // Nudges the text vertically before Basic draws it: for BOTTOM, a selected tab's text moves up
    // 1 and the others' down 2; for every other placement, selected moves down 1 and the others up
    // 1.
    switch (tabPlacement) {
      case SwingConstants.BOTTOM:
        if (isSelected)
          textRect.y--;
        else
          textRect.y += 2;
        break;
      default:
        textRect.y += 0;
        if (!isSelected)
          textRect.y--;
        else
          textRect.y++;
    } //end switch

    int stringWidth = g.getFontMetrics().stringWidth(title);

    // Shortens an over-wide title one character at a time and appends an ellipsis, measuring with
    // the Graphics' current font metrics. The first try already drops two characters: an 8-letter
    // title first becomes its first 6 letters plus "...".
    if (stringWidth > textRect.width) {
      String adjustingTitle = title;
      int adjustingPosition = title.length() - 1;
      while (stringWidth > textRect.width) {
        adjustingPosition--;
        adjustingTitle = title.substring(0, adjustingPosition) + "...";
        stringWidth = g.getFontMetrics().stringWidth(adjustingTitle);
      } //end while (stringWidth > textRect.width)
      title = adjustingTitle;
    } //end if (stringWidth > textRect.width)

    super.paintText(g, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
  } //end paintText

  protected void paintIcon(Graphics g, int tabPlacement, int tabIndex, Icon icon, Rectangle iconRect, boolean isSelected) {
    // Applies the same vertical nudges as paintText so the icon stays level with the text.
    switch (tabPlacement) {
      case SwingConstants.BOTTOM:
        if (isSelected)
          iconRect.y--;
        else
          iconRect.y += 2;
        break;
      default:
        iconRect.y += 0;
        if (!isSelected)
          iconRect.y--;
        else
          iconRect.y++;
    } //end switch
    super.paintIcon(g, tabPlacement, tabIndex, icon, iconRect, isSelected);
  } //end paintIcon

  /**
   * One extra pixel: calculateTabRects moves top tabs down by it and bottom tabs up by it plus 2,
   * and preferredTabAreaHeight adds it to the tab area height.
   */
  protected int getTitleHeightOffset() {
    return 1;
  }

  // Keep each tab's width between 50 and 250.
  protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
    int width = super.calculateTabWidth(tabPlacement, tabIndex, metrics);

    switch (tabPlacement) {
      default:
        // Example: a Basic width of 30 becomes 50, and 300 becomes 250.
        width = Math.min(Math.max(width, 50), 250);
        break;
    } //end switch (tabPlacement)

    return width;
  } //end calculateTabWidth

  /**
   *   Round the tab background corners and add a 3D effect.
   */
  protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
    // Selected tabs use two highlight-line colors; unselected tabs set only l1, so l2 stays null
    // and their second line is skipped. Without both gradient colors, Basic paints the background
    // instead.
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

    if (c1 != null && c2 != null) {
      switch (tabPlacement) {
        // The gradient ends 70% down the tab. Example: y 2 and h 17 end it at 13.9.
        case JTabbedPane.TOP:
          ((Graphics2D) g).setPaint(new GradientPaint(x, y, c1, x, y + h * 0.7f, c2));
          g.fillRoundRect(x, y, w, h, 8, 8);
          if (l1 != null) {
            g.setColor(l1);
            g.drawLine(x + 1, y + 1, x + w - 2, y + 1);
          }
          if (l2 != null) {
            g.setColor(l2);
            g.drawLine(x + 1, y + 2, x + w - 2, y + 2);
          }
          break;
        // LEFT and RIGHT mirror TOP and BOTTOM across, with c1 at the outer edge.
        case JTabbedPane.LEFT:
          ((Graphics2D) g).setPaint(new GradientPaint(x, y, c1, x + w * 0.7f, y, c2));
          g.fillRect(x + 1, y + 1, w - 1, h - 3);
          break;
        // The vertical gradient is reversed, running from c2 at 20% down to c1 at the bottom edge,
        // and the highlight lines run along the bottom edge instead of the top.
        case JTabbedPane.BOTTOM:
          ((Graphics2D) g).setPaint(new GradientPaint(x, y + (h * 0.2f), c2, x, y + h, c1));
          g.fillRoundRect(x, y, w, h, 8, 8);
          if (l1 != null) {
            g.setColor(l1);
            g.drawLine(x + 1, y + h - 1, x + w - 2, y + h - 1);
          }
          if (l2 != null) {
            g.setColor(l2);
            g.drawLine(x + 1, y + h - 2, x + w - 2, y + h - 2);
          }
          break;
        case JTabbedPane.RIGHT:
          ((Graphics2D) g).setPaint(new GradientPaint(x + w * 0.2f, y, c2, x + w, y, c1));
          g.fillRect(x, y + 1, w - 2, h - 3);
          break;
      }
    } else {
      super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
    }
  }

  /**
   * Round the tab corners.
   */
  protected void paintTabBorder(Graphics g, int tabPlacement,
      int tabIndex,
      int x, int y, int w, int h,
      boolean isSelected) {
    // The border color follows selection, and every placement gets the same rounded outline over
    // the rounded fill from paintTabBackground.
    if (isSelected) {
      g.setColor(UIManager.getColor("TabbedPane.selected.borderColor"));
    } else {
      g.setColor(UIManager.getColor("TabbedPane.tab.borderColor"));
    }
    switch (tabPlacement) {
      default:
        g.drawRoundRect(x, y, w, h, 6, 6);
        break;
    }
  }

  protected int calculateTabAreaHeight(int tabPlacement, int horizRunCount, int maxTabHeight) {
    Insets tabAreaInsets = getTabAreaInsets(tabPlacement);
    int tabRunOverlay = getTabRunOverlay(tabPlacement);
    /*
     * Given horizRunCount, return the height of the tab area.
     */
    int height = 0;

    // Example: 2 runs, tab height 16, overlay 2 and insets top 2, bottom 0 give 2 * 14 + 2 + 2 + 0
    // = 32.
    if (horizRunCount > 0)
      height = (horizRunCount * (maxTabHeight - tabRunOverlay)) + tabRunOverlay + tabAreaInsets.top + tabAreaInsets.bottom;

    // A top pane with no tab runs still reserves one tab height plus insets, since the overlay
    // terms cancel, which leaves the title strip its space.
    if (tabPane.getTabPlacement() == SwingConstants.TOP && horizRunCount == 0) {
      height = maxTabHeight - tabRunOverlay + tabRunOverlay + tabAreaInsets.top + tabAreaInsets.bottom;
    }
    return height;
  } //end calculateTabAreaHeight

  /**
   *   Fixed tab height, taller for Asian locales.
   */
  protected int calculateMaxTabHeight(int tabPlacement) {
    // Font, icon and title sizes are ignored; every tab gets this fixed height.
    if (LookAndFeelUtils.isAsianLocale()) {
      return 18;
    }

    return 16; //default height
  } //end calculateMaxTabHeight

  /**
   * Adjust the insets.
   */
  protected Insets getContentBorderInsets(int tabPlacement) {

    // Checked on each call, so the result follows the client property and the currently selected
    // component; either case trims top and sides to 2, and the bottom stays 8 in both.
    boolean couldBeFlush = false;
    Object topPadding = tabPane.getClientProperty(CONTENT_PADDING_CLIENT_PROP);

    if (topPadding != null && topPadding.equals(Boolean.FALSE)) {
      couldBeFlush = true;
    } else if (tabPane.getSelectedComponent() instanceof ACMLinkBarTabbedPane) {
      couldBeFlush = true;
    }

    if (couldBeFlush) {
      return new Insets(2, 2, 8, 2);
    }

    return new Insets(8, 8, 8, 8);
  } //end getContentBorderInsets

  public class TitledTabbedPaneLayout extends BasicTabbedPaneUI.TabbedPaneLayout {
    public TitledTabbedPaneLayout() {
      super();
    }

    protected void calculateTabRects(int tabPlacement, int tabCount) {
      super.calculateTabRects(tabPlacement, tabCount);

      Dimension dimension = tabPane.getSize();

      // After Basic places the tabs, a named pane shifts them right so the last tab ends 15 pixels
      // from the right edge, and an unnamed pane shifts them a fixed 5. Each tab is then narrowed
      // by 4 and made 1 taller. Example: pane width 400 and a last tab ending at 200 give offset
      // 185, while tabs wider than the pane give 0.
      switch (tabPlacement) {
        case JTabbedPane.BOTTOM: // eliminate the extra space
          if (rects != null && rects.length > 0) {
            Rectangle last = rects[rects.length - 1];
            int offset = last.x + last.width;
            offset = Math.max(dimension.width - offset - 15, 0);

            for (Rectangle rect : rects) {
              if (tabPane.getName() != null) {
                rect.x += offset;
              } else {
                rect.x += 5;
              }
              // Bottom tabs move up by the title offset plus 2, that is 3 pixels.
              rect.y -= getTitleHeightOffset() + 2;
              rect.width -= 4;
              rect.height++;
            }
          }
          break;
        case JTabbedPane.TOP:
        default:
          // layout tabs starting with an offset (to account for the displayed title)
          if (rects != null && rects.length > 0) {
            Rectangle last = rects[rects.length - 1];
            int offset = last.x + last.width;
            offset = Math.max(dimension.width - offset - 15, 0);

            for (Rectangle rect : rects) {
              if (tabPane.getName() != null) {
                rect.x += offset;
              } else {
                rect.x += 5;
              }
              // Top tabs move down by the same pixel that preferredTabAreaHeight adds to the tab
              // area.
              rect.y += getTitleHeightOffset();
              rect.width -= 4;
              rect.height++;
            }
          }
          break;
      } //end switch
    } //end calculateTabRects

    protected void padSelectedTab(int tabPlacement, int selectedIndex) {
      //suppress the tab-pad method -- we've overloaded
      // calculateTabRects so that we do not pad and align the tabs!
    } //end padSelectedTab

    // Make the tabArea height include the title label.
    protected int preferredTabAreaHeight(int tabPlacement, int width) {
      int height = super.preferredTabAreaHeight(tabPlacement, width);

      return height + getTitleHeightOffset();
    }

    public void layoutContainer(Container parent) {
      super.layoutContainer(parent);
    }
  } //end TitledTabbedPaneLayout

  private class TabbedPaneMouseHandler implements MouseMotionListener {
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Toggles the title only when the pointer crosses titleRect, then repaints just the strip from
     * the top to one pixel below the title. Because titleRect is the clipped box while collapsed
     * and the full label box while expanded, the pointer can move across the expanded part without
     * collapsing it; drags never toggle.
     */
    public void mouseMoved(MouseEvent e) {
      if (titleRect.contains(e.getPoint())) {
        if (!showTitle) {
          showTitle = true;
          tabPane.repaint(0, 0, tabPane.getWidth(), titleRect.height + titleRect.y + 1);
        }
      } else {
        if (showTitle) {
          showTitle = false;
          tabPane.repaint(0, 0, tabPane.getWidth(), titleRect.height + titleRect.y + 1);
        }
      }
    } //end mouseMoved
  } //end TabbedPaneMouseHandler

} //end com.hp.acm.swing.plaf.ACMTabbedPaneUI
