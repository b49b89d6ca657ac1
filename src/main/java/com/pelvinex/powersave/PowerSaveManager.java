package com.pelvinex.powersave;

import android.content.Context;
import android.content.IntentFilter;

import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.powersave.accelerate.AccelerateManager;
import com.pelvinex.powersave.accelerate.revicer.AccelerateEventStateRevicer;
import com.pelvinex.powersave.ui.AppResultListController;
import com.pelvinex.powersave.ui.AppScanPresenter;

import java.util.ArrayList;

/**
 * Opens the power-save screen and starts the accelerate run for it; the run's kill broadcasts go
 * through KillAppReceiver to the result list shown.
 */
public class PowerSaveManager {
    private static PowerSaveManager instance;

    boolean enabled;
    AppResultListController updateActions;
    private KillAppReceiver receiver;

    public static synchronized PowerSaveManager getInstance() {
        if (instance == null) {
            instance = new PowerSaveManager();
        }
        return instance;
    }

    /** The power-save screen over the cover: it scans and lists the draining apps. */
    public static void open() {
        PopWindowManager.getInstance().show(AppScanPresenter.class, true, null);
    }

    public void accelerate(Context context, ArrayList<String> packages, AppResultListController actions) {
        Context app = context.getApplicationContext();
        updateActions = actions;
        enabled = true;
        if (receiver == null) {
            receiver = new KillAppReceiver(this);
            app.registerReceiver(receiver, new IntentFilter(AccelerateManager.ACTION_KILL_APP));
        }
        AccelerateEventStateRevicer.sendSetState(app, true);
        AccelerateEventStateRevicer.sendInitPackages(app, packages);
    }

    public void finish(Context context) {
        enabled = false;
        updateActions = null;
        AccelerateEventStateRevicer.sendSetState(context.getApplicationContext(), false);
    }
}
