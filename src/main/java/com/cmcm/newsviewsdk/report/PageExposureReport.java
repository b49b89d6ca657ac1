package com.cmcm.newsviewsdk.report;

/**
 * What a news page showed while it was visible.
 */
public class PageExposureReport extends NewsReport {
    public PageExposureReport() {
        super("news_page_exposure");
    }

    public PageExposureReport setType(int value) {
        put("type", value);
        return this;
    }

    public PageExposureReport setClickCount(short value) {
        put("clicks", value);
        return this;
    }

    public PageExposureReport setExposeCount(int value) {
        put("exposed", value);
        return this;
    }

    public PageExposureReport setPictureShowCount(short value) {
        put("pictures_shown", value);
        return this;
    }

    public PageExposureReport setUnshownPictureCount(int value) {
        put("pictures_unshown", value);
        return this;
    }

    public PageExposureReport setContentCount(short value) {
        put("contents", value);
        return this;
    }

    public PageExposureReport setTotalCount(short value) {
        put("total", value);
        return this;
    }

    public PageExposureReport setLoadDuration(short value) {
        put("load_time", value);
        return this;
    }

    public PageExposureReport setStayDuration(short value) {
        put("stay_time", value);
        return this;
    }

    public PageExposureReport setChannelType(int value) {
        put("channel_type", value);
        return this;
    }

    public PageExposureReport setSceneType(int value) {
        put("scene", value);
        return this;
    }

    public PageExposureReport setHasContent(boolean value) {
        put("has_content", value);
        return this;
    }

    public PageExposureReport setChannelId(int value) {
        put("channel", value);
        return this;
    }

}
