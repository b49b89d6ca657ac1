package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelvinex.core.util.CameraStats;

/**
 * The flashlight, through the camera torch. The torch state is followed with a torch callback.
 */
public class KFlashLightShortcut extends ToolItem {
    private String cameraId;
    private boolean torchOn;

    public KFlashLightShortcut(Context context) {
        super(context);
        CameraManager manager = manager();
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cameraId = id;
                    break;
                }
            }
            manager.registerTorchCallback(new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String id, boolean enabled) {
                    if (id.equals(cameraId)) {
                        torchOn = enabled;
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (CameraAccessException | RuntimeException e) {
            cameraId = null;
        }
    }

    private CameraManager manager() {
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public boolean isAvailable() {
        return cameraId != null;
    }

    @Override
    public int currentState() {
        return torchOn ? STATE_ON : STATE_OFF;
    }

    @Override
    public boolean applyState(int state) {
        if (cameraId == null) {
            return false;
        }
        try {
            manager().setTorchMode(cameraId, state == STATE_ON);
            torchOn = state == STATE_ON;
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    @Override
    protected Intent getSettingsIntent() {
        return null;
    }

    static class ToggleClickListener implements View.OnClickListener {
        final ShortcutPanel panel;

        ToggleClickListener(ShortcutPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            // The toggle is recorded first; the panel refresh is delayed by 500 instead of run now.
            CameraStats.getInstance().recordFlashlightToggle(1);
            this.panel.postRefresh(500);
        }
    }
}
