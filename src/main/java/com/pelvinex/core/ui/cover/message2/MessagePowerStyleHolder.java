/*
 * Fills a card from a PowerMessage notification with a fixed title and icon, the message summary,
 * and a grid of app icons built from the message's package names. bind clears any leftover
 * horizontal offset, sets the click handling, stores the package names and calls loadAppIcons,
 * which resolves each package, keeps at most ten, widens the grid to two rows when needed and
 * installs a new AppAdapter. bind then rewrites the summary when the adapter's count differs from
 * the package count. AppAdapter reuses item views through their tags and shows a fixed drawable
 * from the tenth cell onward.
 */
package com.pelvinex.core.ui.cover.message2;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.model.PowerMessage;
import com.pelvinex.core.func.cache.BitmapLoader;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.ui.cover.RoundedImageView;
import com.pelvinex.core.ui.cover.toolbox.AppInfoResolver;
import com.cms.plugin.locker.R;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessagePowerStyleHolder extends MessageClickHandler {

    protected View rootView;
    protected GridView appGrid;
    protected TextView titleView;
    protected TextView summaryView;
    protected RoundedImageView iconView;
    private List<String> packageNames;
    protected ImageLoader imageLoader;
    private AppAdapter appAdapter;
    private int appCount;

    public MessagePowerStyleHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.d7);
        appGrid = (GridView) rootView.findViewById(R.id.vh);
        titleView = (TextView) rootView.findViewById(R.id.v9);
        summaryView = (TextView) rootView.findViewById(R.id.vr);
        iconView = (RoundedImageView) rootView.findViewById(R.id.vp);
        // The listener returns true, so the grid's own item handling never sees the event.
        // handleClick runs for each touch event it receives (down, move, up), not once per tap.
        appGrid.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rootView != null) {
                    MessageClickHandler.handleClick(rootView);
                }
                return true;
            }
        });
    }

    @Override
    public final void bind(NotificationInfo pl) {

        // A reused view may still carry a horizontal offset from earlier use, so it is cleared to
        // make the card start aligned.
        if (ViewHelper.getTranslationX(rootView) != 0.0f) {
            ViewHelper.setTranslationX(rootView, 0.0f);
        }
        rootView.setBackgroundResource(R.drawable.dk);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageClickHandler.handleClick(v);
            }
        });
        // The cast expects a PowerMessage; any other NotificationInfo throws ClassCastException
        // here.
        PowerMessage pm = (PowerMessage) pl;
        summaryView.setText(pl.getSummary());
        titleView.setText(R.string.pj);

        iconView.setImageResource(R.drawable.po);
        packageNames = pm.getPackageNames();
        // loadAppIcons reads the packageNames field, so it must run after that field is set. If no
        // package resolves, appAdapter keeps whatever an earlier bind created.
        loadAppIcons();

        if (packageNames != null) {
            int packageCount = packageNames.size();
            if (appAdapter != null && packageCount != appAdapter.getCount()) {

                // Show the number of apps actually listed instead of the reported one
                String summary = pl.getSummary();
                if (!TextUtils.isEmpty(summary)) {
                    // replace swaps every occurrence of the digit string. For example, with 12
                    // package names of which 7 resolved, "12 apps" becomes "7 apps".
                    summaryView.setText(summary.replace(packageCount + "", appAdapter.getCount() + ""));
                }

            }
        }
    }

    /**
     * Only the background, the click listener and the two texts are reset; the grid adapter, the
     * icon and the grid height stay as they were.
     */
    @Override
    public final void unbind() {
        rootView.setBackgroundColor(0);
        rootView.setOnClickListener(null);
        summaryView.setText(null);
        titleView.setText(null);
    }

    @Override
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void loadAppIcons() {
        // context comes from the superclass; without it, or without names, the grid keeps its
        // previous adapter.
        if (context == null || packageNames == null || packageNames.isEmpty()) {
            return;
        }

        List<ActivityInfo> appList = null;
        for (String packageName : packageNames) {
            final ActivityInfo app = AppInfoResolver.resolve(context, packageName);
            if (app == null) {
                continue;
            }

            if (appList == null) {
                appList = new ArrayList<>();
            }
            // At most ten resolved apps are kept, but the loop still resolves every remaining
            // package.
            if (appList.size() < 10) {
                appList.add(app);
            }
        }

        if (appList != null && !appList.isEmpty()) {
            int count = appList.size();
            // More than one row of icons: make room for two rows
            if (count > 5) {
                ViewGroup.LayoutParams params = appGrid.getLayoutParams();
                params.height = (int) context.getResources().getDimension(R.dimen.ho) * 2;
                appGrid.setLayoutParams(params);
            }
            // prepare is called before computeAppCount on each load.
            ProcessManager.prepare();
            appCount = ProcessManager.computeAppCount(count);
            appAdapter = new AppAdapter(appList);
            appGrid.setAdapter(appAdapter);
        }
    }

    class AppAdapter extends BaseAdapter {
        public boolean showAll;
        private List<ActivityInfo> apps;

        AppAdapter(List<ActivityInfo> apps) {
            this.apps = apps;
        }

        @Override
        public int getCount() {
            // loadAppIcons passes at most ten apps, so the cap of 15 leaves the count unchanged
            // either way.
            return showAll ? Math.min(15, apps.size()) : apps.size();
        }

        @Override
        public Object getItem(int position) {
            return getAppInfo(position);
        }

        public ActivityInfo getAppInfo(int position) {
            // The modulo wraps out-of-range positions, so with 4 apps position 6 returns index 2.
            return apps.get(position % apps.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppItemHolder holder;
            // A new item view gets its AppItemHolder stored as a tag, and recycled views read it
            // back instead of repeating findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.g9, parent, false);
                holder = new AppItemHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (AppItemHolder) convertView.getTag();
            }

            // Positions 9 and above show drawable p4 instead of an icon. With ten apps, the tenth
            // cell shows p4 and the ninth shows its app icon.
            if (position > 8) {
                holder.iconView.setImageResource(R.drawable.p4);
            } else {
                ActivityInfo info = apps.get(position);
                BitmapLoader.getInstance().loadAppIcon(holder.iconView, info);
            }

            return convertView;
        }
    }
}
