package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pelvinex.wallpaper.bean.CategoryBean;
import com.pelvinex.wallpaper.bean.WallpaperMsg;
import com.pelvinex.wallpaper.manager.WallpaperManager;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The row of category tabs above the wallpaper pager; tapping a tab turns the pager to it. The
 * tabs are rebuilt when the category list arrives.
 */
public class WallpaperTabBarView extends HorizontalScrollView {
    private final LinearLayout tabContainer;
    private final List<WallpaperTabView> tabs = new ArrayList<WallpaperTabView>();
    private PageSwitcher listener;
    private int selected = -1;

    public WallpaperTabBarView(Context context) {
        this(context, null);
    }

    public WallpaperTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        this.tabContainer = new LinearLayout(context);
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        buildTabs();
        EventBus.getDefault().register(this);
    }

    public void setListener(PageSwitcher listener) {
        this.listener = listener;
    }

    private void buildTabs() {
        this.tabContainer.removeAllViews();
        this.tabs.clear();
        WallpaperManager manager = WallpaperManager.getInstance();
        for (int i = 0; i < manager.getCategoryCount(); i++) {
            CategoryBean category = manager.getCategory(i);
            WallpaperTabView tab = new WallpaperTabView(getContext(), category);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        listener.setCurrentPage(position);
                    }
                }
            });
            this.tabs.add(tab);
            this.tabContainer.addView(tab);
        }
        int keep = this.selected;
        this.selected = -1;
        select(keep < 0 ? 0 : Math.min(keep, this.tabs.size() - 1));
    }

    /** Marks the tab of this page as the selected one. */
    public void select(int position) {
        if (position < 0 || position >= this.tabs.size() || position == this.selected) {
            return;
        }
        if (this.selected >= 0 && this.selected < this.tabs.size()) {
            this.tabs.get(this.selected).deselect();
        }
        this.selected = position;
        this.tabs.get(position).select(position);
    }

    public void onEventMainThread(WallpaperMsg msg) {
        if (msg.getMsg() == WallpaperMsg.MSG_REFRESH_CATEGORY_FINISH) {
            buildTabs();
        }
    }

    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
