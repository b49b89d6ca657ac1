/*
 * Measures how long a list page stays shown and reports it with action "16". startTimeReport must
 * come first, because endTimeReport measures from the stored start time.
 */
package com.cmcm.toupai.report;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListPageShowTimeItem extends ReportItem {

	private static final long ONE_HOUR = 3600000;
	@Expose
	@SerializedName(value = "cid")
	private String cid;
	@Expose
	@SerializedName(value = "ktime")
	private int ktime;

	/**
	 * Local timing state, not one of the exposed report fields.
	 */
	private transient long mStartTime;

	public ListPageShowTimeItem(String pos, String upack, String cid) {
		mAction = "16";
		mUPack = upack;
		mPosition = pos;
		this.cid = cid;
	}

	public void startTimeReport() {

		mStartTime = System.currentTimeMillis();

	}

	public void endTimeReport() {

		ktime = (int) (System.currentTimeMillis() - mStartTime);
		// ktime is in milliseconds; only values from 0 up to ONE_HOUR pass this item to ReportMan,
		// e.g. 5000 is reported but 4000000 is not.
		if (ktime < 0 || ktime > ONE_HOUR) {
			ReportMan.getInstance().report(
					null);
			Log.d("endReportShowTime","ktime1="+ktime);
		} else {
			ReportMan.getInstance().report(this,
					true);
			Log.d("endReportShowTime","ktime="+ktime);
		}
	}

	@Override
	public String toJsonString() {

		return getJsonString(this);
	}

	@Override
	public String getReportKey() {

		StringBuilder builder = new StringBuilder();
		// The key joins position, upack, the inherited mTime and cid with no separator.
		builder.append(mPosition).append(mUPack).append(mTime).append(cid);

		return builder.toString();
	}

}
