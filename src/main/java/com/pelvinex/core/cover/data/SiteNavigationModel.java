package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Store Site Navigation data.
 *
 *
 */
public class SiteNavigationModel implements Parcelable {

	/**
	 * database site id
	 */
	private int siteId = -1;

	/**
	 * Site name
	 */
	private String name;

	/**
	 * Site URL
	 */
	private String url;

	/**
	 * Site sort order
	 */
	private int sortOrder;

	/**
	 * Site parent id
	 */
	private int parentId = -1;
	
	/**
	 * Is show the navigation on Cover
	 */
	private boolean visible = true;
	
	/**
	 * Site's icon URL
	 */
	private String iconUrl;
	
	/**
	 * Site's description
	 */
	private String description;
	
	/**
	 * Is a new Site
	 */
	private boolean isNew;

	/**
	 * Keeps the defaults: siteId and parentId -1, visible true.
	 */
	public SiteNavigationModel() {

	}

	public SiteNavigationModel(Parcel in) {
		readFromParcel(in);
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match readFromParcel exactly. The two flags go last, isNew before
		// visible, each as a single byte.
		dest.writeInt(siteId);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeInt(sortOrder);
		dest.writeInt(parentId);
		dest.writeString(iconUrl);
		dest.writeString(description);
		dest.writeByte((byte) (isNew ? 1 : 0));
		dest.writeByte((byte) (visible ? 1 : 0));
	}
	
	public static final Creator<SiteNavigationModel> CREATOR = new SiteNavigationModelCreator();
	/**
	 * Read values from parcel.
	 *
	 * @param p the parcel to read from
	 */
	public void readFromParcel(Parcel p) {
		// Mirrors writeToParcel field by field; changing one side without the other shifts every
		// later value.
		siteId = p.readInt();
		name = p.readString();
		url = p.readString();
		sortOrder = p.readInt();
		parentId = p.readInt();
		iconUrl = p.readString();
		description = p.readString();
		isNew = p.readByte() != 0;
		// Any nonzero byte reads as true, matching the 1 or 0 written.
		visible = p.readByte() != 0;
	}

}
