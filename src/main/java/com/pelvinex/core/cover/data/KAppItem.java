package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents for an app in system.
 *
 *
 */
public class KAppItem implements Parcelable, Comparable {
	/**
	 * Not part of the parcel data, so an item read from a parcel has no label.
	 */
	private String label;
	private String packageName;
	private boolean checked = false;
	private int flags;

	/**
	 * Default Constructor
	 */
	public KAppItem() {
	}
	
	public static final Parcelable.Creator<KAppItem> CREATOR = new KAppItemCreator();

	/**
	 * Create from a parcel
	 *
	 * @param p the parcel to read values from
	 */
	public KAppItem(Parcel p) {
		readFromParcel(p);
	}
	
	@Override
	public int compareTo(Object another) {
		// Casts without a type check, so any other type throws ClassCastException.
		return compareItems((KAppItem) another);
	}

	public KAppItem(String packageName, boolean checked) {
		setPackageName(packageName);
		setChecked(checked);
	}


	public String getLabel() {
		return label;
	}



	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}	

	public boolean isChecked() {
		return checked;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Read values from p, using the order in which they were placed in.
	 *
	 * @param p the parcel to read from
	 */
	public void readFromParcel(Parcel p) {
		// Read order must match writeToParcel: package name, flags, then checked as an int where
		// any nonzero value is true.
		setPackageName(p.readString());
		flags = p.readInt();
		checked = (p.readInt() != 0);
	}

	/**
	 * Writes the values of this app info into p.
	 *
	 * @param p the parcel to write to
	 * @param flags any additional flags (ignored)
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(packageName);
		// this.flags is the stored field; the flags parameter of this method is ignored.
		p.writeInt(this.flags);
		p.writeInt(checked ? 1 : 0);
	}

	/**
	 * Compare this app info to another info.
	 *
	 * @param compare the other info to compare this one to
	 * @return checked items first, otherwise the order of the labels
	 */
	public int compareItems(KAppItem compare) {
		// Checked items sort first. Items with the same checked state fall back to label order,
		// with a missing label sorting after a present one.
		if (isChecked() && !compare.isChecked()) {
			return -1;
		} else if (!isChecked() && compare.isChecked()) {
			return 1;
		} else {
			String other = compare.getLabel();
			if (label == null || other == null) {
				return label == null ? (other == null ? 0 : 1) : -1;
			}
			return label.compareTo(other);
		}
	}

}
