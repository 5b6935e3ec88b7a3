/*
 * Lazily created singleton holding an ordered list of resource bundles. getText asks each bundle
 * in turn and the first hit wins. getFormattedText runs that text through MessageFormat.
 */
package com.hp.acm.swing.utils;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the library and of the application. The library's own bundle is read on first use, so
 * texts are there before any setDefaultResource call; the application's bundle is put in front of
 * it. A key that no bundle holds is returned as it is.
 */
public class TextManager {
    private static final String LIBRARY_RESOURCE = "com.hp.acm.swing.utils.acm-swing";
    private static TextManager instance;
    /**
     * The list order is the lookup priority: index 0 is asked first.
     */
    private List<ResourceBundle> bundles = new LinkedList<ResourceBundle>();

    private TextManager() {
        bundles.add(ResourceBundle.getBundle(LIBRARY_RESOURCE, Locale.getDefault()));
    }

    public static synchronized TextManager getInstance() {
        if (instance == null) {
            instance = new TextManager();
        }
        return instance;
    }

    /**
     * Adds the application's bundle (a base name such as "com/acme/texts" or "com.acme.texts") in
     * front of the bundles already read.
     */
    public void setDefaultResource(String path) {
        // Calling this twice stacks both bundles, and the later one is searched first; a bundle
        // that cannot be found makes getBundle throw MissingResourceException.
        bundles.add(0, ResourceBundle.getBundle(path.replace('/', '.'), Locale.getDefault()));
    }

    public String getText(String key) {
        for (ResourceBundle bundle : bundles) {
            try {
                return bundle.getString(key);
            } catch (MissingResourceException e) {
                // try the next bundle
            }
        }
        // Reached when no bundle has the key, so callers never get null.
        return key;
    }

    public String getFormattedText(String key, Object... args) {
        // A missing key becomes the pattern itself: getFormattedText("x {0}", 5) gives "x 5".
        return MessageFormat.format(getText(key), args);
    }
}
