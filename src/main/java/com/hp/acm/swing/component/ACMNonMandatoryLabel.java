package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.IconFactory;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The purpose of the Non-Mandatory label is to decorate compoentts such as JTextField Ect' in order to help the user 
 * differentiate between mandatory and non-mandatory function.<br>
 * Currently the label building method will accept the last Model Label method signatures such as <br>
 *<br>
 *String text, int horizontalAlignment<br> 
 *String text, Icon icon, int horizontalAlignment<br>
 *<br>  
 */
public class ACMNonMandatoryLabel extends JLabel
{

	/**
	 * Every constructor delegates here, so each label gets this icon and left alignment.
	 */
	public ACMNonMandatoryLabel()
	{
		setHorizontalAlignment(SwingConstants.LEFT);
		setIcon(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_non_mandatory_label.png"));
	}

	public ACMNonMandatoryLabel(Icon image)
	{
		// The label stays left-aligned; no other alignment is applied.
		this();
		// Use the default Icon and ignore parameter
	}

	public ACMNonMandatoryLabel(Icon image, int horizontalAlignment)
	{
		this();
		// Use the default Icon and ignore parameter
	}

	public ACMNonMandatoryLabel(String text)
	{
		this();
		setText(text);
	}

	/**
	 * The alignment argument is not applied; the label keeps the left alignment set by this().
	 */
	public ACMNonMandatoryLabel(String text, int horizontalAlignment)
	{
		this();
		setText(text);
	}

	public ACMNonMandatoryLabel(String text, Icon icon, int horizontalAlignment)
	{
		this();
		setText(text);
	}

}
