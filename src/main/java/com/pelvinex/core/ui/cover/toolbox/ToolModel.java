/*
 * Binds one toolbox row view to a ToolItem. A tap asks the item for its next state and applies it,
 * records usage stats, and rebinds the view when applyState returns true. A long press schedules a
 * refresh task and closes the current deskbox controller, provided the item is available. Row
 * visibility depends on the API level and the item type, and an optional callback runs after each
 * rebind.
 */
package com.pelvinex.core.ui.cover.toolbox;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvinex.core.deskbox.controler.DeskboxController;
import com.pelvinex.core.deskbox.controler.DeskboxControllerManager;
import com.pelvinex.core.deskbox.controler.sub.NetworkPanel;
import com.pelvinex.core.deskbox.report.ToolUsageReporter;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.util.CameraStats;

public class ToolModel implements View.OnClickListener, View.OnLongClickListener {
    ToolItem model;
    private Runnable callback;
    private LinearLayout container;

    public ToolModel(View v, ToolItem ts) {
        this.container = (LinearLayout) v;
        this.model = ts;
        // Visibility 8 is GONE and 0 is VISIBLE. From API 21, a WifiPanel row is hidden and the
        // constructor returns before any listener is attached, so that row never reacts to taps.
        // Below 21, the settings row is hidden instead.
        if (Build.VERSION.SDK_INT >= 21) {
            if (ts instanceof WifiPanel) {
                v.setVisibility(8);
                return;
            }
            if (ts instanceof SettingsPanel) {
                v.setVisibility(0);
            }
        } else if (ts instanceof SettingsPanel) {
            v.setVisibility(8);
        }
        // On API 17 and up, the flashlight item gets a separate listener class, which still routes
        // into onClick.
        if (ts instanceof KFlashLightShortcut && Build.VERSION.SDK_INT >= 17) {
            v.setOnClickListener(new FlashlightClickListener(this));
        } else {
            v.setOnClickListener(this);
        }
        v.setOnLongClickListener(this);
    }

    public void openTool(View v) {
        if (this.model.isAvailable()) {
            // The refresh is scheduled before the controller closes, so the row's state is re-read
            // after the tool opens.
            CoverTaskScheduler.getInstance().schedule(6, new RefreshTask(this), true, true);
            DeskboxController controller = DeskboxControllerManager.getInstance().getCurrentController();
            if (controller != null) {
                controller.close();
            }
        }
    }

    /**
     * Maps the item type to a stats counter and a usage tag. Rotation and screen items update the
     * stats only. The stat names do not match the item types one to one, for example SoundPanel
     * records under bluetooth.
     */
    private void reportToolUsage() {
        if (this.model instanceof NetworkPanel) {
            CameraStats.getInstance().recordWifi(1);
            ToolUsageReporter.getInstance().report("wifi");
        } else if (this.model instanceof WifiPanel) {
            CameraStats.getInstance().recordData(1);
            ToolUsageReporter.getInstance().report("data");
        } else if (this.model instanceof KFlashLightShortcut) {
            CameraStats.getInstance().recordFlashlight(1);
            ToolUsageReporter.getInstance().report("flashlight");
        } else if (this.model instanceof RotationShortcut) {
            CameraStats.getInstance().recordRotation(1);
        } else if (this.model instanceof ScreenPanel) {
            CameraStats.getInstance().recordScreen(1);
        } else if (this.model instanceof SoundPanel) {
            CameraStats.getInstance().recordBluetooth(1);
            ToolUsageReporter.getInstance().report("bluetooth");
        } else if (this.model instanceof DirectionPanel) {
            CameraStats.getInstance().recordDirection(1);
            ToolUsageReporter.getInstance().report("direction");
        } else if (this.model instanceof SettingsPanel) {
            CameraStats.getInstance().recordMute(1);
            ToolUsageReporter.getInstance().report("mute");
        }
    }

    /**
     * Rebinds the view from the item's live state, which lets changes made outside a tap show up.
     */
    public void refresh() {
        updateState(this.model.currentState());
        if (this.callback != null) {
            this.callback.run();
        }
    }

    public void updateState(int newState) {
        this.model.bindView(this.container, newState);
    }

    @Override
    public boolean onLongClick(View v) {
        openTool(v);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Stats are recorded for every tap. When applyState returns false, the view is not rebound
        // on this path, and any later refresh picks up the state.
        int newState = this.model.nextState(this.model.currentState());
        boolean needJump = this.model.applyState(newState);
        reportToolUsage();
        if (needJump) {
            updateState(newState);
            if (this.callback != null) {
                this.callback.run();
            }
        }
    }

    /**
     * A tap on the flashlight row: the torch is switched like any tool.
     */
    static class FlashlightClickListener implements View.OnClickListener {
        final ToolModel toolModel;

        FlashlightClickListener(ToolModel toolModel) {
            this.toolModel = toolModel;
        }

        @Override
        public void onClick(View v) {
            // Delegates to the shared tap handling, so flashlight taps follow the same state,
            // stats and rebind steps as other tools.
            toolModel.onClick(v);
        }
    }
}
