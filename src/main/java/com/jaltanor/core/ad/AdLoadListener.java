package com.jaltanor.core.ad;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.data.IAdDataErrorMsg;

/**
 * Told when the assistant's info-flow ad has loaded or failed.
 */
public interface AdLoadListener {
    void onAdLoaded(IAd ad);

    void onAdFailed(IAdDataErrorMsg errorMsg);
}
