package com.pelvinex.core.battery.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app whose system details screen is opened from the ranking.
 */
public class AppUsageModel implements Parcelable {
    public String packageName;
    public int uid;
    public double percent;

    public AppUsageModel() {
    }

    protected AppUsageModel(Parcel in) {
        packageName = in.readString();
        uid = in.readInt();
        percent = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(uid);
        dest.writeDouble(percent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppUsageModel> CREATOR = new Creator<AppUsageModel>() {
        @Override
        public AppUsageModel createFromParcel(Parcel in) {
            return new AppUsageModel(in);
        }

        @Override
        public AppUsageModel[] newArray(int size) {
            return new AppUsageModel[size];
        }
    };
}
