/*
 * Formats three minute counts into hour-and-minute strings once, in the constructor, using
 * KTimeUtils and localized unit labels, and exposes them through read-only getters.
 */
package com.pelvinex.core.util;

import android.content.Context;

import com.cms.plugin.locker.R;

/**
 * 3个时间格式化后的字符串
 *
 */
public class TimeStrings {
    private String timeOne;
    private String timeTwo;
    private String timeThree;
    /**
     * Used only by formatTime to read the unit labels, so the constructor must set it before the
     * three formatTime calls.
     */
    private Context context;
    
    public TimeStrings(Context context, int one, int two, int three) {
        super();
        this.context = context;
        timeOne = formatTime(one);
        timeTwo = formatTime(two);
        timeThree = formatTime(three);
    }
    
    /**
     * 从分钟值转化成“XX小时XX分钟”
     * @param timeInMinute 分钟时间
     * @return "XX小时XX分钟"
     */
    private String formatTime(int timeInMinute) {
        // Joins hour value, hour label, minute value and minute label with no separators; how
        // minutes are split into hours is left to KTimeUtils.
        return new StringBuffer().append(KTimeUtils.getHour(timeInMinute))
                .append(context.getString(R.string.locker_tag_hour))
                .append(KTimeUtils.getMinute(timeInMinute))
                .append(context.getString(R.string.locker_tag_minute)).toString();
    }

    /**
     * @return the timeOne
     */
    public String getTimeOne() {
        return timeOne;
    }


    /**
     * @return the timeTwo
     */
    public String getTimeTwo() {
        return timeTwo;
    }


    /**
     * @return the timeThree
     */
    public String getTimeThree() {
        return timeThree;
    }
    
    
    
}
