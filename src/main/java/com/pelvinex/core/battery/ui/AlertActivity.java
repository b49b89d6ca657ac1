/*
 * Base for activities that act as their own DialogInterface. onCreate builds a MyAlertController
 * over the activity's window, key presses go first to that controller's scroll handling, and
 * cancel or dismiss finish the activity.
 */
package com.pelvinex.core.battery.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.pelvinex.core.battery.utils.DebugFlags;
import com.pelvinex.core.util.MyAlertController;

abstract class AlertActivity extends Activity implements DialogInterface {
    private static boolean debug = DebugFlags.DEBUG;
    private MyAlertController alertController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, and both key handlers dereference it, so they rely on
        // onCreate having run.
        this.alertController = new MyAlertController(this, this, getWindow());
    }

    @Override // android.content.DialogInterface
    public void cancel() {
        finish();
    }

    @Override // android.content.DialogInterface
    public void dismiss() {
        // Unlike cancel, dismiss skips finish when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.alertController.scrollOnKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.alertController.scrollOnKeyUp(keyCode, event)) {
            return true;
        }
        // An IllegalStateException from the default handling is swallowed and reported as
        // unhandled (false), and it is logged only when debug is set.
        try {
            return super.onKeyUp(keyCode, event);
        } catch (IllegalStateException localIllegalStateException) {
            if (debug) {
                Log.e("AlertActivity", "Handling onKeyUp failed.");
            }
            return false;
        }
    }
}
