package com.pelvinex.powersave;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.cms.plugin.locker.R;
import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.ui.cover.widget.ChargeIconLayout;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.powersave.ui.AppScanPresenter;
import com.pelvinex.powersave.ui.ResultDialogController;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Power saving from the cover: the power-save centre's "Optimise" opens the power-save screen, which
 * lists the draining apps and stops them through the accessibility events the host forwards; the
 * result is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AccelerateRunTest {
    private static final String DRAINER = "com.example.drainer";
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

    /** The host's accessibility service that forwards its events to the module. */
    public static class HostAccessibilityService extends AccessibilityService {
        @Override
        public void onAccessibilityEvent(AccessibilityEvent event) {
        }

        @Override
        public void onInterrupt() {
        }
    }

    private static View top() throws Exception {
        StartTestSupport.settle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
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

    @Test
    public void optimiseStopsTheDrainingAppsAndShowsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = DRAINER;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = DRAINER;
        shadowOf(app.getPackageManager()).installPackage(installed);
        ActivityManager.RunningAppProcessInfo drainer = new ActivityManager.RunningAppProcessInfo(DRAINER, 4321, new String[] {DRAINER});
        drainer.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(drainer));
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        app.getSharedPreferences(app.getPackageName() + "_activity_time", Context.MODE_PRIVATE).edit()
                .putInt("cover_style", 1).commit();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);

        StartTestSupport.settle();
        LockerSettings.getInstance().setLockerEnabled(true);
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        StartTestSupport.deliverServices(services);
        module.onScreenOff();
        StartTestSupport.deliverServices(services);
        module.onScreenOn();
        StartTestSupport.deliverServices(services);
        HostAccessibilityService service = Robolectric.buildService(HostAccessibilityService.class).create().get();

        // The cover's charge icon opens the power-save centre, whose "Optimise" opens the power-save screen.
        find(top(), ChargeIconLayout.class).performClick();
        View centre = top();
        assertEquals(app.getString(R.string.zb), ((TextView) centre.findViewById(R.id.ta)).getText().toString());
        centre.findViewById(R.id.ta).performClick();
        View screen = top();
        assertTrue(PopWindowManager.getInstance().getTop() instanceof AppScanPresenter);
        CheckedTextView row = (CheckedTextView) ((LinearLayout) screen.findViewById(R.id.powersave_list)).getChildAt(0);
        assertEquals(DRAINER, row.getText().toString());
        assertTrue(row.isChecked());

        // Accessibility is on, but the host's service that forwards its events has not connected:
        // "Optimise" asks for it instead of starting the run; back leaves the request.
        screen.findViewById(R.id.powersave_optimize).performClick();
        StartTestSupport.settle();
        View request = screen.findViewById(R.id.powersave_request_settings);
        assertNotNull(request);
        ((View) request.getParent().getParent()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(screen.findViewById(R.id.powersave_request_settings));
        module.onAccessibilityServiceConnected(service);

        screen.findViewById(R.id.powersave_optimize).performClick();
        StartTestSupport.settle();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + DRAINER, details.getDataString());
        ShadowAccessibilityService host = (ShadowAccessibilityService) Shadow.extract(service);
        AccessibilityNodeInfo forceStop = window("Force stop");
        host.setRootInActiveWindow(forceStop);
        module.onAccessibilityEvent(service, AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        AccessibilityNodeInfo confirm = window("OK");
        host.setRootInActiveWindow(confirm);
        module.onAccessibilityEvent(service, AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK),
                ((ShadowAccessibilityNodeInfo) Shadow.extract(confirm.getChild(0))).getPerformedActions());

        // The run's end shows the result over the list, where the stopped app is struck off.
        View result = top();
        assertTrue(PopWindowManager.getInstance().getTop() instanceof ResultDialogController);
        assertEquals(app.getString(R.string.powersave_result_all, 1),
                ((TextView) result.findViewById(R.id.powersave_result_text)).getText().toString());
        assertFalse(row.isEnabled());
        result.findViewById(R.id.powersave_result_ok).performClick();
        assertTrue(PopWindowManager.getInstance().getTop() instanceof AppScanPresenter);
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(PopWindowManager.getInstance().isShowing());
    }
}
