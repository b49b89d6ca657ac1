/*
 * Charging cover widget that shows the battery percentage, a BatteryView gauge and a time line.
 * The time line is the remaining charge time or a full message while plugged, or the estimated
 * usage time while unplugged. refreshBattery is the common path for every public trigger. While
 * the active flag set by startUpdates is on and the device is plugged, each refresh posts
 * updateRunnable again after 1200 ms. refreshIfActive also refreshes the charging notifier and
 * announces a full charge at 100% with stage 6.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.provider.BatteryDataProvider;
import com.pelvinex.core.util.KTimeUtils;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.depend.IPhoneModulesBatteryUsageDepend;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;

public class ChargingWidgetSimpleCover
  extends RelativeLayout
{
  private BatteryView batteryView;
  private TextView percentText;
  private TextView timeText;
  /**
   * Gates both the delayed re-post in updateStatus and the notifier work in refreshIfActive.
   */
  boolean active = false;
  private Context context;
  

  public ChargingWidgetSimpleCover(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public ChargingWidgetSimpleCover(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public ChargingWidgetSimpleCover(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    initViews();
  }
  
  private void initViews()
  {
    inflate(getContext(), R.layout.gk, this);
    this.percentText = ((TextView)findViewById(R.id.a1r));
    this.timeText = ((TextView)findViewById(R.id.a1u));
    this.batteryView = ((BatteryView)findViewById(R.id.a1s));
  }
  
  public void startUpdates()
  {
    this.active = true;
    refreshBattery();
  }
  
  public void stopUpdates()
  {
    this.active = false;
    // The flag is cleared before this refresh, so it redraws without scheduling another delayed
    // update.
    refreshBattery();
    this.batteryView.stopAnimation();
  }
  
  public void refreshIfActive()
  {
    if (this.active)
    {
      refreshBattery();
      int pct = BatteryStatusUtil.getBatteryLevel();
      int stage = BatteryDataProvider.getIns().getBatteryChangingStage();
      ChargingNotifier.getInstance(this.context).refresh();
      // Same full-charge condition as showChargingTime, so the notification matches the "full"
      // text shown.
      if ((pct == 100) && (stage == 6)) {
        ChargingNotifier.getInstance(this.context).notifyFullyCharged();
      }
    }
  }
  
  public void onBatteryChanged()
  {
    refreshBattery();
  }
  
  public void onPowerChanged()
  {
    refreshBattery();
  }
  
  /**
   * Wraps the text without adding spans.
   */
  private SpannableString toSpannable(CharSequence paramCharSequence)
  {
    SpannableString localSpannableString = new SpannableString(paramCharSequence);
    return localSpannableString;
  }
  
  private void refreshBattery()
  {
    int pct = BatteryStatusUtil.getBatteryLevel();
    boolean charging = BatteryStatusUtil.isPlugged();
    updateStatus(charging, pct);
    showPercent(pct);
  }
  
  private void scheduleUpdate(long paramLong)
  {
    // Posts the shared runnable on this view's message queue after paramLong milliseconds.
    postDelayed(this.updateRunnable, paramLong);
  }
  
  private void showPercent(int paramInt)
  {
    this.percentText.setText(toSpannable(paramInt + "%"));
    this.batteryView.setBatteryLevel(paramInt);
  }
  
  private void updateStatus(boolean paramBoolean, int paramInt)
  {
    // Called on every refresh, so the gauge's cover is hidden each time the status is redrawn.
    this.batteryView.stopAnimation();
    if (paramBoolean)
    {
      showChargingTime(paramInt);
      if (this.active) {
        scheduleUpdate(1200L);
      }
    }
    else
    {
      showBatteryUsage();
    }
  }
  
  private void showFullyCharged()
  {
    this.timeText.setVisibility(0);
    this.timeText.setText(R.string.c_);
  }
  
  private void showChargingTime(int paramInt)
  {
    int status = BatteryDataProvider.getIns().getBatteryChangingStage();
    float remain_time = BatteryDataProvider.getIns().getBatteryRemainTime();
    // The full text needs both 100% and stage 6. At 100% with any other stage, the remaining time
    // is still shown.
    if ((paramInt == 100) && (status == 6)) {
      showFullyCharged();
    } else {
      showTimeText(remain_time);
    }
  }
  
  private void showTimeText(float paramLong)
  {
    int hours = KTimeUtils.getHour(paramLong);
    int minutes = KTimeUtils.getMinute(paramLong);
    StringBuilder builder = new StringBuilder();
    // A zero remaining time shows a fixed string. Otherwise the text is built as HTML, so the
    // counts can be bold and coloured. For example, 1 hour and 5 minutes gives the prefix, bold 1,
    // the hour unit, a space, bold 5, then the minute unit.
    if ((hours == 0) && (minutes == 0))
    {
      builder.append(getResources().getString(R.string.ca));
    }
    else
    {
      builder.append(getResources().getString(R.string.a10));
      if (hours > 0)
      {
        builder.append("<font color=#333333><b>").append(hours).append("</b></font>");
        builder.append(getResources().getString(R.string.v3)).append(" ");
      }
      if (minutes > 0)
      {
        builder.append("<font color=#333333><b>").append(minutes).append("</b></font>");
        builder.append(getResources().getString(R.string.v4));
      }
    }
    this.timeText.setVisibility(0);
    this.timeText.setText(Html.fromHtml(builder.toString()));
  }
  
  public void showBatteryUsage()
  {
    IPhoneModulesBatteryUsageDepend batteryUsage = LockerPlatformManager.getInstance().getPhoneModulesBatteryUsageDepend();
    if (batteryUsage != null)
    {
      batteryUsage.refresh();
      int battery_usage = batteryUsage.getBatteryUsage();
      // Values outside 1 to 2000 are replaced with 100 before being split into hours and minutes.
      // Unlike the charging text, this line is plain text without HTML.
      if ((battery_usage <= 0) || (battery_usage > 2000)) {
        battery_usage = 100;
      }
      int hours = KTimeUtils.getHour(battery_usage);
      int minutes = KTimeUtils.getMinute(battery_usage);
      StringBuilder builder = new StringBuilder(getResources().getString(R.string.ux));
      if (hours > 0) {
        builder.append(hours).append(getResources().getString(R.string.v3)).append(" ");
      }
      if (minutes > 0) {
        builder.append(minutes).append(getResources().getString(R.string.v4));
      }
      this.timeText.setText(builder.toString());
      this.timeText.setVisibility(0);
    }
    else
    {
      // With no battery-usage provider, the time line is removed from the layout (8 is GONE).
      this.timeText.setVisibility(8);
    }
  }
  
  /**
   * Field initializers run right after the superclass constructor and before initViews, so the
   * runnable exists before any refresh can post it.
   */
  private Runnable updateRunnable = new ChargingWidgetUpdateTask(this);
}
