/*
 * Shows either the intruder photo pager or the intruder settings screen, picked once in onCreate
 * by the launch_mode_pager extra, and passes pause, resume and back-key events to whichever helper
 * was built. On every stop it deletes the saved intruder photo unless LockerSettings keeps photos,
 * then finishes, so the screen never stays in the back stack once hidden.
 */
package com.pelvinex.core.hold;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pelvinex.core.stats.report.IntruderPagerReporter;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.intruder.IntruderPagerProxy;
import com.pelvinex.intruder.IntruderSettingActivity;
import com.pelvinex.intruder.util.IntruderFileSizer;

import java.io.File;

public class Hold4Activity extends FragmentActivity {
    private boolean pagerMode;
    private IntruderSettingActivity intruderHelper;
    private IntruderPagerProxy pagerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent has to carry an extras
        // bundle; a missing key selects settings mode.
        pagerMode = intent.getExtras().getBoolean("launch_mode_pager", false);

        if (pagerMode) {
            pagerHelper = new IntruderPagerProxy(this);
            pagerHelper.init();
            IntruderPagerReporter.reportPagerShow();
        } else {
            intruderHelper = new IntruderSettingActivity(this);
            intruderHelper.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!pagerMode && intruderHelper != null) {
            intruderHelper.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pagerMode) {
            if (pagerHelper != null) {
                pagerHelper.pause();
            }
        } else {
            if (intruderHelper != null) {
                intruderHelper.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stored path and the sizer entry are cleared only when the file existed; if the file
        // is already gone, the path stays set.
        if (!LockerSettings.getInstance().isKeepIntruderPhoto())
        {
            String intruderBigPicPath = LockerSettings.getInstance().getIntruderPhotoPath();
            if (!TextUtils.isEmpty(intruderBigPicPath)) {
                File file = new File(intruderBigPicPath);
                if (file.exists()) {
                    file.delete();
                    IntruderFileSizer.remove(intruderBigPicPath);
                    LockerSettings.getInstance().setIntruderPhotoPath("");
                }
            }
        }

        // Finishing on every stop means a later visit starts a fresh instance instead of resuming
        // this one.
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (pagerMode && pagerHelper != null && keyCode == KeyEvent.KEYCODE_BACK) {
            // In pager mode the helper's return value decides whether the back key is consumed,
            // and super is not called.
            return pagerHelper.handleKeyUp(keyCode, event);
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
