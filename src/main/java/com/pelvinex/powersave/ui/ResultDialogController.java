package com.pelvinex.powersave.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.popwindow.BasePopWindow;

/**
 * The result of the accelerate run: how many apps were stopped, and whether any still run.
 */
public class ResultDialogController extends BasePopWindow {

    @Override
    protected void setupContent() {
        setContentLayout(R.layout.powersave_result);
        Bundle args = getArguments();
        int num = args.getInt("kill_num");
        int text = args.getBoolean("perfect") ? R.string.powersave_result_all : R.string.powersave_result_part;
        ((TextView) findView(R.id.powersave_result_text)).setText(getContext().getString(text, num));
        findView(R.id.powersave_result_ok).setOnClickListener(new ResultOkClickListener(this));
        findView(R.id.powersave_result_close).setOnClickListener(new ResultCloseClickListener(this));
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onHide() {
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return true;
    }
}
