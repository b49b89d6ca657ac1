package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * One switch of the cover toolbox (Wi-Fi, data, sound, Bluetooth, ...). State 1 is on, 0 off. A
 * tap moves it to nextState and applyState tries to set it; a long press opens the system page of
 * the setting.
 */
public abstract class ToolItem {
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    private static final float DISABLED_ALPHA = 0.4f;

    protected final Context context;

    protected ToolItem(Context context) {
        this.context = context;
    }

    public abstract boolean isAvailable();

    public abstract int currentState();

    public int nextState(int state) {
        return state == STATE_ON ? STATE_OFF : STATE_ON;
    }

    /**
     * Sets the state; true when it took effect and the row should show it.
     */
    public abstract boolean applyState(int state);

    /**
     * The system page of this setting.
     */
    protected abstract Intent getSettingsIntent();

    public void bindView(LinearLayout container, int state) {
        container.setSelected(state == STATE_ON);
        container.setActivated(state == STATE_ON);
        container.setAlpha(isAvailable() ? 1f : DISABLED_ALPHA);
    }

    /**
     * Opens the system page of this setting.
     */
    public void open() {
        Intent intent = getSettingsIntent();
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("ToolItem", "cannot open " + intent, e);
        }
    }
}
