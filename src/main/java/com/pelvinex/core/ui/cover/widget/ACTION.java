package com.pelvinex.core.ui.cover.widget;

/**
 * Keys of the number pad in the order LockNumberLayout hands them out: the digits 1 to 9, the
 * bottom row (blank, 0, back) and DEL, which UnLockNumberView uses when back deletes a digit.
 */
public enum ACTION {
    ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, BLANK, ZERO, BACK, DEL
}
