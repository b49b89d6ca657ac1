/*
 * Parcelable wrapper that lets an ActivityManager.RecentTaskInfo cross the binder interface.
 * Writing and reading both delegate to the wrapped object's own parcel methods, so the byte layout
 * is exactly the platform class's.
 */
package com.cmcm.rtstub;

import android.app.ActivityManager;
import android.os.Parcel;
import android.os.Parcelable;

public class RTRecentTaskInfo implements Parcelable {

    private ActivityManager.RecentTaskInfo minfo = new ActivityManager.RecentTaskInfo();
    public static final Parcelable.Creator<RTRecentTaskInfo> CREATOR = new Parcelable.Creator<RTRecentTaskInfo>() {
        @Override
        public RTRecentTaskInfo createFromParcel(Parcel source) {
            return new RTRecentTaskInfo(source);
        }

        @Override
        public RTRecentTaskInfo[] newArray(int size) {
            return new RTRecentTaskInfo[size];
        }
    };

    public RTRecentTaskInfo(ActivityManager.RecentTaskInfo info) {

        // Keeps the caller's object itself, so later changes to it show through get() and
        // writeToParcel.
        minfo = info;
    }

    public RTRecentTaskInfo() {
        minfo = new ActivityManager.RecentTaskInfo();
    }

    /**
     * The field initializer has already created an empty RecentTaskInfo, which readFromParcel then
     * fills.
     */
    private RTRecentTaskInfo(Parcel in) {
        readFromParcel(in);
    }

    public ActivityManager.RecentTaskInfo get() {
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
