package com.pelvinex.core.monitor.cover;

import com.pelvinex.core.ui.cover.widget.CoverPanelListener;
import com.pelvinex.core.util.LockerSettings;

/**
 * Keeps the stored cover state in step with the cover panel: 1 and the show time while it is
 * shown, 0 once it is hidden or dismissed.
 */
public class CoverMonitor implements CoverPanelListener {
    @Override
    public void onCoverShown() {
        LockerSettings settings = LockerSettings.getInstance();
        settings.setCoverState(1);
        settings.setCoverShowTime(System.currentTimeMillis());
    }

    @Override
    public void onCoverHidden() {
        LockerSettings.getInstance().setCoverState(0);
    }

    @Override
    public void onDismiss(int reason) {
        LockerSettings.getInstance().setCoverState(0);
    }
}
