package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CoverUnlockInfoCreator implements Parcelable.Creator<CoverUnlockInfo> {

    /**
     * {@inheritDoc}
     */
	@Override
    public CoverUnlockInfo createFromParcel(Parcel source) {
        // Delegates to createInfo, which builds through the parcel constructor, so the field read
        // order is kept in CoverUnlockInfo alone.
        return createInfo(source);
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public CoverUnlockInfo[] newArray(int size) {
        // Parcel uses this when unpacking typed arrays; every slot starts null.
        return createArray(size);
    }

    /**
     * Create an {@link CoverUnlockInfo} from a source {@link Parcel}.
     * @param source the source {@link Parcel}.
     * @return the created {@link CoverUnlockInfo} instance.
     */
	public CoverUnlockInfo createInfo(Parcel source) {
        return new CoverUnlockInfo(source);
    }

    /**
     * Create an array of {@link CoverUnlockInfo}.
     * @param size array size.
     * @return the created {@link CoverUnlockInfo} array instance.
     */
	public CoverUnlockInfo[] createArray(int size) {
        return new CoverUnlockInfo[size];
    }


}
