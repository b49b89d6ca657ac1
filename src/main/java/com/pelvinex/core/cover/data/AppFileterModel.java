package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents for an app in system.
 *
 *
 */
public class AppFileterModel implements Parcelable, Comparable {
	/**
	 * Null until set or read from a parcel.
	 */
	private String packageName;
	private int filterType = 1;
	/**
	 * Stored as an int so it can be parceled; only the value 1 counts as selected, any other value
	 * reads as not selected.
	 */
	private int selected = 0;

	/**
	 * Default Constructor
	 */
	public AppFileterModel() {
	}
	
	public static final Parcelable.Creator<AppFileterModel> CREATOR = new AppFileterModelCreator();

	/**
	 * Create from a parcel
	 *
	 * @param p the parcel to read values from
	 */
	public AppFileterModel(Parcel p) {
		readFromParcel(p);
	}
	
	@Override
	public int compareTo(Object another) {
		// Casts without a type check, so any other type throws ClassCastException and null throws
		// NullPointerException.
		return compareBySelection((AppFileterModel) another);
	}

	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected == 1;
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
		// Must read in the same order writeToParcel writes: package name, filter type, then
		// selection.
		setPackageName(p.readString());
		filterType = p.readInt();
		selected = p.readInt();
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
		p.writeInt(filterType);
		p.writeInt(selected);
	}

	/**
	 * Compare this app info by the selected state.
	 *
	 * @param compare the other info to compare this one to
	 * @return -1 if only this one is selected, 1 if only the other one is selected, 0 otherwise
	 */
	public int compareBySelection(AppFileterModel compare) {
		// Selected items sort first. Two items with the same state compare equal, so this gives no
		// secondary order.
		if (!isSelected() && compare.isSelected()) {
			return 1;
		} else if (isSelected() && !compare.isSelected()) {
			return -1;
		} else {
			return 0;
		}
	}

}
