/*
 * Lazily created singleton that caches icons by path. The first request for a path loads the icon,
 * and every later request returns the same ImageIcon.
 */
package com.hp.acm.swing.utils;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads images from the class path, once each. A path that cannot be found gives a blank 16x16
 * icon, so callers never get null.
 */
public class IconFactory {
    private static IconFactory instance;
    private Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    private IconFactory() {
    }

    public static synchronized IconFactory getInstance() {
        if (instance == null) {
            instance = new IconFactory();
        }
        return instance;
    }

    /**
     * Synchronized, so concurrent requests for one path share a single cached icon.
     */
    public synchronized ImageIcon getIcon(String path) {
        ImageIcon icon = icons.get(path);
        if (icon == null) {
            // Paths are class-loader resource names, so they take no leading slash.
            URL url = IconFactory.class.getClassLoader().getResource(path);
            if (url != null) {
                icon = new ImageIcon(url);
            } else {
                // The placeholder is cached like a found image, so a missing path is looked up
                // only once.
                icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
            }
            icons.put(path, icon);
        }
        return icon;
    }
}
