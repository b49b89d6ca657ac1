package com.pelvinex.core.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.ui.widget.KMainSettingItemLayout;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

/**
 * The locker settings: the lock screen switch and the entries to notifications, passcode and
 * wallpaper.
 */
public class SettingsActivityNew extends GATrackedBaseActivity implements View.OnClickListener {
    private static final String EXTRA_LOCKER_FLAG = "key_locker_flag";
    private static final String EXTRA_START_FROM = "key_start_from";

    private KMainSettingItemLayout lockerItem;
    private KMainSettingItemLayout notifyItem;
    private KMainSettingItemLayout passcodeItem;
    private KMainSettingItemLayout wallpaperItem;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivityNew.class));
    }

    public static void launchWithStartFrom(Activity activity, int startFrom) {
        Intent intent = new Intent(activity, SettingsActivityNew.class);
        intent.putExtra(EXTRA_START_FROM, startFrom);
        activity.startActivity(intent);
    }

    public static void launchWithLockerFlag(Context context, boolean lockerFlag) {
        Intent intent = new Intent(context, SettingsActivityNew.class);
        intent.putExtra(EXTRA_LOCKER_FLAG, lockerFlag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
        setTitle(R.string.setwx_settings_title);
        initBackButton();

        this.lockerItem = addItem(list, R.string.setwx_settings_locker, R.drawable.o8);
        this.lockerItem.hideArrow();
        this.notifyItem = addItem(list, R.string.setwx_settings_notify, R.drawable.o6);
        this.passcodeItem = addItem(list, R.string.uq, R.drawable.o7);
        this.wallpaperItem = addItem(list, R.string.us, R.drawable.o9);
    }

    private KMainSettingItemLayout addItem(LinearLayout list, int title, int icon) {
        KMainSettingItemLayout item = new KMainSettingItemLayout(this);
        item.setTitle(title);
        item.setIcon(icon);
        item.setOnClickListener(this);
        list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLockerItem();
    }

    private void refreshLockerItem() {
        boolean enabled = LockerSettings.getInstance().isLockerEnabled();
        this.lockerItem.setSummary(getString(enabled ? R.string.setwx_on : R.string.setwx_off));
    }

    @Override
    public void onClick(View v) {
        if (v == this.lockerItem) {
            LockerSettings settings = LockerSettings.getInstance();
            settings.setLockerEnabled(!settings.isLockerEnabled());
            CoverState.updateCoverWindow(getApplicationContext(), false);
            refreshLockerItem();
        } else if (v == this.notifyItem) {
            KMessageNotifySettingActivity.launch(this);
        } else if (v == this.passcodeItem) {
            PasscodeListActivity.launch(this);
        } else if (v == this.wallpaperItem) {
            startActivity(new Intent(this, ChooseWallpaperActivity.class));
        }
    }
}
