package com.pelvinex.core.guide;

import android.app.Activity;
import android.os.Bundle;

import com.pelvinex.core.util.OppoSettingsUtils;

/**
 * Step of the overlay-permission guide on ColorOS 3 and later: opens the ROM's floating-window
 * permission screen for this app and closes. Extra "is_red_packet_key" (boolean) tells whether
 * the guide comes from the red-packet feature; it is kept for the caller's reports.
 */
public class OppoAlertWindowPermissionTutorialActivity extends Activity {
    private boolean fromRedPacket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromRedPacket = getIntent() != null && getIntent().getBooleanExtra("is_red_packet_key", false);
        OppoSettingsUtils.openOppoPermissionSetting(this, !fromRedPacket);
        finish();
    }
}
