/*
 * Event telling whether the device is plugged in. It can also be passed through a Parcel, where it
 * is stored as a single byte.
 */
package com.pelvinex.sdk.event;

import android.os.Parcel;
import android.os.Parcelable;

import client.core.model.Event;

public class PluggedChangedEvent extends Event implements Parcelable {
    private boolean mPlugged = false;
    
    public PluggedChangedEvent(boolean plugged) {
        super();
        this.mPlugged = plugged;
    }

    /**
     * Source Parcel data into the object.
     * 
     * @param source
     *            the parcel
     */
    protected PluggedChangedEvent(Parcel source) {
        // Must read exactly what writeToParcel writes; any nonzero byte is taken as plugged.
        mPlugged = (source.readByte() != 0);
    }

    public boolean isPlugged() {
        return mPlugged;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes true as 1 and false as 0.
        dest.writeByte((byte) (mPlugged ? 1 : 0));
    }

    /**
     * Parcelable requires this static CREATOR. It rebuilds events through the Parcel constructor
     * and allocates typed arrays.
     */
    public static final Parcelable.Creator<PluggedChangedEvent> CREATOR = new Parcelable.Creator<PluggedChangedEvent>() {
        public PluggedChangedEvent createFromParcel(Parcel source) {
            return new PluggedChangedEvent(source);
        }

        public PluggedChangedEvent[] newArray(int size) {
            return new PluggedChangedEvent[size];
        }
    };
}
