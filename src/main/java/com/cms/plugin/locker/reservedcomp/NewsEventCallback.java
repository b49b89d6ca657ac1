package com.cms.plugin.locker.reservedcomp;

/**
 * News events of the news page: the time spent in a detail is measured while one is open.
 */
class NewsEventCallback {
    final LockerSdkReserved1Activity activity;

    NewsEventCallback(LockerSdkReserved1Activity activity) {
        this.activity = activity;
    }

    public void onDetailOpened() {
        if (activity.detailNewsStat != null) {
            activity.detailNewsStat.start();
        }
    }

    public void onDetailClosed() {
        if (activity.detailNewsStat != null) {
            activity.detailNewsStat.stop();
        }
    }
}
