package com.pelvinex.core.ui.cover;

import android.view.View;

/**
 * Click listener on the camera view. A click activates with true, while a tap released in the
 * touch listener activates with false.
 */
class CameraViewControl$1 implements View.OnClickListener {
    final CameraViewControl cameraViewControl;
    CameraViewControl$1(CameraViewControl cameraViewControl) {
        this.cameraViewControl = cameraViewControl;
    }

    @Override
    public void onClick(View view) {
        cameraViewControl.activate(true);
    }
}
