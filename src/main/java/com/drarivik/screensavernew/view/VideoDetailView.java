/*
 * Shows a news video in an embedded player with its source and title beneath it. createView
 * inflates the layout, finds the player and text views and registers this view as the player's UI
 * listener. attachNews hands non-null news to playNews. playNews gives the news to the player,
 * reports its original URL, and starts playback only when the layout is on screen and idle. The
 * contentShown flag is set when playback starts and cleared by onStop and unbind, and getRootView
 * uses it to blank stale text. The player's start and stop callbacks each send a fixed stats
 * event.
 */
package com.drarivik.screensavernew.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cm.gags.video.player.GGPlayerUIDelegate;
import com.cmcm.newsviewsdk.gags.NewsReporter;
import com.cmcm.newsviewsdk.gags.util.NetWorkReceiver;
import com.cmcm.newsviewsdk.gags.util.NetWorkReceiver.NetType;
import com.cmcm.newsviewsdk.gags.view.GGYouTubePlayerView;
import com.cmcm.newsviewsdk.gags.view.PlayReportCallback;
import com.cmcm.newsviewsdk.gags.view.PlayerUiListener;
import com.cmcm.onews.model.ONews;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.DetailRelativelayout;
import com.drarivik.screensavernew.ScreenSaverStats;
import com.drarivik.screensavernew.gags.DetailContract.NewsLoadCallback;

/**
 * Video Gags详情页
 * 
 */
public class VideoDetailView extends BaseDetailView implements
		PlayerUiListener, PlayReportCallback {

	private DetailRelativelayout detailLayout;
	private GGYouTubePlayerView playerView;
	private TextView sourceView;
	private TextView titleView;

	/**
	 * True only after playNews has filled the text and started playback.
	 */
	private boolean contentShown = false;
	/**
	 * Starts null, so the first news attached on Wi-Fi is always reported.
	 */
	private String reportedUrl;

	public VideoDetailView(Context context, ViewGroup parent, int position) {
		super(context, parent, position);
		this.context = context;
		// playerView is non-null here only if the superclass constructor already built the view;
		// otherwise no play-report callback is registered.
		if (playerView != null) {
			playerView.setCallback(this);
		}
	}

	@Override
	public void bind(ONews news, NewsLoadCallback callback) {
		super.bind(news, callback);
	}

	@Override
	public View getRootView() {
		// Without a started playback, the text left from a previous item is blanked before the
		// view is shown.
		if (!contentShown) {
			if (sourceView != null) {
				sourceView.setText("");
			}
			if (titleView != null) {
				titleView.setText("");
			}
		}
		return super.getRootView();
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void onStop() {
		// Clearing the flag makes the next getRootView blank the text again.
		contentShown = false;
		super.onStop();
	}

	@Override
	public void unbind() {
		contentShown = false;
		super.unbind();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void attachNews(ONews news) {
		super.attachNews(news);
		// Null news still reaches the superclass but starts no playback.
		if (news != null) {
			playNews(news);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected View createView(Context context, int position) {
		// A null context leaves every view field null, which the null checks in bindPlayer and
		// playNews tolerate.
		if (context == null) {
			return null;
		}
		detailLayout = (DetailRelativelayout)LayoutInflater.from(
				context).inflate(R.layout.jx, null);
		playerView = (GGYouTubePlayerView) detailLayout.findViewById(R.id.b7);
		bindPlayer(playerView);
		sourceView = (TextView) detailLayout.findViewById(R.id.k9);
		sourceView.setText("");
		titleView = (TextView) detailLayout.findViewById(R.id.acb);
		titleView.setText("");
		titleView.setTextColor(this.context.getResources().getColor(R.color.j4));
		return detailLayout;
	}

	private void bindPlayer(GGYouTubePlayerView playerView) {
		if (playerView != null) {
			playerView.setUiListener(this);
		}
	}

	private void playNews(ONews message) {
		if (message == null || playerView == null) {
			return;
		}

		playerView.setNews(message);
		String title = message.title();
		String source = message.source();
		// The player already holds the news here, but without both text views nothing is reported
		// or played.
		if (sourceView == null || titleView == null) {
			return;
		}
		// Reports only on Wi-Fi and when the news differs from the last reported one, so
		// re-attaching the same news does not report again.
		if (!TextUtils.equals(reportedUrl, message.originalurl())
				&& NetWorkReceiver.getCurrentNetType() == NetType.NET_TYPE_WIFI) {
			reportedUrl = message.originalurl();
			NewsReporter.getInstance().report(message.originalurl());
		}

		// If the layout is off screen or the player is already playing, the text stays blank and
		// contentShown stays false.
		if (detailLayout.isVisibleOnScreen() && !playerView.isPlaying()) {
			// An empty source or title keeps whatever text the view already has.
			if (!TextUtils.isEmpty(source)) {
				sourceView.setText(source);
			}
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
			contentShown = true;
			playerView.play();
		}
	}

	@Override
	public void onPlayerPrepared() {
	}

	@Override
	public void onUiTypeChanged(GGPlayerUIDelegate.UI_TYPE uiType) {

	}

	@Override
	public void onPlayerReset() {
	}

	@Override
	public void onPlayerError() {

	}

	public GGYouTubePlayerView getPlayerView() {
		return this.playerView;
	}

	@Override
	public void reportPlayStart() {
		// Sends the same fixed arguments on every start; the stop event differs only in its second
		// argument.
		ScreenSaverStats.report(
				(byte)2, (byte)2, (byte)0, "0", (byte)0);
	}

	@Override
	public void reportPlayStop() {
		ScreenSaverStats.report(
				(byte)2, (byte)3, (byte)0, "0", (byte)0);
	}
}
