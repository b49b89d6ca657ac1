package com.pelvinex.core.sync.binder;

/**
 * Tells a BaseBinderActivity that its binders can be fetched.
 */
class ActivityBinderHost implements BinderConnector.ConnectListener {
    private final BaseBinderActivity activity;

    ActivityBinderHost(BaseBinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.BindSuccess();
    }
}
