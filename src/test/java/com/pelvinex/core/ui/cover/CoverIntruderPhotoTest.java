package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.hold.Hold4Activity;
import com.pelvinex.core.ui.widget.UnlockLayout;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.intruder.util.IntruderSettingsUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/** Intruder photos on: on each cover the set number of wrong PINs takes a front-camera photo, saved with
 * the unlock, then the photo pager is shown at the newest photo. */
@RunWith(RobolectricTestRunner.class)
public class CoverIntruderPhotoTest {

    @Test
    public void wrongPinsUpToTheSetTriesTakeAPhotoThatIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        LockerSettings stored = LockerSettings.getInstance();
        stored.setPasswordHash(HashUtils.hash("2580"));
        stored.setPasscodeType(2);
        stored.setPasscodeEnabled(true);
        stored.setIntruderSensitivity(2);
        IntruderSettingsUtil.setPhotoLockEnabled(true);
        File dir = new File(IntruderSettingsUtil.getPhotoDir());
        File[] photos = null;
        String saved = null;
        // Each cover, the second as the first, takes its own photo.
        for (int cover = 1; cover <= 2; cover++) {
            CoverTestSupport.screenOff(module);
            CoverTestSupport.screenOn(module);
            UnlockLayout unlock = find(CoverTestSupport.coverWindow(), UnlockLayout.class);
            ViewGroup pad = (ViewGroup) unlock.findViewById(R.id.uz);

            CoverPasswordUnlockTest.type(pad, "1111");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            CoverPasswordUnlockTest.type(pad, "1112");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(500);
            CoverPasswordUnlockTest.type(pad, "2580");
            for (int i = 0; i < 30 && (photos == null || photos.length < cover); i++) {
                Thread.sleep(100);
                photos = dir.listFiles();
            }
            assertNotNull(photos);
            assertEquals(cover, photos.length);
            assertNotEquals(saved, stored.getIntruderPhotoPath());
            saved = stored.getIntruderPhotoPath();
            assertTrue(new File(saved).isFile());
        }

        Intent shown = null;
        for (int i = 0; i < 30 && shown == null; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            } else if (Hold4Activity.class.getName().equals(next.getComponent().getClassName())) {
                shown = next;
            }
        }
        assertNotNull(shown);
        assertTrue(shown.getBooleanExtra("launch_mode_pager", false));
        assertEquals(0, shown.getIntExtra("page", -1));
    }
}
