package com.pelvinex.intruder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cms.plugin.locker.R;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.intruder.util.IntruderFileSizer;
import com.pelvinex.intruder.util.IntruderPhotoOpener;
import com.pelvinex.intruder.util.IntruderSettingsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The intruder settings screen inside Hold4Activity (a helper, not an activity): the photo switch,
 * the number of wrong attempts before the photo, a camera test and deleting all photos.
 */
public class IntruderSettingActivity {
    static final long TEST_SAVE_DELAY_MS = 2000L;

    final Activity activity;
    TextView valueView;
    IntruderSensitivityDialog pagerProxy;
    private CompoundButton toggle;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IntruderSettingActivity(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.setContentView(R.layout.r2core_intruder_setting);
        View.OnClickListener listener = new IntruderSettingClickListener(this);
        activity.findViewById(R.id.az).setOnClickListener(listener);
        activity.findViewById(R.id.l6).setOnClickListener(listener);
        activity.findViewById(R.id.ld).setOnClickListener(listener);
        activity.findViewById(R.id.lh).setOnClickListener(listener);
        valueView = (TextView) activity.findViewById(R.id.lf);
        toggle = (CompoundButton) activity.findViewById(R.id.r2core_intruder_toggle);
        toggle.setChecked(IntruderSettingsUtil.isPhotoLockEnabled());
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                IntruderSettingsUtil.setPhotoLockEnabled(checked);
            }
        });
        List<String> labels = new ArrayList<String>();
        for (int value : IntruderSensitivityDialog.VALUES) {
            labels.add(getLabel(value));
        }
        pagerProxy = new IntruderSensitivityDialog(activity, labels, new SensitivityItemClickListener(this));
        updateValue();
    }

    public void resume() {
        if (toggle != null) {
            toggle.setChecked(IntruderSettingsUtil.isPhotoLockEnabled());
        }
        updateValue();
    }

    public void pause() {
        if (pagerProxy != null) {
            pagerProxy.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
    }

    final String getLabel(int sensitivity) {
        return activity.getString(R.string.r2core_intruder_setting_tries, sensitivity);
    }

    final void onClearClick() {
        int deleted = 0;
        File[] files = new File(IntruderSettingsUtil.getPhotoDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.delete()) {
                    IntruderFileSizer.remove(file.getAbsolutePath());
                    deleted++;
                }
            }
        }
        LockerSettings.getInstance().setIntruderPhotoPath("");
        Toast.makeText(activity, activity.getString(R.string.r2core_intruder_setting_cleared, deleted),
                Toast.LENGTH_SHORT).show();
    }

    final void onTestClick() {
        if (IntruderPhotoOpener.capture(activity, 0)) {
            Toast.makeText(activity, R.string.r2core_intruder_setting_test_started, Toast.LENGTH_SHORT).show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntruderPhotoOpener.savePhoto(activity);
                }
            }, TEST_SAVE_DELAY_MS);
        } else {
            Toast.makeText(activity, R.string.r2core_intruder_setting_test_failed, Toast.LENGTH_SHORT).show();
        }
    }

    final void onModeClick() {
        if (pagerProxy != null) {
            pagerProxy.show();
        }
    }

    private void updateValue() {
        if (valueView != null) {
            valueView.setText(getLabel(LockerSettings.getInstance().getIntruderSensitivity()));
        }
    }
}
