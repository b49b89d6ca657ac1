/*
 * Holder for a reader banner row whose content is fixed at construction: it sets the title, when
 * the layout has one, to dark grey text from ReaderBanner.getTitle(), and binding does nothing.
 * getView inflates the style-one layout when ReaderBanner.getStyle() returns 1 and the default
 * layout otherwise.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.util.ReaderBanner;

public class NewsCardReaderBannerHolder extends IItemHolder {

    /**
     * Hides the base class's titleTv; both hold the item_title view, and the inherited read-state
     * methods use the base field.
     */
    private TextView titleTv;
    public NewsCardReaderBannerHolder(View itemView) {
        super(itemView);

        titleTv = (TextView) itemView.findViewById(IdRes.item_title);
        if (titleTv != null) {
            titleTv.setTextColor(Color.argb(255, 34, 34, 34));
            titleTv.setText(ReaderBanner.getTitle());
        }
    }

    @Override
    public void setLineHasPadding(boolean isHas) {

    }

    @Override
    protected void bindData(FeedItem itemData) {

    }

    public static View getView(ViewGroup parent) {
        if (ReaderBanner.getStyle() == 1) {
            return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.reader_banner_style_one, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.reader_banner_default, parent, false);
        }
    }
}
