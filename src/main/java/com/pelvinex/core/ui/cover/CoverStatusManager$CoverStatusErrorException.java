package com.pelvinex.core.ui.cover;

/**
 * Thrown in debug builds when the cover state is moved along a move it does not allow (0 start,
 * 1 upgrade or stop, 2 downgrade).
 */
class CoverStatusManager$CoverStatusErrorException extends IllegalStateException {
    final int move;

    CoverStatusManager$CoverStatusErrorException(int move) {
        super("illegal cover state move " + move + " from state " + CoverStatusManager.getCoverState());
        this.move = move;
    }

    static void throwError(int move) {
        throw new CoverStatusManager$CoverStatusErrorException(move);
    }
}
