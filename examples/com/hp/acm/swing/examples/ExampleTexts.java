package com.hp.acm.swing.examples;

import java.util.ListResourceBundle;

/**
 * The example application's texts, put in front of the library's by ACMBasicApplet.init.
 */
public class ExampleTexts extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		return new Object[][] {
				{ "example.title", "Servers" },
				{ "acm.help.path.acm", "help/servers.html" } };
	}
}
