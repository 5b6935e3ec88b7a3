/*
 * Checks that ACMMandatoryLabel and ACMNonMandatoryLabel ignore the icon and alignment passed in,
 * each showing the IconFactory icon for its kind and aligning left.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.hp.acm.swing.utils.IconFactory;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.junit.Test;

public class ACMMandatoryLabelTest {

	@Test
	public void labelsShowTheirOwnIconLeftAligned() {
		ImageIcon icon = new ImageIcon();
		// Both get the same icon and RIGHT, so the asserts below show that these arguments are
		// replaced.
		ACMMandatoryLabel mandatory = new ACMMandatoryLabel("Name", icon, SwingConstants.RIGHT);
		ACMNonMandatoryLabel optional = new ACMNonMandatoryLabel("Remark", icon, SwingConstants.RIGHT);

		// assertSame expects IconFactory to return the very icon object each label holds for that
		// path.
		assertSame(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_mandatory_label.png"),
				mandatory.getIcon());
		assertSame(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_non_mandatory_label.png"),
				optional.getIcon());
		assertNotSame(mandatory.getIcon(), optional.getIcon());
		assertEquals(SwingConstants.LEFT, mandatory.getHorizontalAlignment());
		assertEquals(SwingConstants.LEFT, optional.getHorizontalAlignment());
		assertEquals("Remark", optional.getText());
	}
}
