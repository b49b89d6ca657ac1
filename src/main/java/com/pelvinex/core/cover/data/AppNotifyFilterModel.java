package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether the notifications of one app are shown on the lock screen ("opened"), with the app's
 * title and sort key for the app list. It crosses the process boundary through CoverIpcBinder.
 */
public class AppNotifyFilterModel implements Parcelable {
    private String packageName;
    private String title;
    private String sortKey;
    private boolean opened;

    public AppNotifyFilterModel() {
    }

    protected AppNotifyFilterModel(Parcel in) {
        packageName = in.readString();
        title = in.readString();
        sortKey = in.readString();
        opened = in.readInt() != 0;
    }

    public static final Parcelable.Creator<AppNotifyFilterModel> CREATOR = new Parcelable.Creator<AppNotifyFilterModel>() {
        @Override
        public AppNotifyFilterModel createFromParcel(Parcel source) {
            return new AppNotifyFilterModel(source);
        }

        @Override
        public AppNotifyFilterModel[] newArray(int size) {
            return new AppNotifyFilterModel[size];
        }
    };

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(sortKey);
        dest.writeInt(opened ? 1 : 0);
    }
}
