package com.cm.gags.common;

import android.util.SparseArray;

/**
 * A video's paths by quality level.
 */
class LevelArray extends SparseArray<String> {
    LevelArray(int capacity) {
        super(capacity);
    }
}
