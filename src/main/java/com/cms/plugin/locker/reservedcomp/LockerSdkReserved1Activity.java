/*
 * Hosts the locker news pages, showing either a news list or one news detail fragment in the cn
 * container, as picked by the show_type extra the static starters set. Each incoming intent,
 * whether in onCreate or onNewIntent, resets the report source, sets up NewsManager again with
 * this activity's callbacks and a page type based on the source, and then swaps the fragment. Two
 * NewsStatTimer objects track total and detail viewing time across onStart and onStop; finishPage
 * stops and reports them, clears the static weak reference used by finishExisting, and closes the
 * page.
 */
package com.cms.plugin.locker.reservedcomp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.plugin.locker.LockerScheduler;
import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.cmcm.newsviewsdk.listener.ViewRemovedListener;
import com.cmcm.newsviewsdk.model.TopBarActions;
import com.cmcm.newsviewsdk.report.NewsStatReport;
import com.cmcm.newsviewsdk.report.ReportFlusher;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.util.DensityUtil;
import com.cmcm.newsviewsdk.util.LayoutHelper;
import com.cmcm.newsviewsdk.util.NewsStatTimer;
import com.cmcm.onews.model.ONews;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.widget.HomeBaseFragmentActivity;
import com.pelvinex.core.ui.news.BaseNewsPageFragment;
import com.pelvinex.core.ui.news.NewsDetailPageFragment;
import com.pelvinex.core.ui.news.NewsListPageFragment;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.ui.news.report.NewsSourceUtil;
import com.pelvinex.sdk.utils.Utils;
import com.cms.plugin.locker.R;

import java.lang.ref.WeakReference;

public class LockerSdkReserved1Activity
  extends HomeBaseFragmentActivity
{
  /**
   * Weak so a finished activity can be collected; it is set only when empty, so with two live
   * instances it keeps pointing at the first.
   */
  private static WeakReference<LockerSdkReserved1Activity> instance;
  private Context context;
  BaseNewsPageFragment currentFragment;
  NewsStatTimer detailNewsStat;
  private FrameLayout overlayLayout;
  private TextView overlayText;
  private int overlayTextRes;
  LinearLayout contentLayout;
  private boolean started = false;
  private int showSource = 0;
  private TopBarActions newsCallback = new TopBarCallback(this);
  private ViewRemovedListener viewCallback = new RemoveItemCallback(this);
  private NewsStatTimer allNewsStat;
  
  /**
   * Opens the list page (show_type 1); the source int later decides the page type and whether the
   * desktop overlay is shown.
   */
  public static void startNewsList(Context paramContext, int paramInt)
  {
    CoverTaskScheduler.getInstance().schedule(78, true, false);
    Intent localIntent = new Intent(paramContext, LockerSdkReserved1Activity.class);
    if (!(paramContext instanceof Activity)) {
      // FLAG_ACTIVITY_NEW_TASK
      localIntent.addFlags(268435456);
    }
    localIntent.putExtra("show_type", 1);
    localIntent.putExtra("source", paramInt);
    paramContext.startActivity(localIntent);
  }
  
  /**
   * Opens a detail page (show_type 2); the ONews extra is optional, and without it the detail
   * fragment gets only the content id.
   */
  public static void startNewsDetail(Context paramContext, String paramString, int paramInt, ONews paramONews)
  {
    CoverTaskScheduler.getInstance().schedule(78, true, false);
    Intent localIntent = new Intent(paramContext, LockerSdkReserved1Activity.class);
    if (!(paramContext instanceof Activity)) {
      // FLAG_ACTIVITY_NEW_TASK
      localIntent.addFlags(268435456);
    }
    if (paramONews != null) {
      localIntent.putExtra("news", paramONews);
    }
    localIntent.putExtra("show_type", 2);
    localIntent.putExtra("content_id", paramString);
    localIntent.putExtra("source", paramInt);
    paramContext.startActivity(localIntent);
  }
  
  /**
   * Does nothing if no instance is registered or it has already been collected.
   */
  public static void finishExisting()
  {
    if (instance != null)
    {
      LockerSdkReserved1Activity localLockerSdkReserved1Activity = (LockerSdkReserved1Activity)instance.get();
      if (localLockerSdkReserved1Activity != null) {
        localLockerSdkReserved1Activity.finishPage();
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.j);
    this.context = this;
    this.contentLayout = ((LinearLayout)findViewById(R.id.cm));
    if (instance == null) {
      instance = new WeakReference<LockerSdkReserved1Activity>(this);
    }
    this.allNewsStat = new NewsStatTimer("news_client_all");
    this.detailNewsStat = new NewsStatTimer("news_client_detail_gage");
    // Timers must exist before handleIntent, since the kill-self path calls finishPage, which
    // stops and reports them.
    handleIntent();
  }
  
  @Override
  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // setIntent must come first because handleIntent reads getIntent, not the parameter.
    setIntent(paramIntent);
    handleIntent();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    this.allNewsStat.start();
    // The detail timer is started here only when the news SDK reports it is initialized or the
    // shown fragment is a detail page.
    if ((NewsViewSdk.getInstance().isInitialized()) || ((this.currentFragment instanceof NewsDetailPageFragment))) {
      this.detailNewsStat.start();
    }
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    this.allNewsStat.stop();
    this.detailNewsStat.stop();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  protected void onClose()
  {
    finishPage();
  }
  
  final void finishPage()
  {
    // Timers are stopped before reporting so the elapsed times are final; reportNewsStats then
    // resets them, so calling this twice reports zero times the second time.
    this.allNewsStat.stop();
    this.detailNewsStat.stop();
    reportNewsStats();
    // Clears the shared reference whichever instance is finishing, so finishExisting then finds
    // nothing.
    releaseStaticRef();
    finish();
    LockerScheduler.schedule(1, 5000L);
  }
  
  private void handleIntent()
  {
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      // A kill-self intent closes the page instead of showing content.
      if ("action_kill_self".equals(localIntent.getAction())) {
        finishPage();
      } else {
        showFromIntent(localIntent);
      }
    }
  }
  
  private void showFromIntent(Intent paramIntent)
  {
    int i = paramIntent.getIntExtra("source", 0);
    ReportFlusher.setSource(i);
    NewsSourceUtil.setSource((byte)i);
    // showSource has to be set before initNewsSdk, because getPageType reads it.
    this.showSource = i;
    int j = paramIntent.getIntExtra("show_type", 1);
    initNewsSdk();
    BaseNewsPageFragment localObject = null;
    if (j == 1)
    {
      // Visibility 0 is VISIBLE; showOverlayHint makes the layout visible, so the desktop overlay
      // is added only once even if more source 9 list intents arrive.
      if ((this.showSource == 9) && (this.contentLayout.getVisibility() != 0))
      {
        LockerHostCommanderInteractor.reportDeskTopEnter();
        showOverlayHint();
        LayoutHelper.getInstance().animateIn(this.contentLayout);
      }
      localObject = new NewsListPageFragment();
    }
    else if (j == 2)
    {
      ReportFlusher.markDetailOpened();
      // A missing news extra gives null here, leaving the fragment to load by content id.
      localObject = NewsDetailPageFragment.newInstance(paramIntent.getStringExtra("content_id"), (ONews)paramIntent.getSerializableExtra("news"));
    }
    if (localObject != null)
    {
      FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
      localFragmentTransaction.replace(R.id.cn, localObject);
      localFragmentTransaction.commit();
    }
    // A show_type other than 1 or 2 commits nothing and leaves currentFragment null.
    this.currentFragment = localObject;
  }
  
  public void showNewsList()
  {
    NewsListPageFragment localBaseNewsPageFragment = new NewsListPageFragment();
    if (localBaseNewsPageFragment != null)
    {
      FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
      localFragmentTransaction.replace(R.id.cn, localBaseNewsPageFragment);
      // Uses commitAllowingStateLoss, so this can run after state is saved without throwing,
      // unlike the commit in showFromIntent.
      localFragmentTransaction.commitAllowingStateLoss();
    }
    this.currentFragment = localBaseNewsPageFragment;
  }
  
  private void reportNewsStats()
  {
    int k = Utils.millisToSecond(this.allNewsStat.getElapsed());
    int m = Utils.millisToSecond(this.detailNewsStat.getElapsed());
    // Gage time is total minus detail, clamped at zero: 95 s total with 30 s of detail gives 65,
    // while 10 s total with 12 s detail gives 0.
    int j = Math.max(k - m, 0);
    new NewsStatReport().setValid(true).setAllTime(k).setDetailTime(m).setGageTime(j).setSessionId(ReportFlusher.getSessionId()).report(true);
    this.allNewsStat.reset();
    this.detailNewsStat.reset();
    ReportFlusher.reset();
  }
  
  private void releaseStaticRef()
  {
    if (instance != null)
    {
      instance.clear();
      instance = null;
    }
  }
  
  private void initNewsSdk()
  {
    NewsManager.getInstance().clearCache();
    // Clearing the cache first means every intent starts NewsManager fresh with this activity's
    // callbacks and current page type.
    NewsManager.getInstance().init(getApplication(), this.newsCallback, new NewsEventCallback(this), this.viewCallback, getPageType());
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    // 4 is KEYCODE_BACK
    if (paramInt == 4)
    {
      if ((this.currentFragment instanceof NewsDetailPageFragment)) {
        // On a detail page, the fragment's canGoBack result decides whether the key counts as
        // handled.
        bool = this.currentFragment.canGoBack();
      } else if (NewsManager.getInstance().hasNewsHistory()) {
        // With news history, the key is reported handled here and the page stays open.
        bool = true;
      } else {
        // No detail page and no history: the back key closes the page and returns false.
        finishPage();
        bool = false;
      }
    }
    else
    {
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    }
    return bool;
  }
  
  /**
   * Maps source to page type: 8 gives 3, 9 gives 4, 10 gives 10, 6 gives 2, and any other source
   * gives 0.
   */
  private int getPageType()
  {
    int i = 0;
    if (this.showSource == 8) {
      i = 3;
    } else if (this.showSource == 9) {
      i = 4;
    } else if (this.showSource == 10) {
      i = 10;
    } else if (this.showSource == 6) {
      i = 2;
    }
    return i;
  }
  
  /**
   * Builds a clickable strip at the end of contentLayout with a close image that calls finishPage
   * and a centred hint text; being clickable, it takes touches that would otherwise reach views
   * beneath it.
   */
  private void showOverlayHint()
  {
    this.contentLayout.setVisibility(0);
    this.overlayLayout = new FrameLayout(this.context);
    this.overlayLayout.setClickable(true);
    this.overlayLayout.setBackgroundColor(this.context.getResources().getColor(R.color.fv));
    ImageView localImageView = new ImageView(this.context);
    localImageView.setImageResource(R.drawable.mz);
    int i = DensityUtil.dpToPx(this.context, 10);
    localImageView.setPadding(i, i, i, i);
    localImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    localImageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        LockerSdkReserved1Activity.this.finishPage();
      }
    });
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    this.overlayLayout.addView(localImageView, localLayoutParams);
    this.overlayText = new TextView(this.context);
    // Unit 2 is sp, so the 17 size follows the user's font scale.
    this.overlayText.setTextSize(2, 17.0F);
    this.overlayText.setTextColor(this.context.getResources().getColor(R.color.fw));
    this.overlayText.setPadding(i, i, i, i);
    this.overlayText.setText(R.string.lz);
    this.overlayTextRes = R.string.lz;
    FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(-2, -2);
    // Gravity 17 is CENTER, placing the hint text in the middle of the overlay.
    localLayoutParams1.gravity = 17;
    this.overlayLayout.addView(this.overlayText, localLayoutParams1);
    ViewGroup.LayoutParams localLayoutParams2 = new ViewGroup.LayoutParams(-1, -2);
    this.contentLayout.addView(this.overlayLayout, localLayoutParams2);
  }
}
