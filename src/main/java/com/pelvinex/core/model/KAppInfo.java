/*
 * Carries a package name, its last-used time, cache and data sizes and an int state between
 * components as a Parcelable, guarded by a leading marker int.
 */
package com.pelvinex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KAppInfo implements Parcelable {
    // Written first so readFromParcel can check the data layout
    private int parcelMarker = 0x4149;
    private long lastUsedTime;
    private String pkgName;
    private long cacheSize;
    private long dataSize;
    private int state;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match readFromParcel exactly: marker, time, name, cache size, data
        // size, state.
        parcel.writeInt(parcelMarker);
        parcel.writeLong(lastUsedTime);
        parcel.writeString(pkgName);
        parcel.writeLong(cacheSize);
        parcel.writeLong(dataSize);
        parcel.writeInt(state);
    }

    public void readFromParcel(Parcel source) {
        int marker = source.readInt();
        // On a marker mismatch nothing more is read, so the Parcel is left just after the marker
        // and this object keeps its current field values.
        if (marker == parcelMarker) {
            lastUsedTime = source.readLong();
            pkgName = source.readString();
            cacheSize = source.readLong();
            dataSize = source.readLong();
            state = source.readInt();
        }
    }

    public KAppInfo() {
        reset();
    }

    /**
     * reset() is not called here, so after a mismatched marker lastUsedTime is 0 rather than the
     * -1 that the no-argument constructor sets.
     */
    public KAppInfo(Parcel source) {
        readFromParcel(source);
    }

    public void reset() {
        lastUsedTime = -1;
        pkgName = null;
        cacheSize = 0;
        state = 0;
        dataSize = 0;
    }

    public static final Creator<KAppInfo> CREATOR = new Creator<KAppInfo>() {
        @Override
        public KAppInfo createFromParcel(Parcel source) {
            KAppInfo appInfo = new KAppInfo(source);
            return appInfo;
        }

        @Override
        public KAppInfo[] newArray(int size) {
            return new KAppInfo[size];
        }
    };
}
