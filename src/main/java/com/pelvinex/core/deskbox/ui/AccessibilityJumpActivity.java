/*
 * Relays lifecycle events to an AccessibilityJumpHelper that the activity creates in onCreate. The
 * boolean returned by start or handleNewIntent decides whether onResume and onBackPressed reach
 * the helper. onDestroy is forwarded whenever the helper exists.
 */
package com.pelvinex.core.deskbox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.powersave.accelerate.AccessibilityJumpHelper;

public class AccessibilityJumpActivity extends Activity {
    private AccessibilityJumpHelper jumpHelper = null;
    private boolean jumpHandled = false;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        jumpHelper = new AccessibilityJumpHelper(this);
        // The result is kept in jumpHandled, which gates resume and back-press forwarding.
        jumpHandled = jumpHelper.start(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent replaces the flag, so an intent the helper declines stops later resume
        // and back forwarding.
        if(jumpHelper != null)
            jumpHandled = jumpHelper.handleNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(jumpHelper != null && jumpHandled)
            jumpHelper.resume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(jumpHelper != null && jumpHandled)
            jumpHelper.backPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(jumpHelper != null)
            jumpHelper.destroy();
    }
}
