package com.pelvinex.core.deskbox.misc;

import android.content.pm.ActivityInfo;

import com.pelvinex.core.ui.dialog.model.AppItem;

/**
 * A camera app offered by the cover's camera shortcut, with the way it was found.
 */
class CameraAppItem extends AppItem {
    CameraLoader.CameraType cameraType;

    CameraAppItem(String label, ActivityInfo info) {
        super(label, info);
    }

    void setCameraType(CameraLoader.CameraType type) {
        cameraType = type;
    }
}
