// Stand-in for the globalisation library's com.hp.g11n.commoninfra.formatting.GlobalDateFormat: a locale's date format, handed on to the JDK's SimpleDateFormat.
package com.hp.g11n.commoninfra.formatting;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats and parses dates with a pattern of a locale.
 */
public class GlobalDateFormat extends SimpleDateFormat {

	public GlobalDateFormat(String pattern, Locale locale) {
		super(pattern, locale);
	}
}
