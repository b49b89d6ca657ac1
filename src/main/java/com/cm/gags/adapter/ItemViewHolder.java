/*
 * Holds the views of one video row: a player, a title and a share button. Binding a video stops
 * the player, binds the new video and attaches a report helper tagged with the same values the
 * adapter uses for list reports. The ItemListener, normally the adapter, coordinates which row is
 * active; isPlayerActive is package-visible and cleared by stopPlayer. Equality is by the identity
 * of the bound video.
 */
package com.cm.gags.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cm.gags.view.GGYouTubePlayerView;
import com.cm.gags.view.RatioFrameLayout;
import com.cm.gags.view.PlayerViewListener;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.sdk.ToupaiLogoCallBack;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;
import com.cmcm.toupai.report.PlayerReportHelper;

public class ItemViewHolder implements View.OnClickListener, ToupaiLogoCallBack {

  public RatioFrameLayout ratioLayout;
  GGYouTubePlayerView playerView;
  ItemListener listener;
  private TextView titleView;
  public ChannelVideoInfo videoInfo;
  boolean isPlayerActive = false;
  private PlayerViewListener playerListener = new RowPlayerListener(this);

  public Context context;

  public ItemViewHolder(Context context, View view) {
    this.context = context;
    bindViews(view);
  }

  public GGYouTubePlayerView getPlayerView() {
    return playerView;
  }

  public ChannelVideoInfo getVideoInfo() {
    return videoInfo;
  }

  public void setListener(ItemListener listener) {
    this.listener = listener;
  }

  private void bindViews(View v) {
    ratioLayout = (RatioFrameLayout) v.findViewById(ViewIds.container);
    playerView = (GGYouTubePlayerView) v.findViewById(ViewIds.videoPlayer);
    playerView.setCallback(playerListener);
    titleView = (TextView) v.findViewById(ViewIds.titleView);
    v.findViewById(ViewIds.shareButton).setOnClickListener(this);
  }

  /**
   * On API 18 and below the context is cast to Activity, so the holder must be built with an
   * Activity context.
   */
  final void applyImmersiveMode() {
    playerView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      ((Activity) context).getWindow()
          .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  public void releasePlayerIfActive() {
    // Without a listener nothing happens; with one, the adapter stops whichever holder is
    // currently active.
    if (isPlayerActive && listener != null) {
      listener.setActiveHolder(null);
    }
  }

  public void stopPlayer() {
    playerView.stopAndShowCover();
    isPlayerActive = false;
  }

  public void bind(ChannelVideoInfo video) {
    if (video == null) {
      return;
    }
    // Skips rebinding when the row already shows an equal video, so its player state is kept.
    if (video.equals(videoInfo)) {
      return;
    }
    videoInfo = video;
    // Stops the old video and shows the cover before the new one is bound.
    playerView.stopAndShowCover();
    playerView.bindVideo(video);
    titleView.setText(video.getTitle());

    // Tags "10" and channel "1" match the values used by the adapter's list-view report.
    PlayerReportHelper helper = PlayerReportHelper.create("10", video);
    helper.setChannelID("1");
    playerView.setReportHelper(helper);
  }

  @Override public void onClick(View v) {
    // The share callback is optional; the logo callback is registered even when no share callback
    // exists.
    if (v.getId() == ViewIds.shareButton) {
      if (NewsUISdk.INSTANCE.getOnShareCallBack() != null) {
        NewsUISdk.INSTANCE.getOnShareCallBack().onShare((Activity) context, videoInfo);
      }
      NewsUISdk.INSTANCE.setToupaiLogoCallBack(this);
    }

  }

  /**
   * Two holders are equal only when bound to the same object; unbound holders are all equal to
   * each other.
   */
  @Override public boolean equals(Object obj) {
    return (obj instanceof ItemViewHolder) && ((ItemViewHolder) obj).videoInfo == videoInfo;
  }

  @Override public int hashCode() {
    // Consistent with equals, since the same bound object always gives the same hash.
    return videoInfo != null ? videoInfo.hashCode() : 0;
  }

}
