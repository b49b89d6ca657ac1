/*
 * Binds a feed ad item into a three-picture ad layout; to be shown, the item needs a title, a main
 * image URL and at least three image URLs. bindData stores every IAdItem it gets, registers it
 * with FeedAdHandle and calls bindAdView. bindAdView first blanks the title and each image slot
 * that will not be filled, then sets the title and loads the first three URLs through the base
 * holder's loadImage. A click passes the stored ad's action to FeedAdHandle, so onViewClick needs
 * bindData to have run first.
 */
package com.cmcm.baidu.feed.ui.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.baidu.feed.FeedLayoutIds;
import com.cmcm.baidu.feed.FeedViewIds;
import com.cmcm.baidu.feed.loader.FeedAdHandle;
import com.cmcm.baidu.feed.platform.FeedAdItem;
import com.cmcm.baidu.feed.platform.IAdItem;
import com.cmcm.baidu.feed.platform.IFeedNewsItem;

import java.util.List;

public class FeedThreeAdHolder extends IFeedItemHolder {

    /**
     * Fewest URLs needed to fill all three slots; a shorter list leaves the ad's title and
     * pictures blank.
     */
    private static final int AD_URL_MIN_COUNT = 3;

    private TextView mTvAdTitle;
    private RatioNetworkImageView mAdFirstImg;
    private RatioNetworkImageView mAdSecondImg;
    private RatioNetworkImageView mAdThirdImg;

    private FeedAdItem mAdItem;


    public FeedThreeAdHolder(View itemView) {
        super(itemView);
        mContainer = itemView;

        mTvAdTitle = (TextView) itemView.findViewById(FeedViewIds.adTitle);
        mAdFirstImg = (RatioNetworkImageView) itemView.findViewById(FeedViewIds.adFirstImage);
        mAdSecondImg = (RatioNetworkImageView) itemView.findViewById(FeedViewIds.adSecondImage);
        mAdThirdImg = (RatioNetworkImageView) itemView.findViewById(FeedViewIds.adThirdImage);
    }


    @Override
    protected void bindData(IFeedNewsItem object) {

        if (object != null && object instanceof IAdItem) {
            // Unlike the single and big ad holders, this holder also stores and registers an ad
            // that lacks a title or URLs; bindAdView then shows it blank.
            mAdItem = (FeedAdItem) object;
            FeedAdHandle.getInstance().setFeedAd(mAdItem);
            bindAdView(mAdItem);
        }
    }

    @Override
    protected void onViewClick(View v) {
        FeedAdHandle.getInstance().handlerAdAction(mAdItem.getAdAct());
    }

    public static View getView(ViewGroup parent) {

        return LayoutInflater.from(parent.getContext()).inflate(FeedLayoutIds.threeAd,
                parent, false);

    }

    private void bindAdView(FeedAdItem mAdItem) {

        if (mAdItem != null) {

            String adTitle = mAdItem.getAdTitle();
            String adShowUrl = mAdItem.getAdShowUrl();
            List<String> adShowImgList = mAdItem.getAdShowUrls();

            // A rejected ad leaves the title and all three slots empty. A slot that gets a URL is
            // left to the network view, which skips reloading an unchanged URL.
            boolean shown = !TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adShowUrl) &&
                    adShowImgList != null && adShowImgList.size() >= AD_URL_MIN_COUNT;
            // When shown is false, the urls.get call is never reached, so a null or short list
            // cannot throw here. When shown is true, the list holds at least three entries, so
            // indices 0 to 2 exist.
            clearIfNoUrl(mAdFirstImg, shown, adShowImgList, 0);
            clearIfNoUrl(mAdSecondImg, shown, adShowImgList, 1);
            clearIfNoUrl(mAdThirdImg, shown, adShowImgList, 2);
            if (!shown) {
                mTvAdTitle.setText(null);
            }


            if (!TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adShowUrl) &&
                    adShowImgList != null && adShowImgList.size() != 0) {
                // One or two URLs return here after the title and images were cleared. URLs past
                // the third are ignored.
                if (adShowImgList.size() < AD_URL_MIN_COUNT) {
                    return;
                }
                mTvAdTitle.setText(adTitle);
                int index = 0;
                String adImgUrl = adShowImgList.get(index);

                setImageStatus(mAdFirstImg, adImgUrl);

                index = 1;
                adImgUrl = adShowImgList.get(index);

                setImageStatus(mAdSecondImg, adImgUrl);
                index = 2;
                adImgUrl = adShowImgList.get(index);

                setImageStatus(mAdThirdImg, adImgUrl);
            }
        }
    }

    private void clearIfNoUrl(RatioNetworkImageView imageView, boolean shown, List<String> urls, int index) {
        // Blanks a slot when the whole ad is rejected or when that slot's URL is empty.
        // setImageStatus skips an empty URL, so without this step a recycled view would keep an
        // older ad's picture.
        if (!shown || TextUtils.isEmpty(urls.get(index))) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * The argument's static type is RatioNetworkImageView, so Java picks the base loadImage
     * overload for NetworkImageView. That overload hands the URL to the view's own setImageUrl,
     * together with the shared Volley image loader.
     */
    private void setImageStatus(RatioNetworkImageView imageView, String downloadUrl) {
        if (null != imageView && !TextUtils.isEmpty(downloadUrl)) {
            loadImage(imageView, downloadUrl);
        }
    }
}
