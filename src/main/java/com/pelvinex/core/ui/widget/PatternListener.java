package com.pelvinex.core.ui.widget;

/**
 * Told when a single cell is tapped instead of a pattern being drawn; the argument is the cell
 * index row * 3 + column.
 */
public interface PatternListener {
    void onPatternChosen(int cellIndex);
}
