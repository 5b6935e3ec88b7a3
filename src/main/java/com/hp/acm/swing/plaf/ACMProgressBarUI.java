/*
 * Paints a Swing progress bar in UIManager gradient colours for both modes. In determinate mode
 * the filled length is drawn as thick gradient lines along the bar, with a dark trail that fades
 * one cell at a time back from the fill end. In indeterminate mode the whole bar gets a gradient
 * background, and the one-pixel box from getBox leaves a fading dark trail behind it. The prev
 * field carries the box position from frame to frame to tell which way the box is moving. The text
 * is drawn twice, once in full and once clipped to the filled or box area.
 */
package com.hp.acm.swing.plaf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class ACMProgressBarUI extends BasicProgressBarUI
{
    /**
     * Each component gets a fresh instance because prev holds per-bar animation state, which a
     * shared instance would mix between bars.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new ACMProgressBarUI();
    }

    public void update(Graphics g, JComponent c)
    {
        super.update(g,c);
    }
    
    /**
     * BasicProgressBarUI.getBox sizes the bouncing box with this value, so the box is one pixel
     * long along the bar; the visible motion comes from the trail that paintIndeterminate draws
     * behind it.
     */
    protected int getBoxLength(int availableLength, int otherDimension)
    {
        return 1;
    }
    
    /**
     * Box position along the bar's axis (x when horizontal, y when vertical) from the previous
     * indeterminate paint. It starts at 0, so on the first frame any box past 0 counts as moving
     * forward.
     */
    private int prev;
    
    /**
     * Repaints the whole progress bar on every animation step.
     */
    protected void setAnimationIndex(int newValue)
    {
        // The background and trail reach well past the box, so repainting the whole bar keeps
        // faded strips from the previous frame from staying on screen.
        super.setAnimationIndex(newValue);
        progressBar.repaint();
    }
    
    /**
     * Paints the indeterminate bar as a static gradient background with a
     * fading trail behind the moving box, so the bar appears to run from
     * one end to the other.
     */
    protected void paintIndeterminate(Graphics g, JComponent c)
    {
        // Without Graphics2D no gradient can be set, so the plain base-class animation is painted
        // instead.
        if (!(g instanceof Graphics2D))
        {
            super.paintIndeterminate(g,c);
        }
        else
        {
            Insets b = progressBar.getInsets(); // area for border
            int barRectWidth = progressBar.getWidth() - ( b.right + b.left );
            int barRectHeight = progressBar.getHeight() - ( b.top + b.bottom ); 
            Graphics2D g2 = (Graphics2D)g;
            // getBox moves boxRect to the current animation index. dir is the signed change from
            // the previous frame: box x 40 after 37 gives dir 3, which counts as moving right.
            boxRect = getBox( boxRect );
            int dir;
            if (progressBar.getOrientation() 
                    == JProgressBar.HORIZONTAL)
            {
                dir = boxRect.x - prev;
                prev = boxRect.x;
            }
            else
            {
                dir = boxRect.y - prev;
                prev = boxRect.y;
            }
            if ( boxRect != null )
            {
                Color c1 = UIManager.getColor("ProgressBar.foreground.gradient1");
                Color c2 = UIManager.getColor("ProgressBar.foreground.gradient2");
                Color c3 = UIManager.getColor("ProgressBar.foreground.gradient3");
                float alpha = 1.0f;
                // delta is both the thickness of each trail strip and the step between strips, in
                // pixels.
                int delta = 3; 
                if (progressBar.getOrientation() 
                    == JProgressBar.HORIZONTAL)
                {
                    // The background has two bands: c1 to c2 over the top half, then c2 to c3 from
                    // the middle down. With bar height 20 and top inset 2, the first fill covers y
                    // 2 to 11 and the second starts at y 11 with height 15.
                    g2.setPaint(new GradientPaint(0f,2,c1,0f,barRectHeight/3,c2));
                    g2.fillRect( b.left, b.top, barRectWidth, barRectHeight/2 );
                    g2.setPaint(new GradientPaint(0f,2*(barRectHeight/4),c2,0f,barRectHeight+1,c3));
                    g2.fillRect( b.left, 2*(barRectHeight/4)+b.top-1, barRectWidth, 3*(barRectHeight/4));
                    // The trail starts at the box's leading edge (its right side when dir > 0,
                    // otherwise its x) and steps backward by delta, so the strips run behind the
                    // box.
                    int pos = boxRect.x;
                    if (dir > 0)
                    {
                        pos += boxRect.width;
                    }
                    int max = b.left + progressBar.getWidth();
                    // The loop stops at either end of the bar or when alpha reaches 0. Alpha falls
                    // by 0.1 per strip (255, then 229, and so on), so about ten strips are drawn.
                    // Keeping alpha above 0 also keeps the value passed to createAlphaColor within
                    // 0..255.
                    while (pos > 0 && pos < max && alpha > 0f)
                    {
                        c1 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient1"),
                                (int)(255*alpha));
                        c2 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient2"),
                                (int)(255*alpha));
                        c3 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient3"),
                                (int)(255*alpha));
                            
                        g2.setPaint(new GradientPaint(b.left,b.top,c1,b.left,barRectHeight/3,c2));
                        // Each strip is split like the background: the top third shades c1 to c2
                        // and the remaining two thirds c2 to c3.
                        g2.fillRect(pos, boxRect.y, delta, boxRect.height/3);
                        g2.setPaint(new GradientPaint(b.left,barRectHeight/2,c2,b.left,barRectHeight+1,c3));
                        g2.fillRect(pos, boxRect.y + boxRect.height/3, delta, 2*boxRect.height/3);
                        if (dir > 0)
                        {
                            pos -= delta;
                        }
                        else
                        {
                            pos += delta;
                        }
                        alpha -= 0.1;
                    }
                }
                else
                {
                    // Vertical mode mirrors the horizontal one with the axes swapped. The left
                    // half is c1 to c2 and the part from the middle rightward is c2 to c3. Trail
                    // strips are delta pixels tall and cross the box width.
                    g2.setPaint(new GradientPaint(b.left,b.top,c1,barRectWidth/2,b.top,c2));
                    g2.fillRect( b.left, b.top, barRectWidth/2, barRectHeight );
                    g2.setPaint(new GradientPaint(b.left+2*(barRectWidth/4),b.top,c2,barRectWidth+1,b.top,c3));
                    g2.fillRect(b.left+2*(barRectWidth/4), b.top, 3*(barRectWidth/4), barRectHeight );
                    int pos = boxRect.y;
                    if (dir > 0)
                    {
                        pos += boxRect.height;
                    }
                    int max = b.top + progressBar.getHeight(); 
                    
                    while (pos > 0 && pos < max && alpha > 0f)
                    {
                        c1 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient1"),
                                (int)(255*alpha));
                        c2 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient2"),
                                (int)(255*alpha));
                        c3 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient3"),
                                (int)(255*alpha));
                            
                        g2.setPaint(new GradientPaint(b.left,b.top,c1,barRectWidth/3,b.top,c2));
                        g2.fillRect(boxRect.x, pos, boxRect.width/3, delta);
                        g2.setPaint(new GradientPaint(barRectWidth/2,b.top,c2,barRectWidth+1,b.top,c3));
                        g2.fillRect(boxRect.x + boxRect.width/3,pos,2*boxRect.width/3, delta);
                        if (dir > 0)
                        {
                            pos -= delta;
                        }
                        else
                        {
                            pos += delta;
                        }
                        alpha -= 0.1; 
                    }
                }
            }
        
            // Deal with possible text painting
            if ( progressBar.isStringPainted() ) 
            {
                // In indeterminate mode the box stands in for the filled area, so only the text
                // under the box is drawn in the selection foreground.
                if ( progressBar.getOrientation() 
                        == JProgressBar.HORIZONTAL )
                {
                    paintString( g2, b.left, b.top,
                        barRectWidth, barRectHeight,
                        boxRect.x, boxRect.width, b );
                }
                else
                {
                    paintString( g2, b.left, b.top, 
                            barRectWidth, barRectHeight, 
                            boxRect.y, boxRect.height, b);
                }
            }
        }
    }

    /**
     * Paints the progress string, rotated for vertical bars, using the
     * selection foreground inside the filled area.
     */
    protected void paintString(Graphics g, int x, int y, 
        int width, int height, int fillStart, int amountFull, Insets b  ) 
    {
        if (!(g instanceof Graphics2D))
        {
            return;
        }

        Graphics2D g2 = (Graphics2D)g;
        String progressString = progressBar.getString();

        g2.setFont( progressBar.getFont() );
        // Placement is first computed with the unrotated font; the vertical branch recomputes it
        // after rotating the font.
        Point renderLocation = getStringPlacement( g2, progressString,
            x, y, width, height );
        // The saved clip is restored at the end because clipRect below narrows it.
        Rectangle oldClip = g2.getClipBounds();

        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) 
        {
            // The first pass draws the whole string in the selection background colour. The second
            // pass is clipped to the span that starts at fillStart and is amountFull long, and
            // redraws that part in the selection foreground, so the text changes colour where the
            // fill lies under it.
            g2.setColor( getSelectionBackground() );
            BasicGraphicsUtils.drawString(g2, progressString, 0,
                renderLocation.x, renderLocation.y );
            g2.setColor( getSelectionForeground() );
            g2.clipRect( fillStart, y, amountFull, height );
            BasicGraphicsUtils.drawString(g2, progressString, 0,
                renderLocation.x, renderLocation.y ); 

        } 
        else 
        { // VERTICAL
            g2.setColor( getSelectionBackground() );
            // Rotating the font a quarter turn makes the glyphs run down the vertical bar; the
            // clip then covers rows fillStart to fillStart+amountFull.
            AffineTransform rotate = AffineTransform.getRotateInstance(
                    Math.PI/2 );
            g2.setFont( progressBar.getFont().deriveFont( rotate ) );
            renderLocation = getStringPlacement( g2, progressString,
                x, y, width, height );
            BasicGraphicsUtils.drawString(g2, progressString, 0,
                renderLocation.x, renderLocation.y );
            g2.setColor( getSelectionForeground() );
            g2.clipRect( x, fillStart, width, amountFull );
            BasicGraphicsUtils.drawString(g2, progressString, 0, 
                renderLocation.x, renderLocation.y );
        }
        g2.setClip( oldClip );
    }

    /**
     * Paints the filled part as gradient lines followed by a fading trail,
     * in the same manner as paintIndeterminate().
     */
    protected void paintDeterminate( Graphics g, JComponent c ) 
    {
        if (!(g instanceof Graphics2D))
        {
            return;
        }

        Insets b = progressBar.getInsets(); // area for border
        int barRectWidth = progressBar.getWidth() - ( b.right + b.left );
        int barRectHeight = 
            progressBar.getHeight() - ( b.top + b.bottom );

        int cellLength = getCellLength();
        int cellSpacing = getCellSpacing();
        // amountFull is the filled length in pixels along the bar, which the base class works out
        // from the model and the inner size.
        int amountFull = getAmountFull( b, barRectWidth, barRectHeight );
        Graphics2D g2 = (Graphics2D)g;
        Color c1 = UIManager.getColor("ProgressBar.foreground.gradient1");
        Color c2 = UIManager.getColor("ProgressBar.foreground.gradient2");
        Color c3 = UIManager.getColor("ProgressBar.foreground.gradient3");
        
        if ( progressBar.getOrientation() 
                == JProgressBar.HORIZONTAL )
        {
            // A solid stroke as thick as the bar is used when cells have no spacing and something
            // is filled. Otherwise a half-height dashed stroke with dash cellLength and gap
            // cellSpacing draws separate cells.
            if ((cellSpacing == 0) && (amountFull > 0))
            {
                g2.setStroke(new BasicStroke(barRectHeight,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
            }
            else
            {
                g2.setStroke(new BasicStroke((float)barRectHeight/2,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,0f,
                    new float[] { cellLength, cellSpacing}, 0));
            }
            // Left-to-right bars get three horizontal lines at a quarter, a half and three
            // quarters of the height, each running from the left inset to the fill end.
            if ( c.getComponentOrientation().isLeftToRight() )
            {
                g2.setPaint(new GradientPaint(0f,2,c1,0f,barRectHeight/3,c2));
                g2.drawLine(b.left, barRectHeight/4+b.top, amountFull+b.left, barRectHeight/4+b.top );
                g2.setPaint(new GradientPaint(0f,barRectHeight/2,c2,0f,barRectHeight+1,c3));
                g2.drawLine(b.left, 2*(barRectHeight/4)+b.top, amountFull+b.left,2*(barRectHeight/4)+b.top);
                g2.drawLine(b.left, 3*(barRectHeight/4)+b.top, amountFull+b.left,3*(barRectHeight/4)+b.top);
                int x = amountFull+b.left;
                // size is one cell plus its gap, and is also the step of the fading trail.
                int size = getCellLength() + getCellSpacing();
                // Snaps the fill end back to a cell boundary, minus one. Example: amountFull 47,
                // cell 8 + spacing 2 (size 10), left inset 2 gives x 49 and pos 49-7-1 = 41. A
                // size of zero makes the % throw ArithmeticException.
                int pos = x-(amountFull%size)-1;
                float alpha = 1.0f;
                // The loop walks left one cell per step, redrawing the three lines in dark colours
                // with alpha falling by 0.1 each step. With pos 41 and size 10 it draws 41 to 31,
                // 31 to 21, 21 to 11, 11 to 1 and 1 to -9, and then pos -9 ends the loop.
                while (pos > 0 && alpha > 0f)
                {
                    c1 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient1"),
                            (int)(255*alpha));
                    c2 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient2"),
                            (int)(255*alpha));
                    c3 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient3"),
                            (int)(255*alpha));
                    
                    g2.setPaint(new GradientPaint(0f,2,c1,0f,barRectHeight/3,c2));
                    g2.drawLine(pos,barRectHeight/4+b.top,pos-size,barRectHeight/4+b.top);
                    g2.setPaint(new GradientPaint(0f,barRectHeight/2,c2,0f,barRectHeight+1,c3));
                    g2.drawLine(pos, 2*(barRectHeight/4)+b.top,pos-size,2*(barRectHeight/4)+b.top);
                    g2.drawLine(pos, 3*(barRectHeight/4)+b.top,pos-size, 3*(barRectHeight/4)+b.top);
                    pos -= size;
                    alpha -= 0.1;
                }
            }
            else
            {
                // Right-to-left bars draw a single line at mid-height, running leftward from the
                // right inner edge by amountFull, with a c1 to c2 gradient and no trail.
                g2.setPaint(new GradientPaint(barRectWidth+b.left,(barRectHeight-1)*0.4f,c1,barRectWidth+b.left,barRectHeight-2,c2));
                g2.drawLine( barRectWidth+b.left, barRectHeight/2+b.top, (barRectWidth+b.left)  - amountFull, barRectHeight/2+b.top );
            }
        } 
        else 
        {
            g2.setPaint(new GradientPaint(b.left+(barRectWidth-1)*0.4f,b.top+barRectHeight,c1,b.left+barRectWidth,b.top+barRectHeight,c2));
            if ((cellSpacing == 0) && (amountFull > 0))
            {
                g2.setStroke(new BasicStroke((float)barRectWidth/2,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
            }
            else
            {
                g2.setStroke(new BasicStroke((float)barRectWidth/2,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,0f,
                    new float[] { cellLength, cellSpacing}, 0));
            }
            // Vertical bars fill upward from the bottom inner edge with three vertical lines at a
            // quarter, a half and three quarters of the width.
            g2.setPaint(new GradientPaint(b.left,b.top,c1,barRectWidth/3,b.top,c2));
            g2.drawLine(barRectWidth/4+b.left, b.top+barRectHeight, barRectWidth/4+b.left, b.top+barRectHeight-amountFull );  
            g2.setPaint(new GradientPaint(barRectWidth/2,b.top,c2,barRectWidth+1,b.top,c3));
            g2.drawLine(2*(barRectWidth/4)+b.left,b.top+barRectHeight, 2*(barRectWidth/4)+b.left, b.top+barRectHeight-amountFull );
            g2.drawLine(3*(barRectWidth/4)+b.left,b.top+barRectHeight, 3*(barRectWidth/4)+b.left, b.top+barRectHeight-amountFull);
            // The trail starts just below the top of the fill and walks downward one cell at a
            // time. With top inset 0, height 100, amountFull 47 and size 10, y is 53 and pos is
            // 61, giving strips 61 to 71, 71 to 81, 81 to 91 and 91 to 101 before pos 101 ends the
            // loop.
            int y = b.top+barRectHeight-amountFull;
            int size = getCellLength() + getCellSpacing();
            int pos = y+(amountFull%size)+1;
            float alpha = 1.0f;
            while (pos < barRectHeight  && alpha > 0f)
            {
                c1 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient1"),
                           (int)(255*alpha));
                c2 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient2"),
                        (int)(255*alpha));
                c3 = createAlphaColor(UIManager.getColor("ProgressBar.foreground.dark.gradient3"),
                        (int)(255*alpha)); 
                g2.setPaint(new GradientPaint(b.left,b.top,c1,barRectWidth/3,b.top,c2));
                g2.drawLine(barRectWidth/4+b.left,pos, barRectWidth/4+b.left, pos+size);
                g2.setPaint(new GradientPaint(barRectWidth/2,b.top,c2,barRectWidth+1,b.top,c3));
                g2.drawLine(2*(barRectWidth/4)+b.left, pos, 2*(barRectWidth/4)+b.left, pos+size );
                g2.drawLine(3*(barRectWidth/4)+b.left, pos, 3*(barRectWidth/4)+b.left,pos+size);
                pos += size;
                alpha -= 0.1;
            }    
        }

        // Deal with possible text painting
        if ( progressBar.isStringPainted() ) 
        {
            // With seven arguments this call resolves to the inherited
            // BasicProgressBarUI.paintString, not to the eight-argument method above.
            paintString( g, b.left, b.top, barRectWidth, barRectHeight,
                amountFull, b);
        }
    }
    
    /**
     * Copies the colour's RGB with the given alpha. The Color constructor throws unless alpha is
     * in 0..255, and a null colour, as from a missing UIManager key, throws NullPointerException.
     */
    private Color createAlphaColor(Color c, int alpha)
    {
        return new Color (c.getRed(),c.getGreen(),c.getBlue(),alpha);
    }
}
