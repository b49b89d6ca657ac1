package com.cmcm.onews.sdk;

import android.app.Activity;

/**
 * Lets the host handle back on a news detail page; true when it did.
 */
public interface OnBackClickListener {
    boolean onBackClick(Activity activity);
}
