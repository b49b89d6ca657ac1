/*
 * Exposure report item. The factories fix the action and position codes for the home list, a
 * single video, other lists and the detail page. The private constructor stores those codes with
 * cpack, vid, channel id, vtype and upack in exposed or inherited fields.
 */
package com.cmcm.toupai.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListViewReport extends ReportItem {

	/**
	 * Action "10" at position "10" with the channel id; vid and vtype are empty.
	 */
	public static ReportItem createHomeListReport(String channelID,
			String cpack, String upack) {

		return new ListViewReport("10", "10",
				channelID, "", cpack, "", upack);
	}

	public static ReportItem createVideoReport(String pos, String channelID,
			String vid, String cpack, String vtype, String upack) {

		return new ListViewReport(
				"1", pos, channelID,
				vid, cpack, vtype, upack);

	}

	public static ReportItem createOtherListReport(String pos, String cpack,
			String upack) {

		return new ListViewReport("10", pos,
				"", "", cpack, "", upack);

	}

	/**
	 * Action "10" at position "107", with every other field empty.
	 */
	public static ReportItem createDetailPageShow() {

		return new ListViewReport("10",
				"107", "", "", "",
				"", "");
	}

	@Expose
	@SerializedName(value = "cpack")
	private String mCPack;
	@Expose
	@SerializedName(value = "vid")
	private String mVideoID;
	@Expose
	@SerializedName(value = "cid")
	private String mChannelID;

	private ListViewReport(String action, String pos, String channelid,
			String vid, String cpack, String vtype, String upack) {
		mAction = action;
		mPosition = pos;
		mVideoID = vid;
		mVType = vtype;
		this.mCPack = cpack;
		this.mChannelID = channelid;
		this.mUPack = upack;
	}

	@Override
	public String toJsonString() {

		return getJsonString(this);
	}

	@Override
	public String getReportKey() {
		String key = "";
		// 动作 102 和 10 返回空键
		if (mAction.equals("102") || mAction.equals("10")){
			return key;
		}
		// Other actions join action, channel id, position and vid without separators, reading null
		// as empty; e.g. "1", "c", "p", "v" give "1cpv".
		return new StringBuilder().append(key).append( mAction == null ? "" : mAction )
		.append(mChannelID == null ? "" : mChannelID).append(mPosition == null ? "" : mPosition)
		.append(mVideoID == null ? "" :mVideoID).toString();
	}
}
