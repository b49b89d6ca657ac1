package com.pelvinex.core.ui.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern to text and back: each cell becomes one digit, row * 3 + column + 1, so the
 * diagonal from top left to bottom right is "159".
 */
public class PatternSerializer {

    public static String patternToString(List<Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (Cell cell : pattern) {
            sb.append((char) ('1' + cell.getRow() * 3 + cell.getColumn()));
        }
        return sb.toString();
    }

    public static List<Cell> stringToPattern(String text) {
        List<Cell> result = new ArrayList<Cell>();
        if (text == null) {
            return result;
        }
        for (int i = 0; i < text.length(); i++) {
            int index = text.charAt(i) - '1';
            if (index >= 0 && index < 9) {
                result.add(Cell.of(index / 3, index % 3));
            }
        }
        return result;
    }
}
