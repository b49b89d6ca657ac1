package com.pelvinex.core.ui.extrascreen;

/**
 * A card that follows its position while the side screen list scrolls.
 */
public interface ScrollAwareCard {
    void onCardScrolled(int top, int listTop, int listBottom);
}
