/*
 * Wraps ImageIcon with the UIResource marker, so look-and-feel code can tell icons it installed as
 * defaults from icons an application set, and replace them when the look and feel changes. Most
 * constructors pass their arguments straight to the matching ImageIcon constructor.
 */
package com.hp.acm.swing.plaf;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.plaf.UIResource;

public class ImageIconUIResource extends ImageIcon implements UIResource {
	
	/**
	 * Copies only the image; the source icon's description is not carried over.
	 */
	public ImageIconUIResource(ImageIcon icon) {
		super(icon.getImage());
	}
	
	public ImageIconUIResource(String filename, String description) {
		super(filename, description);
	}

	public ImageIconUIResource(String filename) {
		super(filename);
	}

	public ImageIconUIResource(URL location, String description) {
		super(location, description);
	}

	public ImageIconUIResource(URL location) {
		super(location);
	}

	public ImageIconUIResource(Image image, String description) {
		super(image, description);
	}

	public ImageIconUIResource(Image image) {
		super(image);
	}

	public ImageIconUIResource(byte[] imageData, String description) {
		super(imageData, description);
	}

	public ImageIconUIResource(byte[] imageData) {
		super(imageData);
	}

	public ImageIconUIResource() {
		super();
	}

}
