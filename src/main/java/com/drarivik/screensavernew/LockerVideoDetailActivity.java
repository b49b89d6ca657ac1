/*
 * Plays a vertical pager of videos, opened from an intent that carries one "onews" item, and can
 * show it over the lock screen. onCreate reads the cloud ad switch, parses the intent, builds the
 * pager and adapters, and registers for network changes and news loads. When ads are on,
 * fillPlaceholders inserts flag-11 ONews slots into the shared newsList, and loadAd or bindAdView
 * attach a fetched ad view to a slot. Player callbacks show or hide the banner and schedule a
 * delayed ad preload. A switch to mobile data pauses playback behind a control layer until the
 * user taps through, and the activity finishes itself in onStop.
 */
package com.drarivik.screensavernew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;
import com.cmcm.newsviewsdk.report.AdReportEvent;
import com.cmcm.newsviewsdk.report.PageExposureReport;
import com.cmcm.newsviewsdk.gags.util.NetChangeListener;
import com.cmcm.newsviewsdk.gags.util.NetWorkReceiver;
import com.cmcm.newsviewsdk.gags.util.NetWorkReceiver.NetType;
import com.cmcm.newsviewsdk.gags.view.GGYouTubePlayerView;
import com.cmcm.newsviewsdk.gags.view.PlayStateListener;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.onews.model.ONews;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.ui.cover.widget.HomeBaseActivity;
import com.pelvinex.core.ui.news.NewsCenter;
import com.pelvinex.core.util.SecureUtil;
import com.pelvinex.permission.util.AdTimeRecorder;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.cms.plugin.locker.R;
import com.common.utils.ScreenUtils;
import com.drarivik.screensavernew.view.BaseDetailView;
import com.drarivik.screensavernew.view.DirectionalViewPager;

import java.util.ArrayList;
import java.util.List;

public class LockerVideoDetailActivity extends HomeBaseActivity implements View.OnClickListener, NetChangeListener, PlayStateListener {
   
    
   
    /**
     * Made visible in onPlayCompleted when AdTimeRecorder says an ad is due, and hidden again in
     * onPlayStarted.
     */
    RelativeLayout bannerLayout ;
    
    ImageView hintImage;
    private final int initialIndex = 0 ;
    /**
     * Together with adOffset, sets the spacing of ad placeholders in fillPlaceholders; the worked
     * positions are traced there.
     */
    private final int adInterval = 3; 
    private final int adOffset = 2 ;
    private final int maxItems = 13 ;
    /**
     * Read in onCreate before parseIntent runs, because parseIntent decides from it whether to
     * insert placeholders.
     */
    boolean adsEnabled;
    Handler handler = new Handler();
    List<ONews> newsList;
    VideoPagerAdapter videoAdapter;
    DetailAdapter detailAdapter;

    private TextView actionText;
    LinearLayout controlLayout;
    GGYouTubePlayerView playerView;
    DirectionalViewPager viewPager;
   
    
    /**
     * Sent as the last argument of the first report in onStop.
     */
    byte reportFlag = 1;
    int currentPosition  = -1;
    /**
     * Set once the user taps actionText; from then on, switching to mobile data no longer brings
     * back the control layer.
     */
    boolean clickUnlocked;

    private boolean isSecured = false;
    private long startTime = 0;

    final DetailListener detailListener = new DetailListenerImpl(LockerVideoDetailActivity.this) ;
    Runnable autoScrollTask = new  AutoScrollRunnable(LockerVideoDetailActivity.this);
    /**
     * nextInsertIndex and insertCycle keep their values between fillPlaceholders calls, so a later
     * call continues the same spacing pattern instead of starting again at index 1.
     */
    private int nextInsertIndex = 1 ;
    private int insertCycle = 1 ;

   private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new PageChangeHandler(LockerVideoDetailActivity.this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));        
        final Window win = getWindow();
        final WindowManager.LayoutParams winParams = win.getAttributes();
        isSecured = CoverState.isEnabled(getApplicationContext());
        // The window shows over the keyguard and dismisses it when the device has no secure lock,
        // when the cover state is off, or when the cover is on but no locker password is set.
        if (!SecureUtil.isSecure() || (!isSecured) || (SecureUtil.isSecure() && !PasswordState.isPasswordSet() && isSecured)) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            winParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        }
        // The translucent status and navigation flags are added only on API 19 and above.
        if (Build.VERSION.SDK_INT > 18) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        win.setAttributes(winParams);
        setContentView(R.layout.i);
        bannerLayout = (RelativeLayout) findViewById(R.id.cf);
        
        adsEnabled = isCloudAdEnabled();
        hintImage = (ImageView) findViewById(R.id.ch);
        // parseIntent returns false only when there is no intent or the intent has no extras. With
        // extras but no "onews" entry it still returns true, and newsList stays unassigned.
        if (!parseIntent()) {// 不带数据 直接退出
            finish();
            return;
        }
        // 统计播放界面打开
        startTime = System.currentTimeMillis();
        initViews();
        loadNews();

        // 计入活跃
        ScreenSaverStats.report((byte) 1, (byte) 0, (byte) 0, "0", (byte) 0);
        // The listener added here is removed again in onDestroy.
        NetWorkReceiver.register((Context) LockerVideoDetailActivity.this);
        NetWorkReceiver receiver = NetWorkReceiver.getInstance();
        if(receiver != null) {
            receiver.addListener(this);
        }
        initPlayerSdk();
        
        detailAdapter = new DetailAdapter(viewPager, newsList);

   }

    private void initPlayerSdk() {
        // The page exposure report, with type 5, is sent only when the SDK already has a detail
        // container.
        if (NewsViewSdk.getInstance().getDetailContainer() != null) {
            PageExposureReport info = new PageExposureReport();
            info.setType(5);
            info.report();
        }
    }
    
    public LockerVideoDetailActivity() {
        super();
    }
   

    private boolean isCloudAdEnabled() {
        return CloudConfigManager.getInstance().canLoadTTDrawVideoAds() == 1;
    }


    private void loadAd(int position) {
        if (!adsEnabled) {
            return;
        }
        if (position > newsList.size()) {
            return;
        }
        ONews gag = newsList.get(position);
        // A slot that already holds a view is not fetched again, so repeated calls for one
        // position cost one request.
        if (gag.getGagsVideo() != null) {
            return;
        }

        String adSource = "116212";

        // When fetchAd returns an ad at once, it is bound here. AdLoadCallback is given the
        // position, so a result that arrives later can be tied to the same slot.
        IAd fetchedAd = AdDelegate.getAdSdk().fetchAd(adSource,new AdLoadCallback(LockerVideoDetailActivity.this,position), true);
        if (null != fetchedAd) {
            bindAdView(position, fetchedAd);
        }
    }

  
    private void bindAdView(int position, IAd ad) {
        IAdView adView = AdDelegate.getAdSdk().createAdView(LockerApplication.getContext(), 26, null, null);
        adView.setAdOperatorListener(new AdOperatorCallback(LockerVideoDetailActivity.this));
        // The ad view is stored on the slot's ONews through setGagsVideo. That marks the slot as
        // filled for the check in loadAd.
        adView.bindData(ad);

        if (position <= newsList.size()) {
            ONews onews = newsList.get(position);
            onews.setGagsVideo(adView.getView());
        }
    }
  
    final void reportAdRequest() {
        AdReportEvent reportRequestAdEvent = new AdReportEvent();
        reportRequestAdEvent.setType((byte) 1);
        reportRequestAdEvent.setAdId("116212");
        reportRequestAdEvent.setSlot((byte) 4);
        reportRequestAdEvent.setSource((byte) 28);
        reportRequestAdEvent.send();
    }

    /**
     * Loads an ad only when the item after the given position is an ad placeholder (flag 11). A
     * last position, or an ordinary news item next, does nothing.
     */
    final void loadAdAfter(final int position) {
        int nextPosition = position + 1;
        if (nextPosition < newsList.size()) {
            ONews item = newsList.get(nextPosition);
            int flag = item.flag();
            if (flag == 11) {
                loadAd(nextPosition);
            }
        }
    }


    /**
     * Slides the hint image up by 60 dp over one second. resetHint first puts it back at zero
     * translation.
     */
    public void playHintAnimation() {

        resetHint();

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, ScreenUtils.dipToPx(LockerVideoDetailActivity.this, -60.0F));
        animation.setAnimationListener(new HintAnimationListener(LockerVideoDetailActivity.this));
        animation.setDuration(1000);

        hintImage.startAnimation(animation);
    }

 

    private void resetHint() {
        if (hintImage != null) {
            hintImage.setTranslationX(0);
            hintImage.setTranslationY(0);
        }

        // Also cancels any pending autoScrollTask, so an earlier scheduled scroll cannot fire
        // during a new hint.
        handler.removeCallbacks(autoScrollTask);
    }


    private boolean parseIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }

        ONews news = (ONews) extras.getSerializable("onews");

        List<ONews> list = new ArrayList<ONews>();
        if (news != null) {
            list.add(news);
        }

        if (news != null) {
            newsList = new ArrayList<ONews>();
            newsList.addAll(0, list);
            if (adsEnabled) {
                fillPlaceholders();// 计算广告占位
                // Position 0 is the intent's news item, so this targets the first placeholder at
                // index 1.
                loadAdAfter(0);
            }
        }

        return true;
    }

    private void initViews() {
        viewPager = (DirectionalViewPager) findViewById(R.id.cc);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // DirectionalViewPager is given direction 1; the pager and its adapter share the same
        // newsList instance that fillPlaceholders edits.
        viewPager.setDirection(1);

        videoAdapter = new VideoPagerAdapter(LockerVideoDetailActivity.this, viewPager, newsList);
        viewPager.setAdapter(videoAdapter);


        controlLayout = (LinearLayout) findViewById(R.id.ci);
        actionText = (TextView) findViewById(R.id.cl);

        ImageView closeBtn = (ImageView) findViewById(R.id.ce);
        closeBtn.setOnClickListener(this);
    }

    private void loadNews() {
    	
        // Only registers a NewsCenter callback; news arrives asynchronously, not during onCreate.
        NewsCenter.instance.addListener( new NewsLoadCallback(LockerVideoDetailActivity.this)); 
    }



 


    /**
     * Trace from one news item with nextInsertIndex 1 and insertCycle 1. Size 1 > 0, so a slot
     * goes in at 1, and the index grows by 3*1+1 to 5 with cycle 2. If the list later reaches 6, a
     * slot goes in at 5, and the index grows by 3*2+1 to 12 with cycle 3. At size 12 a slot goes
     * in at 12; the cycle equals adInterval, so it resets and the index only grows by adOffset, to
     * 14.
     */
    final void fillPlaceholders() {
        // 计算广告占位
        if (null == newsList || newsList.isEmpty()) {
            return;
        }

        while (newsList.size() > nextInsertIndex - 1) {
            ONews newsgag = new ONews();
            newsgag.flag(11);
            newsList.add(nextInsertIndex, newsgag);
            // The loop stops once the next insert index is past the list's end, which leaves the
            // rest for a later call.
            if (insertCycle == adInterval) {
                insertCycle = 0;
                nextInsertIndex += adOffset ;
            } else {
                nextInsertIndex += adInterval * insertCycle
                        + 1;
            }
            insertCycle++;
        }
    }

    /**
     * Overridden empty, so pressing home triggers no extra handling here.
     */
    @Override
    protected void onHomeKeyPressed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayer();
        ScreenSaverStats.report((byte) 0, (byte) 0, (byte) 0, "0", reportFlag);
        // Converts the open timestamp into the elapsed milliseconds for the duration report.
        startTime = System.currentTimeMillis() - startTime;
        String durationStr = String.valueOf(startTime);
        // A 13-digit value, such as 1234567890123, loses its last three digits and becomes
        // 1234567890, so it is reported in thousands.
        if(durationStr.length() == 13) {//异常值处理
            try {
                durationStr = durationStr.substring(0, durationStr.length() - 3);
            } catch (Exception e) {

            }
        }
        ScreenSaverStats.report((byte) 0, (byte) 0, (byte) 0, durationStr, (byte)0);
        // The activity ends whenever it is stopped, so it is never resumed from the background.
        finish();
    }

    final BaseDetailView getDetailView(int position) {
        if (videoAdapter != null && null != viewPager) {
            return (BaseDetailView) videoAdapter.getDetailView(position);
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears every pending post on this handler, including a delayed AdPreloadRunnable and
        // autoScrollTask.
        handler.removeCallbacksAndMessages(null);
        NetWorkReceiver receiver = NetWorkReceiver.getInstance();
        if (receiver != null) {
            receiver.removeListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the player before finishing and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releasePlayer();
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlayStarted(){
        // If playback starts again within the 3000 ms delay set in onPlayCompleted, the pending
        // preload is dropped here.
        handler.removeCallbacksAndMessages(null);
        bannerLayout.setVisibility(View.GONE);
    }


    @Override
    public void onPlayCompleted() {
        int nextPosition = viewPager.getCurrentItem() + 1;
        boolean showBanner = AdTimeRecorder.isAdDue();
        if(showBanner){
            playHintAnimation();
            bannerLayout.setBackgroundColor(getResources().getColor(R.color.dg));
            bannerLayout.setVisibility(View.VISIBLE);
        }
        // Preloads for the page after the current one, three seconds after playback completes.
        handler.postDelayed(new AdPreloadRunnable(LockerVideoDetailActivity.this, nextPosition), 3000);
    }

    public void pausePlayer() {
        if(playerView != null) {
            playerView.stop();
        }
    }

    public void releasePlayer() {
        pausePlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ce:
            finish();
            break;
        }
    }

    @Override
    public void onNetTypeChanged(NetType preType, NetType curType) {
        // Reacts only when a player exists and the user has not yet tapped through the control
        // layer.
        if(!clickUnlocked && playerView != null && playerView.getPlayer() != null) {
            if (curType == NetType.NET_TYPE_MOBILE) {
                showPlayerControls() ;
            }
        }
    }

    /**
     * Stops playback and makes the pager neither clickable nor focusable until actionText is
     * tapped. The tap re-enables the pager, hides the layer, sets clickUnlocked, and then starts a
     * new player or stops the existing one.
     */
    final void showPlayerControls() {
            controlLayout.setVisibility(View.VISIBLE );
            if(playerView != null && playerView.getPlayer() != null) {
               playerView.stop() ; 
            }
            viewPager.setClickable(false);
            viewPager.setFocusable(false);
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickUnlocked = true;
                    viewPager.setClickable(true);
                    viewPager.setFocusable(true);
                    controlLayout.setVisibility(View.GONE);
                    if (playerView != null) {
                        if (playerView.getPlayer() == null) {
                            playerView.lock() ; 
                            playerView.play();
                        } else {
                            playerView.stop();
                        }
                    }
                }
            });
    }
    
   
}
