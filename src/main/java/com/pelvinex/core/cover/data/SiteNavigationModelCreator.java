package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SiteNavigationModelCreator implements Parcelable.Creator<SiteNavigationModel> {

    /**
     * {@inheritDoc}
     */
	@Override
    public SiteNavigationModel createFromParcel(Parcel source) {
        // Delegates to createSite, which builds through the parcel constructor, so the field read
        // order is kept in SiteNavigationModel alone.
        return createSite(source);
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public SiteNavigationModel[] newArray(int size) {
        // Parcel uses this when unpacking typed arrays; every slot starts null.
        return createArray(size);
    }

    /**
     * Create an {@link SiteNavigationModel} from a source {@link Parcel}.
     * @param source the source {@link Parcel}.
     * @return the created {@link SiteNavigationModel} instance.
     */
	public SiteNavigationModel createSite(Parcel source) {
        return new SiteNavigationModel(source);
    }

    /**
     * Create an array of {@link SiteNavigationModel}.
     * @param size array size.
     * @return the created {@link SiteNavigationModel} array instance.
     */
	public SiteNavigationModel[] createArray(int size) {
        return new SiteNavigationModel[size];
    }

}
