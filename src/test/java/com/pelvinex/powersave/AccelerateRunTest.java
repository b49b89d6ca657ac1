package com.pelvinex.powersave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.powersave.accelerate.revicer.AccelerateEventStateRevicer;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The accelerate run: the draining apps are stopped through the accessibility events the host forwards. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateRunTest {
    private static final String DRAINER = "com.example.drainer";

    /** The host's accessibility service that forwards its events to the module. */
    public static class HostAccessibilityService extends AccessibilityService {
        @Override
        public void onAccessibilityEvent(AccessibilityEvent event) {
        }

        @Override
        public void onInterrupt() {
        }
    }

    private static AccessibilityNodeInfo window(String buttonText) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setText(buttonText);
        button.setClickable(true);
        button.setEnabled(true);
        ((ShadowAccessibilityNodeInfo) Shadow.extract(root)).addChild(button);
        return root;
    }

    private static List<Integer> clicks(AccessibilityNodeInfo root) {
        return ((ShadowAccessibilityNodeInfo) Shadow.extract(root.getChild(0))).getPerformedActions();
    }

    @Test
    public void drainingAppsAreStoppedThroughAccessibilityEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = DRAINER;
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = DRAINER;
        shadowOf(app.getPackageManager()).installPackage(installed);
        ActivityManager.RunningAppProcessInfo drainer = new ActivityManager.RunningAppProcessInfo(DRAINER, 4321, new String[] {DRAINER});
        drainer.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(drainer));
        StartTestSupport.settle();
        // Android starts the PermanentService the start asked for; it registers the accelerate receiver.
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (PermanentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(PermanentService.class, started).create().startCommand(0, 1);
                break;
            }
        }
        final List<Intent> results = new ArrayList<Intent>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("pelvinex.action.kill.app"));

        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        HostAccessibilityService service = Robolectric.buildService(HostAccessibilityService.class).create().get();
        module.onAccessibilityServiceConnected(service);

        // The apps a clean would stop are handed to the accelerate run, as the power-save screens send them.
        ArrayList<String> packages = new ArrayList<String>();
        for (ProcessModel model : ProcessManager.getInstance().getCleanList()) {
            packages.add(model.getPackageName());
        }
        assertEquals(Arrays.asList(DRAINER), packages);
        AccelerateEventStateRevicer.sendSetState(app, true);
        AccelerateEventStateRevicer.sendInitPackages(app, packages);
        StartTestSupport.settle();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + DRAINER, details.getDataString());

        ShadowAccessibilityService host = (ShadowAccessibilityService) Shadow.extract(service);
        AccessibilityNodeInfo forceStop = window("Force stop");
        host.setRootInActiveWindow(forceStop);
        module.onAccessibilityEvent(service, AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), clicks(forceStop));
        AccessibilityNodeInfo confirm = window("OK");
        host.setRootInActiveWindow(confirm);
        module.onAccessibilityEvent(service, AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), clicks(confirm));
        assertTrue(host.getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_BACK));
        StartTestSupport.settle();

        assertEquals(2, results.size());
        assertEquals(DRAINER, results.get(0).getStringExtra("extra_kill_pkgname"));
        assertTrue(results.get(1).getBooleanExtra("extra_kill_finish_flag", false));
        assertEquals(1, results.get(1).getIntExtra("extra_kill_num", 0));
    }
}
