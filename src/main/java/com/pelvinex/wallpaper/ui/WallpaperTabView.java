/*
 * A tab header for one wallpaper category that shows the category name and, for flagged unread
 * categories, a red dot. Each constructor first gets the WallpaperManager, because the inflated
 * tab takes its width from it. After inflation, ViewInjector fills the @BindView fields and
 * bindCategory uses them. select and deselect change the title colour, and select also hides the
 * dot and reports the tab index to the manager.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.wallpaper.manager.WallpaperManager;
import com.pelvinex.wallpaper.bean.CategoryBean;
import com.pelvinex.wallpaper.util.BindView;
import com.pelvinex.wallpaper.util.ViewInjector;
import com.cms.plugin.locker.R;

public class WallpaperTabView extends FrameLayout {
    private WallpaperManager wallpaperManager;
    @BindView(viewId = R.id.a8d)
    private TextView titleView;
    @BindView(viewId = R.id.a8e)
    private View redDotView;

    private CategoryBean category;

    public WallpaperTabView(Context context,CategoryBean category) {
        super(context);
        // Set before inflateLayout because bindCategory reads it during inflation; the XML
        // constructors leave it null, so their tabs get no category text or dot.
        this.category = category;
        initManager();
        inflateLayout();
    }

    public WallpaperTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initManager();
        inflateLayout();
    }

    public WallpaperTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initManager();
        inflateLayout();
    }

    private void inflateLayout(){
        // The manager must already exist here, since the tab width comes from it.
        setLayoutParams(new RelativeLayout.LayoutParams(wallpaperManager.getItemWidth(),ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(),R.layout.i5,this);
        // Fills the @BindView fields after inflation; bindCategory depends on them.
        ViewInjector.inject(this);
        bindCategory();
    }

    private void bindCategory(){
        if(category != null) {
            if (category.getName() != null && titleView != null) {
                titleView.setText(category.getName());

            }
            // The dot is only ever made visible here, so a read or unflagged category leaves it at
            // the layout default.
            if (category.isRedot() && redDotView != null) {
                if(!wallpaperManager.isRead(category.getId())){
                    redDotView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initManager(){
        if(wallpaperManager == null){
            wallpaperManager = WallpaperManager.getInstance();
        }
    }

    /**
     * Hides the dot on this view and records the tab index with the manager; deselect only
     * restores the text colour, so the dot stays hidden.
     */
    public void select(int position) {

        if(redDotView != null){
            redDotView.setVisibility(GONE);
        }
        wallpaperManager.setCurrentTab(position);
         if(titleView != null){
            titleView.setTextColor(getResources().getColor(R.color.hd));
        }
    }

    public void deselect() {
        if(titleView != null){
            titleView.setTextColor(getResources().getColor(R.color.he));
        }
    }
}
