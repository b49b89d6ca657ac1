package com.cmcm.onews.sdk;

import android.view.View;

import com.cmcm.onews.model.ONewsScenario;

/**
 * Lets the host put a header view on top of a news list.
 */
public interface IONewsScenarioHeader {
    View getHeaderView(ONewsScenario scenario);
}
