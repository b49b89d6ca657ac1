package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Unlock Information about a cover which a password needed to unlock
 *
 */
public class CoverUnlockInfo implements Parcelable {
	
	public CoverUnlockInfo(){
		
	}
	
	/**
	 * Create from a parcel
	 *
	 * @param p the parcel to read values from
	 */
	public CoverUnlockInfo(Parcel p) {
		// Field initializers run before this body, so unlockApps is already an empty list to fill.
		// Reads must follow the order writeToParcel uses.
		p.readStringList(unlockApps);
		
		unlockType = p.readInt();
		unlockMode = p.readInt();
		startTime = p.readLong();
		endTime = p.readLong();
	}
	
	@Override 
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeStringList(unlockApps);

		p.writeInt(unlockType);
		p.writeInt(unlockMode);
		p.writeLong(startTime);
		p.writeLong(endTime);
	}
	
	
	public static final Creator<CoverUnlockInfo> CREATOR = new CoverUnlockInfoCreator();
	/**
	 * a list of package names need to be unlocked
	 */
	public ArrayList<String> unlockApps = new ArrayList<String>();
	
	/**
	 * the start time
	 */
	public long startTime = 0;
	
	/**
	 * the end time
	 */
	public long endTime = 0;
	
	/**
	 * Both type and mode stay -1 until set or read from a parcel.
	 */
	public int unlockType = -1;
	
	public int unlockMode = -1;
	
}
