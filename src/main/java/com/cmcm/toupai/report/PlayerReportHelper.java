/*
 * Collects timing for one playback of a ChannelVideoInfo and turns it into PlayerReport items.
 * onStartLoading, onPrepared and onRestart record timestamps. onPause, onStop, onComplete and
 * onError each call report, which sends an item and then resets the timestamps, so the next report
 * measures afresh. reportStart sends a separate StartVideoReport.
 */
package com.cmcm.toupai.report;

import android.text.TextUtils;

import com.cmcm.toupai.protocol.model.ChannelVideoInfo;

public class PlayerReportHelper {

	private ChannelVideoInfo mVideoInfo;
	private String mAction;
	private String mPosition;
	private boolean mAutoPlay;
	/**
	 * -1 marks a timestamp not yet recorded; each sent report resets all three to -1.
	 */
	private long mStartLoadingTime = -1;
	private long mPreparedTime = -1;
	private long mStartPlaying = -1;
	private String mSourceUrl = null;
	private int mDuration = -1;
	private String mChannelID="";


	private PlayerReportHelper(String action, String pos, ChannelVideoInfo info) {
		mAction = action;
		mPosition = pos;
		mVideoInfo = info;
	}

	public static PlayerReportHelper create(String pos, ChannelVideoInfo info) {

		return new PlayerReportHelper("4", pos, info);
	}

	public void setChannelID(String channelID) {
		this.mChannelID = channelID;
	}

	/**
	 * Negative durations are ignored and leave -1, which stops the completion percent from being
	 * computed.
	 */
	public void setVideoDuration(int duration) {
		if (duration >= 0)
			mDuration = duration;
	}

	public void setSourceUrl(String rurl) {
		mSourceUrl = rurl;
	}

	public void setAutoPlay(boolean ifAuto) {
		mAutoPlay = ifAuto;
	}

	public void onPause(int currentPosition) {
		report(0, false, currentPosition);
	}

	public void onStop(int currentPosition) {
		report(0, false, currentPosition);
	}

	public void onComplete() {
		report(0, true, -1);
	}

	public void reportStart() {
		String pos = mPosition;
		// Actions "420" and "410" replace the position with fixed codes; any other action keeps
		// mPosition.
		if (mAction.equals("420")) {
			pos = "24";
		} else if (mAction.equals("410")) {
			pos = "21";
		}

		String vid = mVideoInfo.getVideoID();
		ReportItem item = StartVideoReport.createPlayReportRequest(pos, mChannelID,
				vid, mVideoInfo.getCPack(), mAutoPlay, mVideoInfo.getUPack());
		ReportMan.getInstance().report(item, true);
	}

	public void onError(int framework_err, int impl_err) {

		report(framework_err, false, -1);

	}

	public void onRestart() {

		mStartPlaying = System.currentTimeMillis();
	}

	public void onStartLoading() {
		mStartLoadingTime = System.currentTimeMillis();
	}

	public void onPrepared() {

		mPreparedTime = System.currentTimeMillis();
		mStartPlaying = mPreparedTime;
	}

	private void report(int error, boolean isComplete, int lastposition) {

		int dtime = 0;
		if (mStartLoadingTime != -1 && mPreparedTime != -1
				&& mPreparedTime - mStartLoadingTime > 0) {
			// Load time runs from the start of loading to mStartPlaying, and is counted only when
			// both load stamps exist and the prepare stamp is later.
			dtime = (int) (mStartPlaying - mStartLoadingTime);
		}

		int ptime = 0;
		if (mStartPlaying != -1) {
			ptime = (int) (System.currentTimeMillis() - mStartPlaying);
		}

		// Nothing is sent when all three are 0; e.g. a second onStop right after a report finds
		// every stamp at -1 and sends nothing.
		if (dtime != 0 || ptime != 0 || error != 0) {
			String status = "50";
			// Error -2 gives status "10", any other nonzero error gives "29", completion gives
			// "50", and a plain pause or stop gives "40".
			if (error != 0) {
				status = error == -2 ? "10"
						: "29";
			} else if (isComplete) {
				status = "50";
			} else {
				status = "40";
			}
			PlayerReport report = PlayerReport.create(mAction, mPosition,
					mVideoInfo.getVideoID(), mAutoPlay, status, dtime, 0,
					ptime, mDuration, mSourceUrl, mVideoInfo.getCPack(),
					mVideoInfo.getUPack());
			if (!TextUtils.isEmpty(mChannelID)) {
				report.setChannelID(mChannelID);
			}
			if (error == 0 && !isComplete && mDuration != -1 && lastposition > 0) {
				// E.g. duration 10000 and position 4000 give 40; at 9800 the remainder 200 is
				// under 500, so it counts as 100.
				report.setCompletePercent(mDuration - lastposition >= 500 &&  lastposition <= mDuration? lastposition * 100 / mDuration : 100);
			} else if (isComplete) {
				report.setCompletePercent(100);
			}
			ReportMan.getInstance().report(report, true);

			mStartLoadingTime = -1;
			mStartPlaying = -1;
			mPreparedTime = -1;
			mAutoPlay = false;
		}

	}

}
