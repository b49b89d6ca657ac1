package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.View;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.toolbox.CoverToolbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The cover's toolbox: each key switches the device state and shows it; a screen off closes it. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTest {

    @Test
    public void toolboxKeysSwitchTheDeviceAndFollowIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", camera);
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        View root = CoverTestSupport.coverWindow();

        root.findViewById(R.id.u_).performClick();
        assertTrue(CoverToolbox.getInstance().isShowing());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        View wifiKey = root.findViewById(R.id.a41);
        wifiKey.performClick();
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertEquals(!wifiOn, wifiKey.isSelected());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        View mute = root.findViewById(R.id.a43);
        mute.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertTrue(mute.isSelected());
        mute.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertFalse(mute.isSelected());

        View bluetooth = root.findViewById(R.id.a45);
        boolean btOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        bluetooth.performClick();
        assertEquals(!btOn, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(!btOn, bluetooth.isSelected());

        View torch = root.findViewById(R.id.a48);
        CoverTestSupport.drag(torch, 5, 5, 5, 5);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(torch.isSelected());

        // Since API 21 apps cannot switch mobile data: its key is not shown.
        assertEquals(View.GONE, root.findViewById(R.id.a42).getVisibility());

        // The screen going off closes the toolbox, on this cover and on the next one after a swipe.
        screenOffClosesToolbox(module);
        View pager = LockerService.getCover().getSlidePane().getScrollView();
        CoverTestSupport.drag(pager, pager.getWidth() * 0.1f, 300, pager.getWidth() * 0.9f, 300);
        assertFalse(CoverStatusManager.isCoverActive());
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        CoverTestSupport.coverWindow().findViewById(R.id.u_).performClick();
        assertTrue(CoverToolbox.getInstance().isShowing());
        screenOffClosesToolbox(module);
    }

    private static void screenOffClosesToolbox(ILockerPluginModule module) throws Exception {
        CoverTestSupport.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        CoverTestSupport.screenOff(module);
        assertFalse(CoverToolbox.getInstance().isShowing());
    }
}
