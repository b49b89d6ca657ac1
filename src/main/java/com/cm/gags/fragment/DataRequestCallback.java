package com.cm.gags.fragment;

import com.cmcm.toupai.protocol.base.BaseRequest;
import com.cmcm.toupai.protocol.reponse.ChannelVideoInfoResponse;

/**
 * A page of the video list, or why it failed, handed back to the fragment.
 */
class DataRequestCallback implements BaseRequest.Listener<ChannelVideoInfoResponse> {
    private final GagsVideoListFragment fragment;
    private final boolean refresh;

    DataRequestCallback(GagsVideoListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(ChannelVideoInfoResponse response) {
        fragment.handleResponse(response, refresh);
    }

    @Override
    public void onFailure(Throwable exception) {
        fragment.handleLoadError(exception, refresh);
    }
}
