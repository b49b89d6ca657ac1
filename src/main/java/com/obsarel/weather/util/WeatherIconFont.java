package com.obsarel.weather.util;

/**
 * Text of a glyph of the weather icon font.
 */
public class WeatherIconFont {

    public static String getIconText(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
