/*
 * Builds a single-choice option list inside an inflated layout. Each addOption appends a radio
 * button whose view id is its insertion index and whose tag holds an integer value. A click checks
 * that button, passes its value to the listener and dismisses the dialog. Existing options can be
 * preselected either by id or by value.
 */
package com.obsarel.weather.internal.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;

public class KSettingOptionDlg
        implements
        DialogInterface.OnKeyListener {
    /**
     * Receives the tagged integer of the clicked option; may stay null.
     */
    OptionSelectListener listener = null;
    RadioGroup radioGroup = null;
    private int nextId = 0;
    private Context context = null;
    private View contentView = null;
    private Dialog dialog = null;

    boolean flag;

    /**
     * With a null context, contentView and radioGroup stay null, so later calls that touch them
     * need a non-null context.
     */
    public KSettingOptionDlg(Context context) {
        if (context != null) {
            this.context = context;
            contentView = LayoutInflater.from(this.context).inflate(LayoutRes.optionDialogLayout, null);
            initViews();
        }
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public void addOption(final String text, final int value) {
        final View optionItem = LayoutInflater.from(context).inflate(LayoutRes.optionItemLayout, null);
        final RadioButton optionBtn = (RadioButton) optionItem.findViewById(IdRes.radioButton);
        // Each option's view id is its insertion index.
        optionBtn.setId(nextId);
        optionBtn.setText(text);
        optionBtn.setTag(value);
        optionBtn.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        optionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the group before checking the clicked button so that only it stays
                // checked.
                radioGroup.clearCheck();
                RadioButton btn = (RadioButton) v;
                btn.setChecked(true);
                radioGroup.check(v.getId());

                // The tag is the Integer set in addOption. The dialog is dismissed whether or not
                // a listener is set.
                if (v != null && btn.getTag() != null) {
                    final int val = (Integer) btn.getTag();
                    if (listener != null) {
                        listener.onOptionSelected(val);
                    }
                }
                dismissDialog();
            }
        });

        radioGroup.addView(optionItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Ids therefore run 0, 1, 2, and so on in insertion order, which selectById and
        // selectByValue rely on.
        ++nextId;
    }

    /**
     * The id is the option's insertion index, counted from zero.
     */
    public void selectById(final int id) {
        radioGroup.check(id);
    }

    public void selectByValue(final int value) {
        // Looks up ids 0 to childCount minus 1, relying on ids matching insertion order, and
        // checks the first match. Options with values 10, 20 and 30 get ids 0, 1 and 2, so
        // selectByValue(20) checks id 1. An unknown value changes nothing.
        for (int pos = 0; pos < radioGroup.getChildCount(); ++pos) {
            View child = radioGroup.findViewById(pos);
            if (child != null && child instanceof RadioButton) {
                if (child.getTag() != null) {
                    final int tag_value = (Integer) child.getTag();
                    if (tag_value == value) {
                        radioGroup.check(pos);
                        break;
                    }
                }
            }
        }
    }

    private void initViews() {
        radioGroup = (RadioGroup) contentView.findViewById(IdRes.radioGroup);
        contentView.setFocusableInTouchMode(true);

    }

    public View getView() {
        return contentView;
    }

    public void setTitle(final String title) {
        final TextView titleText = (TextView) contentView.findViewById(IdRes.titleText);
        titleText.setText(title);
    }

    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        }
        return result;
    }

    /**
     * The flag is only stored and returned by this class.
     */
    public boolean isCancelable() {
        return flag;
    }

    public void setCancelable(boolean flag) {
        this.flag = flag;
    }
}
