package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomAppUpdateInfosCreator implements Parcelable.Creator<CustomAppUpdateInfos> {

    /**
     * {@inheritDoc}
     */
	@Override
    public CustomAppUpdateInfos createFromParcel(Parcel source) {
        // Delegates to createInfo, which builds through the parcel constructor, so both lists are
        // read in the order CustomAppUpdateInfos writes them.
        return createInfo(source);
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public CustomAppUpdateInfos[] newArray(int size) {
        // Parcel uses this when unpacking typed arrays; every slot starts null.
        return createArray(size);
    }

    /**
     * Create an {@link CustomAppUpdateInfos} from a source {@link Parcel}.
     * @param source the source {@link Parcel}.
     * @return the created {@link CustomAppUpdateInfos} instance.
     */
	public CustomAppUpdateInfos createInfo(Parcel source) {
        return new CustomAppUpdateInfos(source);
    }

    /**
     * Create an array of {@link CustomAppUpdateInfos}.
     * @param size array size.
     * @return the created {@link CustomAppUpdateInfos} array instance.
     */
	public CustomAppUpdateInfos[] createArray(int size) {
        return new CustomAppUpdateInfos[size];
    }


}
