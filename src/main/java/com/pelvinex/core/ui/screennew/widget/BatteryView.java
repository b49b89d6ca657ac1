/*
 * Draws a battery gauge as a rounded bar whose width is proportional to the level. The bar's
 * colour is picked from three bands of the level, over a fixed background drawable. A hidden cover
 * image and a charging icon are added as children. The icon's visibility follows the plug state
 * each time the level is set. setBatteryLevel recomputes the bar from the current size, and
 * onLayout recomputes it again once real dimensions exist.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.cms.plugin.locker.R;

public class BatteryView
  extends FrameLayout
{
  private Paint paint = null;
  private RectF progressRect = null;
  private RectF tipRect = null;
  private int coverWidth;
  private ImageView flashImage = null;
  private ImageView chargingIcon = null;
  private int cornerRadius;
  private int batteryLevel = 0;
  private ValueAnimator animator;
  
  public BatteryView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // initPaint must run first because it loads coverWidth, which initCoverView uses for the
    // cover's width.
    initPaint();
    initCoverView();
    initChargingIcon();
  }
  
  public void setBatteryLevel(int paramInt)
  {
    this.batteryLevel = paramInt;
    applyBackground();
    updateProgressRect();
    refreshColor();
    updateChargingIcon();
    postInvalidate();
  }
  
  private void applyBackground()
  {
    setBackgroundResource(R.drawable.uh);
  }
  
  private void initCoverView()
  {
    this.flashImage = new ImageView(getContext());
    this.flashImage.setScaleType(ImageView.ScaleType.FIT_XY);
    this.flashImage.setImageResource(R.drawable.ui);
    // 8 is GONE. The cover starts hidden, and stopAnimation hides it again.
    this.flashImage.setVisibility(8);
    // -1 is MATCH_PARENT, so the cover spans the full height at a fixed width.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(this.coverWidth, -1);
    addView(this.flashImage, localLayoutParams);
  }
  
  private void initChargingIcon()
  {
    this.chargingIcon = new ImageView(getContext());
    this.chargingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
    this.chargingIcon.setImageResource(R.drawable.md);
    this.chargingIcon.setVisibility(0);
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
    addView(this.chargingIcon, localLayoutParams);
  }
  
  private void initPaint()
  {
    this.paint = new Paint();
    // This starting colour is replaced by pickLevelColor on the first setBatteryLevel call.
    this.paint.setColor(Color.parseColor("#07bdff"));
    this.coverWidth = getResources().getDimensionPixelSize(R.dimen.a8);
    this.cornerRadius = getResources().getDimensionPixelSize(R.dimen.a_);
  }
  
  private void refreshColor()
  {
    pickLevelColor();
  }
  
  private void updateChargingIcon()
  {
    if (BatteryStatusUtil.getBatteryPlugged() == 0) {
      // 4 is INVISIBLE, so the icon keeps its layout space while unplugged. 0 shows it.
      this.chargingIcon.setVisibility(4);
    } else {
      this.chargingIcon.setVisibility(0);
    }
  }
  
  private void pickLevelColor()
  {
    int i;
    // Level 15 or below uses the first colour, 16 to 30 the second, and anything higher the third.
    // For example, 20 gets the middle colour.
    if (this.batteryLevel <= 15) {
      i = getResources().getColor(R.color.hj);
    } else if (this.batteryLevel <= 30) {
      i = getResources().getColor(R.color.hi);
    } else {
      i = getResources().getColor(R.color.hh);
    }
    this.paint.setColor(i);
  }
  
  private void updateProgressRect()
  {
    if (this.progressRect == null) {
      this.progressRect = new RectF();
    }
    int i = getWidth() - getPaddingRight() - getPaddingLeft();
    int j = getPaddingLeft();
    // The multiply happens before the divide, keeping integer precision. For example, width 200
    // with padding 10 on each side gives 180, so level 50 puts the right edge at 10 + 90 = 100.
    j += i * this.batteryLevel / 100;
    int k = getHeight() - getPaddingBottom();
    this.progressRect.set(getPaddingLeft(), getPaddingTop(), j, k);
  }
  
  public void stopAnimation()
  {
    if (this.animator != null)
    {
      this.animator.removeAllUpdateListeners();
      this.animator.cancel();
      this.animator = null;
    }
    this.flashImage.setVisibility(8);
  }
  
  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    // Width and height are only known after layout, so the bar set before the first layout is
    // recomputed here.
    updateProgressRect();
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    paramCanvas.drawRoundRect(this.progressRect, this.cornerRadius, this.cornerRadius, this.paint);
    // Below 99, a 2dp square-edged strip is drawn at the bar's right end over the rounded corner.
    // At 99 or more, only the rounded bar is drawn.
    if (this.batteryLevel < 99)
    {
      updateTipRect();
      paramCanvas.drawRect(this.tipRect, this.paint);
    }
  }
  
  private void updateTipRect()
  {
    if (this.tipRect == null) {
      this.tipRect = new RectF();
    }
    this.tipRect.top = this.progressRect.top;
    this.tipRect.bottom = this.progressRect.bottom;
    this.tipRect.right = this.progressRect.right;
    this.tipRect.left = (this.tipRect.right - DensityUtil.dipToPx(2.0F));
  }
}
