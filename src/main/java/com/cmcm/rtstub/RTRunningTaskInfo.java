/*
 * Parcelable wrapper for ActivityManager.RunningTaskInfo, the element type of
 * RTApiClient.getRunningTaskInfo results. writeToParcel and readFromParcel delegate to the wrapped
 * object, so reading consumes exactly what the platform class wrote.
 */
package com.cmcm.rtstub;

import android.app.ActivityManager;
import android.os.Parcel;
import android.os.Parcelable;

public class RTRunningTaskInfo implements Parcelable {

    private ActivityManager.RunningTaskInfo minfo = new ActivityManager.RunningTaskInfo();
    public static final Parcelable.Creator<RTRunningTaskInfo> CREATOR = new Parcelable.Creator<RTRunningTaskInfo>() {
        @Override
        public RTRunningTaskInfo createFromParcel(Parcel source) {
            return new RTRunningTaskInfo(source);
        }

        @Override
        public RTRunningTaskInfo[] newArray(int size) {
            return new RTRunningTaskInfo[size];
        }
    };

    public RTRunningTaskInfo(ActivityManager.RunningTaskInfo info) {

        // Wraps the given object without copying it; get() returns that same instance.
        minfo = info;
    }

    public RTRunningTaskInfo() {
        minfo = new ActivityManager.RunningTaskInfo();
    }

    /**
     * Used by CREATOR; minfo is already a fresh RunningTaskInfo from its initializer when
     * readFromParcel fills it.
     */
    private RTRunningTaskInfo(Parcel in) {
        readFromParcel(in);
    }

    public ActivityManager.RunningTaskInfo get() {
        return minfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        minfo.writeToParcel(dest, flags);
    }

    public void readFromParcel(Parcel source) {
        minfo.readFromParcel(source);
    }
}
