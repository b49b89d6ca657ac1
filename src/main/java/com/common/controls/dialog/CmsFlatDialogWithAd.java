/*
 * Shows a flat dialog with a title, a message, one button and a container that holds an ad view.
 * initView inflates the layout and caches the views that the setters and applyButtonStyle write
 * to, so it must run before any of them. Each time the dialog is shown, loadAd asks the ad SDK for
 * an ad for placementId and passes the result to showAd. A message whose what is 1 sends an ad
 * through the same showAd path. showAd reports success or failure to callbackListener when one is
 * set.
 */
package com.common.controls.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;

public class CmsFlatDialogWithAd extends PluggedEventDispatcher implements Handler.Callback {
    private TextView messageText;
    private TextView confirmButton;
    private View adLabelView;
    private FrameLayout adContainer;
    /**
     * Created on the main looper in initView, so it is null until initView has run.
     */
    Handler mainHandler;
    private String placementId;
    /**
     * Optional listener; every branch of showAd checks it for null before calling it.
     */
    AdCallback callbackListener;

    public CmsFlatDialogWithAd(Context paramContext) {
        super(paramContext);
    }

    @Override
    public void initView() {
        // Inflated with no parent; setDialogView hands the whole tree to the base class.
        View containerView = LayoutInflater.from(context).inflate(DialogLayouts.flatDialogWithAd, null);
        this.titleText = (TextView) containerView.findViewById(DialogIds.title);
        this.messageText = (TextView) containerView.findViewById(DialogIds.message);
        this.confirmButton = (TextView) containerView.findViewById(DialogIds.button);
        this.adLabelView = containerView.findViewById(DialogIds.adLabel);
        this.adContainer = (FrameLayout) containerView.findViewById(DialogIds.adContainer);
        // Defaults from DialogStrings, which the message and button setters below can replace
        // later.
        this.titleText.setText(DialogStrings.dialogTitle);
        this.messageText.setText(DialogStrings.dialogMessage);
        this.confirmButton.setText(DialogStrings.dialogButton);
        mainHandler = new Handler(Looper.getMainLooper());
        setDialogView(containerView);
    }

    @Override
    public void setMessageRes(int paramInt) {
        this.messageText.setText(paramInt);
    }

    @Override
    public void setMessage(CharSequence paramCharSequence) {
        this.messageText.setText(paramCharSequence);
    }

    @Override
    public void setButtonRes(int paramInt) {
        this.confirmButton.setText(paramInt);
    }

    @Override
    public void applyButtonStyle(int paramInt) {
        // One style id drives four things: button background, button text colour, message text
        // colour and whether the ad label shows; both colours are resolved against the button's
        // context.
        this.confirmButton.setBackgroundResource(DialogStyles.getButtonBackground(paramInt));
        this.confirmButton.setTextColor(DialogStyles.getButtonTextColor(paramInt, this.confirmButton.getContext()));
        this.messageText.setTextColor(DialogStyles.getMessageTextColor(paramInt, this.confirmButton.getContext()));
        this.adLabelView.setVisibility(DialogStyles.isAdLabelVisible(paramInt) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonText(CharSequence paramCharSequence) {
        this.confirmButton.setText(paramCharSequence);
    }

    @Override
    public void bindClickListeners() {
        this.messageText.setOnClickListener(new MessageClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onShow() {
        super.onShow();
        // The base show handling runs first, then an ad load starts on every show, not only the
        // first.
        loadAd();
    }

    public void loadAd() {
        // fetchAd gets placementId, a fetch callback bound to this dialog and false; its return
        // value goes straight to showAd, so a null result reports failure at once.
        IAd adObject = AdDelegate.getAdSdk().fetchAd(placementId, new AdFetchCallback(this),false);
        showAd(adObject);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1 is handled and all other codes are ignored; returning false tells the
        // Handler the message was not consumed, so its own handleMessage still runs.
        switch (msg.what) {
            case 1:
                handleAdMessage(msg);
                break;
        }
        return false;
    }

    public void handleAdMessage(Message msg) {
        // msg.obj must be an IAd or null; any other type throws ClassCastException here.
        showAd((IAd) msg.obj);
    }

    /**
     * Failure is reported in two cases: the ad is null, or the SDK cannot build a view for it;
     * onAdShown fires only after the view has been added and shown.
     */
    private void showAd(IAd adObject) {
        if (adObject == null) {
            if (callbackListener != null) {
                callbackListener.onAdFailed();
            }
        } else {
            IAdView adView = AdDelegate.getAdSdk().createAdView(context, adObject, null, null);
            if (adView == null) {
                if (callbackListener != null) {
                    callbackListener.onAdFailed();
                }
            } else {
                // Clearing the container first means a repeat show replaces the old ad view
                // instead of stacking a second one.
                adContainer.removeAllViews();
                adView.setAdOperatorListener(new AdOperatorListener(this));
                adContainer.addView(adView.getView());
                adView.show();
                if (callbackListener != null) {
                    callbackListener.onAdShown();
                }
            }
        }
    }
}
