package com.pelvinex.core.ui.charging;

/**
 * Where the shrunk charging bubble goes: the top-left corner of the screen, with no offset.
 */
class BubbleTargetPosition {
    static float getTargetX() {
        return 0f;
    }

    static float getTargetY() {
        return 0f;
    }

    static float getBaseOffset() {
        return 0f;
    }
}
