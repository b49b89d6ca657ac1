package com.cm.gags.fragment;

import com.cm.gags.common.ThreadUtils;
import com.cmcm.toupai.protocol.base.BaseRequest;
import com.cmcm.toupai.protocol.request_cn.VideoDetailReponse;

/**
 * The clicked video as the server has it, played at the top of the list; without an answer the
 * clicked one is played.
 */
class VideoDetailCallback implements BaseRequest.Listener<VideoDetailReponse> {
    private final GagsVideoListFragment fragment;
    private final com.cmcm.toupai.protocol.model.ChannelVideoInfo info;

    VideoDetailCallback(GagsVideoListFragment fragment, com.cmcm.toupai.protocol.model.ChannelVideoInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onSuccess(VideoDetailReponse response) {
        boolean found = response.data != null && !response.data.isEmpty();
        ThreadUtils.postDelayedToMain(new PlayVideoTask(fragment, found ? response.data.get(0) : info), 100);
    }

    @Override
    public void onFailure(Throwable exception) {
        ThreadUtils.postDelayedToMain(new PlayVideoTask(fragment, info), 100);
    }
}
