/*
 * Shows the battery state on the cover: once inflation finishes it binds the battery icon and the
 * percentage text, and each resume re-reads plugged state and level from BatteryStatusUtil and
 * pushes them into both views. pause only hides the tip view when one exists, and dismiss makes
 * the whole layout invisible until the next resume shows it again. setAnimating(true) scales a
 * charge icon in from its centre, and setAnimating(false) clears and removes it. playPulse
 * separately drives a repeating integer animator whose update and end handling live in helper
 * listeners given this layout.
 */
package com.pelvinex.core.ui.cover.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.cms.plugin.locker.R;

public class ChargeIconLayout extends RelativeLayout implements Positionable{
    /**
     * Holds -1 until the first resume stores a real reading.
     */
    private int batteryLevel = -1;
    private boolean plugged = false;
    boolean animating = false;
    BatteryIconImage batteryIcon;
    ImageView chargeIcon;
    private TextView levelText;
    private AnimatablePowerSavingTipTextView tipView;
    
    public ChargeIconLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChargeIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargeIconLayout(Context context) {
        super(context);
    }
    
    /**
     * Called from onFinishInflate, so the icon and text exist before resume touches them; the text
     * starts with a direct reading such as "57%".
     */
    private void bindViews() {
        batteryIcon = (BatteryIconImage) findViewById(R.id.om);
        levelText = (TextView) findViewById(R.id.oo);
        levelText.setText(String.valueOf(BatteryStatusUtil.getBatteryLevel()) + "%");
    }
    
    @Override
    public void onIntent(Intent intent){
    }
    
    @Override
    public void resume(){
        // Each resume takes a fresh reading rather than reusing the stored level, so changes made
        // while paused show up at once.
        updateBattery(true);
    }
    
    @Override
    public void pause(){
        hideTipView();
    }
    
    @Override
    public void dismiss(int type){
        setVisibility(View.INVISIBLE);
        if(tipView == null){
        }
    }
    
    /**
     * 获得当前电池信息
     */
    private void updateBattery(boolean ignoreDirection){
        // The drawable is picked from the plugged flag, then that same flag and a new level read
        // go to the icon, so the image and the icon's state agree on plugged.
        plugged = BatteryStatusUtil.isPlugged();
        if (!plugged) {
            batteryIcon.setImageResource(R.drawable.n6);
        } else {
            batteryIcon.setImageResource(R.drawable.n5);
        }
        
        batteryLevel = BatteryStatusUtil.getBatteryLevel();
        batteryIcon.setBatteryState(plugged, batteryLevel);
        levelText.setText(String.valueOf(batteryLevel) + "%");
        
        // Needed because dismiss leaves the layout INVISIBLE; without this a dismissed layout
        // would stay hidden after the next resume.
        setVisibility(View.VISIBLE);
    }
    
    private void hideTipView(){
        if(tipView != null){
            tipView.setVisibility(View.INVISIBLE);
        }
    }
    
    public void playPulse(final Animator.AnimatorListener l){
        // Counts from 0 to 130 once per second; with a repeat count of 2 it plays three times,
        // about three seconds in total.
        ValueAnimator valueAnim = ValueAnimator.ofInt(0, 130);
        valueAnim.addUpdateListener(new animatorUpdateListener(this));
        valueAnim.setDuration(1000);//设置动画时间
        valueAnim.setRepeatCount(2);//设置默认动画为重复动画
        valueAnim.addListener(new animatorEndListener(this));
        // A caller's listener is optional and is added alongside the internal end listener rather
        // than replacing it.
        if(l != null){
            valueAnim.addListener(l);
        }
        valueAnim.start();
    }
    
    private void playScaleAnimation(){
        // The charge icon is looked up and given its image only on the first call; later calls
        // reuse the same view.
        if(chargeIcon == null){
            chargeIcon = (ImageView) findViewById(R.id.on);
            chargeIcon.setImageResource(R.drawable.lw);
        }
        // Grows from 10% to full size on both axes around the icon's own centre (0.5, 0.5) over
        // 600 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1, 0.1f, 1,  
               Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);    
            scaleAnimation.setDuration(600);
            scaleAnimation.setAnimationListener(new scaleEndListener(this));  
         if(chargeIcon != null){
             // Clearing first makes a repeated call restart the scale from 10% instead of stacking
             // on a running animation.
             chargeIcon.clearAnimation();
             chargeIcon.setVisibility(View.VISIBLE);
             chargeIcon.startAnimation(scaleAnimation);   
         }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }
    
    public void setAnimating(boolean animating) {
        this.animating = animating;
        if(this.animating) {
            playScaleAnimation();
        } else {
            // The null check covers turning animation off before it was ever turned on, when the
            // icon has not yet been looked up.
            if(chargeIcon != null){
                chargeIcon.clearAnimation();
                chargeIcon.setVisibility(View.GONE);
            }
        }
    }
    
    public boolean isAnimating() {
        return this.animating;
    }
}
