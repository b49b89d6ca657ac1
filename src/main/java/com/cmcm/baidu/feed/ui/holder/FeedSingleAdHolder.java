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

/**
 * 单图广告Item Holder
 */
public class FeedSingleAdHolder extends IFeedItemHolder {


    private TextView mTvAdTitle;
    private TextView mTvAdDesc;
    private RatioNetworkImageView mAdBg;
    private FeedAdItem mAdItem;

    public FeedSingleAdHolder(View itemView) {
        super(itemView);
        // Replaces the container the base constructor looked up by id with the whole item view.
        mContainer = itemView;

        mTvAdTitle = (TextView) itemView.findViewById(FeedViewIds.adTitle);


        mAdBg = (RatioNetworkImageView) itemView.findViewById(FeedViewIds.adImage);
        mTvAdDesc = (TextView) itemView.findViewById(FeedViewIds.adDescription);
    }


    @Override
    protected void bindData(IFeedNewsItem object) {

        // Non-ad items are ignored, so the holder keeps the previous ad's views and mAdItem.
        if (object != null && object instanceof IAdItem) {
            FeedAdItem adItem = (FeedAdItem) object;
            // An ad without a title or image URL is not shown, so the holder keeps the previous ad,
            // also as the tag the impression report reads.
            if (TextUtils.isEmpty(adItem.getAdTitle()) || TextUtils.isEmpty(adItem.getAdShowUrl())) {
                mContainer.setTag(mAdItem);
                return;
            }
            mAdItem = adItem;
            FeedAdHandle.getInstance().setFeedAd(mAdItem);
            bindAdView(mAdItem);
        }
    }

    @Override
    protected void onViewClick(View v) {

        // mAdItem is only set in bindData, for an ad that is shown.
        if (mAdItem == null) {
            return;
        }
        FeedAdHandle.getInstance().handlerAdAction(mAdItem.getAdAct());


    }

    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(FeedLayoutIds.singleAd,
                parent, false);
    }

    private void bindAdView(FeedAdItem mAdItem) {

        if (mAdItem != null) {

            // The picture is not cleared: the network view replaces it for a new URL and skips
            // reloading an unchanged one.
            String adTitle = mAdItem.getAdTitle();
            String adShowUrl = mAdItem.getAdShowUrl();
            String adDesc = mAdItem.getAdDescription();

            // Title and image URL are both required; the description is optional and its view is
            // hidden when empty.
            if (!TextUtils.isEmpty(adTitle) && !TextUtils.isEmpty(adShowUrl)) {
                if (TextUtils.isEmpty(adDesc)) {
                    mTvAdDesc.setVisibility(View.GONE);
                } else {
                    mTvAdDesc.setVisibility(View.VISIBLE);
                    mTvAdDesc.setText(adDesc);
                }

                mTvAdTitle.setText(adTitle);

                setImageStatus(mAdBg, adShowUrl);
            }
        }
    }

    /**
     * The RatioNetworkImageView argument selects the base NetworkImageView overload of loadImage.
     */
    private void setImageStatus(RatioNetworkImageView imageView, String downloadUrl) {
        if (null != imageView && !TextUtils.isEmpty(downloadUrl)) {
            loadImage(imageView, downloadUrl);
        }
    }

}
