/*
 * Shows one notification row in the cover message list: either an ad view placed inside the row,
 * or a banner's icon, title and summary. bindMessage picks the path from the message's runtime
 * type. Ad messages go by placement id to one of two ad binders. Banner messages become a banner
 * ad or plain content, depending on a cloud switch and the banner type. Every path first calls
 * removeAdView, which detaches the previous ad view and clears adView and adContentView before a
 * new ad view is created. attachAdView then puts the ad view into the container, and showAd
 * reports the display. A click disables the row, runs the stored action and removes the message.
 */
package com.pelvinex.core.ui.cover.message2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;
import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.cover.data.kmessage.model.KMessageAdInfo;
import com.pelvinex.core.cover.data.kmessage.model.KMessageBannerInfo;
import com.pelvinex.core.report.event.AdReporter;
import com.pelvinex.core.report.event.StatReporter;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.sdk.application.LockerCloudConfiger;
import com.cms.plugin.locker.R;
import com.drarivik.screensavernew.news.NewsStateHelper;

/**
 * Acts as its own click listener, so a tap anywhere on the row lands in onClick.
 */
public class NewsInfoHolder extends CoverInfoHolder implements View.OnClickListener {
    private View itemView;
    private ImageView iconImage;
    private TextView titleText;
    private TextView summaryText;
    private TextView badgeText;

    /**
     * Action run on click; each ad and banner bind path sets it from the bound message.
     */
    private NotificationAction messageData;

    private IAd ad;
    private IAdView adView;
    /**
     * The SDK view currently inside the container, kept so removeAdView can detach it from
     * whatever parent holds it.
     */
    private View adContentView;

    /**
     * Last non-null message bound; onUnbind reports its id.
     */
    private NotificationInfo message;

    /**
     * Child views are looked up once here and reused on every bind.
     */
    public NewsInfoHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        itemView.setOnClickListener(this);
        iconImage = (ImageView) itemView.findViewById(R.id.wm);
        titleText = (TextView) itemView.findViewById(R.id.wn);
        summaryText = (TextView) itemView.findViewById(R.id.wo);
        badgeText = (TextView) itemView.findViewById(R.id.ws);
    }

    @Override
    public final void bindMessage(NotificationInfo notificationInfo) {
        super.bindMessage(notificationInfo);

        // A null message leaves every field from the previous bind as it was.
        if (notificationInfo != null) {

            message = notificationInfo;
            if (notificationInfo instanceof KMessageAdInfo) {
                KMessageAdInfo adInfo = (KMessageAdInfo) notificationInfo;
                this.messageData = adInfo.getAction();
                this.ad = adInfo.getAd();
                // The old ad view is dropped before a new one is made, so a reused row never keeps
                // a stale ad or its view.
                removeAdView();
                // Only the four listed placement ids create an ad view; any other id leaves the
                // row with no ad after removeAdView.
                if (ad != null && !TextUtils.isEmpty(ad.getPosId())) {
                    if ("116177".equals(ad.getPosId()) || "116267".equals(ad.getPosId())) {
                        bindKMessageAd(ad, adInfo);
                    } else if ("116160".equals(ad.getPosId()) || "116268".equals(ad.getPosId())) {
                        bindKMessageAdWithListener(ad, adInfo);
                    }
                }
            } else if (notificationInfo instanceof KMessageBannerInfo) {
                KMessageBannerInfo bannerInfo = (KMessageBannerInfo) notificationInfo;
                if (bannerInfo != null) {
                    // With the banner ad switch off, every banner shows as plain content whatever
                    // its type.
                    if (LockerCloudConfiger.getLockerBannerAdSwitch()) {
                        if (bannerInfo.getBannerType() == 2) {
                            this.messageData = bannerInfo.getAction();
                            removeAdView();
                            this.ad = bannerInfo.getAd();
                            this.bindBannerAd(ad, bannerInfo);
                        } else {
                            this.messageData = bannerInfo.getAction();
                            removeAdView();
                            bindBannerContent(bannerInfo);
                        }
                    } else {
                        this.messageData = bannerInfo.getAction();
                        removeAdView();
                        bindBannerContent(bannerInfo);
                    }
                }
            }
        }
    }

    /**
     * Sets show type 23 on the ad, then builds its view with no view callback. The view is
     * attached, and so shown and reported, only when the message's show type is 1; otherwise it
     * exists but stays outside the layout.
     */
    private void bindKMessageAd(IAd ad, KMessageAdInfo adInfo) {
        if (ad == null || adInfo == null)
            return;
        ad.setShowType(23);
        adView = AdDelegate.getAdSdk().createAdView(context, ad, null, null);
        adView.setAdOperatorListener(new KMessageAdOperatorListener(this, ad));
        if (adInfo.getShowType() == 1) {
            attachAdView(ad);
        }
    }

    /**
     * Reached from bindMessage only when the banner type is 2, so on that path the show time and
     * mode are always recorded before the view is attached.
     */
    private void bindBannerAd(IAd ad, KMessageBannerInfo bannerInfo) {
        if (ad == null || bannerInfo == null)
            return;
        adView = AdDelegate.getAdSdk().createAdView(context, ad, null, null);
        adView.setAdOperatorListener(new BannerAdOperatorListener(this, ad));
        if (bannerInfo.getBannerType() == 2) {
            ActivityTimeRecorder.getInstance().recordShowTime(System.currentTimeMillis());
            ActivityTimeRecorder.getInstance().setMode(1);
            attachAdView(ad);
        }
    }

    /**
     * Differs from bindKMessageAd in passing an AdViewCallback to the SDK and using a
     * callback-aware operator listener; it does not set a show type.
     */
    private void bindKMessageAdWithListener(IAd ad, KMessageAdInfo adInfo) {
        if (ad == null || adInfo == null)
            return;
        adView = AdDelegate.getAdSdk().createAdView(context, ad, new AdViewCallback(this), null);
        adView.setAdOperatorListener(new KMessageAdCallbackOperatorListener(this, ad));
        if (adInfo.getShowType() == 1) {
            attachAdView(ad);
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Nothing is reported when no message was ever bound.
        if(message != null){
            StatReporter.report(5,  3, "", message.getId());
        }
    }

    /**
     * Fills the row from the banner's own fields and then asks NewsManager to refresh.
     */
    private void bindBannerContent(KMessageBannerInfo bannerInfo) {
        loadImage(iconImage, bannerInfo.getIcon());
        titleText.setText(bannerInfo.getTitle());
        summaryText.setText(bannerInfo.getSummary());
        NewsManager.getInstance().refresh();
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    protected void showBadge() {
        badgeText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideBadge() {
        // INVISIBLE rather than GONE keeps the badge's space, so the text beside it does not
        // shift.
        badgeText.setVisibility(View.INVISIBLE);
    }

    /**
     * 将广告视图添加到Content布局
     */
    private void attachAdView(IAd ad) {
        if (itemView == null || ad == null)
            return;
        RelativeLayout adViewContainer = (RelativeLayout) itemView.findViewById(R.id.d7);

        if ("116177".equals(ad.getPosId()) || "116267".equals(ad.getPosId())) {
            adViewContainer.setBackgroundColor(Color.TRANSPARENT);
        }  else if ("116178".equals(ad.getPosId())) {
            adViewContainer.setBackgroundColor(Color.TRANSPARENT);
            // The cast requires the container's parent to be a FrameLayout.
            FrameLayout.LayoutParams adViewContainerParams = (FrameLayout.LayoutParams) adViewContainer.getLayoutParams();
            adViewContainerParams.setMargins(0, 0, 0, 0);
            adViewContainer.setPadding(0, 0, 0, 0);
            adViewContainer.setLayoutParams(adViewContainerParams);
        }
        if (adViewContainer != null) {
            // Clears whatever the container held before adding the new ad view.
            adViewContainer.removeAllViews();
            adContentView = getAdView();
            if (adContentView != null) {
                // A View can have only one parent, and addView throws if it already has one, so
                // the ad view is detached first.
                ViewParent viewParent = adContentView.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(adContentView);
                }
                adViewContainer.addView(adContentView);
                showAd(ad);
            }
        }
    }

    /**
     * Does nothing unless an ad view exists; each call shows it and reports action 1.
     */
    public void showAd(IAd ad) {
        if (adView != null && ad != null) {
            adView.show();
            reportAdEvent(ad, (byte) 1);
        }
    }

    /**
     * Maps the placement id to a scene number, for example "116160" gives 2 and an unlisted id
     * gives 0, then reports it with the ad's source type and a fixed 13.
     */
    private void reportAdEvent(IAd ad, byte action) {
        if (ad == null)
            return;
        int scene = 0;
        if ("116177".equals(ad.getPosId()) || "116267".equals(ad.getPosId())) {
            scene = 1;
        } else if ("116160".equals(ad.getPosId()) || "116268".equals(ad.getPosId())) {
            scene = 2;
        } else if ("116178".equals(ad.getPosId())) {
            scene = 3;
        }
        AdReporter.report(action, (byte) ad.getAdSourceType(), ad.getPosId(), (byte) 13, (byte) scene);
    }

    /**
     * Detaches the current ad view from its parent, resets NewsStateHelper with 15 and drops both
     * ad references; the container's other children are left alone.
     */
    private void removeAdView() {
        if (adContentView != null) {
            ViewParent viewParent = adContentView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(adContentView);
            }
        }
        NewsStateHelper.reset(15);
        adContentView = null;
        adView = null;
    }

    /**
     * Returns null when no ad view has been created since the last removeAdView.
     */
    public View getAdView() {
        return adView == null ? null : adView.getView();
    }

    @Override
    public void onClick(View v) {
        if (itemView != null) {
            // Disabling the row first makes further taps do nothing while the message is being
            // removed.
            itemView.setEnabled(false);
        }
        if (messageData != null) {
            messageData.performAction(3);
        }
        // Removal runs after the action, whether or not an action was present.
        KMessageManagerWrapper.getInstance().removeMessage(kMessage);
    }
}
