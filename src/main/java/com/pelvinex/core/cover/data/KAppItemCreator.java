package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Parcelable.Creator} implementation for {@link KAppItem} class.
 *
 *
 */
final class KAppItemCreator implements Parcelable.Creator<KAppItem> {

    /**
     * {@inheritDoc}
     */
	@Override
    public KAppItem createFromParcel(Parcel source) {
        // Delegates to createItem, which builds through the parcel constructor, so the field read
        // order is kept in KAppItem alone.
        return createItem(source);
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public KAppItem[] newArray(int size) {
        // Parcel uses this when unpacking typed arrays; every slot starts null.
        return createArray(size);
    }

    /**
     * Create an {@link KAppItem} from a source {@link Parcel}.
     * @param source the source {@link Parcel}.
     * @return the created {@link KAppItem} instance.
     */
	public KAppItem createItem(Parcel source) {
        return new KAppItem(source);
    }

    /**
     * Create an array of {@link KAppItem}.
     * @param size array size.
     * @return the created {@link KAppItem} array instance.
     */
	public KAppItem[] createArray(int size) {
        return new KAppItem[size];
    }


}
