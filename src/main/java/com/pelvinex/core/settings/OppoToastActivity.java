/*
 * onCreate posts ToastShowTask with a 500 ms delay. showToast builds a custom long toast that
 * spans the bottom edge, fills its text from an HTML string resource, and posts ToastHideTask 3000
 * ms later. The toast is kept in a field so that onDestroy can cancel it.
 */
package com.pelvinex.core.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cms.plugin.locker.R;

/**
 * Shows a toast at the bottom of the screen shortly after this activity starts.
 */
public class OppoToastActivity extends Activity {
    private Toast toast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new ToastShowTask(this), 500L);
    }

    final void showToast(Context context){
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);
        // With a non-null root, inflate attaches the layout and returns that LinearLayout, so
        // toastView is the wrapper and is given MATCH_PARENT width to fill the horizontal gravity.
        View toastView = LayoutInflater.from(context).inflate(R.layout.q, new LinearLayout(context));
        toastView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView content = (TextView) toastView.findViewById(R.id.d_);
        content.setVisibility(View.VISIBLE);
        // Html.fromHtml turns markup in the string resource into styled text.
        content.setText(Html.fromHtml(context.getString(R.string.bh)));
        toast.setView(toastView);
        toast.show();
        new Handler().postDelayed(new ToastHideTask(this), 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // toast is still null if the activity dies before the delayed show runs, hence the check.
        if(toast != null) toast.cancel();
    }
}
