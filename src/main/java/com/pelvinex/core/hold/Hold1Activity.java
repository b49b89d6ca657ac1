/*
 * Shows a one-screen prompt with a close control and a primary button, reached through launch()
 * with show_type 1 and an entry code. Building the view reports a show, starts LockerService and
 * posts timeoutTask on BackgroundThread for 90 seconds. The button either reports a click,
 * launches WindowAlertLauncher and posts finishTask on the main-thread handler, or asks
 * permissionHelper for permission when PermissionChecker does not return state 1 or 2. Closing,
 * the back key and destruction all run cleanup, which removes the timeout and may close the
 * locker. An intent whose boolean extra report is true skips the prompt and finishes at once.
 */
package com.pelvinex.core.hold;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.WindowAlertLauncher;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.stats.report.UpdatePromptReporter;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.cover.TypefacedTextView;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.StatusBarUtils;
import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.permission.ui.PermissionHelper;
import com.pelvinex.permission.ui.PermissionHelperImpl;
import com.pelvinex.wallpaper.logic.WallpaperLogic;
import com.cms.plugin.locker.R;

public class Hold1Activity extends Activity {

    private PermissionHelper permissionHelper;
    /**
     * Static, so the value last chosen by handleShowType is shared by every instance and used by
     * all reporter calls; it is 13 when the entry extra is 13 and 12 otherwise.
     */
    private static int entryType;
    private Handler handler;

    private static final int MAX_DURATION = 90 * 1000;// 最多等待90秒
    /**
     * Posted on BackgroundThread rather than on handler, so it has to be removed from there;
     * cancelTimeout and cleanup both do that.
     */
    private Runnable timeoutTask = new TimeoutTask(this);
    /**
     * Posted on the main-thread handler 2 seconds after a click in scheduleFinish, and removed
     * again by dismiss.
     */
    private Runnable finishTask = new FinishTask(this);
    private int entry;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.a1v:
                    dismiss();
                    break;
                case R.id.a1y:
                    onPrimaryAction();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A report intent returns here before handler is created, so scheduleFinish sees a null
        // handler and finishTask is not posted on this path.
        if (handleReport(intent)) {
            return;
        }

        permissionHelper = new PermissionHelperImpl(this, Hold1Activity.class);
        handler = new Handler(Looper.getMainLooper());

        handleShowType(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionHelper != null) {
            permissionHelper.cancel();
        }
        // cleanup also runs in dismiss; running it here covers finishes that do not go through
        // dismiss, such as the report path.
        cleanup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // cancel() runs on each return to the foreground, and onPrimaryAction checks hasPermission
        // again on the next tap.
        if (permissionHelper != null) {
            permissionHelper.cancel();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the report extra is acted on, and setIntent is not called, so getIntent still
        // returns the launching intent.
        if (intent != null) {
            handleReport(intent);
        }
    }

    private boolean handleReport(Intent intent) {
        if (intent.getBooleanExtra("report", false)) {
            scheduleFinish();
            finishActivity();
            return true;
        }
        return false;
    }

    private void refreshPermission() {
        if (permissionHelper != null) {
            permissionHelper.request();
        }
    }

    private boolean hasPermission() {
        int state = PermissionChecker.getPermissionState();
        return state == 2
                || state == 1;
    }

    private void handleShowType(Intent intent) {
        // Only show_type 1 builds the screen; any other value, including the default 0, leaves the
        // activity with no content view and no timeout.
        int showType = intent.getIntExtra("show_type", 0);
        switch (showType) {
            case 1: {
                entry = intent.getIntExtra("entry", 0);
                // Example: entry 13 keeps entryType at 13, while entry 5 or a missing entry (0)
                // sets it to 12.
                if (entry == 13) {

                    entryType = entry;
                } else {
                    entryType = 12;
                }
                setupView();
            }
            break;
            default:
                break;
        }
    }

    private void setupView() {
        setContentView(R.layout.gm);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.gx));

        TypefacedTextView title = (TypefacedTextView) findViewById(R.id.q_);
        TypefacedTextView subtitle = (TypefacedTextView) findViewById(R.id.a1w);
        title.setText(R.string.cp);
        subtitle.setText(R.string.co);
        Button btn = (Button) findViewById(R.id.a1y);
        ImageView banner = (ImageView) findViewById(R.id.a1x);
        View close = findViewById(R.id.a1v);
        close.setOnClickListener(clickListener);
        btn.setOnClickListener(clickListener);

        banner.setImageResource(R.drawable.re);

        // Uses the entryType set in handleShowType, so setupView has to run after that assignment.
        UpdatePromptReporter.reportShow(entryType);

        LockerService.start(this);
        scheduleTimeout(); // 启动计时器
        WallpaperLogic.handleScene(1);
    }

    /**
     * Removes a pending finishTask first, so a close after a click does not also run the delayed
     * task, then reports the close with the current entryType.
     */
    final void dismiss() {
        if (handler != null) {
            handler.removeCallbacks(finishTask);
        }
        cleanup();
        UpdatePromptReporter.reportClose(entryType);
        finishActivity();
    }

    final void onPrimaryAction() {
        // State 1 or 2 from PermissionChecker counts as granted; any other state starts a
        // permission request and reports no click.
        if (hasPermission()) {
            scheduleFinish();
        } else {
            refreshPermission();
        }
    }

    private void scheduleFinish() {
        // The 90-second timeout is removed before the click is reported, so timeoutTask cannot
        // fire during the 2-second delay before finishTask.
        cancelTimeout();
        UpdatePromptReporter.reportClick(entryType);
        WindowAlertLauncher.launch(getApplicationContext(), entryType);
        if (handler != null && finishTask != null) {
            handler.postDelayed(finishTask, 2000);
        }
    }

    final void finishActivity() {
        // Prevents a second finish() when dismiss, the report path or a delayed task arrive after
        // the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }


    public static void launch(Context context, int entry) {
        Intent intent = new Intent(context, Hold1Activity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("show_type", 1);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void scheduleTimeout() {
        BackgroundThread.postDelayed(timeoutTask, MAX_DURATION);
    }

    private void cancelTimeout() {
        BackgroundThread.removeCallbacks(timeoutTask);
    }

    final void cleanup() {
        // The locker started in setupView is closed only when the locker setting is off; otherwise
        // it keeps running.
        if (!LockerSettings.getInstance().isLockerEnabled()) {
            LockerService.closeLocker(getApplicationContext());
        }
        BackgroundThread.removeCallbacks(timeoutTask);
    }
}
