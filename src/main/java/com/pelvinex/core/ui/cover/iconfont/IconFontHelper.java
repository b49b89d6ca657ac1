package com.pelvinex.core.ui.cover.iconfont;

/**
 * Characters of the cover's icon font, by code point.
 */
public final class IconFontHelper {

    private IconFontHelper() {
    }

    public static String getIcon(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
