package com.common.controls.window;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

/**
 * A screen that shows its dialogs through BasePopActivity: showPopup() opens the popup with the
 * given extras and a new unique id code, and the popup's events come back as broadcasts to the
 * listeners set here. Back key and dismiss of the popup also close this screen.
 */
public class PopClientActivity extends Activity {
    static final boolean debug = PopUtils.isDebug();

    static final String[] EVENT_ACTIONS = {
            "action_on_back_key_click", "action_on_cancel_click", "action_on_dismiss",
            "action_on_ok_click", "action_on_show_for_activity", "action_custom_content_click"};

    long uniqueIdCode;
    boolean dialogShowing;
    View.OnClickListener backKeyListener;
    View.OnClickListener cancelListener;
    View.OnClickListener okListener;
    DialogInterface.OnDismissListener dismissListener;
    OnCustomContentClickListener contentClickListener;

    private ActivityPopReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new ActivityPopReceiver();
        receiver.activity = this;
        IntentFilter filter = new IntentFilter();
        for (String action : EVENT_ACTIONS) {
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (dialogShowing) {
            dismissPopup();
        }
        super.onDestroy();
    }

    /**
     * Opens the popup described by the extras (see PopParams).
     */
    public void showPopup(Bundle extras) {
        uniqueIdCode = System.nanoTime();
        Intent intent = new Intent(this, BasePopActivity.class);
        intent.setAction("action_show_dlg_for_activity");
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(PopParams.EXTRA_UNIQUE_ID_CODE, uniqueIdCode);
        startActivity(intent);
    }

    public void dismissPopup() {
        Intent intent = new Intent("action_dismiss_dlg_for_activity");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        dialogShowing = false;
    }

    public boolean isPopupShowing() {
        return dialogShowing;
    }

    public void setBackKeyListener(View.OnClickListener listener) {
        backKeyListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setOkListener(View.OnClickListener listener) {
        okListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setContentClickListener(OnCustomContentClickListener listener) {
        contentClickListener = listener;
    }

    final void finishActivity() {
        if (!isFinishing()) {
            finish();
        }
    }
}
