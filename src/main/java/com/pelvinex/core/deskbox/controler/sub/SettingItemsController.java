/*
 * Builds a toolbox settings area inside a given root view and keeps it in step with device state.
 * The constructor finds child views by id and wraps each one in a panel, or in a ToolModel that
 * pairs a view with its panel. refresh() then pulls current state into every part. The brightness
 * bar and BrightnessController are joined by a listener that writes back only user-made changes,
 * so refresh() can set the bar without applying the brightness again.
 */
package com.pelvinex.core.deskbox.controler.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.pelvinex.core.ui.cover.toolbox.BrightnessController;
import com.pelvinex.core.ui.cover.toolbox.ExtraPanel;
import com.pelvinex.core.ui.cover.toolbox.FlashlightPanel;
import com.pelvinex.core.ui.cover.toolbox.SettingsPanel;
import com.pelvinex.core.ui.cover.toolbox.ShortcutPanel;
import com.pelvinex.core.ui.cover.toolbox.SoundPanel;
import com.pelvinex.core.ui.cover.toolbox.ToolModel;
import com.pelvinex.core.ui.cover.toolbox.WifiPanel;
import com.pelvinex.core.ui.widget.FontIconView;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

public class SettingItemsController {

    private ViewGroup rootView;
    /**
     * Filled once in initViews(); refresh() walks it in insertion order.
     */
    private List<ToolModel> models = new ArrayList<ToolModel>();
    /**
     * Package-private so the nested seek bar listener can reach it through its controller
     * reference.
     */
    BrightnessController brightnessController;
    private SeekBar brightnessSeekBar;
    ExtraPanel extraPanel;
    private ShortcutPanel shortcutPanel;
    private FlashlightPanel flashlightPanel;
    private FontIconView leftIcon;
    private FontIconView rightIcon;

    /**
     * rootView must contain every id that initViews() looks up; a missing icon or seek bar view
     * ends in a NullPointerException when its method is called.
     */
    public SettingItemsController(final ViewGroup rootView) {
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        Context context = rootView.getContext();
        shortcutPanel = new ShortcutPanel(context, rootView.findViewById(R.id.a48), rootView);
        View wifiView = rootView.findViewById(R.id.a41);
        WifiToolItem wifiPanel = new WifiToolItem(rootView, context, wifiView);
        // The wifi tool item and its model both use the view found under the same id.
        ToolModel mWifi = new ToolModel(rootView.findViewById(R.id.a41), wifiPanel);
        WifiPanel mWifiPanel = new WifiPanel(rootView, context);
        // Unlike the other models, this panel gets only the root and the context, not a view of
        // its own.
        ToolModel mNet = new ToolModel(rootView.findViewById(R.id.a42), mWifiPanel);
        View settingView = rootView.findViewById(R.id.a43);
        SettingsPanel settingPanel = new SettingsPanel(rootView, context, settingView);
        ToolModel settingModel = new ToolModel(rootView.findViewById(R.id.a43), settingPanel);
        View volView = rootView.findViewById(R.id.a45);
        SoundPanel soundPanel = new SoundPanel(rootView, context, volView);
        ToolModel volModel = new ToolModel(volView, soundPanel);

        flashlightPanel = new FlashlightPanel(context, rootView.findViewById(R.id.a46), rootView);
        leftIcon = (FontIconView) rootView.findViewById(R.id.a4_);
        rightIcon = (FontIconView) rootView.findViewById(R.id.a4b);
        leftIcon.setIcon(0xE609);
        rightIcon.setIcon(0xE608);


        // Adding in this order fixes the order in which refresh() updates the four models.
        models.add(mWifi);
        models.add(mNet);
        models.add(settingModel);
        models.add(volModel);

        brightnessController = new BrightnessController(rootView, context);
        brightnessSeekBar = (SeekBar) rootView.findViewById(R.id.a4a);
        // Must be attached before refresh() sets any progress; otherwise the fromUser filter has
        // nothing to guard.
        KBrightnessSeekBarListener cl = new KBrightnessSeekBarListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(cl);
        // Progress from 0 to 255 goes straight to setBrightness, and refresh() writes
        // getBrightness() straight into the bar, so no scaling is done in either direction.
        brightnessSeekBar.setMax(255);

        View mLeftMargin = rootView.findViewById(R.id.pp);
        View mRightMargin = rootView.findViewById(R.id.a4c);
        extraPanel = new ExtraPanel(rootView, context, mLeftMargin, mRightMargin);

    }

    /**
     * Updates the models first, then the shortcut panel, the brightness bar, the flashlight panel
     * and the extra panel; each panel reads its own current state.
     */
    public void refresh() {
        System.currentTimeMillis();
        for (ToolModel model : models) {
            model.refresh();
        }
        System.currentTimeMillis();

        if (shortcutPanel != null) {
            shortcutPanel.refresh();
        }
        System.currentTimeMillis();
        int currBrightness = brightnessController.getBrightness();
        System.currentTimeMillis();
        // This call reaches onProgressChanged with fromUser false, so the brightness is not set
        // again from its own value.
        brightnessSeekBar.setProgress(currBrightness);
        System.currentTimeMillis();

        if (flashlightPanel != null) {
            flashlightPanel.refresh();
        }

        if (extraPanel != null) {
            extraPanel.refresh();
        }
    }

    public void release() {

    }

    /**
     * Moving the brightness bar sets the brightness; changes made by refresh() are ignored.
     */
    static class KBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        final SettingItemsController controller;

        KBrightnessSeekBarListener(SettingItemsController controller) {
            this.controller = controller;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                controller.brightnessController.setBrightness(progress);
            }
        }

        /**
         * Start and stop of a drag need no action, because every step of the drag is already
         * applied in onProgressChanged.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
