/*
 * Label that draws a line under its content in a color looked up per header level from UIManager,
 * so no line appears when no color is defined for that level. H5 is the default level, and
 * changing the level fires a headerType property change.
 */
package com.hp.acm.swing.component;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class ACMHeaderLabel extends JLabel {

  private HeaderType headerType;

  public static enum HeaderType {
    H2, H3, H4, H5
  }

  public ACMHeaderLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
    setHeaderType(HeaderType.H5);
  }

  public ACMHeaderLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
    setHeaderType(HeaderType.H5);
  }

  public ACMHeaderLabel(String text) {
    super(text);
    setHeaderType(HeaderType.H5);
  }

  public ACMHeaderLabel(Icon image, int horizontalAlignment) {
    super(image, horizontalAlignment);
    setHeaderType(HeaderType.H5);
  }

  public ACMHeaderLabel(Icon image) {
    super(image);
    setHeaderType(HeaderType.H5);
  }

  public ACMHeaderLabel(String text, HeaderType headerType) {
    super(text);
    setHeaderType(headerType);
  }

  public ACMHeaderLabel() {
    super();
    setHeaderType(HeaderType.H5);
  }

  public HeaderType getHeaderType() {
    return headerType;
  }

  public void setHeaderType(HeaderType headerType) {
    if (headerType != this.headerType) {
      HeaderType old = this.headerType;
      this.headerType = headerType;
      firePropertyChange("headerType", old, this.headerType);
    }
  }

  /**
   * 3 minus the enum position: H2 gives 3, H3 2, H4 1, H5 0, and null also 0.
   */
  public int getOffset() {
    if (headerType != null)
      return 3 - headerType.ordinal();
    return 0;
  }

  @Override
  public void paint(Graphics g) {
    super.paint(g);
    // Key is built from the enum name, for example HeaderLabel.H3.lineColor.
    Color color = UIManager.getColor("HeaderLabel." + headerType + ".lineColor");
    if (color != null) {
      int width = getWidth();
      int height = 2;
      // H4 draws a 1-pixel line only as wide as the preferred size; other levels draw 2 pixels
      // across the full width.
      if (headerType == HeaderType.H4) {
        width = getPreferredSize().width;
      }
      if (headerType == HeaderType.H4) {
        height = 1;
      }
      g.setColor(color);
      // The line starts offset pixels above the bottom edge: for H2 the 2-pixel line covers rows
      // height-3 and height-2.
      g.fillRect(0, getHeight() - getOffset(), width, height);
    }
  }
}
