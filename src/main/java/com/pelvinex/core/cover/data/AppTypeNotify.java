/*
 * Moves a notification's display fields, timestamp, clearable flag, source package and optional
 * tap intent through a Parcel. writeToParcel and CREATOR must use the same field order, because a
 * Parcel stores values by position, not by name.
 */
package com.pelvinex.core.cover.data;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The CM Locker Use notification to real system notification
 *
 */
public class AppTypeNotify implements Parcelable{
	
	private int priority;
	private int type;
	private String title;
	private String content;
	private String ticker;
	private long timestamp;
	private String notifyPackageName;
	private boolean clearable;
	private PendingIntent contentIntent;
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Notification Fields
		dest.writeInt(priority);
		dest.writeInt(type);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(ticker);
		dest.writeLong(timestamp);
		// The flag travels as an int, 1 for true, and reads back as true for any nonzero value.
		dest.writeInt(clearable ? 1 : 0);
		dest.writeString(notifyPackageName);
		// The 1 or 0 marker tells the reader whether an intent follows; on 0 it reads nothing more
		// and contentIntent stays null.
		if (contentIntent != null){
			dest.writeInt(1);
			contentIntent.writeToParcel(dest, arg1);
		}else{
			dest.writeInt(0);
		}
	}

	public static final Parcelable.Creator<AppTypeNotify> CREATOR = new Parcelable.Creator<AppTypeNotify>() {
		@Override
		public AppTypeNotify createFromParcel(Parcel in) {
			AppTypeNotify notify = new AppTypeNotify();
			notify.priority = in.readInt();
			notify.type = in.readInt();
			notify.title = in.readString();
			notify.content = in.readString();
			notify.ticker = in.readString();
			notify.timestamp = in.readLong();
			notify.clearable = in.readInt() != 0;
			notify.notifyPackageName = in.readString();
			if (in.readInt() != 0) {
				notify.contentIntent = PendingIntent.CREATOR.createFromParcel(in);
			}
			return notify;
		}

		@Override
		public AppTypeNotify[] newArray(int size) {
			return new AppTypeNotify[size];
		}
	};
}
