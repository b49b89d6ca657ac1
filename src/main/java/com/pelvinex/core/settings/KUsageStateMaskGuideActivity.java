/*
 * Guide overlay for usage-access permission that shows the app's own icon and label. Any touch on
 * the screen closes it, and so do onResume and onNewIntent once UsageStateChecker reports that
 * access is granted. showGuideDelayed starts it indirectly by posting a runnable 200 ms later.
 */
package com.pelvinex.core.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.util.UsageStateChecker;
import com.cms.plugin.locker.R;

/**
 * 显示使用情况授权引导
 */
public class KUsageStateMaskGuideActivity extends GATrackedBaseActivity {
    public static void showGuideDelayed(Context context) {
        if (context != null) {
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one, such as the main thread. A null context posts nothing.
            Handler handler = new Handler();
            handler.postDelayed(new ShowGuideRunnable(context), 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df);
        bindAppInfo();
    }

    private void bindAppInfo() {
        ((ImageView) findViewById(R.id.ri)).setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        StringBuffer sb = new StringBuffer();
        // The label is read once and used both inside the formatted message and as the plain name
        // line.
        CharSequence labelString = getApplicationInfo().loadLabel(getPackageManager());
        String labelText = labelString.toString();
        ((TextView) findViewById(R.id.je)).setText(getString(R.string.qs, labelText));
        ((TextView) findViewById(R.id.rj)).setText(labelText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, including the first down, finishes the screen before the normal touch
        // handling runs.
        finish();
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // 判断是否已有权限
        if (UsageStateChecker.isGranted(this)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 判断是否已有权限
        if (UsageStateChecker.isGranted(this)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
