// Stand-in for the globalisation library's com.hp.g11n.commoninfra.formatting.FormatFactory: date formats of a locale, chosen by key.
package com.hp.g11n.commoninfra.formatting;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Hands out the date format of a locale for a format key, from the JDK's locale data:
 * "format.date_format" is the short date, "format.full_short" the short date with the short
 * time.
 */
public class FormatFactory {

	private static final FormatFactory INSTANCE = new FormatFactory();

	private FormatFactory() {
	}

	public static FormatFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * @throws IllegalArgumentException for an unknown key
	 */
	public GlobalDateFormat getDateFormat(Locale locale, String key) {
		DateFormat format;
		if ("format.date_format".equals(key)) {
			format = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		}
		else if ("format.full_short".equals(key)) {
			format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
		}
		else {
			throw new IllegalArgumentException("Unknown date format key: " + key);
		}
		return new GlobalDateFormat(((SimpleDateFormat) format).toPattern(), locale);
	}
}
