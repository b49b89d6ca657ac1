package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app shown on the cover (package and label), passed through CoverIpcBinder.
 */
public class CoverAppModel implements Parcelable {
    private String packageName;
    private String label;

    public CoverAppModel() {
    }

    protected CoverAppModel(Parcel in) {
        packageName = in.readString();
        label = in.readString();
    }

    public static final Parcelable.Creator<CoverAppModel> CREATOR = new Parcelable.Creator<CoverAppModel>() {
        @Override
        public CoverAppModel createFromParcel(Parcel source) {
            return new CoverAppModel(source);
        }

        @Override
        public CoverAppModel[] newArray(int size) {
            return new CoverAppModel[size];
        }
    };

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(label);
    }
}
