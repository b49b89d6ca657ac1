package com.cmcm.onews.sdk;

/**
 * Loads the original-page timeouts once the domestic service is chosen.
 */
class CnVersionInitTask implements Runnable {
    final NewsUISdk sdk;

    CnVersionInitTask(NewsUISdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        NewsSdk.INSTAMCE.getTimeOutConfig();
    }
}
