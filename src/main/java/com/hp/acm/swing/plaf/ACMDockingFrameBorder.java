package com.hp.acm.swing.plaf;

import java.awt.Color;

import javax.swing.plaf.BorderUIResource;

/**
 * One-pixel outline of a dockable frame in the given colour.
 */
public class ACMDockingFrameBorder extends BorderUIResource.LineBorderUIResource {

	public ACMDockingFrameBorder(Color color) {
		super(color);
	}
}
