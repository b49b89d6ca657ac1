package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Parcelable.Creator} implementation for {@link AppFileterModel} class.
 *
 *
 */
final class AppFileterModelCreator implements Parcelable.Creator<AppFileterModel> {

    /**
     * {@inheritDoc}
     */
	@Override
    public AppFileterModel createFromParcel(Parcel source) {
        // Delegates to createModel, so every parceled model is built through the parcel
        // constructor and its read order.
        return createModel(source);
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public AppFileterModel[] newArray(int size) {
        // Parcel uses this when unpacking typed arrays; every slot starts null until filled.
        return createArray(size);
    }

    /**
     * Create an {@link AppFileterModel} from a source {@link Parcel}.
     * @param source the source {@link Parcel}.
     * @return the created {@link AppFileterModel} instance.
     */
	public AppFileterModel createModel(Parcel source) {
        return new AppFileterModel(source);
    }

    /**
     * Create an array of {@link AppFileterModel}.
     * @param size array size.
     * @return the created {@link AppFileterModel} array instance.
     */
	public AppFileterModel[] createArray(int size) {
        return new AppFileterModel[size];
    }


}
