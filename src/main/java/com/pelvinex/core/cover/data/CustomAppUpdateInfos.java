/*
 * Holds a list of package names and a list of integer codes and passes both through a Parcel,
 * strings first and integers second; the Parcel constructor must read them back in that same
 * order.
 */
package com.pelvinex.core.cover.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CustomAppUpdateInfos implements Parcelable {

	public static final Parcelable.Creator<CustomAppUpdateInfos> CREATOR = new CustomAppUpdateInfosCreator();
	private ArrayList<String> updatedApps = new ArrayList<String>();
	private ArrayList<Integer> versionCodes = new ArrayList<Integer>();

	public CustomAppUpdateInfos(){
		
	}
	public CustomAppUpdateInfos(Parcel source){
		source.readStringList(updatedApps);
		source.readList(versionCodes, ClassLoader.getSystemClassLoader());
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(updatedApps);
		dest.writeList(versionCodes);
	}

}
