/*
 * Receives in-app broadcasts that drive AccelerateManager, and supplies the static helpers that
 * send them. Each sender builds an Intent with one of three actions, pins it to the app's own
 * package and broadcasts it. onReceive matches the action and does one of three things: sets the
 * manager's state, hands it a package list followed by refresh and handleInit, or queues an
 * AbortAccelerateTask on BackgroundThread. getIntentFilter lists the three actions, so registering
 * the receiver with it lets all three reach onReceive.
 */
package com.pelvinex.powersave.accelerate.revicer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.powersave.accelerate.AccelerateManager;
import com.pelvinex.powersave.accelerate.util.IntentValidator;

import java.util.ArrayList;

public class AccelerateEventStateRevicer extends BroadcastReceiver {

    private static final String ACTION_INIT_STATE = "com.accelerate.receiver.state.powersave";
    private static final String ACTION_INIT_STATE_KEY = "action_set_state";
    private static final String ACTION_INIT_PACKAGE = "com.accelerate.init.packages.powersave";
    private static final String ACTION_INIT_PACKAGE_KEY = "action_init_package";
    private static final String ACTION_ABORT_ACCELERATE = "com.accelerate.receiver.state.powersave.abort";

    /**
     * Starts false and survives between broadcasts on this receiver instance.
     */
    private boolean powerSaveState = false;

    @Override
    public void onReceive(Context context, Intent oldIntent) {
        Intent intent = oldIntent;
        // When IntentValidator rejects the incoming intent, an empty Intent replaces it; its
        // action is null, so none of the branches below run.
        if (!IntentValidator.isValid(intent)) {
            intent = new Intent();
        }

        if (intent.getAction() != null) {
            if (ACTION_INIT_STATE.equals(intent.getAction())) {
                // With extras present but no boolean under the key, getBoolean yields false; with
                // no extras at all, the previously stored value is applied again.
                if (intent != null && intent.getExtras() != null) {
                    powerSaveState = intent.getExtras().getBoolean(ACTION_INIT_STATE_KEY);
                }
                AccelerateManager.getInstance().setState(powerSaveState);
            }

            if (ACTION_INIT_PACKAGE.equals(intent.getAction())) {
                if (intent != null && intent.getExtras() != null) {
                    // Extras are required here, but the list can still be null if nothing was put
                    // under the key; it is handed on without a null check.
                    ArrayList<String> packages = intent.getStringArrayListExtra(ACTION_INIT_PACKAGE_KEY);
                    AccelerateManager.getInstance().initPackages(packages);
                    AccelerateManager.getInstance().refresh();
                    AccelerateManager.getInstance().handleInit(context);
                }
            }


            if (ACTION_ABORT_ACCELERATE.equals(intent.getAction())) {
                // The abort work goes to BackgroundThread rather than running inside onReceive,
                // which for registered receivers runs on the main thread by default.
                BackgroundThread.execute(new AbortAccelerateTask(this, context));
            }

        }
    }

    /**
     * Each sender limits delivery to this app's package with setPackage, and any exception is
     * printed and swallowed, so callers get no sign of failure.
     */
    public static void sendAbortAction(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(ACTION_ABORT_ACCELERATE);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendSetState(Context context, boolean state) {
        try {
            Intent intent = new Intent();
            intent.setAction(ACTION_INIT_STATE);
            intent.putExtra(ACTION_INIT_STATE_KEY, state);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendInitPackages(Context context, ArrayList<String> packageList) {
        try {
            Intent intent = new Intent();
            intent.setAction(ACTION_INIT_PACKAGE);
            intent.putExtra(ACTION_INIT_PACKAGE_KEY, packageList);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register the receiver with this filter; an action left out here would never reach onReceive.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_INIT_PACKAGE);
        intentFilter.addAction(ACTION_INIT_STATE);
        intentFilter.addAction(ACTION_ABORT_ACCELERATE);
        return intentFilter;
    }

}
