package com.pelvinex.core.deskbox.controler.sub;

import android.widget.SeekBar;

/**
 * Moving the brightness bar sets the brightness; changes made by refresh() are ignored.
 */
class SettingItemsController$KBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingItemsController controller;

    SettingItemsController$KBrightnessSeekBarListener(SettingItemsController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            controller.brightnessController.setBrightness(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
