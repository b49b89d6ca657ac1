package com.pelvinex.intruder;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelvinex.core.util.LockerSettings;

import java.util.List;

/**
 * The list of intruder sensitivities (2, 3 or 5 wrong attempts) with the stored one checked.
 */
class IntruderSensitivityDialog {
    static final int[] VALUES = {2, 3, 5};

    private final Dialog dialog;
    private final ListView list;

    IntruderSensitivityDialog(Activity activity, List<String> labels, AdapterView.OnItemClickListener listener) {
        list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, labels));
        list.setOnItemClickListener(listener);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(list);
        dialog.setCanceledOnTouchOutside(true);
    }

    static int indexOf(int sensitivity) {
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i] == sensitivity) {
                return i;
            }
        }
        return 1;
    }

    void show() {
        list.setItemChecked(indexOf(LockerSettings.getInstance().getIntruderSensitivity()), true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Checks the stored sensitivity and closes the list. */
    void refresh() {
        list.setItemChecked(indexOf(LockerSettings.getInstance().getIntruderSensitivity()), true);
        dismiss();
    }

    void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
