/*
 * Draws a scroll-bar arrow button entirely by itself: a gradient background, a gradient triangle
 * and a two-line border, using colours read once from UIManager ScrollBar keys in the constructor.
 * Two flags, thumb rollover and thumb selected, are set from outside so the arrows can light up
 * with the thumb. A selected thumb or a pressed model switches to the selected background, and
 * rollover switches the border colours. Each setter repaints only when its flag actually changes.
 * A disabled button uses the disabled background, border and arrow colours instead.
 */
package com.hp.acm.swing.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

public class ACMScrollArrowButton extends BasicArrowButton
{
    
    private Color disabledForeground;
    private Color disabledBackground;
    private Color disabledBorderColor;
    private Color foreground1;
    private Color foreground2;
    private Color background1;
    private Color background2;
    private Color selectedBackground1;
    private Color selectedBackground2;
    private Color borderColor1;
    private Color borderColor2;
    private Color borderColorRollover1;
    private Color borderColorRollover2;
    /**
     * Holds the direction passed to the constructor; paint reads it to choose the gradient
     * orientation and passes it on to paintTriangle.
     */
    private int direction;
    
    private boolean thumbRollover = false;
    
    private boolean thumbSelected = false;
    
    /**
     * Creates a new arrow button for the specified direction.
     */
    public ACMScrollArrowButton(int direction)
    {
        // Colours are looked up only here, so later UIManager changes reach only buttons created
        // afterwards. A missing key leaves its field null.
        super(direction);
        this.direction = direction;
        disabledForeground = UIManager.getColor("ScrollBar.foreground.disabled");
        disabledBackground = UIManager.getColor("ScrollBar.background.disabled");
        disabledBorderColor = UIManager.getColor("ScrollBar.thumb.border.disabled");
        foreground1 = UIManager.getColor("ScrollBar.foreground.gradient1");
        foreground2 = UIManager.getColor("ScrollBar.foreground.gradient2");
        background1 = UIManager.getColor("ScrollBar.thumb.gradient1");
        background2 = UIManager.getColor("ScrollBar.thumb.gradient2");
        selectedBackground1 = UIManager.getColor("ScrollBar.thumb.selected.gradient1");
        selectedBackground2 = UIManager.getColor("ScrollBar.thumb.selected.gradient2");
        borderColor1 = UIManager.getColor("ScrollBar.thumb.border.gradient1");
        borderColor2 = UIManager.getColor("ScrollBar.thumb.border.gradient2");
        borderColorRollover1 = UIManager.getColor("ScrollBar.thumb.border.rollover.gradient1");
        borderColorRollover2 = UIManager.getColor("ScrollBar.thumb.border.rollover.gradient2");
    }
    
    /**
     * Creates a new default arrow button
     */
    public ACMScrollArrowButton()
    {
        this(SOUTH);
    }
    
    public void setThumbRollover(boolean thumbRollover)
    {
        boolean old = this.thumbRollover;
        // The equality check skips the repaint when the flag does not change.
        if (old != thumbRollover)
        {
            this.thumbRollover = thumbRollover;
            repaint();
        }
    }
    
    public boolean isThumbRollover()
    {
        return thumbRollover;
    }
    
    public boolean isThumbSelected()
    {
        return thumbSelected;
    }

    public void setThumbSelected(boolean thumbSelected)
    {
        boolean old = this.thumbSelected;
        if (old != thumbSelected)
        {
            this.thumbSelected = thumbSelected;
            repaint();
        }
    }
    
    public void paint(Graphics g)
    {
        int w = getSize().width;
        int h = getSize().height;
        
        if (isEnabled())
        {
            // gradient, using predefined background colours
            Color c1;
            Color c2;
            // A selected thumb and a pressed button both use the selected gradient.
            if (thumbSelected || getModel().isPressed())
            {
                c1 = selectedBackground1;
                c2 = selectedBackground2;
            } 
            else
            {
                c1 = background1;
                c2 = background2;
            }
            // If either colour is null the Graphics keeps its current paint. Setting a gradient
            // requires a Graphics2D context, otherwise the cast throws ClassCastException.
            if (c1 != null && c2 != null)
            {
                // North and south buttons shade left to right across the width; east and west
                // buttons shade top to bottom.
                switch (direction)
                {
                    case NORTH:  
                    case SOUTH:  
                        ((Graphics2D)g).setPaint(new GradientPaint(0,0,c1,w,0,c2)); 
                        break;
                    case WEST:   // left 
                    case EAST:   // right 
                        ((Graphics2D)g).setPaint(new GradientPaint(0,0,c1,0,h,c2)); 
                        break;
                    default:
                        break;
                }
            }
        }
        else
        {
            g.setColor(disabledBackground);
        }

        // clearRect covers the outer one-pixel ring that fillRect leaves for the border.
        g.clearRect(0,0,w,h);
        g.fillRect(1,1,w-2,h-2);

        // Draw the arrow
        int size = Math.min((h-2)/3,(w-2)/3);
        // The arrow is a third of the smaller inner side and is centred. A 16 by 16 button gives
        // size 4, drawn at 6,6.
        paintTriangle(g,(w-size)/2,(h-size)/2, size, direction, isEnabled());

        // Draw the edge.
        if (isEnabled())
        {
            // setting border colour from colour scheme
            Color bc1;
            Color bc2;
             
            // Rollover of either the thumb or this button switches to the rollover border
            // gradient.
            if (isThumbRollover() || getModel().isRollover())
            {
                bc1 = borderColorRollover1;
                bc2 = borderColorRollover2;
            }
            else
            {
                bc1 = borderColor1;
                bc2 = borderColor2;
            }
            
            if (bc1 != null && bc2 != null)
            {
                switch (direction)
                {
                    case NORTH:  
                    case SOUTH:
                        ((Graphics2D)g).setPaint(new GradientPaint(0,0,bc1,w-1,0,bc2)); 
                        break;
                    case WEST:   // left 
                    case EAST:   // right 
                        ((Graphics2D)g).setPaint(new GradientPaint(0,0,bc1,0,h-1,bc2)); 
                        break;
                    default:
                        break;
                }
            }
        }
        else
        {
            g.setColor(disabledBorderColor);
        }
        
        // Draw the Border Colour
        g.drawRect(0,0,getWidth()-1,getHeight()-1);
        // Need to draw the white line round the arrow
        g.setColor(Color.WHITE);
        // The white rectangle lies just inside the border, over the outer edge of the fill.
        g.drawRect(1,1,getWidth()-3,getHeight()-3);
    }    
    /**
     * Returns 16x16 unless a preferred size has been set.
     */
    public Dimension getPreferredSize()
    {
        return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(16,16);
    }
    
    public Dimension getMinimumSize()
    {
        // At this 5 by 5 minimum the computed arrow size is 1, which paintTriangle raises to 2.
        return new Dimension(5,5);
    }
    
    public Dimension getMaximumSize()
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
    
    /**
     * Paints the arrow with a gradient foreground, or the disabled colour.
     */
    public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled)
    {
        Color oldColor = g.getColor();
        int mid, i, j;
        Graphics2D g2d = (Graphics2D)g;
        
        j = 0;
        // Sizes under 2 become 2. mid is the centre column or row, so size 4 gives mid 2.
        size = Math.max(size, 2);
        mid = size / 2;

        // Translating makes every line relative to the arrow's corner; the translation is undone
        // at the end.
        g.translate(x,y);

        // Directions other than the four compass constants set no paint and draw nothing.
        if ( isEnabled )
        {
            switch (direction)
            {
                case NORTH:  
                case SOUTH:
                    g2d.setPaint(new GradientPaint(0,0,foreground1,size,0,foreground2));
                    break;
                case WEST:   // left 
                case EAST:   // right 
                    g2d.setPaint(new GradientPaint(0,0,foreground1,0,size,foreground2));
                    break;
            }
        } 
        else
        {
            // Draw the disabled arrow
            g.setColor(disabledForeground);
        }
        
        // Each arrow is size lines whose half-width grows by one per line. For north with size 4
        // and mid 2, rows 0 to 3 span x 2 to 2, 1 to 3, 0 to 4 and -1 to 5, so the tip is at the
        // top. South draws the same lines widest first. East draws columns widest first, so its
        // tip points right, and west draws columns narrowest first.
        switch(direction)
        {
            case NORTH: 
                for(i = 0; i < size; i++)
                {
                    g.drawLine(mid-i, i, mid+i, i);
                }
                break;
            case SOUTH: 
                j = 0;
                for( i = size - 1; i >= 0; i-- ) 
                {
                    g.drawLine( mid-i, j, mid+i, j );
                    j++;
                }
                break;
            case EAST: 
                j = 0;
                for( i = size - 1; i >= 0; i-- ) 
                {
                    g.drawLine( j, mid-i, j, mid+i );
                    j++;
                }
                break;
            case WEST: 
                for( i = 0; i < size; i++ ) 
                {
                    g.drawLine( i, mid-i, i, mid+i );
                }
                break;
        }

        g.translate(-x,-y);
        // setColor on a Graphics2D also replaces the gradient paint, so the caller's colour
        // becomes the current paint again.
        g.setColor(oldColor);
    }    
}
