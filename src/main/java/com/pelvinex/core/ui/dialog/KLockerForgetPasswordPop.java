package com.pelvinex.core.ui.dialog;

import android.content.Context;
import android.view.View;

import com.cms.plugin.locker.R;
import com.pelvinex.core.popwindow.BasePopWindow;
import com.pelvinex.core.popwindow.TipContentBuilder;

/**
 * Pop window over the unlock screen for a forgotten password when no recovery mail is set up:
 * it explains how to get back into the phone and reset the password.
 */
public class KLockerForgetPasswordPop extends BasePopWindow implements View.OnClickListener {

    @Override
    protected void setupContent() {
        Context context = getContext();
        setContentView(TipContentBuilder.build(context,
                context.getString(R.string.cover_b_forget_password_title),
                context.getString(R.string.cover_b_forget_password_message),
                context.getString(R.string.cover_b_got_it), this));
    }

    @Override
    protected void onShow() {
    }

    @Override
    protected void onHide() {
    }

    @Override
    public boolean onBackPressed() {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
