/*
 * Shows an ad card whose whole item view is built by the ad SDK. getView asks AdDelegate's SDK to
 * create an ad view with the argument 33 and returns its underlying View, or null when the parent,
 * its context or the created ad view is missing. bindData later needs the item to be an AdCard and
 * itemView to be an IAdView; it then binds the card's ad into that view, records the view on the
 * card and shows it.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;
import com.cmcm.newsviewsdk.model.AdCard;
import com.cmcm.newsviewsdk.model.FeedItem;

public class NewsGdtAdCardHolder extends IItemHolder {

  private IAd mAd;

  public NewsGdtAdCardHolder(View root) {
    super(root);
    // The SDK-built root also becomes mContainer, so the inherited container and the ad view are
    // the same object.
    mContainer = root;
  }

  @Override
  public void markRead() {
    super.markRead();
  }

  @Override
  public void setLineHasPadding(boolean hasPadding) {

  }

  @Override
  public void bind(FeedItem newsItem) {
    super.bind(newsItem);
  }

  @Override
  protected void bindData(FeedItem item) {
    // Any mismatch returns silently, so the view keeps whatever ad it was last bound to.
    if (item == null || !(item instanceof AdCard) || itemView == null
        || !(itemView instanceof IAdView)) {
      return;
    }

    AdCard adCard = (AdCard) item;
    if (adCard != null) {
      mAd = adCard.getAd();
      if (mAd != null) {
        IAdView adView = (IAdView) itemView;
        adView.bindData(mAd);
        // The card is given the view it is displayed in, linking the ad model back to this
        // holder's view.
        adCard.setAdView(adView);
        adView.show();
      }
    }
  }

  public static View getView(ViewGroup parent) {
    if (parent != null && parent.getContext() != null) {
      IAdView adView = AdDelegate.getAdSdk()
          .createAdView(parent.getContext(), 33, null, null);
      if (adView != null) {
        return adView.getView();
      }
    }
    return null;
  }

}
