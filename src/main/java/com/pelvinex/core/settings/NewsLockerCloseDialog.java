/*
 * Shows a non-cancelable dialog asking whether to switch off the news locker, with two buttons
 * wired in bindViews. The igf button dismisses the dialog and stores the off state through the
 * host interactor. It then reports a stat and opens a FeedbackPromptDialog whose negative button
 * starts the feedback activity. The ig button dismisses the dialog and re-checks the ToggleButton
 * the caller passed to setToggleButton, or only dismisses if none was passed. The constructor's
 * context is kept for building the prompt and starting the feedback activity.
 */
package com.pelvinex.core.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.core.report.stats.CoverStatReporter;
import com.cms.plugin.locker.R;

public class NewsLockerCloseDialog extends Dialog implements View.OnClickListener{

    private TextView turnOffButton;
    private TextView keepButton;
    private final boolean dismissable = true;
    private ToggleButton toggleButton;
    /**
     * Kept as passed in because openFeedbackActivity tests it with instanceof Activity; a Dialog
     * built with a theme id reports a ContextThemeWrapper from getContext() instead.
     */
    private Context context;

    public NewsLockerCloseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd);
        // The user can't leave with back or an outside touch, so one of the two buttons always
        // decides.
        setCancelable(false);
        bindViews();
    }

    private void bindViews() {
        turnOffButton = (TextView) findViewById(R.id.igf);
        turnOffButton.setOnClickListener(this);
        keepButton = (TextView) findViewById(R.id.ig);
        keepButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids get this listener in bindViews; clicks from any other view fall through the
        // switch and do nothing.
        switch (v.getId()){
            case R.id.igf:
                turnOffNewsLocker();
                break;
            case R.id.ig:
                keepAndCheck();
                break;
        }
    }

    public void setToggleButton(ToggleButton button){
        this.toggleButton = button;
    }

    private void turnOffNewsLocker() {
        dismiss();
        // Persists the off state under the "uncharge_screen_status" key before the stat is
        // reported and the prompt opens.
        LockerHostCommanderInteractor.setNewsLockerOpen("uncharge_screen_status", false);
        recordClose();
        showConfirmDialog();
    }

    private void recordClose() {
        CoverStatReporter.report((byte) 4);
    }

    private void keepAndCheck(){
        dismiss();
        // Null when setToggleButton was never called; the button then only closes the dialog.
        if(toggleButton != null){
            toggleButton.setChecked(true);
        }
    }

    private void showConfirmDialog() {
            final FeedbackPromptDialog dialog = new FeedbackPromptDialog(context);
            // The prompt's positive button only closes it; its negative button opens the feedback
            // screen first and then closes the prompt.
            dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openFeedbackActivity();
                    dialog.dismiss();
                }
            });
            dialog.show();
    }

    final void openFeedbackActivity() {
        // Loads the feedback activity class by name and starts it for result with request code 101
        // and "from" = "NEWS_LOCKER". A non-Activity context skips the launch, since
        // startActivityForResult needs an Activity. Any exception, such as a missing class, is
        // printed and swallowed.
        if (context == null) {
            return;
        }
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity)context;
                Class<?> c = Class
                        .forName("com.drarivik.feedback.activity.FeedBackActivity");
                Intent intent = new Intent(activity, c);
                intent.putExtra("from", "NEWS_LOCKER");
                activity.startActivityForResult(intent, 101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Calling show() again while the dialog is visible does nothing.
        if (!isShowing()){
            super.show();
        }
    }
}
