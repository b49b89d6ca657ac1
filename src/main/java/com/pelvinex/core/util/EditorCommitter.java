package com.pelvinex.core.util;

import android.content.SharedPreferences;

/**
 * Writes a preferences edit. commit() is used so that a value read right after the write, from
 * this process or another one opening the file, sees it.
 */
public class EditorCommitter {
    public static void commit(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.commit();
        }
    }
}
