package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.CoverTaskScheduler;

import java.util.List;

/**
 * The calculator key of the toolbox: the calculator app is looked up in the background, and a tap
 * leaves the cover and opens it.
 */
public class FlashlightPanel {
    private static final int OPEN_TOOL_ACTION = 6;

    final Context context;
    final View view;
    final ViewGroup root;
    private volatile Intent launchIntent;

    public FlashlightPanel(Context context, View view, ViewGroup root) {
        this.context = context;
        this.view = view;
        this.root = root;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalculator();
                }
            });
        }
        new CalculatorLookupTask(this).execute();
    }

    /**
     * Finds the calculator; runs off the main thread.
     */
    void calculate() {
        PackageManager pm = context.getPackageManager();
        Intent query = new Intent(Intent.ACTION_MAIN);
        query.addCategory(Intent.CATEGORY_APP_CALCULATOR);
        List<ResolveInfo> found = pm.queryIntentActivities(query, 0);
        if (found != null && !found.isEmpty()) {
            ResolveInfo info = found.get(0);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent = intent;
        }
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    public void refresh() {
        if (view != null) {
            view.setEnabled(launchIntent != null);
        }
    }

    void openCalculator() {
        final Intent intent = launchIntent;
        if (intent == null) {
            return;
        }
        CoverTaskScheduler.getInstance().schedule(OPEN_TOOL_ACTION, new Runnable() {
            @Override
            public void run() {
                try {
                    context.startActivity(intent);
                } catch (RuntimeException ignored) {
                }
            }
        }, true, true);
    }
}
