/*
 * Binds passcode-style entries to the rows of a grouped list built on BaseStyleListAdapter, with
 * each row inflated from one layout and filled in bindItemGroup. setData replaces the shared data
 * list and refreshes the list. bindItemGroup walks each group's PasscodeItem list in step with the
 * group's PasscodeItemLayout views, setting the state icon, the photo flag, an optional image
 * request and a click handler. setListener stores a dispatcher in a package-visible field, and the
 * helpers built during binding receive the adapter itself.
 */
package com.pelvinex.core.settings.password.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.adapter.BaseItem;
import com.pelvinex.core.ui.cover.adapter.BaseStyleListAdapter;
import com.pelvinex.core.ui.cover.adapter.ItemGroup;
import com.pelvinex.core.ui.cover.widget.PasscodeItemLayout;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.PD_2;
import com.nostra13.universalimageloader.core.PF;
import com.nostra13.universalimageloader.core.PG;

import java.util.List;

public class PasscodeListAdapter extends BaseStyleListAdapter<PasscodeItem> {
    /**
     * Built once when the adapter is created and shared by every image request made in
     * bindItemGroup, so binding a row never rebuilds the options.
     */
    private PD_2 imageOptions = new PF().PA(true).PB(true).PC(true).PA();
    PluggedEventDispatcher listener;

    public PasscodeListAdapter(Context context) {
        super(context);
    }

    public void setData(List<BaseItem> data) {
        // A null or empty list is ignored, which keeps the previous data and skips the refresh, so
        // this method cannot be used to clear the list.
        if (data != null && !data.isEmpty()) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public List<BaseItem> getData() {
        return this.data;
    }

    public void setListener(PluggedEventDispatcher listener) {
        this.listener = listener;
    }

    @Override
    protected View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fx, parent, false);
    }

    @Override
    protected void bindItemGroup(int position, int childIndex, ItemGroup item, List<PasscodeItem> items) {
        // Views and items are paired by index, so item.views must hold at least items.size()
        // entries and each must be a PasscodeItemLayout, or the get or the cast throws.
        if (item != null && item.views != null && items != null) {
            int i = 0;
            while (i < items.size()) {
                PasscodeItemLayout view = (PasscodeItemLayout) item.views.get(i);
                PasscodeItem bean = items.get(i);
                // A null bean, or a bean without an entry, leaves its view untouched, so whatever
                // an earlier bind set on that view stays.
                if (bean != null && bean.entry != null) {
                    view.updateStateIcon(bean.stateEnabled, bean.stateVisible);
                    view.setPhotoShown(bean.entry.photoShown);
                    // The image request is made only for a non-empty photoUrl; otherwise the dot
                    // view keeps its earlier content.
                    if (!TextUtils.isEmpty(bean.entry.photoUrl)) {
                        PG.PA().PA(bean.entry.photoUrl, view.getDotView(), this.imageOptions, new WaveHelper(this, view, bean));
                    }
                    view.setOnClickListener(new PasscodeListAdapter$2(this, bean));
                }
                i++;
            }
        }
    }

    @Override
    protected long getAnimationDuration() {
        return 150;
    }
}
