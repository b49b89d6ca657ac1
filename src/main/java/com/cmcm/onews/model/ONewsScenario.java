package com.cmcm.onews.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A news scenario: type, category and sub-category packed in three bytes. The key is the
 * hexadecimal form of the three bytes and names the scenario in requests and storage.
 */
public class ONewsScenario implements Parcelable {
    private final byte type;
    private final byte category;
    private final byte subCategory;

    private ONewsScenario(byte type, byte category, byte subCategory) {
        this.type = type;
        this.category = category;
        this.subCategory = subCategory;
    }

    public static ONewsScenario of(byte type, byte category, byte subCategory) {
        return new ONewsScenario(type, category, subCategory);
    }

    /**
     * The scenario of related news for the given category.
     */
    public static ONewsScenario forRelated(byte category) {
        return new ONewsScenario((byte) 5, category, (byte) 0);
    }

    public static List<ONewsScenario> defaultScenarios() {
        List<ONewsScenario> list = new ArrayList<>();
        list.add(of((byte) 1, (byte) 0, (byte) 0));
        return list;
    }

    public byte getScenarioType() {
        return type;
    }

    public byte getCategory() {
        return category;
    }

    public byte getSubCategory() {
        return subCategory;
    }

    public int getScenarioId() {
        return ((type & 0xff) << 16) | ((category & 0xff) << 8) | (subCategory & 0xff);
    }

    public String getKey() {
        return String.format("0x%02x%02x%02x", type & 0xff, category & 0xff, subCategory & 0xff);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ONewsScenario)) {
            return false;
        }
        ONewsScenario s = (ONewsScenario) o;
        return s.type == type && s.category == category && s.subCategory == subCategory;
    }

    @Override
    public int hashCode() {
        return getScenarioId();
    }

    @Override
    public String toString() {
        return getKey();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(type);
        dest.writeByte(category);
        dest.writeByte(subCategory);
    }

    public static final Creator<ONewsScenario> CREATOR = new Creator<ONewsScenario>() {
        @Override
        public ONewsScenario createFromParcel(Parcel in) {
            return new ONewsScenario(in.readByte(), in.readByte(), in.readByte());
        }

        @Override
        public ONewsScenario[] newArray(int size) {
            return new ONewsScenario[size];
        }
    };
}
