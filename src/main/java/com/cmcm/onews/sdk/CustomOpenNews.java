package com.cmcm.onews.sdk;

import android.content.Context;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

/**
 * Lets the host open a news itself; true when it did.
 */
public interface CustomOpenNews {
    boolean openOnews(Context context, ONewsScenario scenario, ONews news, int action, int from);
}
