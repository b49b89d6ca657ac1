/*
 * Previews one wallpaper and applies it to the lock screen, or to the lock screen and desktop.
 * onCreate inflates the layout, binds the views and reads the intent. Mode 1 carries a
 * WallpaperBean plus a category position, and mode 0 carries a string key. Loading and applying go
 * through a WallpaperLoader, with callback objects that receive this activity. ResultHandler turns
 * numbered messages into progress-bar, toast and button updates. applyTextColor stores textMode,
 * which a later set-button click hands to WallpaperTextTone, and the click also passes
 * previewBitmap to the loader.
 */
package com.pelvinex.core.ui.cover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvinex.core.common.DensityUtils;
import com.pelvinex.core.stats.report.WallpaperStatsReporter;
import com.pelvinex.core.ui.cover.wallpaper.WallpaperTextTone;
import com.pelvinex.core.util.DebugLogger;
import com.pelvinex.wallpaper.bean.CategoryBean;
import com.pelvinex.wallpaper.bean.WallpaperBean;
import com.pelvinex.wallpaper.manager.WallpaperManager;
import com.pelvinex.wallpaper.factory.WallpaperLoaderFactory;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.pelvinex.wallpaper.ui.IconFontTextView;
import com.cms.plugin.locker.R;

/**
 * 壁纸预览，并可设置为锁屏壁纸或桌面壁纸
 *
 */
public class WallpaperStoreActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * These views are package-visible and read by ResultHandler, which hides the progress bar and
     * re-enables the set button.
     */
    ImageView wallpaperImage;
    Button setWallpaperButton;
    ProgressBar progressBar;
    private IconFontTextView backButton;
    private Button setWallpaperAndDesktopButton;
    //时间
    private TextView dateView;
    private TextView weekView;
    private TextView timeView;
    private TextView calendarView;
    //天气
    private TextView weatherTempView;
    private TextView weatherTypeView;

    /**
     * Messages 0 to 5 are handled by ResultHandler, which hides the progress bar, shows
     * toasts and re-enables the set button.
     */
    Handler handler = new ResultHandler(this);

    /**
     * Filled only in mode 1. In mode 0 it stays null and wallpaperKey is used instead.
     */
    private WallpaperBean wallpaper;

    private int categoryPos;


    /**
     * Static bridge that lets StoreLoadCallback call the private applyTextColor.
     */
    static void applyTextColor(WallpaperStoreActivity activity, Bitmap bitmap) {
        activity.applyTextColor(bitmap);
    }

    /**
     * Static bridge that lets ResultHandler call the private showToast.
     */
    static void showToast(WallpaperStoreActivity activity, String content) {
        activity.showToast(content);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initViews();
        loadWallpaperData();
    }

    /**
     * Called by ResultHandler only on the two success messages, 2 and 3.
     */
    final void notifyLockerUpdated() {
        com.pelvinex.core.util.ChargeStatistics.getInstance().setEnabled(true);
    }

    /**
     * Must run after setContentView, because every lookup here searches the inflated
     * wallpaper_preview layout.
     */
    private void initViews() {
        wallpaperImage = (ImageView) findViewById(R.id.image_wallpaper);
        wallpaperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setWallpaperButton = (Button) findViewById(R.id.button_set_wallpaper);
        setWallpaperAndDesktopButton = (Button) findViewById(R.id.button_set_wallpaper_and_desktop);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backButton = (IconFontTextView) findViewById(R.id.title_btn_left);
        dateView = (TextView) findViewById(R.id.widget_date);
        weekView = (TextView) findViewById(R.id.widget_week);
        timeView = (TextView) findViewById(R.id.widget_time);
        calendarView = (TextView) findViewById(R.id.widget_calendar);
        weatherTempView = (TextView) findViewById(R.id.content_weather_temp);
        weatherTypeView = (TextView) findViewById(R.id.content_weather_type);


        setWallpaperButton.setOnClickListener(this);
        setWallpaperAndDesktopButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * category stays null when getCategory finds nothing for categoryPos. Every stats report
     * checks for that first.
     */
    private WallpaperManager categoryProvider;
    private CategoryBean category;

    private WallpaperLoader wallpaperLoader;
    private String wallpaperKey;
    /**
     * Holds 1 for a WallpaperBean and 0 for a key. It stays 0 when the intent has no extras, so
     * onClick then takes the key branch.
     */
    private int mode;

    private void loadWallpaperData() {

        // Loader and manager are created only once, so calling this method again reuses them.
        if (wallpaperLoader == null) {
            wallpaperLoader = WallpaperLoaderFactory.getLoader(this);
        }
        if (categoryProvider == null) {
            categoryProvider = WallpaperManager.getInstance();
        }

        Intent intent = getIntent();

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getInt returns 0 for a missing key, so an intent without this key is
                // handled as mode 0.
                mode = extras.getInt("kye_wallpaper_mode");
                if (mode == 1) {
                    wallpaper = (WallpaperBean) getIntent().getExtras().get("key_wallpaper_data");
                    // Mode 1 callers must supply key_category_pos, because unboxing a missing
                    // value throws NullPointerException.
                    categoryPos = (Integer) getIntent().getExtras().get("key_category_pos");
                    category = categoryProvider.getCategory(categoryPos);

                    if (category != null) { // 个别壁纸没有类别
                        // Code 2 is sent when the preview opens. onClick sends 3 for the
                        // lock-screen-only button and 4 for the button that also sets the desktop.
                        WallpaperStatsReporter.report((byte) 2, category.getName(), wallpaper.getId(), wallpaper.getLabel());
                    }
                    // A match with this fixed id calls the loadWallpaper overload that takes only
                    // a callback. Any other id loads the bean's URL at screen width and height.
                    // The same literal is tested in mode 0.
                    if (wallpaper.getId().equals("d25g8s69e145d6d9e25dse589ss1r6f2")) {
                        wallpaperLoader.loadWallpaper(new DefaultWallpaperCallback(this));
                    } else {
                        // Nothing is loaded and no message is sent unless the wallpaper URL is
                        // non-null and the preview URL is not empty.
                        if (wallpaper.getWallpaperUrl() != null && !wallpaper.getPreviewUrl().equals("")) {
                            wallpaperLoader.loadWallpaper(
                                    wallpaper.getWallpaperUrl(),
                                    new WallpaperUrlCallback(this),
                                    DensityUtils.getScreenWidth(this),
                                    DensityUtils.getScreenHeight(this));
                        }
                    }

                } else if (mode == 0) {
                    // Message 0 is queued before loading starts, so ResultHandler hides the
                    // progress bar in mode 0.
                    handler.sendEmptyMessage(0);
                    // The key must be non-null, because equals is called on it next.
                    wallpaperKey = (String) getIntent().getExtras().get("key_wallpaper_data");

                    if (wallpaperKey.equals("d25g8s69e145d6d9e25dse589ss1r6f2")) {
                        wallpaperLoader.loadWallpaper(new PresetWallpaperCallback(this));
                    } else {
                        wallpaperLoader.loadWallpaper(wallpaperKey, new WallpaperDownloadCallback(this));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both set buttons share this path. The desktop button adds a setDesktop call and reports
        // code 4 instead of 3.
        switch (v.getId()) {
            case R.id.button_set_wallpaper_and_desktop:
            case R.id.button_set_wallpaper: //设置背景
                // Only setWallpaperButton is disabled here. ResultHandler messages 2 to 5 hide the
                // progress bar again and re-enable it.
                progressBar.setVisibility(View.VISIBLE);
                setWallpaperButton.setEnabled(false);

                if (DebugLogger.DEBUG) {
                    DebugLogger.logWallPaper("set wallpaper clicked! will also set desktop? " + (R.id.button_set_wallpaper_and_desktop == v.getId())
                            + ", mode = " + mode + ", wall paper bean = " + wallpaper);
                }

                if (mode == 1) {
                    if (wallpaper != null) {
                        if (DebugLogger.DEBUG) {
                            DebugLogger.logWallPaper("wall paper url = "
                                    + wallpaper.getWallpaperUrl());
                        }

                        // A null URL selects the id-based overload with SetWallpaperCallback.
                        // Otherwise the whole bean goes to the URL overload. Both overloads
                        // receive previewBitmap.
                        if (wallpaper.getWallpaperUrl() == null) {
                            wallpaperLoader.setWallpaper(wallpaper.getId(), previewBitmap, new SetWallpaperCallback(
                                    this));

                        } else {
                            wallpaperLoader.setWallpaper(wallpaper, previewBitmap, new SetWallpaperUrlCallback(this));
                        }
                    } else {
                        // With no bean in mode 1, handling stops here, before the desktop call,
                        // the stats report and the text tone.
                        break;
                    }
                } else {
                    // Every mode other than 1 applies the wallpaper by wallpaperKey.
                    wallpaperLoader.apply(wallpaperKey, new SetWallpaperLocalCallback(this));
                }

                if (R.id.button_set_wallpaper_and_desktop == v.getId()) {
                    // The desktop is set after the lock-screen call was issued, using the same
                    // null-URL choice between id and bean overloads.
                    if (mode == 1) {
                        if (wallpaper != null) {
                            if (wallpaper.getWallpaperUrl() == null) {
                                wallpaperLoader.setDesktop(wallpaper.getId(), new SetDesktopCallback(this));
                            } else {
                                wallpaperLoader.setDesktop(wallpaper, new SetDesktopUrlCallback(this));
                            }
                        }
                    } else {
                        wallpaperLoader.setDesktop(wallpaperKey, new SetDesktopLocalCallback(this));
                    }

                    if (category != null && wallpaper != null) {
                        WallpaperStatsReporter.report((byte) 4, category.getName(), wallpaper.getId(), wallpaper.getLabel());
                    }
                } else {
                    if (category != null && wallpaper != null) {
                        WallpaperStatsReporter.report((byte) 3, category.getName(), wallpaper.getId(), wallpaper.getLabel());
                    }
                }
                // textMode is 1 or 2 once applyTextColor has run, and 0 before that.
                WallpaperTextTone.setTextTone(textMode);
                break;
            case R.id.title_btn_left: //左边的返回按钮
                finish();
                break;

        }

    }

    /**
     * Short toast centred on screen, used for the load and set results.
     */
    private void showToast(String content) {
        Toast t = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    /**
     * Package-visible bitmap that onClick passes to every setWallpaper overload.
     */
    Bitmap previewBitmap;

    private int textMode;
    /**
     * Set together with textMode: 10 for the dark colour and -25 for white.
     */
    int textOffset;

    /**
     * 设置字体的颜色显示
     */
    private void applyTextColor(Bitmap bmp) {
        // Tone 2 gives all six text views the dark colour and removes the time shadow. Any other
        // tone gives them white and leaves the shadow as it is.
        if (WallpaperTextTone.getTone(bmp) == 2) {
            dateView.setTextColor(getResources().getColor(R.color.lk_time_dark));
            weekView.setTextColor(getResources().getColor(R.color.lk_time_dark));
            timeView.setTextColor(getResources().getColor(R.color.lk_time_dark));
            timeView.setShadowLayer(0, 0, 0, 0);//去掉阴影

            calendarView.setTextColor(getResources().getColor(R.color.lk_time_dark));
            weatherTempView.setTextColor(getResources().getColor(R.color.lk_time_dark));
            weatherTypeView.setTextColor(getResources().getColor(R.color.lk_time_dark));
            textMode = 2;
            textOffset = 10;
        } else {
            dateView.setTextColor(getResources().getColor(R.color.white));
            weekView.setTextColor(getResources().getColor(R.color.white));
            timeView.setTextColor(getResources().getColor(R.color.white));

            calendarView.setTextColor(getResources().getColor(R.color.white));
            weatherTempView.setTextColor(getResources().getColor(R.color.white));
            weatherTypeView.setTextColor(getResources().getColor(R.color.white));
            textMode = 1;
            textOffset = -25;
        }
    }

    /**
     * 用来对背景图片进行提亮的 就是这个
     */
    public Bitmap brightenBitmap(Bitmap oringinBitmap, int contrast) {

        // Copies into a mutable ARGB_8888 bitmap and draws it onto itself through a matrix that
        // adds contrast to R, G and B, leaving alpha unchanged. ColorMatrix clamps each channel to
        // 0 to 255. With contrast 30, a pixel (100, 200, 240) becomes (130, 230, 255). A negative
        // value darkens the image. On OutOfMemoryError the untouched original is returned.
        try {
            Bitmap bmp = oringinBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bmp);

            ColorMatrix cMatrix = new ColorMatrix();
            cMatrix.set(new float[]{
                            1, 0, 0, 0, contrast,
                            0, 1, 0, 0, contrast,
                            0, 0, 1, 0, contrast,
                            0, 0, 0, 1, 0}
            );
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
            canvas.drawBitmap(bmp, 0, 0, paint);

            return bmp;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return oringinBitmap;
    }

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it runs on
     * the thread that creates the activity. It holds the activity strongly.
     */
    static class ResultHandler extends Handler {
    	final WallpaperStoreActivity activity;

    	ResultHandler(WallpaperStoreActivity activity) {
            this.activity = activity;
        }

    	public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what) {
            // Message 0 only hides the progress bar, and 1 adds the load-failed toast. 2 and 3
            // show success, re-enable the button and call notifyLockerUpdated. 4 and 5 show
            // failure and re-enable the button.
            case 0:
                // The value 8 is View.GONE.
                activity.progressBar.setVisibility(8);
                break;

            case 1:
                activity.progressBar.setVisibility(8);
                WallpaperStoreActivity.showToast(activity, activity.getString(R.string.locker_wallpaper_preview_toast_load_failed));
                break;

            case 2:
            	WallpaperStoreActivity.showToast(activity, activity.getString(R.string.locker_wallpaper_preview_toast_set_wallpaper_success));
            	activity.progressBar.setVisibility(8);
                activity.setWallpaperButton.setEnabled(true);
                activity.notifyLockerUpdated();
                break;

            case 3:
            	WallpaperStoreActivity.showToast(activity, activity.getString(R.string.locker_wallpaper_preview_toast_set_wallpaper_success));
                activity.notifyLockerUpdated();
                activity.progressBar.setVisibility(8);
                activity.setWallpaperButton.setEnabled(true);
                break;

            case 4: // 设置壁纸失败也要隐藏Progressar
            	WallpaperStoreActivity.showToast(activity, activity.getString(R.string.locker_wallpaper_preview_toast_set_wallpaper_failed));
                activity.progressBar.setVisibility(8);
                activity.setWallpaperButton.setEnabled(true);
                break;

            case 5:
            	WallpaperStoreActivity.showToast(activity, activity.getString(R.string.locker_wallpaper_preview_toast_set_wallpaper_failed));
                activity.progressBar.setVisibility(8);
                activity.setWallpaperButton.setEnabled(true);
                break;

            // Any other message code is ignored.
            default:
                break;
            }
        }
    }
}
