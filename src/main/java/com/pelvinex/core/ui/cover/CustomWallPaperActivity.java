/*
 * Shows an image from a path passed in the intent, adjusts its brightness to suit its detected
 * colour mode, and saves what the preview view shows as wallpaper files. The flow runs from
 * onCreate to initViews to loadBackground, which picks label colours and a brightness shift, and
 * initViews then adds top and bottom overlay panels. A set click, directly or through a choice
 * dialog, reaches saveWallpaper. It captures previewView into a bitmap, and SaveWallPaperAsyncTask
 * writes it off the UI thread as a full-size PNG plus a 326×580 copy. Back and the R.id.ga view
 * ask whether to save before leaving.
 */
package com.pelvinex.core.ui.cover;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvinex.core.image.WallpaperBitmapHelper;
import com.pelvinex.core.launcher.ActivityLauncher;
import com.pelvinex.core.stats.report.ClickStatReporter;
import com.pelvinex.core.stats.report.CustomWallpaperReporter;
import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.ui.cover.wallpaper.ImageViewTouch;
import com.pelvinex.core.ui.cover.wallpaper.WallpaperColorUtils;
import com.pelvinex.core.ui.cover.wallpaper.WallpaperProgressDialog;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomWallPaperActivity extends GATrackedBaseActivity
        implements View.OnClickListener {

    private TextView titleLabel;
    private TextView subtitleLabel;
    private TextView hintLabel;
    private TextView actionLabel;
    private TextView footerLabel;
    private TextView extraLabel;

    ImageViewTouch previewView;
    private Bitmap sourceBitmap;
    private WallpaperProgressDialog progressDialog;
    private View topPanel;
    private View bottomPanel;

    private String imagePath;
    String wallpaperPath;
    String previewPath;
    SaveWallPaperAsyncTask saveTask;

    /**
     * Created during construction on the main thread, so anything posted to it runs on that
     * thread.
     */
    Handler handler = new Handler();

    Runnable hidePanelsRunnable = new HidePanelsRunnable(this);

    /**
     * True while both panels sit at rest; showPanels and hidePanels check and flip it, so a
     * repeated call does nothing.
     */
    boolean panelsVisible = true;

    Runnable showPanelsRunnable = new ShowPanelsRunnable(this);

    private Bitmap processedBitmap;
    /**
     * Set to 1 or 2 by loadBackground and stored when a wallpaper is set; stays 0 when no bitmap
     * was loaded.
     */
    private int colorMode;
    private com.pelvinex.wallpaper.ui.WallpaperChoiceDialogHelper dialogHelper;

    /**
     * The three paths go in as extras that onCreate reads back by the same keys; the result comes
     * back to the fragment under requestCode.
     */
    public static void start2(Fragment fragment, String imagePath,
            String wallpaperPath, String previewPath, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(),
                CustomWallPaperActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("image_file_path", imagePath);
        intent.putExtra("image_wallpaper_path", wallpaperPath);
        intent.putExtra("image_preview_path", previewPath);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        previewView = (ImageViewTouch) findViewById(R.id.sd);
        previewView.setVisibility(View.VISIBLE);

        titleLabel = (TextView) findViewById(R.id.xi);
        subtitleLabel = (TextView) findViewById(R.id.xj);
        hintLabel = (TextView) findViewById(R.id.xh);
        actionLabel = (TextView) findViewById(R.id.xk);
        footerLabel = (TextView) findViewById(R.id.a97);
        extraLabel = (TextView) findViewById(R.id.a98);
        previewView.setMoveListener(new PreviewMoveListener(this));

        progressDialog = WallpaperProgressDialog.createDialog(this);

        // Must follow the label lookups, because loadBackground recolours those six labels and
        // gives previewView its bitmap.
        loadBackground(imagePath);

        addTopPanel();
        addBottomPanel();

        previewView.setChangeListener(new PreviewChangeListener(this));

        findViewById(R.id.sf).setOnClickListener(this);
        findViewById(R.id.se).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void addTopPanel() {
        // Places the inflated layout at the top, pushed down by the status bar height; the
        // topPanel field is then looked up by id from the attached hierarchy.
        View bottomPanel = View.inflate(this, R.layout.dr, null);
        FrameLayout parent = (FrameLayout) findViewById(R.id.sb);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = 0;
        params.topMargin = getStatusBarHeight();
        parent.addView(bottomPanel, params);
        topPanel = findViewById(R.id.sg);

        findViewById(R.id.ga).setOnClickListener(this);
        findViewById(R.id.sh).setOnClickListener(this);
    }

    private void addBottomPanel() {
        bottomPanel = View.inflate(this, R.layout.dq, null);
        FrameLayout parent = (FrameLayout) findViewById(R.id.sb);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // 50 dp side margins and a 150 dp bottom margin keep the bottom panel centred above the
        // screen's lower edge.
        params.leftMargin = ActivityLauncher.dpToPx(this, 50F);
        params.rightMargin = ActivityLauncher.dpToPx(this, 50F);
        params.bottomMargin = ActivityLauncher.dpToPx(this, 150F);
        parent.addView(bottomPanel, params);
    }

    final void showPanels() {
        // When the panels are at rest, slides the top panel up and out and fades the bottom one
        // out, then records them as hidden.
        if (panelsVisible) {
            animatePanel(topPanel, false);
            animatePanel(bottomPanel, true);
            panelsVisible = false;
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();

        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        // The x and y factors are independent, so aspect ratio is not kept; for example 1080×1920
        // to 326×580 gives about 0.3019 and 0.3021.
        float scale_x = ((float) newWidth) / oldWidth;
        float scale_y = ((float) newHeight) / oldHeight;

        matrix.postScale(scale_x, scale_y);

        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth,
                oldHeight, matrix, false);
        return resizeBitmap;
    }

    final void hidePanels() {
        // When the panels are hidden, brings both back to their resting place at full opacity and
        // records them as visible.
        if (!panelsVisible) {
            panelsVisible = true;
            fadeInPanel(topPanel);
            fadeInPanel(bottomPanel);
        }
    }

    private void animatePanel(View panel, boolean fade) {
        // 先终止动画
        panel.animate().cancel();
        // The measured height is 0 before the panel has been laid out, in which case the slide
        // covers only the status bar height.
        float height = panel.getMeasuredHeight();
        // With fade set, only alpha goes to 0 over 300 ms and the panel stays in place. Otherwise
        // it moves up by its height plus the status bar height, matching its top margin, so it
        // clears the screen edge, fading to 0.2 over 200 ms.
        if (fade) {
            panel.animate().alpha(0)
                    .setInterpolator(new DecelerateInterpolator()).setDuration(300)
                    .start();
        } else {
            float toY = (height + getStatusBarHeight());
            panel.animate().translationY(-toY).alpha(0.2f)
                    .setInterpolator(new DecelerateInterpolator()).setDuration(200)
                    .start();
        }
    }

    private void fadeInPanel(View panel) {
        // 先终止动画
        panel.animate().cancel();
        // Translation 0 and alpha 1 undo either kind of animatePanel move.
        panel.animate().translationY(0).alpha(1)
                .setInterpolator(new DecelerateInterpolator()).setDuration(200)
                .start();
    }

    @Override
    protected void onDestroy() {
        // Frees the decoded source bitmap and dismisses the progress dialog so the dialog does not
        // outlive the activity's window.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomWallpaperReporter.report(8, 0, 0);
        // From API 19 the status bar is translucent and content extends under it, which is why the
        // top panel is offset by getStatusBarHeight.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        imagePath = getIntent().getStringExtra("image_file_path");
        wallpaperPath = getIntent().getStringExtra("image_wallpaper_path");
        previewPath = getIntent().getStringExtra("image_preview_path");
        setContentView(R.layout.dp);

        // A missing file shows a toast and calls finish, but initViews still runs in this pass; a
        // null path makes new File throw, which is swallowed. loadBackground skips the image setup
        // when no bitmap is loaded.
        try {
            File file = new File(imagePath);
            if (!file.exists()) {
                Toast.makeText(this, R.string.q7, Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
            // ignore
        }
        initViews();

    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                                                      "dimen",
                                                      "android");
        // getIdentifier returns 0 when the platform dimen is not found, and the height then stays
        // 0.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void loadBackground(String path) {

        Matrix matrix = new Matrix();
        int mode = 1;
        sourceBitmap = WallpaperBitmapHelper.loadBitmap(path, mode);

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            int color_mode = WallpaperColorUtils.getColorMode(sourceBitmap);
            int brightness;

            // Colour mode 2 sets all six labels to R.color.gg, clears hintLabel's shadow and
            // brightens by 10; any other mode uses R.color.j3 and darkens by 25.
            if (color_mode == 2) {
                titleLabel.setTextColor(getResources().getColor(R.color.gg));
                subtitleLabel.setTextColor(getResources().getColor(R.color.gg));
                hintLabel.setTextColor(getResources().getColor(R.color.gg));
                hintLabel.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                actionLabel.setTextColor(getResources().getColor(R.color.gg));
                footerLabel.setTextColor(getResources().getColor(R.color.gg));
                extraLabel.setTextColor(getResources().getColor(R.color.gg));
                brightness = 10;
                colorMode = 2;
            } else {
                titleLabel.setTextColor(getResources().getColor(R.color.j3));
                subtitleLabel.setTextColor(getResources().getColor(R.color.j3));
                hintLabel.setTextColor(getResources().getColor(R.color.j3));
                actionLabel.setTextColor(getResources().getColor(R.color.j3));
                footerLabel.setTextColor(getResources().getColor(R.color.j3));
                extraLabel.setTextColor(getResources().getColor(R.color.j3));
                brightness = -25;
                colorMode = 1;
            }
            processedBitmap = adjustBrightness(sourceBitmap, brightness);
            // The preview shows the brightness-adjusted copy, not sourceBitmap.
            previewView.setImageBitmap(processedBitmap, matrix, -1f, -1f);
        }
    }

    private Bitmap captureView() {
        Bitmap bitmap = null;
        try {
            // Must run after previewView is laid out, since createBitmap rejects a zero width or
            // height. On OutOfMemoryError it retries with RGB_565 at 2 bytes per pixel instead of
            // 4: 1080×1920 needs about 4.1 MB rather than 8.3 MB. A second failure propagates.
            bitmap = Bitmap.createBitmap(previewView.getMeasuredWidth(),
                                         previewView.getMeasuredHeight(),
                                         Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            bitmap = Bitmap.createBitmap(previewView.getMeasuredWidth(),
                                         previewView.getMeasuredHeight(),
                                         Bitmap.Config.RGB_565);
        }
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            // Draws the view as the user has zoomed and panned it, so the saved image is the
            // visible framing, not the whole source.
            previewView.draw(canvas);
        }
        return bitmap;
    }

    /*
     * write bitmap to file as PNG at full quality
     */
    private boolean saveBitmap(String path, Bitmap bitmap) {
        // Returns false for a null bitmap or any exception, and the finally block still closes the
        // stream. createNewFile's result is not checked; FileOutputStream then truncates any
        // existing file. PNG is lossless, so the quality value 100 has no effect.
        if (bitmap != null) {
            BufferedOutputStream outputStream = null;
            boolean success;
            try {
                File file = new File(path);
                file.createNewFile();
                outputStream = new BufferedOutputStream(
                        new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                success = true;
            } catch (Exception e) {
                return false;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return success;
        } else {
            return false;
        }
    }

    private void saveWallpaper(String filePath, String previewPath, int type) {

        // Cancels an earlier save before starting another; a cancelled AsyncTask skips
        // onPostExecute, so that task's completion callback never runs.
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        ServiceConfigManager.getInstanse(getApplicationContext())
                .setBlurBitmapChanged(true);

        // The preview is captured here on the UI thread, where the view can be drawn; only the
        // file writes happen in the background. type (100, 101 or 103) goes only to the completion
        // callback.
        saveTask = new SaveWallPaperAsyncTask(this, new WallpaperSavedTask(this,
                                                                     type),
                                              filePath,
                                              previewPath,
                                              captureView(),
                                              progressDialog); // 这里是异步保存
        saveTask.execute();
    }

    @Override
    public void onClick(View v) {

        // Any click first cancels a save that has not finished, including clicks that will start a
        // new one.
        if (saveTask != null && !saveTask.finished) {
            saveTask.cancel(true);
        }

        int id = v.getId();
        // R.id.ga opens the exit dialog and R.id.sf and R.id.se set the wallpaper. R.id.sh is also
        // wired to this listener in addTopPanel but matches neither branch, so its clicks only
        // cancel a pending save.
        if (id == R.id.ga) {
            showExitDialog();
        } else if (id == R.id.sf || id == R.id.se) {
            handleAction(id);
        }
    }

    private void handleAction(int cmd) {

        // With the choice dialog setting on, the dialog handles the command; otherwise the clicked
        // id goes straight to handleSetWallpaper.
        if (LockerSettings.getInstance().isChoiceDialogEnabled()) {
            showChoiceDialog(cmd);
        } else {
            handleSetWallpaper(cmd);
        }

    }

    final void handleSetWallpaper(int firstCommand) {
        // R.id.sf reports event 4 and saves with type 100, and R.id.se reports 3 and saves with
        // 101. Both write the same two paths and store colorMode right after the save starts, not
        // when it finishes; any other id does nothing.
        if (firstCommand == R.id.sf) {
            CustomWallpaperReporter.report(4, 0, 0);
            saveWallpaper(wallpaperPath, previewPath, 100);
            WallpaperColorUtils.saveColorMode(colorMode);
        } else if (firstCommand == R.id.se) {
            CustomWallpaperReporter.report(3, 0, 0);
            saveWallpaper(wallpaperPath, previewPath, 101);
            WallpaperColorUtils.saveColorMode(colorMode);
        }
    }

    private void showChoiceDialog(int firstCommand) {

        // Created on first use and reused for later dialogs.
        if (dialogHelper == null) {
            dialogHelper = new com.pelvinex.wallpaper.ui.WallpaperChoiceDialogHelper();
        }

        AlertDialog alertDialog = dialogHelper.createDialog(firstCommand, this,
                                                                               new WallpaperChoiceCallback(this));
        if (alertDialog != null) {
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog,
                        int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        ClickStatReporter.report(4, 0, 3);
                    }
                    // Only reports a back-key press; returning false leaves the dialog's own back
                    // handling in place.
                    return false;
                }
            });
        }
    }

    private void showExitDialog() {
        // Not shown while finishing, since a dialog cannot attach to a finishing activity's
        // window. The positive button saves with type 103, the negative one finishes without
        // saving, and a touch outside just closes the dialog.
        if (!isFinishing()) {
            com.pelvinex.core.util.AlertDialogBuilder builder =
                    new com.pelvinex.core.util.AlertDialogBuilder(this);
            builder.setMessage(R.string.jt);
            builder.setPositiveButton(R.string.ju,
                                      new DialogInterface.OnClickListener() {
                                          public void onClick(DialogInterface dialog,
                                                  int which) {
                                              saveWallpaper(wallpaperPath, previewPath, 103);
                                          }
                                      });
            builder.setNegativeButton(R.string.js,
                                      new DialogInterface.OnClickListener() {
                                          public void onClick(DialogInterface dialog,
                                                  int which) {
                                              finish();
                                          }
                                      });
            android.app.Dialog dialog = builder.show(this);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 对保存壁纸进行包装
     */
    class SaveWallPaperAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private String sourcePath;
        private String destPath;
        private Bitmap bitmap;
        private WallpaperProgressDialog progressDialog;
        /**
         * Set only in onSaveFinished; onClick reads it to avoid cancelling a task that has already
         * completed.
         */
        boolean finished;
        final CustomWallPaperActivity owner;
        private Runnable onSaved;

        public SaveWallPaperAsyncTask(CustomWallPaperActivity activity,
                Runnable onSaved, String sourcePath, String destPath,
                Bitmap bitmap, WallpaperProgressDialog dlg) {
            owner = activity;
            this.onSaved = onSaved;
            this.sourcePath = sourcePath;
            this.bitmap = bitmap;

            this.progressDialog = dlg;
            finished = false;
            this.destPath = destPath;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is the activity's single shared one, so each new task replaces
            // this cancel listener and cancelling the dialog cancels the latest save.
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            if (!owner.isFinishing()) {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onSaveFinished(result);
        }

        protected void onSaveFinished(Boolean result) {

            // Runs the completion callback first, then hides the shared dialog rather than
            // dismissing it so a later save can show it again, then frees the captured bitmap once
            // both files are written.
            if (onSaved != null) {
                onSaved.run();
            }

            super.onPostExecute(result);

            progressDialog.hide();
            finished = true;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Full size goes to the wallpaper path and a 326×580 copy to the preview path; only
            // the full-size write decides the returned result.
            boolean ret_src = owner.saveBitmap(sourcePath, bitmap);

            owner.saveBitmap(destPath, owner.scaleBitmap(bitmap, 326, 580));
            return ret_src;
        }

        /**
         * Cancelling the progress dialog cancels the save.
         */
        static class ProgressCancelListener implements DialogInterface.OnCancelListener {
            final CustomWallPaperActivity.SaveWallPaperAsyncTask task;

            ProgressCancelListener(CustomWallPaperActivity.SaveWallPaperAsyncTask task) {
                this.task = task;
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                task.cancel(true);
            }
        }
    }

    public Bitmap adjustBrightness(Bitmap bmp, int brightness) {
        // Copies into a mutable ARGB_8888 bitmap and redraws it onto itself through a matrix that
        // adds brightness to R, G and B and leaves alpha alone. Channels clamp to 0..255, so with
        // -25 the pixel (100, 200, 10) becomes (75, 175, 0). The input bitmap is left unchanged.
        Bitmap result = bmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[] {
            1, 0, 0, 0, brightness,
            0, 1, 0, 0, brightness,
            0, 0, 1, 0, brightness,
            0, 0, 0, 1, 0
        });
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(result, 0, 0, paint);
        return result;
    }

}
