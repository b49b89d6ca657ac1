/*
 * Serializable holder for one news item: icon and news URLs, content id, action, title, subtitle
 * and a time value. Callers fill it through setters. Only icon URL, content id, title and subtitle
 * have getters, so the other fields are read only through toString.
 */
package com.cm.plugin.locker.mipushsys;

import java.io.Serializable;

public class NewsEntity implements Serializable {
    private String iconUrl;
    private String newsUrl;
    private String contentId;
    private String action;
    private String title;
    private String subTitle;
    private long time;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }


    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Lists every field except time. The output is labelled NewsPopEntity, and each field is
     * prefixed with an m.
     */
    @Override
    public String toString() {
        return "NewsPopEntity{" +
                "mIconUrl='" + iconUrl + '\'' +
                ", mNewsUrl='" + newsUrl + '\'' +
                ", mContentId='" + contentId + '\'' +
                ", mAction='" + action + '\'' +
                ", mTitle='" + title + '\'' +
                ", mSubTitle='" + subTitle + '\'' +
                '}';
    }
}
