/*
 * Gives buttons their look and size by pairing Swing's basic button rendering with a ButtonPainter
 * looked up per property prefix. update paints the painter's background, then the basic paint
 * sequence, which runs paintButtonPressed, paintIcon, paintText and paintFocus, and finally the
 * painter's focus on top. The text shift offset set while pressed is shared by the icon and text
 * steps within one paint. One delegate instance serves every button, and its painter field is
 * reassigned on each install.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.ButtonPainter;
import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * This class delegates UI responsibilities from abstract button
 *  
 */
public class ACMButtonUI extends BasicButtonUI {

	/**
	 * Returned by createUI for every button, so the delegate must not keep per-button state beyond
	 * what each install reassigns.
	 */
	private static final BasicButtonUI acmButtonUI = new ACMButtonUI();

	protected ButtonPainter painter;

	public static ComponentUI createUI(final JComponent c) {
		return acmButtonUI;
	}

	@Override
	public void installUI(final JComponent c) {
		super.installUI(c);
		// A painter registered under the prefix key wins; otherwise a new one is built for the
		// same prefix.
		painter = (ButtonPainter)UIManager.get(getPropertyPrefix()+"painter");
		if(painter == null){
			painter = new ButtonPainter(getPropertyPrefix());
		}
	}

	@Override
	protected void installDefaults(final AbstractButton b) {
		super.installDefaults(b);
		b.setRolloverEnabled(UIManager.getBoolean(getPropertyPrefix()+"rolloverEnabled"));

		if (b.getBorder() instanceof UIResource) {
			b.setBorder(null);
		}
		// The button always ends up with a zero-inset empty border, replacing any border it had,
		// so spacing comes from getCalculatedPreferredSize.
		b
				.setBorder(new BorderUIResource.EmptyBorderUIResource(0, 0, 0,
						0));
	}

	@Override
	protected void uninstallDefaults(final AbstractButton b) {
		super.uninstallDefaults(b);
	}

	/**
	 * Returns the preferred size of the component.
	 * 
	 */
	@Override
	public Dimension getPreferredSize(final JComponent c) {
		Dimension dim = super.getPreferredSize(c);
        // The calculated size is used when present; otherwise the basic size stands.
        Dimension calculated = getCalculatedPreferredSize(c, dim);
        if (calculated !=null) {
            return calculated;
        }
        return dim;
	}

    /**
     * Returns dim unchanged when the caller fixed a preferred size or no size is configured. For a
     * text button outside a toolbar, a basic 50x18 and a textDimension of 80x22 give max(50+20,
     * 80)=80 by max(18, 22)=22. In a toolbar the same button is 60x22, because the width only gets
     * 10 added. Icon-only buttons are widened and heightened to at least iconDimension.
     */
    protected Dimension getCalculatedPreferredSize(final JComponent c, Dimension dim) {
        if (!c.isPreferredSizeSet()) {
            final AbstractButton b = (AbstractButton) c;
            if (isTextButton(b)) {
                // text button
                Dimension textDim = UIManager.getDimension(getPropertyPrefix() + "textDimension");
                if (textDim != null) {
                    // hardcoded buttons width for toolbar
                    if(c.getParent() instanceof JToolBar){
                        dim = new DimensionUIResource(dim.width + 10, Math.max(dim.height, textDim.height));
                    } else {
                        dim = new DimensionUIResource(Math.max(dim.width + 20, textDim.width), Math.max(dim.height, textDim.height));
                    }
                }
            } else {
                // image button
                Dimension iconDim = UIManager.getDimension(getPropertyPrefix() + "iconDimension");
                if (iconDim != null) {
                    dim = new DimensionUIResource(Math.max(dim.width, iconDim.width), Math.max(dim.height, iconDim.height));
                }
                
            }
        }
        return dim;
    }

    /**
     * A missing hideActionText property counts as false, so a button is a text button only when
     * text is shown and non-empty.
     */
    protected boolean isTextButton(final AbstractButton b) {
        Boolean hideText = (Boolean) b.getClientProperty("hideActionText");
        if (hideText == null) {
            hideText = false;
        }
        return !hideText && b.getText() != null && b.getText().length() > 0;
    }

	@Override
	public void update(final Graphics g, final JComponent c) {

		LookAndFeelUtils.initGraphics(g, c);

        Graphics2D g2d = (Graphics2D)g; 
		AbstractButton b = (AbstractButton)c;
        // paint button background
		painter.paintBackgound(g2d, b);

        // Runs between the two painter calls so content lies above the background and the
        // painter's focus lies above the content.
        paint(g, c);
		
		// paint button focus
		painter.paintFocus(g2d, b);
	}
	
    @Override
    protected void paintFocus(final Graphics g, final AbstractButton b, final Rectangle viewRect, final Rectangle textRect, final Rectangle iconRect) {
    	super.paintFocus(g, b, viewRect, textRect, iconRect);
    	if(painter.isToolBarButton(b)){
    		if(b.getForeground() instanceof UIResource){
    	        g.setColor(UIManager.getColor("Common.darkColor"));
        		int x, y, width, height;
        		if(b.getIcon() != null){
        	        x = iconRect.x - 2;
        	        y = iconRect.y - 2;
        	        width =  iconRect.width + 2;
        	        height = iconRect.height + 2;
        		} else {
            	        x = textRect.x - 2;
                	    y = textRect.y - 2;
	                    width = textRect.width + 2;
                    	height = textRect.height + 2;
        		}
                g.drawRoundRect(x, y, width, height,4,4);
    		}
    	}
    }
    
    @Override
    protected void paintText(final Graphics g, final JComponent c, final Rectangle textRect, final String text) {
        AbstractButton b = (AbstractButton)c;
        FontMetrics fm = g.getFontMetrics(c.getFont());
        int mnemonicIndex = b.getDisplayedMnemonicIndex();

        // Toolbar buttons with a look-and-feel foreground always use the toolbar colour, even when
        // disabled.
        if(painter.isToolBarButton(b) && b.getForeground() instanceof UIResource){
        	g.setColor(UIManager.getColor("ToolBar.foreground"));
        } else {
	     	if (!c.isEnabled()) {
	     		// Disabled text is drawn twice: an outline pass without the shift offset, then the
	     		// disabled colour for the main pass below.
	     		g.setColor(UIManager.getColor(getPropertyPrefix()+"foreground.disabled.outline"));
	     		LookAndFeelUtils.drawOutlineText(g, text, textRect.x,  textRect.y + fm.getAscent() - 1);
	     		g.setColor(UIManager.getColor(getPropertyPrefix()+"foreground.disabled"));
	     	} else {
	     		g.setColor(b.getForeground());
	     	}
        }
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent() + getTextShiftOffset() - 1);
    }
    
	@Override
	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		// The shift offset is set only when the content area is filled, so buttons without a
		// filled area never nudge their icon or text.
		if (b.isContentAreaFilled()) {
			painter.paintButtonPressed(g, b);
			setTextShiftOffset();
		}
	}

	@Override
	protected void paintIcon(final Graphics g, final JComponent c, final Rectangle iconRect) {
		AbstractButton b = (AbstractButton)c;
		ButtonModel model = b.getModel();
		Icon icon = b.getIcon();
		Icon tmpIcon = null;
	
		if(icon == null){
			return;
		}
		
	        if(!model.isEnabled()) {
	            if(b.getDisabledIcon()!=null) {
	                tmpIcon = b.getDisabledIcon();
	            } else if(b.getIcon() instanceof ImageIcon){
	                // disabled icon not found; create a grayed version of the icon
	        		GrayFilter filter = new GrayFilter(true, 75);
	        		
	                ImageProducer prod = new FilteredImageSource(((ImageIcon)b.getIcon()).getImage().getSource(), filter);
	 
	        		Image grayImage = Toolkit.getDefaultToolkit().createImage(prod);
	        		tmpIcon = new ImageIcon(grayImage);
	            }
	        } else if (model.isPressed() && model.isArmed()) {
	            tmpIcon = b.getPressedIcon();
	            if(tmpIcon!=null) {
	                // the pressed icon exists; no need to move
	                clearTextShiftOffset();
	            }
	        } else if (b.isRolloverEnabled() && model.isRollover()) {
	        	if(model.isSelected()){
	                tmpIcon = b.getRolloverSelectedIcon();	        		
	        	} else {
	                tmpIcon = b.getRolloverIcon();
	        	}
	        } else if (model.isSelected()){
	        	tmpIcon = b.getSelectedIcon();
	        }
	
	        if(tmpIcon!=null) {
	            icon = tmpIcon;
	        }		
		
		int x = iconRect.x;
		int y = iconRect.y;
		
		// Toolbar icons are drawn one pixel up and left of their layout position.
		if(painter.isToolBarButton(b)){
			x--;
			y--;
		}
		
	    // Selected buttons shift their icon like pressed ones, by whatever offset is current at
	    // this point.
	    if (model.isPressed() && model.isArmed() || model.isSelected()) {
	        y = y + getTextShiftOffset();
	    }
		
		icon.paintIcon(c, g, x, y);
	}
}
