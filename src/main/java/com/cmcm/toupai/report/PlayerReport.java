/*
 * Playback result report item. create passes every argument to the private constructor, which
 * turns the numbers into strings, clamps negative load time, load percent and play time to 0, and
 * stores auto as "1" or "0". Completion percent and channel id are set afterwards through setters;
 * until then spct is "0" and cid is unset.
 */
package com.cmcm.toupai.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 
 * 视频是否播放完成上报
 * 
 */

public class PlayerReport extends ReportItem {

	public static PlayerReport create(String action, String pos, String vid,
			boolean auto, String status, int dtime, int dpct, int ptime,
			int totalsize, String rurl, String cpack, String upack) {

		return new PlayerReport(action, pos, vid, auto, status, dtime, dpct,
				ptime, totalsize, rurl, cpack, upack);
	}

	@Expose
	@SerializedName(value = "vid")
	private String mVideoID;

	@Expose
	@SerializedName(value = "spct")
	// 播放完成度
	private String mCompletePercent = "0";

	@Expose
	@SerializedName(value = "auto")
	private String mAutoPlay;

	@Expose
	@SerializedName(value = "status")
	private String mStatus;

	@Expose
	@SerializedName(value = "dtime")
	private String mLoadingDuration; // ms

	@Expose
	@SerializedName(value = "dpct")
	private String mLoadingPercent;

	@Expose
	@SerializedName(value = "ptime")
	private String mPlayDuration; // ms
	@Expose
	@SerializedName(value = "jsver")
	private String mParseVer = ""; // 解析模块版本

	@Expose
	@SerializedName(value = "rdut")
	private String mRealDuration; // 视频时长
	@Expose
	@SerializedName(value = "cpack")
	private String mCPack;

	@Expose
	@SerializedName(value = "rurl")
	private String mSourceUrl; // 实际播放url

	@Expose
	@SerializedName(value = "cid")
    private String mChannelID;



	private PlayerReport(String action, String pos, String vid, boolean auto,
			 String status, int dtime, int dpct, int ptime, int dut,
			String rurl, String cpack, String upack) {

		mAction = action;
		mPosition = pos;
		mVideoID = vid;
		mAutoPlay = auto ? "1" : "0";
		mStatus = status;
		// E.g. dtime -20 becomes "0" and dtime 350 becomes "350"; dut is not clamped, so -1 is
		// kept as "-1".
		mLoadingDuration = String.valueOf(dtime < 0 ? 0 : dtime);
		mLoadingPercent = String.valueOf(dpct < 0 ? 0 : dpct);
		mPlayDuration = String.valueOf(ptime < 0 ? 0 : ptime);
		this.mCPack = cpack;
		this.mSourceUrl = rurl;
		this.mRealDuration = String.valueOf(dut);
		this.mUPack = upack;

	}

	/**
	 * Values above 100 become 100 and any negative value becomes -1; e.g. 150 gives "100", -5
	 * gives "-1", and 40 stays "40".
	 */
	public void setCompletePercent(int cmp) {
		if (cmp > 100) {
			cmp = 100;
		} else if (cmp < 0) {
			cmp = -1;
		}
		this.mCompletePercent = String.valueOf(cmp);
	}


	public void setChannelID(String channelID) {
		this.mChannelID = channelID;
	}

	@Override
	public String toJsonString() {

		return getJsonString(this);
	}

	@Override
	public String getReportKey() {

		// Every player report returns the same empty key.
		return "";
	}

}
