package com.pelvinex.powersave.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.plugin.locker.plugin.LockerPluginModuleImpl;
import com.cms.plugin.locker.R;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.popwindow.BasePopWindow;
import com.pelvinex.powersave.PowerSaveManager;
import com.pelvinex.powersave.widget.RadarView;
import com.pelvinex.powersave.window.PowerSavePopOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * The power-save screen: the radar sweeps while the running apps are scanned, then the apps a
 * clean would stop are listed, checked; "Optimise" stops the checked ones through the accelerate
 * run, asking first for the accessibility service when it is off. A tap on the radar scans again.
 */
public class AppScanPresenter extends BasePopWindow implements View.OnClickListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RadarView radar;
    private TextView titleText;
    private TextView optimizeButton;
    private View cancelButton;
    private AppResultListController listController;

    @Override
    protected void setupContent() {
        setContentLayout(R.layout.powersave_scan);
        radar = (RadarView) findView(R.id.powersave_radar);
        radar.setOnClickListener(new RadarClickListener(this));
        titleText = (TextView) findView(R.id.powersave_title);
        optimizeButton = (TextView) findView(R.id.powersave_optimize);
        optimizeButton.setOnClickListener(this);
        cancelButton = findView(R.id.powersave_cancel);
        new PowerSavePopOwner(this, cancelButton);
        listController = new AppResultListController(this, (LinearLayout) findView(R.id.powersave_list));
        refresh();
    }

    void refresh() {
        radar.setAnimating(true);
        titleText.setText(R.string.powersave_scanning);
        optimizeButton.setVisibility(View.GONE);
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                final List<ProcessModel> apps = ProcessManager.getInstance().getCleanList();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showApps(apps);
                    }
                });
            }
        });
    }

    private void showApps(List<ProcessModel> apps) {
        radar.setAnimating(false);
        listController.show(apps);
        titleText.setText(getContext().getString(R.string.powersave_found, apps.size()));
        optimizeButton.setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled() && LockerPluginModuleImpl.isAccessibilityServiceConnected()) {
            onConfirm();
        } else {
            new AccessibilityRequestHandler(this, (ViewGroup) rootView);
        }
    }

    /** Starts the run over the checked apps. */
    void onConfirm() {
        ArrayList<String> packages = listController.getCheckedPackages();
        if (packages.isEmpty()) {
            return;
        }
        optimizeButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.powersave_stopping);
        radar.setAnimating(true);
        PowerSaveManager.getInstance().accelerate(getContext(), packages, listController);
    }

    void onRunFinished() {
        radar.setAnimating(false);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onHide() {
        radar.setAnimating(false);
    }

    @Override
    public boolean onBackPressed() {
        finish();
        return true;
    }
}
