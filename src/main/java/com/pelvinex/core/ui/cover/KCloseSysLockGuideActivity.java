/*
 * Runs a short-lived activity that sends a broadcast when created, schedules the cover guide
 * window to show after 800 ms, and records that the request came from the lock guide. It finishes
 * as soon as it resumes, so onDestroy acts soon after. Using the request code from the intent,
 * onDestroy starts the system-page transit activity and hides the cover window: always for 1024,
 * and for 1021 only when the guide was not shown. A home press does the same and finishes.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pelvinex.core.settings.KCloseSystemPageTransitActivity;
import com.pelvinex.core.ui.cover.widget.HomeBaseActivity;
import com.pelvinex.core.util.ActivityTimeRecorder;

/**
 * 关闭默认锁屏Activity
 */
public class KCloseSysLockGuideActivity extends HomeBaseActivity {

    private int requestCode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendBroadcast(new Intent("com.cmcm.pelvinex.fingerprint_unlock__action"));
        // The delayed runnable outlives this activity, which finishes on resume; showLockGuide
        // uses the application context so the window can still be shown afterwards.
        new Handler().postDelayed(new ShowLockGuideRunnable(this), 800);
        readIntentExtras();
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // 1021 closes the guide only if it was never shown; 1024 closes it unconditionally.
        if (requestCode == 1021) {
            if (!ActivityTimeRecorder.getInstance().isGuideShown()) {
                closeGuide();
            }
        }
        
        if (requestCode == 1024) {
            closeGuide();
        }
    }
    
    @Override
    protected void onHomeKeyPressed() {
        closeGuide();
        finish();
    }
    
    private void closeGuide() {
        KCloseSystemPageTransitActivity.start(this);
        CoverManager coverWindow = CoverManager.getInstance();
        if (coverWindow.isShowing()) {
            coverWindow.hide();
        }
    }
    
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            ActivityTimeRecorder.getInstance().setRequestFromLockGuide(true);
            // Without this extra requestCode stays 0, so onDestroy takes neither branch.
            if (intent.hasExtra("key_request_code")) {
                requestCode = intent.getIntExtra("key_request_code", -1);
            }
        }
    }
    
    final void showLockGuide() {        
        if (ActivityTimeRecorder.getInstance().shouldShowLockGuide()) {
            Context context = getApplicationContext();
            CoverManager coverWindow = CoverManager.getInstance();
            coverWindow.show(context);
        }   
    }
}
