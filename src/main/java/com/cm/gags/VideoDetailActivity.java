/*
 * Full-screen, immersive activity that plays one video passed in through its start intent, muted.
 * Closing it, directly or when the player switches to its full-screen UI type, unmutes and stops
 * the player and broadcasts EXIT_FULLSCREEN_ACTION; the list adapter registers for that broadcast
 * to resume inline playback. Views must be looked up before immersive mode is applied, since it
 * touches both the container and the player.
 */
package com.cm.gags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cm.gags.common.DeviceUtils;
import com.cm.gags.video.player.GGPlayerUIDelegate;
import com.cm.gags.view.GGYouTubePlayerView;
import com.cm.gags.view.PlayerViewListener;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;

public class VideoDetailActivity extends Activity implements PlayerViewListener {
  public static String EXIT_FULLSCREEN_ACTION = "VideoDetailActivity.exit_fullscreen";
  private FrameLayout container;
  private boolean wasPlaying;
  private GGYouTubePlayerView playerView;
  private ChannelVideoInfo videoInfo;


  /**
   * The "video_info" key must match the one read back in onCreate.
   */
  public static void start(Context context, ChannelVideoInfo v) {
    Intent intent = new Intent(context, VideoDetailActivity.class);
    intent.putExtra("video_info", v);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFormat(PixelFormat.TRANSLUCENT);

    Intent intent = getIntent();
    setContentView(LayoutIds.activityVideoDetail);
    initViews();
    // Must follow initViews because it dereferences container and playerView.
    enterImmersiveMode();

    ChannelVideoInfo v = (ChannelVideoInfo) intent.getSerializableExtra("video_info");
    // A missing extra or a video without an ID leaves the player unbound.
    if (v != null && v.getVideoID() != null) {
      showVideo(v);
    }
  }

  private void initViews() {
    playerView = (GGYouTubePlayerView) findViewById(ViewIds.playerView);
    container = (FrameLayout) findViewById(ViewIds.container);
    playerView.setCallback(this);
  }

  private void showVideo(ChannelVideoInfo info) {
    // isDestroyed exists from API 17, hence the strict greater-than against JELLY_BEAN (16).
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && isDestroyed()) {
      return;
    }
    // Reference comparison, so passing the already-bound object again does not restart playback.
    if (info == null || info == videoInfo) {
      return;
    }
    videoInfo = info;
    playerView.bindVideo(info);
    playerView.startPlayback(true);
    playerView.setMuted(true);
  }

  @Override public void onPlayerReady() {

  }

  /**
   * Called back by the player view to re-apply the flags after the system bars reappear.
   */
  @Override public void restoreImmersiveMode() {
    enterImmersiveMode();
  }

  private void enterImmersiveMode() {
    container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    playerView.setMuted(true);
    // On API 18 and below the window full-screen flag is also set alongside the view flags.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      getWindow()
          .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    applyDeviceQuirks();
  }

  @Override protected void onPause() {
    super.onPause();
    pausePlayback();
  }

  public void applyDeviceQuirks() {
    if (DeviceUtils.getModel().equals("ZTE U817")) {
    }
  }

  /**
   * A playing player is stopped and returns to its cover; otherwise the pause happens and
   * wasPlaying is OR-ed, so once true it stays true.
   */
  public void pausePlayback() {
    if (playerView != null) {
      if (playerView.isPlayerPlaying()) {
        playerView.stopAndShowCover();
      } else {
        wasPlaying |= playerView.isPlaying();
        playerView.pausePlayer();
      }
    }
  }

  @Override public void onUiTypeChanged(GGPlayerUIDelegate.UI_TYPE uiType) {
    switch (uiType) {
      // Entering the player's own full-screen UI closes this activity, which goes through finish
      // below.
      case UI_TYPE_FULLSCREEN:
        finish();
        break;
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Unmutes before stopping, then broadcasts before super.finish so the list can resume its inline
   * player.
   */
  @Override public void finish() {
    setVisible(false);
    playerView.setMuted(false);
    playerView.stopPlayer(false);
    sendBroadcast(new Intent(EXIT_FULLSCREEN_ACTION));
    super.finish();
  }
}
