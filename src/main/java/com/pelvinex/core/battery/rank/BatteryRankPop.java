/*
 * Hosts the battery ranking popup: onCreate builds the views with the list hidden behind a
 * progress bar, and onShow reports the opening, measures the button width and starts a
 * RankLoadThread given this popup. bindAdapter creates the list adapter once over the helper's
 * entries, filters it by the system-app setting and reveals the list. Pull-to-load grows the
 * adapter's pageSize and, like the system-app toggle, posts a message to the handler. refreshList
 * ends the load animation and turns loading off once every entry fits, while the adapter reads
 * runningProcesses and calls onBackPressed here.
 */
package com.pelvinex.core.battery.rank;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.pelvinex.core.display.StatusBarHelper;
import com.pelvinex.core.stats.reporter.BatteryRankReporter;
import com.pelvinex.core.battery.adapter.BatteryRankListAdapter;
import com.pelvinex.core.battery.utils.WeakReferenceHandler;
import com.pelvinex.core.popwindow.BasePopWindow;
import com.pelvinex.core.ui.widget.ListLoadListener;
import com.pelvinex.core.ui.widget.XListView;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;

import java.util.List;

public class BatteryRankPop extends BasePopWindow implements View.OnClickListener, ListLoadListener {
    private RelativeLayout rootLayout;
    TextView headerText;
    TextView subtitleText;
    View contentView;
    private XListView listView;
    private ImageView toggleIcon;
    private ProgressBar loadingBar;

    public BatteryRankHelper rankData;
    /**
     * Shared with the adapter, which fills it on a bind that finds it null or empty.
     */
    public List<RunningAppProcessInfo> runningProcesses;
    BatteryRankListAdapter adapter;
    /**
     * Mirrors the persisted setting: true keeps every entry, false filters with "sys".
     */
    private boolean showSystemApps;
    private TextView measureView;
    private int minWidth;
    boolean hasStarted = false;

    @Override
    protected void onCreate() {
        setContentView(R.layout.jd);
        initViews();
        
        if (rankData == null) {
            rankData = BatteryRankHelper.getInstance(LockerApplication.getContext());
        }
    }
    
    private void initViews() {
        headerText = (TextView) findViewById(R.id.ab5);
        subtitleText = (TextView) findViewById(R.id.ab2);
        measureView = (TextView) findViewById(R.id.ab8);
        rootLayout = (RelativeLayout) findViewById(R.id.aaz);

        listView = (XListView) findViewById(R.id.ab6);
        loadingBar = (ProgressBar) findViewById(R.id.ab7);
        listView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);

        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(false);
        listView.setRefreshListener(this);

        initToggle();
        applyStatusBarPadding();
    }

    private void applyStatusBarPadding() {
        int statusBarHeight = 0;
        // The status bar height is only queried on API 19 and later; at 0 the spacer view tg is
        // hidden, and the root gets the height as bottom padding.
        if (Build.VERSION.SDK_INT >= 19) {      
            statusBarHeight = StatusBarHelper.getStatusBarHeight(getContext());
        }
        findViewById(R.id.tg).setVisibility(statusBarHeight == 0 ? View.GONE : View.VISIBLE);
        rootView.setPadding(0, 0, 0, statusBarHeight);
        findViewById(R.id.ab0).setOnClickListener(this);
    }

    private void initToggle() {
        contentView = findViewById(R.id.ab1);
        findViewById(R.id.ab3).setOnClickListener(this);
        toggleIcon = (ImageView) findViewById(R.id.ab4);
        showSystemApps = LockerSettings.getInstance().isShowSystemApps();
        toggleIcon.setImageResource(showSystemApps ? R.drawable.mt : R.drawable.ms);
    }
    
    /**
     * minWidth becomes the wider of the labels c1 and c2 plus 16dp, but at least 60dp; e.g. at
     * density 2 with widths 50 and 70 px, 70 + 32 = 102 is raised to 120.
     */
    private void measureMinWidth() {
        Rect bounds = new Rect();
        measureView.setVisibility(View.VISIBLE);
        measureView.setText(R.string.c1);
        measureView.getPaint().getTextBounds(measureView.getText().toString(), 0, measureView.getText().length(), bounds);
        int width = bounds.width();
        measureView.setText(R.string.c2);
        measureView.getPaint().getTextBounds(measureView.getText().toString(), 0, measureView.getText().length(), bounds);
        width = width > bounds.width() ? width : bounds.width();
        
        measureView.setVisibility(View.GONE);
        minWidth = width;
        int padding = (int) (8 * 2 * LockerApplication.getContext().getResources().getDisplayMetrics().density);
        minWidth += padding;

        int minLength = (int) (60 * LockerApplication.getContext().getResources().getDisplayMetrics().density);
        minWidth = minWidth < minLength ? minLength :minWidth; 
    }
    
    @Override
    protected void onDestroy() {
        clearViews();
    }

    @Override
    protected void onShow() {
        BatteryRankReporter.report(1);
        measureMinWidth();

        RankLoadThread t = new RankLoadThread(this);
        t.start();
    }

    @Override
    protected void onHide() {
    }

    @Override
    public boolean onBackPressed() {
        // Closes the popup before the base handling runs; row buttons call this too when a
        // password is set.
        close();

        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ab0) {
            close();
        }
        else if (id == R.id.ab3) {
            toggleSystemApps();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // grow the visible page by 15 entries, capped at the entry count
        adapter.pageSize = adapter.pageSize >= rankData.getEntries().size() ? adapter.pageSize : (adapter.pageSize + 15) <= rankData.getEntries().size() ?  (adapter.pageSize + 15) : rankData.getEntries().size();
        handler.sendEmptyMessageDelayed(123, 500);
    }

    final void refreshList() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("\u521a\u521a");

        // Once the page covers all entries there is nothing more to pull, so loading is switched
        // off.
        if (adapter.pageSize >= rankData.getEntries().size()) {
            listView.setPullLoadEnabled(false);
        }
    }
    
    /**
     * The adapter is created on the first call only; later calls reuse it and rerun the filter,
     * whose result arrives later through publishResults.
     */
    final void bindAdapter() {
        if (adapter == null) {
            adapter = new BatteryRankListAdapter(this, rankData.getEntries());
            listView.setAdapter(adapter);
        }

        applyFilter(adapter);
        adapter.notifyDataSetChanged();

        listView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
    }

    private void applyFilter(final BatteryRankListAdapter adapter) {
        if (adapter != null) {
            // An empty constraint keeps every entry, while "sys" drops ignored packages.
            adapter.getFilter().filter(showSystemApps ? "" : "sys");
        }
    }

    /**
     * The new setting is saved at once; the list is not refiltered here, message 110 is posted to
     * the handler instead.
     */
    private void toggleSystemApps() {
        showSystemApps = !showSystemApps;
        LockerSettings.getInstance().setShowSystemApps(showSystemApps);
        toggleIcon.setImageResource(showSystemApps ? R.drawable.mt : R.drawable.ms);
        
        handler.sendEmptyMessage(110);
        BatteryRankReporter.report(4);
    }

    Handler handler = new WeakReferenceHandler<BatteryRankPop>(this, new RankMessageCallback());
}
