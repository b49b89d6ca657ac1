/*
 * Hot-word report item for a view or a click. The two factories differ only in the action, "1" for
 * a view and "2" for a click, and both set vtype "10".
 */
package com.cmcm.toupai.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotKeyShowAndClickReport extends ReportItem {
	@Expose
	@SerializedName(value = "reid")
	private String mKeyID; // 热词id
	@Expose
	@SerializedName(value = "cpack")
	private String mCPack;
	@Expose
	@SerializedName(value = "hk")
	private String mHotKey; // 热词tag

	public static HotKeyShowAndClickReport createViewReport(String pos,
			String keyid, String hotkey, String cpack) {

		return new HotKeyShowAndClickReport(false, pos, keyid, hotkey, cpack,
				"10");

	}

	public static HotKeyShowAndClickReport createClickReport(String pos,
			String keyid, String hotkey, String cpack) {

		return new HotKeyShowAndClickReport(true, pos, keyid, hotkey, cpack,
				"10");

	}

	/**
	 * isClick picks mAction; the remaining arguments are copied into exposed and inherited fields.
	 */
	private HotKeyShowAndClickReport(boolean isClick, String pos,
			String keyid, String hotkey, String cpack, String vtype) {
		if (isClick) {
			mAction = "2";
		} else {
			mAction = "1";
		}
		mPosition = pos;
		mKeyID = keyid;
		mCPack = cpack;
		mHotKey = hotkey;
		mVType = vtype;
	}

	@Override
	public String toJsonString() {

		return getJsonString(this);
	}

	@Override
	public String getReportKey() {
		// Returns null, unlike the empty key returned by the other report items here.
		return null;
	}

}
