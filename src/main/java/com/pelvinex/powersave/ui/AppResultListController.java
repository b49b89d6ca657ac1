package com.pelvinex.powersave.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.powersave.PowerSaveManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of draining apps on the power-save screen. A tap checks or unchecks a row; during the
 * run each stopped app is struck off, and at its end the result is shown.
 */
public class AppResultListController {
    private final AppScanPresenter presenter;
    private final LinearLayout container;
    private final List<ResultItemListener> items = new ArrayList<ResultItemListener>();
    private int killedCount;

    AppResultListController(AppScanPresenter presenter, LinearLayout container) {
        this.presenter = presenter;
        this.container = container;
    }

    void show(List<ProcessModel> apps) {
        container.removeAllViews();
        items.clear();
        for (ProcessModel app : apps) {
            ResultItemListener item = new ResultItemListener(container.getContext(), app);
            item.itemActions = this;
            item.view.setOnClickListener(new ItemClickListener(item));
            container.addView(item.view);
            items.add(item);
        }
    }

    void onItemAction(ResultItemListener item) {
        item.view.toggle();
    }

    ArrayList<String> getCheckedPackages() {
        ArrayList<String> packages = new ArrayList<String>();
        for (ResultItemListener item : items) {
            if (item.view.isChecked() && item.view.isEnabled()) {
                packages.add(item.packageName);
            }
        }
        killedCount = 0;
        return packages;
    }

    public void killApp(String pkgName, boolean killed, boolean animate) {
        for (ResultItemListener item : items) {
            if (killed && item.packageName.equals(pkgName)) {
                item.view.setChecked(false);
                item.view.setEnabled(false);
                killedCount++;
            }
        }
    }

    public void onKillFinished(boolean perfectAccelerate) {
        PowerSaveManager.getInstance().finish(presenter.getContext());
        presenter.onRunFinished();
        Bundle args = new Bundle();
        args.putInt("kill_num", killedCount);
        args.putBoolean("perfect", perfectAccelerate);
        PopWindowManager.getInstance().show(ResultDialogController.class, false, args);
    }

    static class ItemClickListener implements View.OnClickListener {
        final ResultItemListener listener;

        ItemClickListener(ResultItemListener resultItemListener) {
            this.listener = resultItemListener;
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until itemActions is set; the listener passes itself to it.
            if (this.listener.itemActions != null) {
                this.listener.itemActions.onItemAction(this.listener);
            }
        }
    }
}
