/*
 * Holds counters for one item: exposure, comment and click totals, each paired with a per-day
 * count, plus an outer id and a list of tags. Each getter and setter only stores or returns the
 * value unchanged, with no checks. The long fields start at zero and tags starts as null until
 * set. setTags keeps the caller's list reference, so later changes to that list show through
 * getTags.
 */
package com.cmcm.baidu.feed.bean.request;

import java.util.List;

public class SiteRecParams {

  private long exposureCount;
  private long dayExposureCount;
  private long outerId;
    /**
     * Null until setTags is called; the list passed in is stored as given rather than copied.
     */
    private List<String> tags;
    private long commentsCount;
    private long dayCommentsCount;
    private long clickCount;
    private long dayClickCount;

    public long getExposureCount() {
        return exposureCount;
    }

    public void setExposureCount(long exposureCount) {
        this.exposureCount = exposureCount;
    }

    public long getDayExposureCount() {
        return dayExposureCount;
    }

    public void setDayExposureCount(long dayExposureCount) {
        this.dayExposureCount = dayExposureCount;
    }

    public long getOuterId() {
        return outerId;
    }

    public void setOuterId(long outerId) {
        this.outerId = outerId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public long getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(long commentsCount) {
        this.commentsCount = commentsCount;
    }

    public long getDayCommentsCount() {
        return dayCommentsCount;
    }

    public void setDayCommentsCount(long dayCommentsCount) {
        this.dayCommentsCount = dayCommentsCount;
    }

    public long getClickCount() {
        return clickCount;
    }

    public void setClickCount(long clickCount) {
        this.clickCount = clickCount;
    }

    public long getDayClickCount() {
        return dayClickCount;
    }

    public void setDayClickCount(long dayClickCount) {
        this.dayClickCount = dayClickCount;
    }
}
