/*
 * For flag 4112, opens the system app details screen for the AppUsageModel passed in and overlays
 * a SystemDetailTip there; any other flag finishes at once. A receiver drops the tip on home or
 * recent apps, onPause marks the activity as left, and the next onResume reopens the locker cover
 * and finishes. finish runs onDestroy's cleanup right away.
 */
package com.pelvinex.core.battery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvinex.core.battery.bean.AppUsageModel;
import com.pelvinex.core.battery.rank.AppRankHelper;
import com.pelvinex.core.battery.utils.BatteryAppUtils;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.sdk.application.LockerDataManager;
import com.cms.plugin.locker.R;
import com.common.util.DeviceUtil;

public class NullActivity extends AlertActivity {
    private final String tag = "NullActivity";
    private BroadcastReceiver closeReceiver;
    /**
     * Stays -1 unless the start intent carries a flag extra; only 4112 is handled, so anything
     * else ends in finish.
     */
    private int flag = -1;
    /**
     * onDestroy starts UsageRecordTask only while this is true and the uid is positive, then
     * clears it.
     */
    boolean launchCleanup = false;
    private boolean paused = false;
    private boolean inFinish = false;
    private int tabEntry = 0;
    SystemDetailTip tipView;
    AppUsageModel usageModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        BatteryAppUtils.applyWindowStyle(this);
        Intent startIntent = getIntent();
        if (startIntent != null) {
            // When getIntent returns null, flag stays -1 and the switch finishes, so the 4112
            // branch can read extras from startIntent.
            this.flag = startIntent.getIntExtra("flag", -1);
            this.tabEntry = startIntent.getIntExtra("tab_entry_sys_setting", 0);
        }
        switch (this.flag) {
            case 4112:
                this.usageModel = (AppUsageModel) startIntent.getParcelableExtra("AppUsageModel");
                if (this.usageModel == null) {
                    finish();
                    return;
                }
                // A uid of 0 counts as unknown and is looked up by package name; a failed lookup
                // leaves it 0, and UidLookupTask is then skipped.
                if (this.usageModel.uid == 0) {
                    try {
                        this.usageModel.uid = getPackageManager().getApplicationInfo(this.usageModel.packageName, 0).uid;
                    } catch (Exception e) {
                    }
                }
                if (this.usageModel.uid != 0) {
                    BackgroundThread.execute(new UidLookupTask(this));
                }
                Intent intent = BatteryAppUtils.getAppDetailsIntent(this.usageModel.packageName);
                intent.addFlags(1342210048);
                this.tipView = new SystemDetailTip(LockerDataManager.getInstance().getContext());
                try {
                    this.closeReceiver = new CloseSystemDialogsReceiver(this);
                    registerReceiver(this.closeReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                } catch (Exception e2) {
                }
                try {
                    startActivity(intent);
                    // Once the details screen is started, the tip is shown only for packages
                    // AppRankHelper does not rank, and on restricted devices a toast is shown
                    // instead.
                    if (!AppRankHelper.isRankedApp(this.usageModel.packageName)) {
                        if (DeviceUtil.isRestricted()) {
                            Toast.makeText(LockerDataManager.getInstance().getContext(), R.string.a2c, 1).show();
                            return;
                        }
                        this.tipView.showTip(this.usageModel);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    return;
                }
            default:
                finish();
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is set by the onPause that follows starting the details screen, so the first
        // onResume after onCreate does nothing and only the return from that screen brings back
        // the cover.
        if (this.flag == 4112 && this.paused) {
            PopWindowManager.getInstance().dismissAll();
            returnToSystemSettings();
            finish();
        }
    }

    protected void returnToSystemSettings() {
        Bundle extras = new Bundle();
        // Sends the tab_entry_sys_setting value received in onCreate back under the same key, with
        // flag_sys_setting_back set.
        extras.putBoolean("flag_sys_setting_back", true);
        extras.putInt("tab_entry_sys_setting", this.tabEntry);
        LockerService.showCoverWithExtras(this, extras);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onDestroy() {
        // Fields are nulled and launchCleanup is cleared after use, so the second pass (finish's
        // direct call, then the lifecycle call) does not repeat the cleanup.
        if (this.closeReceiver != null) {
            try {
                unregisterReceiver(this.closeReceiver);
            } catch (Exception e) {
            }
            this.closeReceiver = null;
        }
        if (this.tipView != null) {
            this.tipView.removeTip();
            this.tipView = null;
        }
        if (this.launchCleanup && this.usageModel.uid > 0) {
            BackgroundThread.execute(new UsageRecordTask(this));
            this.launchCleanup = false;
        }
        // When called from finish, super.onDestroy is left for the system's own onDestroy call.
        if (!this.inFinish) {
            super.onDestroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.inFinish = true;
        onDestroy();
        this.inFinish = false;
    }

    /**
     * Home or recent apps pressed over the details screen: the tip goes away.
     */
    static class CloseSystemDialogsReceiver extends BroadcastReceiver {
        final NullActivity activity;

        CloseSystemDialogsReceiver(NullActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                if (activity.tipView != null) {
                    activity.tipView.removeTip();
                }
            }
        }
    }
}
