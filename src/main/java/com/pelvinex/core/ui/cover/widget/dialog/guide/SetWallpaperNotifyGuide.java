/*
 * Cover widget that offers a wallpaper-setting prompt on the lock cover, with four preview images
 * and two buttons. The host must call setHost first, since it supplies the container and context.
 * It then calls shouldShow, whose checks also stamp the last show time, and createView, which
 * inflates the layout and reports whether this is a repeat showing. Clicking a38 closes the host,
 * while a39 and the previews post hideRunnable through the host. All three mark the guide done and
 * queue a background task. loadWallpapers hands a callback holding this widget to the shared
 * WallpaperLoader.
 */
package com.pelvinex.core.ui.cover.widget.dialog.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.core.stats.report.UsageStats;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.ui.cover.host.CoverHost;
import com.pelvinex.core.ui.cover.widget.CoverWidget;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.cms.plugin.locker.R;

/**
 * 设置壁纸的引导提示
 */
public class SetWallpaperNotifyGuide extends CoverWidget implements View.OnClickListener {

    Handler mainHandler = new Handler(Looper.getMainLooper());
    private CoverHost coverHost;
    private View rootView;
    Context context;
    /**
     * Created once per widget, so every scheduleHide posts the same runnable instance to the host.
     */
    private Runnable hideRunnable = new HideRunnable(this);

    private ImageView previewImage1, previewImage2, previewImage3, previewImage4;

    @Override
    public View createView() {
        // initViews must run before checkAndReport, because updateTexts looks up views inside
        // rootView; both rely on setHost having set context and coverHost.
        initViews();
        checkAndReport();
        return rootView;
    }

    private void initViews() {
        // Inflated against the host container for its layout params but not attached, so the
        // returned view has no parent yet.
        rootView = LayoutInflater.from(context).inflate(R.layout.hy, (ViewGroup) coverHost.getContainer(), false);
        rootView.findViewById(R.id.a39).setOnClickListener(this);
        rootView.findViewById(R.id.a38).setOnClickListener(this);
        previewImage1 = (ImageView) rootView.findViewById(R.id.a7n);
        previewImage2 = (ImageView) rootView.findViewById(R.id.a7o);
        previewImage3 = (ImageView) rootView.findViewById(R.id.a7p);
        previewImage4 = (ImageView) rootView.findViewById(R.id.a7q);
        previewImage1.setOnClickListener(this);
        previewImage2.setOnClickListener(this);
        previewImage3.setOnClickListener(this);
        previewImage4.setOnClickListener(this);
    }

    private void updateTexts() {
        TextView tipTitle = (TextView) rootView.findViewById(R.id.a7k);
        TextView tipText = (TextView) rootView.findViewById(R.id.a7l);
        tipTitle.setText(R.string.vp);
        tipText.setText(R.string.vo);
    }

    private void checkAndReport() {
        // A stored show count of 1 or more swaps in the repeat title and text and reports 2; a
        // count of 0 keeps the layout's own texts and reports 1.
        if (LockerSettings.getInstance().getWallpaperShowCount() >= 1) {
            updateTexts();
            UsageStats.report(1, 2);
        } else {
            UsageStats.report(1, 1);
        }
    }

    /**
     * Needs an array of at least four entries; if any of the four is null, no image view is
     * changed and false is returned.
     */
    private boolean setPreviewBitmaps(Bitmap[] preview) {
        final Bitmap bitmap1 = preview[0];
        final Bitmap bitmap2 = preview[1];
        final Bitmap bitmap3 = preview[2];
        final Bitmap bitmap4 = preview[3];
        if (bitmap1 != null && bitmap2 != null && bitmap3 != null && bitmap4 != null) {
            previewImage1.setImageBitmap(bitmap1);
            previewImage2.setImageBitmap(bitmap2);
            previewImage3.setImageBitmap(bitmap3);
            previewImage4.setImageBitmap(bitmap4);
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldShow() {
        return canShow();
    }

    @Override
    public int getPriority() {
        return 105;
    }

    /**
     * 检查显示设置壁纸窗口的条件是否已达成
     */
    private boolean canShow() {
        // Every nested check must pass. For example, a prompt count of 5 gives 5 + 1 = 6 and meets
        // the threshold, while 4 gives 5 and fails. When all checks pass, the current time is
        // saved as the last show time, so another call within two days returns false.
        boolean canShow = false;
        // 今天有过使用记录，则今天不能显示
        if (!ActivityTimeRecorder.getInstance().isActiveToday()) {
            // 显示次数加一后不足6次时，不显示
            if (LockerSettings.getInstance().getPromptCount() + 1 >= 6) {
                // 已完成显示提示则不再显示
                if (!LockerSettings.getInstance().isWallpaperGuideDone()) {
                    if (ActivityTimeRecorder.getInstance().isRecordEnabled()) {
                        // kmessage 有消息时，把弹出机会让给它
                        if (KMessageManagerWrapper.getInstance().getMessageCount() <= 0) {
                            // 两天显示一次
                            long lastTime = ActivityTimeRecorder.getInstance().getLastShowTime();
                            long time = System.currentTimeMillis();

                            // -1 means no show time was ever recorded; 2 * 24 * 3600 * 1000 =
                            // 172,800,000 ms, which still fits in an int before it is widened for
                            // the long comparison.
                            if (lastTime == -1 || (time - lastTime) >= (2 * 24 * 3600 * 1000)) {
                                // 总共显示两次，显示次数还不足两次时
                                if (LockerSettings.getInstance().getWallpaperShowCount() < 2) {
                                    // 记录上次显示时间
                                    ActivityTimeRecorder.getInstance().setLastShowTime(System.currentTimeMillis());
                                    // 可以显示壁纸引导窗口
                                    canShow = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return canShow;
    }

    @Override
    public void setHost(CoverHost host) {
        coverHost = host;
        context = coverHost.getContext();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setHost has run are ignored.
        if (coverHost != null) {
            int id = v.getId();
            // This branch closes the host at once instead of posting hideRunnable. Like
            // scheduleHide, it still marks the guide done and queues the background task before
            // reporting with the current show count.
            if (id == R.id.a38) {
                coverHost.close();
                //已经引导过了
                LockerSettings.getInstance().setWallpaperGuideDone(true);
                runInBackground();
                UsageStats.report(2, LockerSettings.getInstance().getWallpaperShowCount());
            } else if (id == R.id.a39) {
                scheduleHide();
                UsageStats.report(3, LockerSettings.getInstance().getWallpaperShowCount());
            } else if (id == R.id.a7n || id == R.id.a7o || id == R.id.a7p || id == R.id.a7q) {//preview
                scheduleHide();
                UsageStats.report(4, LockerSettings.getInstance().getWallpaperShowCount());
            }
        }
    }

    /**
     * 通过宿主调度隐藏任务
     */
    private void scheduleHide() {
        // Marking the guide done makes canShow return false from now on, so the widget is not
        // offered again.
        coverHost.post(76, hideRunnable);
        runInBackground();
        LockerSettings.getInstance().setWallpaperGuideDone(true);
    }

    /**
     * Package-visible rather than private, like hideView, so other code in the package can call
     * it; each call posts a new RunInBackgroundTask.
     */
    final void runInBackground() {

        BackgroundThread.post(new RunInBackgroundTask(this));
    }

    @Override
    public void loadWallpapers() {
        WallpaperLoader loader = WallpaperLoader.getInstance(context);
        loader.load(new WallpaperLoadCallback(this));
    }

    /**
     * The null check covers a hide that arrives before createView has inflated rootView.
     */
    final void hideView() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }
}
