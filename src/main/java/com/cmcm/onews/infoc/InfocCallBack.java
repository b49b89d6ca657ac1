package com.cmcm.onews.infoc;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

/**
 * Hears how long a news detail was read (milliseconds).
 */
public interface InfocCallBack {
    void onDetailReadTime(long readTime, ONews news, ONewsScenario scenario);
}
