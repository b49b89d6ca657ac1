/*
 * Shared base for message cards in the list: it binds a notification, handles enter on double
 * click, and runs a select/unselect pair that grows and shrinks the content card. Selecting scales
 * the card up, swaps its background and schedules a delayed shrink on mHandler. Unselecting
 * reverses the scale, restores the background and cancels anything pending there. Subclasses hook
 * into the first-click and recovery steps, and they can load network images through a loader that
 * is created on first use.
 */
package com.pelvinex.core.ui.cover.message;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.cmcm.notificationlib.message.NotificationMessage;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.news.image.NewsImageLoader;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BaseMessageHolder extends MessageHolder {
    protected DisplayImageOptions displayImageOptions;
    protected NotificationMessage message;
    protected View mContent;
    private boolean isChangeBig = false;
    private Handler mHandler = new Handler();
    private NewsImageLoader mImageLoader;

    public BaseMessageHolder(View view) {
        super(view);
        mContent = view.findViewById(R.id.message_font);
    }

    @Override
    public void bindHolder(NotificationMessage message) {
        this.message = message;
        // A reused holder may still carry a sideways offset from an earlier binding, so it is
        // reset before the new message is shown.
        if (ViewHelper.getTranslationX(mContent) != 0) {
            ViewHelper.setTranslationX(mContent, 0);
        }
    }

    @Override
    public void recycle() {
    }

    @Override
    public void setDisplayOption(DisplayImageOptions displayImageOptions) {
        this.displayImageOptions = displayImageOptions;
    }

    public boolean getHolderIsSupportDoubleClick() {
        if (message != null) {
            return message.isSupportDoubleClick();
        }
        return false;
    }

    /**
     * 双击进入事件
     */
    public void onClickEnter() {
        if (message != null) {
            // Entering and unlocking are checked separately, so one message can do both, either,
            // or neither.
            if (message.isEnterable()) {
                KMessageManagerWrapper.getInstance().enterMessage(message);
            }

            if(message.isUnlockOnEnter()){
                CoverController controller = CoverController.getInstance();
                if (controller != null) {
                    controller.unlock(1, null, true, false);
                }
            }
        }
    }

    public void onFirstClick() {
    }

    /**
     * 卡片变大
     */
    public void selectedAnimation() {
        startScaleTo(mContent, 1f, 1.03f);
        mContent.setBackgroundResource(R.drawable.bg_news_card_seleted);
        //要变大的时候启动自动变小消息
        mHandler.postDelayed(new AutoShrinkRunnable(this), 3000);
        // The flag is set before the subclass hook runs, so handleFirstClickEvent already sees the
        // enlarged state.
        setChangeBig(true);
        handleFirstClickEvent();

    }

    public void unSelectedAnimation() {
        startScaleTo(mContent, 1.03f, 1f);
        mContent.setBackgroundResource(R.drawable.bg_news_card);
        setChangeBig(false);
        stopDelayChangeSmall();
        handleRecoveryClickEvent();
    }

    /**
     * 对第一次单击的处理
     */
    protected void handleFirstClickEvent() {

    }

    /**
     * 变为小卡片时的扩展
     */
    protected void handleRecoveryClickEvent() {
    }

    public void stopDelayChangeSmall() {
        // Passing null clears every pending callback and message on this handler, not only the
        // auto-shrink task.
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isChangeBig() {
        return isChangeBig;
    }

    public void setChangeBig(boolean changeBig) {
        isChangeBig = changeBig;
    }

    private void startScaleTo(View view, float from, float to) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(from, to,
                from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100l);
        // fillAfter keeps the final scale after the 100 ms animation, so the card stays at 1.03
        // until the reverse scale runs.
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
    }

    protected void loadNetWorkImage(ImageView imageView, String url) {
        // Created on first use and then reused for every later image this holder loads.
        if (mImageLoader == null) {
            mImageLoader = new NewsImageLoader();
        }
        mImageLoader.load(imageView, url);
    }
}
