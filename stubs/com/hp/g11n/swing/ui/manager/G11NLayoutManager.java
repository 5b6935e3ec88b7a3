// Stand-in for the globalisation library's layout manager, which no registry serves: font style and
// size chosen for a locale.
package com.hp.g11n.swing.ui.manager;

import java.awt.Font;
import java.util.Locale;

public class G11NLayoutManager {
    private static final G11NLayoutManager INSTANCE = new G11NLayoutManager();
    private Locale locale = Locale.getDefault();

    public static G11NLayoutManager getInstance() {
        return INSTANCE;
    }

    public void adoptCulturalState(Locale locale) {
        this.locale = locale;
    }

    /** Chinese, Japanese and Korean glyphs lose their strokes in bold: they stay plain. */
    public int getFontStyle(int style) {
        return isIdeographic() ? style & ~Font.BOLD : style;
    }

    /** Ideographic scripts get one point more to stay readable. */
    public int getFontSize(int size) {
        return isIdeographic() ? size + 1 : size;
    }

    private boolean isIdeographic() {
        String language = locale.getLanguage();
        return language.equals("zh") || language.equals("ja") || language.equals("ko");
    }
}
