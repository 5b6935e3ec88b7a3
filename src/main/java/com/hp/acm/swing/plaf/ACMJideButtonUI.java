/*
 * Gives JideButtons a themed look, with sizes, colours and backgrounds read from UIManager keys
 * built from the property prefix. installUI must run before painting, because it sets up the
 * ButtonPainter that paintBackground and paintText rely on. paint first fills the inherited
 * viewRect, textRect and iconRect fields, then draws the background. After layout, paintIcon and
 * either the HTML view or paintText read those same rectangles. getPreferredSize raises the
 * superclass size to theme minimums, one set for text buttons and one for icon-only buttons.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.ButtonPainter;
import com.hp.acm.swing.plaf.util.LookAndFeelUtils;
import com.jidesoft.icons.IconsFactory;
import com.jidesoft.pane.OutlookTabbedPane;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.BasicJideButtonUI;
import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.swing.ComponentStateSupport;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.utils.SecurityUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

public class ACMJideButtonUI extends BasicJideButtonUI {
	
    /**
     * Paints flat-style backgrounds and decides which buttons count as toolbar buttons. It comes
     * from UIManager under prefix + "painter" when that key is set; otherwise installUI builds one
     * from the prefix.
     */
    private ButtonPainter painter;
	
	public static ComponentUI createUI(JComponent c) {
        // Each call returns a new instance, so the painter and the inherited layout rectangles
        // belong to a single button.
        return new ACMJideButtonUI();
    }
    @Override
    public void installUI(JComponent c) {
    	super.installUI(c);
    	// The cast means any non-ButtonPainter value stored under this key fails with a
    	// ClassCastException during install.
    	painter = (ButtonPainter)UIManager.get(getPropertyPrefix() + "painter");
    	if (painter==null) painter = new ButtonPainter(getPropertyPrefix());
    }
    
    @Override
    protected void installDefaults(AbstractButton b) {
    	
    	// The style is set after the superclass defaults, so FLAT_STYLE wins over anything they
    	// applied. That style sends content-filled buttons to the painter branch of
    	// paintBackground.
    	super.installDefaults(b);
    	//Flag buttons to be handled correctly by the theme
    	((JideButton)b).setButtonStyle(JideButton.FLAT_STYLE);
    }

    @Override
    public void update(Graphics g, JComponent c) {
        // Prepares the Graphics through LookAndFeelUtils before the superclass update path reaches
        // paint.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }
    
    @Override
    public Dimension getPreferredSize(JComponent c) {
    	Dimension dim = super.getPreferredSize(c);
    	// The superclass size is used only when the calculation yields null.
    	Dimension calculated = getCalculatedPreferredSize(c,dim);
    	if(calculated != null){
    		return calculated;
    	}
        return dim;
    }
    
    /**
     * Calculates the preferred size for textButton/iconButtons.
     * This will calculate a size based on the theme UIDefaults.
     * @param c component for current button
     * @param dim preferred size for the button according to the super class
     * @return the calculated preferred size for the button, or the size passed in if no theme size applies.
     */
    protected Dimension getCalculatedPreferredSize(JComponent c, Dimension dim){
    	// A preferred size set explicitly on the component is respected, and the superclass size
    	// comes back unchanged.
    	if(!c.isPreferredSizeSet()){
    		AbstractButton b = (AbstractButton)c;
    		// Example: textDimension 80x24 and a superclass size of 50x20. A regular button
    		// becomes max(50+20,80)=80 wide by max(20,24)=24 high. A toolbar child becomes 60x24,
    		// with the width minimum skipped. A hyperlink button keeps 50x20.
    		if(isTextButton(b)){
    			Dimension textDim = UIManager.getDimension(getPropertyPrefix()+"textDimension");
    			// Outlook buttons replace the prefix-based dimension with their own key. If that
    			// key is unset, textDim is null and the size is left alone.
    			if(c instanceof OutlookTabbedPane.OutlookButton){
            		textDim = UIManager.getDimension("OutlookTabbedPane.button.textDimension");
            	}
    			if(textDim != null){
    				if(c.getParent() instanceof JToolBar){
    					//tool bar buttons get a margin
    					dim = new DimensionUIResource(dim.width+10 , Math.max(dim.height,textDim.height));
    				}else if((c instanceof JideButton) && ((JideButton)c).getButtonStyle() == JideButton.HYPERLINK_STYLE){
    					//hyperlink buttons keep the size from the super class
    				}else{
    					//regular button styles get a margin
    					dim = new DimensionUIResource(Math.max(dim.width+20,textDim.width) , Math.max(dim.height,textDim.height));
    				}
    			}	
	    	}else{
	    		// Covers buttons with no text or with hideActionText true. Each side is only
	    		// raised to the theme's iconDimension and never shrunk.
	    		Dimension iconDim = UIManager.getDimension(getPropertyPrefix()+"iconDimension");
	    		if(iconDim != null){
    				dim = new DimensionUIResource(Math.max(dim.width,iconDim.width) , Math.max(dim.height,iconDim.height));
    			}
	    	}
	    }
    	return dim;
    }
    
    /**
     * checks to see if the hide text property is set, and if there is text set in the button
     */
    private boolean isTextButton(AbstractButton b){
    	// A missing hideActionText counts as false. Null or empty text makes the button count as
    	// icon-only.
    	Boolean hideText = (Boolean)b.getClientProperty("hideActionText");
    	if(hideText==null){
    		hideText = false;
    	}
    	return (!hideText) && (b.getText()!=null) && (b.getText().length()>0) ;
    }
    
    /**
     * overridden from Jide to paint the background, icon and text with the theme
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        boolean isHorizontal = true;
        // The orientation is passed to layoutCompoundLabel so that icon and text are placed along
        // the vertical axis.
        if (JideSwingUtilities.getOrientationOf(c) == SwingConstants.VERTICAL) {
            isHorizontal = false;
        }
        FontMetrics fm = g.getFontMetrics();
        Insets i = c.getInsets();

        // viewRect is the area inside the insets. Example: a 100x30 button with insets of 2 on
        // every side gives a 96x26 rectangle at (2,2).
        viewRect.x = i.left;
        viewRect.y = i.top;
        viewRect.width = b.getWidth() - (i.right + viewRect.x);
        viewRect.height = b.getHeight() - (i.bottom + viewRect.y);

        // The text and icon rectangles are zeroed so that layout does not start from the previous
        // paint's values.
        textRect.x = textRect.y = textRect.width = textRect.height = 0;
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

        // The background is drawn before layout; paintBackground reads only viewRect and the
        // button bounds.
        paintBackground(g, b, viewRect, textRect, iconRect);
        int state = JideSwingUtilities.getButtonState(b);

        // Selected or armed buttons shift text and icon down by the text shift offset, but
        // hyperlink-style JideButtons never do. clearTextShiftOffset at the end resets the shift
        // for the next paint.
        boolean textoffset = (b.isSelected() || b.getModel().isArmed()) && !(b instanceof JideButton && ((JideButton) b).getButtonStyle() == JideButton.HYPERLINK_STYLE);
        if (textoffset) {
        	setTextShiftOffset();
        }

        Font f = c.getFont();
        g.setFont(f);

        // Fills iconRect and textRect in place and returns the text, possibly clipped. The
        // icon-text gap is 0 when the button text is null.
        String text = JideSwingUtilities.layoutCompoundLabel(c, fm, b.getText(), b.getIcon(),
           isHorizontal,
           b.getVerticalAlignment(), b.getHorizontalAlignment(),
           b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
           viewRect, iconRect, textRect, b.getText() == null ? 0 : b.getIconTextGap());

        if (b.isSelected()) {
        }
        if (state == ThemePainter.STATE_SELECTED) {
            g.setColor(UIManager.getColor("Common.defaultBorderColor"));
            if (b instanceof OutlookTabbedPane.OutlookButton) {
            }
        }

        // Only the text rectangle moves up one pixel. The icon was laid out in iconRect, so it
        // keeps its position.
        textRect.y = textRect.y - 1;
        paintIcon(b, g);
        if (text != null && !text.equals("")) {
            // HTML text has a View stored by BasicHTML under this client property. That view
            // paints into textRect in place of paintText.
            View v = (View) c.getClientProperty(BasicHTML.propertyKey);
            if (v != null) {
                v.paint(g, textRect);
            } else {
                paintText(g, b, textRect, text);
            }
        }
        // Runs on every paint, so an unselected button painted later is drawn without the shift.
        clearTextShiftOffset();
    }
    
    /**
     * Overridden to support jide button, and make outlook button fills 40%
     */
    protected void paintBackground(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
        // Outlook buttons that are not toolbar-styled are painted by hand. The order is a white
        // outline, a border line on row 0, a flat fill in the state's background, then a vertical
        // gradient across the top 40%.
        if (((JideButton) b).getButtonStyle() != JideButton.TOOLBAR_STYLE && b instanceof OutlookTabbedPane.OutlookButton) {
            int state = JideSwingUtilities.getButtonState(b);
            // Width and height are rebuilt from viewRect, taking the left and top insets as the
            // size of the opposite sides too. Example: x=2 and width=96 give 100; for a height of
            // 30, y is (int)(30*.4)=12, where the gradient ends.
            int width = viewRect.width + viewRect.x * 2;
            int height = viewRect.height + viewRect.y * 2;
            //make the gradient fill the top 40% of the button
            int y = (int) (height*.4); 

            g.setColor(Color.white);
            g.drawRect(0, 1, width - 1, height - 1);

            Color bg;
            Color c1;
            Color c2;
            // The rollover state picks the rollover colors only when the button is not selected.
            // The selected state or selection picks the selected colors.
            if (state == ThemePainter.STATE_ROLLOVER && !b.isSelected()) {
                bg = UIManager.getColor("OutlookTabbedPane.button.rollover.background");
                c1 = UIManager.getColor("OutlookTabbedPane.button.rollover.gradient1");
                c2 = UIManager.getColor("OutlookTabbedPane.button.rollover.gradient2");
            }
            else if (state == ThemePainter.STATE_SELECTED || b.isSelected()) {
                bg = UIManager.getColor("OutlookTabbedPane.button.selected.background");
                c1 = UIManager.getColor("OutlookTabbedPane.button.selected.gradient1");
                c2 = UIManager.getColor("OutlookTabbedPane.button.selected.gradient2");
            }
            else {
                bg = UIManager.getColor("OutlookTabbedPane.button.background");
                c1 = UIManager.getColor("OutlookTabbedPane.button.gradient1");
                c2 = UIManager.getColor("OutlookTabbedPane.button.gradient2");
            }
            g.setColor(UIManager.getColor("Common.defaultBorderColor"));
            g.drawLine(0, 0, width, 0);
            g.setColor(bg);
            // The fills start at (1,2), which leaves the white rectangle's left, top and right
            // edges showing around them.
            g.fillRect(1, 2, width - 2, height - 2);
            ((Graphics2D) g).setPaint(new GradientPaint(0, 2, c1, 0, y, c2));
            // Example: with y=12, the gradient runs from c1 at row 2 to c2 at row 12 and covers
            // rows 2 to 13.
            g.fillRect(1, 2, width - 2, y);
        }
        else if (b.isContentAreaFilled() && b instanceof JideButton && ((JideButton) b).getButtonStyle() == JideButton.FLAT_STYLE) {
            // Content-filled FLAT_STYLE buttons are painted by the ButtonPainter across their full
            // bounds, always with horizontal orientation. installDefaults gives every button that
            // style unless it is changed later.
            int state = JideSwingUtilities.getButtonState(b);
            Rectangle rect = new Rectangle(0, 0, b.getWidth(), b.getHeight());
            getPainter().paintButtonBackground(b, g, rect, SwingConstants.HORIZONTAL, state);
        }
        else {
            // All remaining cases, including buttons with content filling off, use the superclass
            // background.
            super.paintBackground(g, b);
        }
    }
    
    /**
     * Overridden to support JideButtons and vertical ButtonStyles, as well as many
     * visual tweaks.
     */
    protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
        AbstractButton b = (AbstractButton) c;
        boolean isHorizontal = true;
        if (JideSwingUtilities.getOrientationOf(c) == SwingConstants.VERTICAL) {
            isHorizontal = false;
        }

        ButtonModel model = b.getModel();
        FontMetrics fm = g.getFontMetrics();
        int mnemonicIndex = b.getDisplayedMnemonicIndex();

        // For vertical text the Graphics is rotated 90 degrees clockwise and shifted by the
        // component width, which swaps the axes. That is why textRect.y is passed as x, textRect.x
        // plus the ascent as the baseline, and the shift offset is added to the first coordinate.
        // The old transform is restored afterwards.
        if (!isHorizontal) {
            Graphics2D g2d = (Graphics2D) g;
            AffineTransform oldAt = g2d.getTransform();
            g2d.rotate(Math.PI / 2);
            g2d.translate(0, -c.getWidth() + 1);

            if (model.isEnabled()) {
                int state = JideSwingUtilities.getButtonState(b);
                Color foreground = null;

                if (b instanceof ComponentStateSupport) {
                    foreground = ((ComponentStateSupport) b).getForegroundOfState(state);
                }

                // A state foreground that is a UIResource counts as unset. Only a colour the
                // application set explicitly beats getForeground.
                if (foreground == null || foreground instanceof UIResource) {
                    foreground = b.getForeground();
                }

                // toolbar and outlook buttons use the toolbar foreground
                if (painter.isToolBarButton(b) || b instanceof OutlookTabbedPane.OutlookButton) {
                    // In the vertical branch this colour overrides even an explicit state
                    // foreground. The horizontal branch applies it only when no explicit colour
                    // exists.
                    foreground = UIManager.getColor("ToolBar.foreground");
                }
                g2d.setColor(foreground);
                JideSwingUtilities.drawStringUnderlineCharAt(b, g2d, text, mnemonicIndex, textRect.y + getTextShiftOffset(), textRect.x + fm.getAscent());
            }
            else {
                Color color = UIDefaultsLookup.getColor("Button.disabledForeground");
                // If Button.disabledForeground is missing, a darker shade of the button background
                // is used. Disabled text ignores the shift offset.
                g.setColor(color == null ? b.getBackground().darker() : color);
                JideSwingUtilities.drawStringUnderlineCharAt(b, g2d, text, mnemonicIndex, textRect.y, textRect.x + fm.getAscent());
                
                //draw an outline around the disabled text
                g.setColor(UIManager.getColor((getPropertyPrefix() + "foreground.disabled.outline")));
                // The outline is drawn after the text, in the colour found under prefix +
                // "foreground.disabled.outline".
                LookAndFeelUtils.drawOutlineText(g, text, textRect.y, textRect.x + fm.getAscent());
			}
			g2d.setTransform(oldAt);
		}else { // horizontal orientation 
			if (model.isEnabled()) { 
            	int state = JideSwingUtilities.getButtonState(b); 
            	Color foreground = null; 
            	
            	if (b instanceof ComponentStateSupport) { 
            		foreground = ((ComponentStateSupport) b).getForegroundOfState(state); 
            	} 
            	
            	// Theme colours apply only when no explicit state foreground exists. FLAT_STYLE
            	// reads Button.foreground and HYPERLINK_STYLE reads
            	// JideButton.hyperlink.foreground. Other styles, and non-JideButtons (style -1),
            	// use getForeground.
            	if (foreground == null || foreground instanceof UIResource) { 
                    if (painter.isToolBarButton(b) || b instanceof OutlookTabbedPane.OutlookButton) { 
                    	foreground = UIManager.getColor("ToolBar.foreground");
                    }
                    else {
                        int style = b instanceof JideButton ? ((JideButton) b).getButtonStyle() : -1;
                        switch (style) {
                        case JideButton.FLAT_STYLE:
                        	foreground = UIManager.getColor("Button.foreground");
                            break;
                        case JideButton.HYPERLINK_STYLE:
                        	foreground = UIManager.getColor("JideButton.hyperlink.foreground");
                            break;
                        default:
                        	foreground = b.getForeground();
                            break;
                        }
                    }
                }
            	g.setColor(foreground); 
                JideSwingUtilities.drawStringUnderlineCharAt(b, g, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent() + getTextShiftOffset()); 
            	// The hyperlink underline is drawn in the current foreground, 2 pixels above the
            	// bottom of textRect. It shows when always-show is on or while the mouse is over
            	// the button.
            	if (b instanceof JideButton && ((JideButton) b).getButtonStyle() == JideButton.HYPERLINK_STYLE) { 
            		if (((JideButton) b).isAlwaysShowHyperlink() || b.getModel().isRollover()) { 
            			g.drawLine(textRect.x, textRect.y + textRect.height - 2, textRect.x + textRect.width, textRect.y + textRect.height - 2); 
            		} 
            	}
            } else {
                Color color = UIDefaultsLookup.getColor("Button.disabledForeground");
                g.setColor(color == null? b.getBackground().darker() : color);
                JideSwingUtilities.drawStringUnderlineCharAt(b, g, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent());
                
                //draw an outline around the disabled text
                g.setColor(UIManager.getColor((getPropertyPrefix() + "foreground.disabled.outline")));
                LookAndFeelUtils.drawOutlineText(g, text, textRect.x, textRect.y + fm.getAscent());
            }
        }
    }
    

	/**
	 * Draws at iconRect, so it only gives correct positions when called from paint after
	 * layoutCompoundLabel. If b.getIcon() is null nothing is drawn, even when getIcon(b) would
	 * return a state icon.
	 */
	protected void paintIcon(AbstractButton b, Graphics g) {
       if (b.getIcon() != null) {
           Icon icon = getIcon(b);
           ButtonModel model = b.getModel();
           
           if (icon != null) {
           		if (isFloatingIcon() && model.isEnabled()) {
           			if (model.isRollover() && !model.isPressed() && !model.isSelected()) {
       					// without the shading theme, toolbar style buttons get a gray shadow behind the icon
	       				if(!"true".equals(SecurityUtils.getProperty("shadingtheme", "false")) && b instanceof JideButton && ((JideButton) b).getButtonStyle() == JideButton.TOOLBAR_STYLE) {
	       					// Plain rollover of a toolbar-style button, with the shadingtheme
	       					// property not "true". A gray copy is drawn one pixel down-right and
	       					// the real icon one pixel up-left, two pixels apart, with no text
	       					// shift offset.
	       					ImageIcon shadow;
	       					if(icon instanceof ImageIcon){
	       						// ImageIcons are grayed from their image; other icon types go
	       						// through the overload that takes the component.
	       						shadow = IconsFactory.createGrayImage(((ImageIcon)icon).getImage());
	       					}else{
	       						shadow = IconsFactory.createGrayImage(b, icon);
	       					}
	       					// draw shadow first, then paint the real icon
	       					shadow.paintIcon(b, g, iconRect.x + 1, iconRect.y + 1);
	       					icon.paintIcon(b, g, iconRect.x - 1, iconRect.y - 1);
	       				} else {
	       					icon.paintIcon(b, g, iconRect.x, iconRect.y + getTextShiftOffset());
	       				}
       				} else {
       					// not a plain rollover: paint the icon with the text shift offset
       					icon.paintIcon(b, g, iconRect.x, iconRect.y + getTextShiftOffset());
       				}
       			} else {
       				// Disabled buttons and buttons with floating icons off draw the icon at the
       				// shifted position.
       				icon.paintIcon(b, g, iconRect.x, iconRect.y + getTextShiftOffset());
       			}
           }
       }
	}
}
