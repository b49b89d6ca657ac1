/*
 * Placeholder feed card that starts an ad load: binding an AdCard that holds no ad yet calls
 * requestAd, and getView inflates its layout without attaching it to the parent.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.AdCard;
import com.cmcm.newsviewsdk.LayoutRes;

/**
 * 空卡片，广告尚未加载时发起请求
 */
public class EmptyNewsHolder extends IItemHolder{
    public EmptyNewsHolder(View itemView){
        super(itemView);
    }

    @Override
    public void setLineHasPadding(boolean isHas) {

    }
    public static View getView(ViewGroup parent){
        return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.empty_news_item, parent, false);
    }

    @Override
    protected void bindData(FeedItem itemData) {
        if(itemData != null && itemData instanceof AdCard){
            AdCard adItem = (AdCard)itemData;
            // Requests only while no ad is held, so rebinding after the ad arrives sends no new
            // request.
            if(adItem.getAd() == null){
                adItem.requestAd();
            }
        }
    }
}
