package com.cm.gags.common;

import android.util.SparseArray;

/**
 * A video's paths by quality level.
 */
class VideoLevelArray extends SparseArray<String> {
    VideoLevelArray(int capacity) {
        super(capacity);
    }
}
