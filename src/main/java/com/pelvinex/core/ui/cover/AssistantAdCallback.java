/*
 * Bridges an ad load for the assistant screen back to LockerService. A loaded ad opens
 * CMAssisantHomeActivity with the ad, the call data and the position. A failure logs the error
 * code when one is given and reports the failure to two reporters. Both outcomes clear
 * service.isLoadingAd.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.data.IAdDataErrorMsg;
import com.jaltanor.core.ad.AdLoadListener;
import com.jaltanor.core.data.PhoneCallData;
import com.jaltanor.core.ui.CMAssisantHomeActivity;
import com.jaltanor.core.util.LogUtils;

class AssistantAdCallback implements AdLoadListener {

    /**
     * Service whose isLoadingAd flag is cleared once the load ends, whether it succeeded or
     * failed.
     */
    final LockerService service;

    final Context context;
    final PhoneCallData data;
    final int position;
    final String posId;
    final int requestCode;

    AssistantAdCallback(LockerService service, Context context, PhoneCallData data, int pos, String posId, int requestCode) {
        this.service = service;
        this.context = context;
        this.data = data;
        this.position = pos;
        this.posId = posId;
        this.requestCode = requestCode;
    }

    @Override
    public void onAdLoaded(IAd iAd) {
        CMAssisantHomeActivity.start(context, iAd, data, position);
        // The flag is cleared only after the activity start call returns.
        service.isLoadingAd = false;
    }

    @Override
    public void onAdFailed(IAdDataErrorMsg iAdDataErrorMsg) {
        if (iAdDataErrorMsg != null) {
            // A null error message skips only this log line. The reports and the flag reset below
            // still run.
            LogUtils.log("Assistant", "loadAd  iAdDataErrorMsg = " + iAdDataErrorMsg.getErrorCode() + " posid = " + posId);
        }
        com.jaltanor.core.report.AdCauseReporter.report(11);
        // Unlike the cause report, the request report also carries the requestCode given at
        // construction.
        com.jaltanor.core.report.AdRequestReporter.report(11, requestCode);
        service.isLoadingAd = false;
    }
}
