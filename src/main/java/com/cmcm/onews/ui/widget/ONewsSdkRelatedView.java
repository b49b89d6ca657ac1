/*
 * Row view for one related news item, built entirely in the constructor. bindViews inflates the
 * row, fills the title and source and sets their colors from the read state. It then picks an
 * image URL by display type. Types 2, 4 and 8 use the first entry of the item's image list. Type 1
 * and any other type get no image, and so does the whole row when showImage is false. An empty URL
 * hides the image view; otherwise the view gets a default image and loads the URL.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.model.DisplayType;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.sdk.DrawableIds;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.ThemeColors;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.onews.theme.ColorUtils;

import org.json.JSONArray;

public class ONewsSdkRelatedView extends FrameLayout {
	private ONews news = null;
	private TextView titleView;
	private TextView sourceView;
	private boolean showImage;
	public ONewsSdkRelatedView(Context context,ONews news,boolean showImage) {
		super(context);
		this.news = news;
		this.showImage = showImage;
		bindViews();
	}
	
	private void bindViews() {
        View ViewRoot = View.inflate(getContext(), LayoutIds.relatedNewsItem, this);
		AsyncImageView imageView = (AsyncImageView) ViewRoot.findViewById(ViewIds.image);
        titleView = (TextView) ViewRoot.findViewById(ViewIds.title);
        sourceView = (TextView) ViewRoot.findViewById(ViewIds.source);
        RelativeLayout padding = (RelativeLayout)ViewRoot.findViewById(ViewIds.paddingLayout) ;
	    TextView tvEvent = (TextView) ViewRoot.findViewById(ViewIds.eventText);
	    // The event label is always hidden in this row.
	    tvEvent.setVisibility(android.view.View.GONE);

        titleView.setText(news.title());
        sourceView.setText(news.source());
        updateColors();
        String imageUrl = "";
        if (DisplayType.of(1).equals(news.display())){
        	
        } else if(DisplayType.of(2).equals(news.display())){
        	imageUrl = extractFirstImage(news.images());
        }else if(DisplayType.of(4).equals(news.display())){
        	imageUrl = extractFirstImage(news.images());
        }else if(DisplayType.of(8).equals(news.display())){
        	imageUrl = extractFirstImage(news.images());
        }
        
        // The flag overrides the display type, so no image is loaded even when one was found.
        if(!showImage){
        	imageUrl = "";
        }
        
        if(TextUtils.isEmpty(imageUrl)){
        	imageView.setVisibility(View.GONE);
        }else{
    		imageView.setVisibility(View.VISIBLE);
            imageView.setDefaultImageResId(DrawableIds.defaultImage);
            imageView.loadImage(imageUrl);
        }
        
	}

    /**
     * Parses images as a JSON array and returns its first element, e.g. ["a.jpg","b.jpg"] gives
     * "a.jpg". Null or malformed text, an empty array or a non-string first element all return an
     * empty string, which hides the image.
     */
    private String extractFirstImage(String images) {
        try {
            JSONArray array = new JSONArray(images);
            return (String) array.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Public so it can be run again after the read state or theme colors change; it needs the
     * views set by bindViews.
     */
    public void updateColors() {
        if (news.isRead()) {
        	titleView.setTextColor(ColorUtils.getColor(ThemeColors.titleRead));
        } else {
        	titleView.setTextColor(ColorUtils.getColor(ThemeColors.titleUnread));
        }
        sourceView.setTextColor(ColorUtils.getColor(ThemeColors.sourceText));
    }
}
