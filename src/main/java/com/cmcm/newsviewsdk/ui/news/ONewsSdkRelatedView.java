/*
 * Builds one related-article row by inflating a layout resource into this frame. It fills in the
 * title and source, colours the title by read state, and loads the article's first image only for
 * certain display types when showImage is true. The article and flag are fixed at construction,
 * and the view reads them once during initView.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.ColorRes;
import com.cmcm.newsviewsdk.DrawableIds;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.util.PluginInflater;
import com.cmcm.onews.theme.ColorUtils;
import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.model.DisplayType;
import com.cmcm.onews.model.ONews;

import org.json.JSONArray;

public class ONewsSdkRelatedView extends FrameLayout {
    private ONews news = null;
    private Context context;
    private TextView titleView;
    private TextView sourceView;
    private boolean showImage;

    public ONewsSdkRelatedView(Context context, ONews news, boolean showImage) {
        super(context);
        this.context = context;
        this.news = news;
        this.showImage = showImage;
        initView();
    }

    private void initView() {
        // The inflater is obtained with this class's class loader before the row layout is
        // inflated into this view.
        LayoutInflater inflater = PluginInflater.getInflater(context, ONewsSdkRelatedView.class.getClassLoader());
        inflater.inflate(LayoutRes.RELATED_ITEM_LAYOUT, this);

        AsyncImageView iconView = (AsyncImageView)findViewById(IdRes.IMAGE);
        titleView = (TextView)findViewById(IdRes.TITLE);
        sourceView = (TextView)findViewById(IdRes.SOURCE);

        TextView tagView = (TextView)findViewById(IdRes.TAG);
        // The tag label is hidden for every related row.
        tagView.setVisibility(View.GONE);

        titleView.setText(news.title());
        sourceView.setText(news.source());

        updateTextColors();
        String displayUrl = "";
        // Display types 2, 4 and 8 take the first image URL; type 1 and any other type leave the
        // URL empty, which hides the icon.
        if (DisplayType.of(1).equals(news.display())) {
            // display type 1 shows no image
        } else if (DisplayType.of(2).equals(news.display())) {
            displayUrl = parseFirstImage(news.images());
        } else if (DisplayType.of(4).equals(news.display())) {
            displayUrl = parseFirstImage(news.images());
        } else if (DisplayType.of(8).equals(news.display())) {
            displayUrl = parseFirstImage(news.images());
        }

        // showImage false overrides the display type, so the icon is hidden.
        if (!showImage) {
            displayUrl = "";
        }
        if (TextUtils.isEmpty(displayUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setDefaultImageResId(DrawableIds.DEFAULT_IMAGE);
            iconView.loadImage(displayUrl);
        }
    }

    /**
     * The images string must be a JSON array whose first element is a string; for example
     * ["a.jpg","b.jpg"] gives "a.jpg". Malformed JSON, an empty array or a non-string first
     * element throws, the exception is caught, and the result is "".
     */
    private String parseFirstImage(String images) {
        String url = "";
        try {
            JSONArray imageArray = new JSONArray(images);
            url = (String) imageArray.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Public so that callers can recolour the row after the read state changes; it checks
     * news.isRead() on every call.
     */
    public void updateTextColors() {
        if (news.isRead()) {
            titleView.setTextColor(ColorUtils.getColor(ColorRes.RELATED_READ_TEXT));
        } else {
            titleView.setTextColor(ColorUtils.getColor(ColorRes.RELATED_UNREAD_TEXT));
        }
        sourceView.setTextColor(ColorUtils.getColor(ColorRes.RELATED_SOURCE_TEXT));
    }
}
