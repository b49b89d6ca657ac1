package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

/**
 * Mute: on puts the ringer on vibrate, off back to normal.
 */
public class SettingsPanel extends ToolItem {
    final ViewGroup root;
    final View view;

    public SettingsPanel(ViewGroup root, Context context, View view) {
        super(context);
        this.root = root;
        this.view = view;
    }

    private AudioManager audio() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean isAvailable() {
        return audio() != null;
    }

    @Override
    public int currentState() {
        AudioManager audio = audio();
        return audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL ? STATE_ON : STATE_OFF;
    }

    @Override
    public boolean applyState(int state) {
        AudioManager audio = audio();
        if (audio == null) {
            return false;
        }
        try {
            audio.setRingerMode(state == STATE_ON ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
            return true;
        } catch (SecurityException e) {
            open();
            return false;
        }
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_SOUND_SETTINGS);
    }
}
