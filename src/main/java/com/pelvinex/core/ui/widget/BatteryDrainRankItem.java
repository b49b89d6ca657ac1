/*
 * A widget that lists the top three apps by battery drain, each with an icon, name, percentage and
 * an action button. refresh loads data on a background thread through RankLoadTask.
 * updateRankViews then fills the rows from rankList and checks each package against
 * runningProcesses to choose its button state. Taps on a row or on the header view open the full
 * ranking popup. Taps on a row's button stop that row's package and schedule a delayed cover
 * action.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.pelvinex.core.stats.report.ActionReporter;
import com.pelvinex.core.battery.rank.AppRankHelper;
import com.pelvinex.core.battery.rank.BatteryRankEntry;
import com.pelvinex.core.battery.rank.BatteryRankHelper;
import com.pelvinex.core.battery.rank.BatteryRankPop;
import com.pelvinex.core.battery.utils.BatteryAppUtils;
import com.pelvinex.core.func.cache.BitmapLoader;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.LockerDataManager;
import com.cms.plugin.locker.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BatteryDrainRankItem extends LinearLayout implements View.OnClickListener {
    private static final String TAG = BatteryDrainRankItem.class.getSimpleName();
    private Context context;
    List<BatteryRankEntry> rankList;
    public  List<RunningAppProcessInfo> runningProcesses;
    /**
     * Package shown in each row, at the same index as the row. Entries are null until
     * updateRankViews fills them, and a click on an unfilled row's button does nothing.
     */
    private String[] packageNames = new String[3];

    Runnable refreshTask = new InitialRefreshTask(this);

    public BatteryDrainRankItem(Context context) {
        this(context, null);
    }

    public BatteryDrainRankItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryDrainRankItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // All seven views registered below send their clicks to onClick: three rows, three action
        // buttons and one extra entry view.
        View.inflate(context, R.layout.s, this);
        findViewById(R.id.dg).setOnClickListener(this);
        findViewById(R.id.dn).setOnClickListener(this);
        findViewById(R.id.du).setOnClickListener(this);

        findViewById(R.id.dl).setOnClickListener(this);
        findViewById(R.id.ds).setOnClickListener(this);
        findViewById(R.id.dz).setOnClickListener(this);

        findViewById(R.id.de).setOnClickListener(this);
    }

    /**
     * 子线程完成加载获取电池耗电排行榜信息
     */
    public void refresh() {
        BackgroundThread.post(new RankLoadTask(this));
    }

    /**
     * Touches views, so it must run on the UI thread. The loop stops at three rows or at the end
     * of rankList, whichever comes first. A null entry skips its row, leaving that row's views and
     * packageNames slot as they were before.
     */
    final void updateRankViews() {
        final int iconIds[] = new int[] { R.id.dh, R.id.dO, R.id.dv };
        final int nameIds[] = new int[] { R.id.di, R.id.dp, R.id.dw };
        final int percentIds[] = new int[] { R.id.dj, R.id.dq, R.id.dx };
        final int actionIds[] = new int[] { R.id.dl, R.id.ds, R.id.dz };
        final int entries[] = new int[] { R.id.dg, R.id.dn, R.id.du };
        final int lines[] = new int[] { R.id.dm, R.id.dt };

        BitmapDrawable iconDrawable = null;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int sw = windowManager.getDefaultDisplay().getWidth();
        final PackageManager pm = context.getPackageManager();
        for (int i = 0; i < 3 && rankList != null && rankList.size() > i; i++) {
            BatteryRankEntry rank = rankList.get(i);
            if (rank == null) {
                continue;
            }
            packageNames[i] = rank.packageName;
            String name = AppRankHelper.getAppName(pm, rank.packageName);
            // Uses a width of 4 with one decimal place and the default locale. For example, 12.345
            // becomes "12.3%", and 5.0 becomes " 5.0%" with a leading space.
            String percent = String.format("%4.1f", rank.percent) + "%";

            TextView nameView = ((TextView)findViewById(nameIds[i]));
            TextView percentView = ((TextView) findViewById(percentIds[i]));
            nameView.setLines(1);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setSingleLine(true);
            // Widths scale from a 720-pixel reference. On a 1080-pixel-wide screen the name gets
            // at most 330 pixels and the percentage gets exactly 360.
            nameView.setMaxWidth(sw * 220 / 720);
            percentView.setWidth(sw * 240 / 720);
            percentView.setLines(1);

            if (rank.highlighted) {
                nameView.setTextColor(context.getResources().getColor(R.color.hz));
                percentView.setTextColor(context.getResources().getColor(R.color.hz));
            }else{
                nameView.setTextColor(context.getResources().getColor(R.color.cs));
                percentView.setTextColor(context.getResources().getColor(R.color.cs));
            }
            nameView.setText(name);
            percentView.setText(percent);
            // Reset on each row so that a failed icon load clears the image instead of reusing the
            // previous row's icon.
            iconDrawable = null;
            try {
                iconDrawable = new BitmapDrawable(BitmapLoader.getInstance().getAppIconBitmap(rank.packageName));
            } catch (Exception e){
            }
            ((ImageView) findViewById(iconIds[i])).setImageDrawable(iconDrawable);
            findViewById(entries[i]).setVisibility(View.VISIBLE);
            // There are two dividers between the three rows. Row i turns on divider i - 1, so the
            // first row shows none.
            if (i != 0) {
                findViewById(lines[i - 1]).setVisibility(View.VISIBLE);
            }
            setActionState((TextView) findViewById(actionIds[i]), packageNames[i]);
        }
    }

    private void setActionState(TextView textView, String pkgName) {
        // Four states are used: 0 for an invalid package, 1 for not running and killable, 2 for
        // running, and 3 for not killable. Running is checked first, so a running app gets state 2
        // even if it cannot be killed.
        int state = 0;
        if (AppRankHelper.isInvalidPackage(pkgName)){  //无效应用
            state = 0;
        }
        else {
            boolean isProcessRunning = false;
            if (runningProcesses != null) {
                for (RunningAppProcessInfo process : runningProcesses) {
                    // A package counts as running if it appears in any process's package list, not
                    // only as that process's main package.
                    if (process.pkgList != null && Arrays.asList(process.pkgList).contains(pkgName)) {
                        isProcessRunning = true;
                        break;
                    }
                }
            }
            if (isProcessRunning) {  //运行中
                state = 2;
            }else if (!BatteryAppUtils.isKillable(LockerApplication.getContext(), pkgName)){
                state = 3;
            }
            else {   //已清理
                state = 1;
            }
        }

        if (state == 0) { //无效应用
            textView.setText(LockerApplication.getContext().getString(R.string.c1));
            // Only states 0 and 2 leave the button enabled. A disabled view receives no clicks, so
            // in states 1 and 3 killApp cannot be reached from this button.
            textView.setEnabled(true);
            textView.setTextColor(getResources().getColor(R.color.is));
            textView.setBackgroundResource(R.drawable.a1);
        } else if (state == 1) { //已清理
            textView.setText(LockerApplication.getContext().getString(R.string.cm));
            textView.setEnabled(false);
            textView.setBackgroundResource(0);
            textView.setTextColor(getResources().getColor(R.color.cw));
        } else if ( state == 3 ) {  //无法关闭
            textView.setText(LockerApplication.getContext().getString(R.string.a2m));
            textView.setEnabled(false);
            textView.setBackgroundResource(0);
            textView.setTextColor(getResources().getColor(R.color.cw));
        } else if (state == 2) {
            textView.setText(LockerApplication.getContext().getString(R.string.c2));
            textView.setEnabled(true);
            textView.setTextColor(getResources().getColor(R.color.is));
            textView.setBackgroundResource(R.drawable.hu);
        }
    }

    private void sortRankList(List<BatteryRankEntry> list) {
        if (list != null && list.size() > 1) {
            // Lists with fewer than two entries, or null, are left untouched.
            Collections.sort(list, new RankComparator(this));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The three row containers and the extra entry view share one action: opening the full
        // ranking popup and reporting action 2.
        if (id == R.id.dg || id == R.id.dn || id == R.id.du || id == R.id.de) {
            PopWindowManager.getInstance().show(BatteryRankPop.class, true, null);
            ActionReporter.report(2);
        } else if (id == R.id.dl) {
            killApp(packageNames[0]);
        } else if (id == R.id.ds) {
            killApp(packageNames[1]);
        }else if (id == R.id.dz) {
            killApp(packageNames[2]);
        }
    }

    private void killApp(String pkgName) {
        // Ignores empty or null names, which covers buttons whose row was never filled.
        if (!TextUtils.isEmpty(pkgName)) {
            BatteryRankHelper.stopApp(LockerDataManager.getInstance().getContext(), pkgName, 1);
            // The delayed action is only posted when a cover instance exists. The stop request and
            // the report still happen without one.
            if (LockerService.getCover() != null) {
                LockerService.getCover().postDelayedAction(66, 500L);
            }
            ActionReporter.report(3);
        }
    }
}
