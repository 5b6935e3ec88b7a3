package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.IconFactory;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Label that always shows the mandatory icon, left-aligned. The constructors mirror JLabel's, but
 * any icon or alignment argument is ignored so every instance looks the same.
 */
public class ACMMandatoryLabel extends JLabel
{

    /**
     * Every other constructor delegates here, so the icon and alignment are set in one place.
     */
    public ACMMandatoryLabel()
    {
        super();
        setHorizontalAlignment( SwingConstants.LEFT );
        setIcon( IconFactory.getInstance().getIcon( "com/hp/acm/swing/images/ictb_mandatory_label.png" ) );
    }

    /**
     * Creates a left-aligned label showing the mandatory icon; the given image
     * is ignored.
     * 
     * @param image
     *            ignored
     */
    public ACMMandatoryLabel( final Icon image )
    {
        this();
    }

    /**
     * Creates a left-aligned label showing the mandatory icon; the given image
     * and alignment are ignored.
     * 
     * @param image
     *            ignored
     * @param horizontalAlignment
     *            ignored
     */
    public ACMMandatoryLabel( final Icon image, final int horizontalAlignment )
    {
        this();
    }

    /**
     * Creates a left-aligned label showing the mandatory icon and the specified
     * text.
     * 
     * @param text
     *            The text to be displayed by the label.
     */
    public ACMMandatoryLabel( final String text )
    {
        this();
        setText( text );
    }

    /**
     * Creates a left-aligned label showing the mandatory icon and the specified
     * text; the given alignment is ignored.
     * 
     * @param text
     *            The text to be displayed by the label.
     * @param horizontalAlignment
     *            ignored
     */
    public ACMMandatoryLabel( final String text, final int horizontalAlignment )
    {
        this();
        setText( text );
    }

    /**
     * Creates a left-aligned label showing the mandatory icon and the specified
     * text; the given icon and alignment are ignored.
     * 
     * @param text
     *            The text to be displayed by the label.
     * @param icon
     *            ignored
     * @param horizontalAlignment
     *            ignored
     */
    public ACMMandatoryLabel( final String text, final Icon icon, final int horizontalAlignment )
    {
        this();
        setText( text );
    }

}
