/*
 * Runs the wallpaper chooser screen: a scroll view holding a lock-wallpaper panel, a title bar, a
 * tab bar and a pager of wallpaper fragments, plus a lazily built overflow menu. onCreate
 * registers with EventBus and then calls initData before initViews, because initViews reads the
 * category count from the manager and the lockerEnabled flag that initData sets. lockerEnabled is
 * shared state: onResume compares it with the stored setting, and the disable-confirm listener
 * updates it. Nested static listeners keep a reference to the activity, and menu items lead to
 * feedback, a storage permission request or theme upload.
 */
package com.pelvinex.core.ui.cover;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.notificationlib.util.ActivityStarter;
import com.pelvinex.core.util.StatusBarUtils;
import com.pelvinex.core.hold.LockHoldManager;
import com.pelvinex.core.report.stats.WallpaperActionReport;
import com.pelvinex.core.report.stats.WallpaperClickReport;
import com.pelvinex.core.util.DeviceUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.LockerStatus;
import com.pelvinex.core.util.ScreenUtils;
import com.pelvinex.core.util.StatusBarTint;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.wallpaper.bean.CategoryBean;
import com.pelvinex.wallpaper.bean.WallpaperMsg;
import com.pelvinex.wallpaper.logic.WallpaperLogic;
import com.pelvinex.wallpaper.manager.WallpaperManager;
import com.pelvinex.wallpaper.ui.AppLockViewPager;
import com.pelvinex.wallpaper.ui.IconFontTextView;
import com.pelvinex.wallpaper.ui.MyScrollView;
import com.pelvinex.wallpaper.ui.MyWallpaperFragment;
import com.pelvinex.wallpaper.ui.PageSwitcher;
import com.pelvinex.wallpaper.ui.RecommendWallpaperFragment;
import com.pelvinex.wallpaper.ui.WallpaperTabBarView;
import com.pelvinex.wallpaper.ui.WallpaperTitleLayout;
import com.pelvinex.wallpaper.util.ViewInject;
import com.pelvinex.wallpaper.util.ViewInjector;
import com.pelvinex.wallpaper.util.WallpaperUsageRecorder;
import com.common.controls.dialog.CommonDialog;
import com.common.controls.dynamicpermissions.permission.PermissionHelper;
import com.common.controls.dynamicpermissions.permission.PermissionUtils;
import com.cms.plugin.locker.R;

import de.greenrobot.event.EventBus;

public class ChooseWallpaperActivity extends FragmentActivity implements View.OnClickListener, PageSwitcher {

    /**
     * Read by PopupPreDrawListener; when true, the next pre-draw pass resizes the popup's rows and
     * then clears it, so the fix runs once per setting.
     */
    public boolean needsWidthFix = false;
    /**
     * Stays null until the first toggleMenu call builds it, so each listener that touches it
     * checks for null or runs only after that call.
     */
    public PopupWindow popupMenu = null;
    /**
     * Filled by ViewInjector.inject at the start of initViews, and null-checked there before a
     * listener is attached.
     */
    @ViewInject(id = R.id.a80)
    private IconFontTextView menuButton;
    private PermissionHelper permissionHelper;
    /**
     * The storage permission dialog; requestStoragePermission checks it so no new request starts
     * while it is showing.
     */
    CommonDialog dialog;
    private WallpaperManager wallpaperManager;
    MyScrollView scrollView;
    private LinearLayout container;
    /**
     * Both panel views are inflated on first use and then reused each time the setting flips.
     */
    private View disabledView;
    private View enabledView;
    private View popupView;
    WallpaperTabBarView tabBar;
    WallpaperTitleLayout titleLayout;
    private AppLockViewPager viewPager;
    private WallpaperPagerAdapter pagerAdapter;
    MyWallpaperFragment myWallpaperFragment = null;
    RecommendWallpaperFragment recommendWallpaperFragment = null;
    /**
     * Mirrors the stored lock-wallpaper setting as last shown, so onResume can tell when it
     * changed while the screen was hidden.
     */
    boolean lockerEnabled = false;
    /**
     * Refreshed from the manager before each adapter notification so it matches the current
     * category data.
     */
    int categoryCount;
    private boolean pendingFlag = false;

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    private View.OnClickListener menuClickListener = new MenuItemClickListener(this);

    // Lets the listener classes of this screen reach the private methods below.
    static void accessUpdateLockView(ChooseWallpaperActivity activity, boolean status) {
        activity.updateLockView(status);
    }

    static void accessShowStoragePermissionDialog(ChooseWallpaperActivity activity, boolean shouldShowRequestPermissionRationale) {
        activity.showStoragePermissionDialog(shouldShowRequestPermissionRationale);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // LockHoldManager is refreshed and the page is marked visited before any view is built.
        LockHoldManager.refresh();
        LockerStatus.getInstance().setWallpaperPageVisited(true);
        setContentView(R.layout.i0);
        setStatusBarColor(DeviceUtils.getStatusBarColor());
        initData();
        initViews();

        // Usage is saved here and again in every onPause.
        WallpaperUsageRecorder.save();

        WallpaperActionReport.report(1);
        // The scroll view is passed only after initViews assigns it; before that the field is
        // null. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this.scrollView);
    }

    /**
     * Must run before initViews, which reads both wallpaperManager and lockerEnabled.
     */
    private void initData() {
        permissionHelper = new PermissionHelper(this);
        // An existing manager is kept; init is still called on it each time.
        if (wallpaperManager == null) {
            wallpaperManager = WallpaperManager.getInstance();
        }
        wallpaperManager.init();
        lockerEnabled = WallpaperLogic.isLockWallpaperEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The setting can change while another screen is on top, for example after
        // enableLockWallpaper stores true and opens the preview. Only a real change swaps the
        // panel and reschedules the scroll.
        boolean temp_status = WallpaperLogic.isLockWallpaperEnabled();
        if (lockerEnabled != temp_status) {
            updateLockView(temp_status);
            lockerEnabled = temp_status;
            if (scrollView != null) {
                scrollView.scheduleInitialScroll();
            }
        }
    }

    /**
     * Swaps the container's single child between the enabled and disabled layouts and sends report
     * code 9 or 7. In the enabled layout, nh opens the disable dialog and ni opens the preview,
     * both through onClick.
     */
    private void updateLockView(boolean status) {
        if (status) {
            if (enabledView == null) {
                // Inflated with a null parent so it can be detached and added again by
                // removeAllViews and addView.
                enabledView = LayoutInflater.from(ChooseWallpaperActivity.this)
                        .inflate(R.layout.cj, null);
            }
            container.removeAllViews();
            container.addView(enabledView);
            enabledView.findViewById(R.id.nh).setOnClickListener(ChooseWallpaperActivity.this);
            enabledView.findViewById(R.id.ni).setOnClickListener(ChooseWallpaperActivity.this);
            WallpaperClickReport.report((byte) 9);
        } else {
            if (disabledView == null) {
                disabledView = LayoutInflater.from(ChooseWallpaperActivity.this)
                        .inflate(R.layout.ci, null);
            }
            container.removeAllViews();
            container.addView(disabledView);
            WallpaperClickReport.report((byte) 7);
        }

    }

    private void initViews() {
        // Injection must come first so menuButton is set before it is checked below.
        ViewInjector.inject(this);
        // The same dimension is subtracted again in adjustPagerHeight; here the
        // ScrollChangeListener receives it.
        int lockviewTopPadding = getResources().getDimensionPixelOffset(R.dimen.dj);
        this.scrollView = (MyScrollView) findViewById(R.id.a7u);
        this.scrollView.setProgressListener(new ScrollChangeListener(this, lockviewTopPadding));
        this.container = (LinearLayout) findViewById(R.id.a7v);
        // Needs container assigned on the line above; it picks the panel that matches
        // lockerEnabled from initData.
        updateLockView(lockerEnabled);
        container.setOnClickListener(this);
        titleLayout = (WallpaperTitleLayout) findViewById(R.id.a7y);
        titleLayout.setClickListener(this);
        tabBar = (WallpaperTabBarView) findViewById(R.id.a7x);
        tabBar.setListener(this);
        viewPager = (AppLockViewPager) findViewById(R.id.a7w);
        // Read before the adapter is created so the adapter starts with the current count.
        categoryCount = wallpaperManager.getCategoryCount();
        pagerAdapter = new WallpaperPagerAdapter(this, getSupportFragmentManager());
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Opens on page 1; selectFirstPage switches to page 0.
        viewPager.setCurrentItem(1);
        if (menuButton != null) {
            menuButton.setOnClickListener(this);
        }
        adjustPagerHeight();
    }

    /**
     * Sets the pager height to the screen height minus the status bar and two dimensions. For
     * example 1920 - 72 - 144 - 200 = 1504 pixels. The params are changed in place, which takes
     * effect because this runs in onCreate before the first layout pass.
     */
    private void adjustPagerHeight() {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        int contentHeight = ScreenUtils.getScreenHeight()
                - StatusBarUtils.getStatusBarHeight(LockerApplication.getContext()) - getResources().getDimensionPixelOffset(R.dimen.e) - getResources().getDimensionPixelOffset(R.dimen.dj);
        layoutParams.height = contentHeight;
    }

    @Override
    public void setCurrentPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void selectFirstPage() {
        this.viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        // Routes clicks from the title bar, the panel buttons, the container itself and the menu
        // button.
        switch (view.getId()) {
            case R.id.b0:
                // In selection state the title's back action leaves edit mode instead of closing
                // the screen.
                if (titleLayout.isSelectionState() && myWallpaperFragment != null) {
                    //退出选中状态
                    myWallpaperFragment.exitEditMode();
                } else {
                    finish();
                }
                return;
            case R.id.kq:
                if (myWallpaperFragment != null) {
                    myWallpaperFragment.enterEditMode();
                }
                WallpaperActionReport.report(3);
                return;
            case R.id.ku:
                if (this.myWallpaperFragment != null) {
                    this.myWallpaperFragment.deleteSelected();
                }
                return;
            case R.id.nh:
                showTipDialog();
                return;
            case R.id.ni:
                startPreviewActivity();
                WallpaperClickReport.report((byte) 10);
                return;
            case R.id.a7v:
                // Tapping the container only does something while the feature is off; then it
                // turns it on.
                if (!lockerEnabled) {
                    enableLockWallpaper();
                }
                return;
            case R.id.a80:
                toggleMenu(view);
                break;
        }
    }

    /**
     * Builds a two-button dialog by replacing the window content. This only works after show(),
     * which creates the window, so the order of show and getWindow matters.
     */
    private void showTipDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Touching outside does not close it, so the buttons decide the outcome.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.k2);
            TextView tv = (TextView) window.findViewById(R.id.ib);
            TextView title = (TextView) window.findViewById(R.id.acm);
            title.setVisibility(View.VISIBLE);
            title.setText(R.string.r8);
            // The message string is parsed as HTML, so any markup in it is rendered.
            tv.setText(Html.fromHtml(getString(R.string.r_)));
            TextView btn1 = (TextView) window.findViewById(R.id.acn);
            btn1.setText(R.string.ra);
            btn1.setOnClickListener(new DisableConfirmClickListener(this, dialog));
            TextView btn2 = (TextView) window.findViewById(R.id.aco);
            btn2.setText(R.string.r5);
            btn2.setOnClickListener(new DisableCancelClickListener(this, dialog));
        }
    }

    /**
     * The setting is stored as true, but the panel is not swapped here because lockerEnabled is
     * still false. onResume finds the mismatch when the user returns from the preview and swaps it
     * then.
     */
    private void enableLockWallpaper() {
        Toast.makeText(this, R.string.rk, Toast.LENGTH_SHORT).show();
        WallpaperLogic.setLockWallpaperEnabled(true);
        WallpaperClickReport.report((byte) 8);
        startPreviewActivity();
    }

    private void startPreviewActivity() {
        Intent itent = new Intent();
        itent.setClass(this, WallPaperPreviewActivity.class);
        // Tells the preview screen it was opened from this screen with value 1.
        itent.putExtra("src", 1);
        ActivityStarter.startActivity(this, itent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && titleLayout.isSelectionState()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && titleLayout.isSelectionState()) {
            myWallpaperFragment.exitEditMode();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * statusColor is a color resource id, resolved through getColor before the tint is applied.
     */
    public void setStatusBarColor(int statusColor) {
        StatusBarTint.applyStatusBarTint(this, getResources().getColor(statusColor));
    }

    /**
     * Reports a category click along with whether it still counts as new. A category with the
     * red-dot flag that the manager already marks as viewed is reported as not new, so only
     * flagged and unviewed categories report true.
     */
    final void reportCategoryRedDot(int categoryPos) {
        CategoryBean categoryBean;
        if (wallpaperManager != null && (categoryBean = wallpaperManager.getCategory(categoryPos)) != null) {
            String categoryName = categoryBean.getName();
            boolean newCategory = categoryBean.isRedot();
            if (newCategory && wallpaperManager.isCategoryViewed(categoryPos)) {
                newCategory = false;
            }
            WallpaperClickReport.reportCategory(categoryName, newCategory);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        WallpaperUsageRecorder.save();
    }

    @Override
    protected void onDestroy() {
        // Releases the tab bar and unregisters both EventBus subscribers registered in onCreate.
        super.onDestroy();
        if (tabBar != null) {
            tabBar.release();
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this.scrollView);
    }

    /**
     * EventBus delivers this on the main thread. Only message code 3 is handled: it reloads the
     * category count and refreshes the pager; other codes are ignored.
     */
    public void onEventMainThread(WallpaperMsg msg) {
        switch (msg.getMsg()) {
            case 3:
                if (pagerAdapter != null) {
                    categoryCount = wallpaperManager.getCategoryCount();
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity comes back from stopped, it posts message code 4 with the current page
        // so subscribers can reload that page.
        WallpaperMsg reloadMsg = new WallpaperMsg(4);
        reloadMsg.setPosition(viewPager.getCurrentItem());
        EventBus.getDefault().post(reloadMsg);
    }

    /**
     * Builds the overflow menu. The pre-draw listener can resize its rows, and the touch and key
     * listeners close it. The view is made focusable in touch mode so key events reach
     * PopupKeyListener. All three items share menuClickListener.
     */
    private void initPopupMenu() {
        this.popupView = LayoutInflater.from(this).inflate(R.layout.fj, null);
        this.popupView.getViewTreeObserver()
                .addOnPreDrawListener(new PopupPreDrawListener(this));
        this.popupMenu = new PopupWindow(this.popupView, -2, -2, true);

        this.popupMenu.setBackgroundDrawable(null);
        this.popupMenu.setAnimationStyle(R.style.dy);
        this.popupMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.popupView.setFocusableInTouchMode(true);
        // Touches that reach the root view, not taken by a menu item, dismiss the popup and are
        // consumed.
        this.popupView.setOnTouchListener(new PopupTouchListener(this));
        this.popupView.setOnKeyListener(new PopupKeyListener(this));
        this.popupMenu.update();
        this.popupView.findViewById(R.id.yp).setOnClickListener(this.menuClickListener);
        this.popupView.findViewById(R.id.yn).setOnClickListener(this.menuClickListener);
        this.popupView.findViewById(R.id.yo).setOnClickListener(this.menuClickListener);
    }

    public void toggleMenu(View anchorView) {
        // Sends report code 12 with empty extras on every toggle, whether opening or closing.
        WallpaperClickReport.reportWithExtras((byte) 12, "", "", "");

        // Nothing is built or shown once the activity is finishing.
        if (!isFinishing()) {
            if (this.popupMenu == null) {
                initPopupMenu();
            }

            if (this.popupMenu.isShowing()) {
                // Focus is dropped before dismiss when closing.
                this.popupMenu.setFocusable(false);
                this.popupMenu.dismiss();
            } else {
                // Offsets come from integer math on the anchor size: a width of 120 gives
                // 120/50*10 = 20, and a height of 96 gives 96*14/10 = 134.
                this.popupMenu.showAtLocation(anchorView, 53, (anchorView.getWidth() / 50) * 10,
                        ((anchorView.getHeight() * 14) / 10));
                this.popupMenu.showAsDropDown(anchorView);
                this.popupMenu.setFocusable(true);
                this.popupMenu.update();
            }
        }
    }

    /**
     * Loads the feedback screen class by name. If the class is not present, the exception is
     * caught and printed and nothing opens. NEW_TASK puts it in its own task, and "from" tags the
     * caller.
     */
    final void openFeedback() {
        try {
            Intent intent = new Intent(this,
                    Class.forName("com.drarivik.feedback.activity.FeedBackActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", "LOCKER");
            ActivityStarter.startActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective launch as openFeedback, without extras; a missing class is caught and
     * printed.
     */
    final void openUploadTheme() {
        try {
            Intent intent = new Intent(this,
                    Class.forName("ks.cm.antivirus.applock.theme.ui.UploadThemeActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStarter.startActivity(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a write-storage permission request through the helper unless the permission dialog is
     * showing. PermissionCallback receives the result.
     */
    final void requestStoragePermission() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.permissionHelper.requestPermission(new PermissionCallback(this), "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Each call builds a new dialog and replaces the field, so requestStoragePermission checks the
     * latest one. The message fills the format string with two literal arguments. The rationale
     * flag is passed on to the positive button.
     */
    private void showStoragePermissionDialog(boolean shouldShowRequestPermissionRationale) {
        this.dialog = new CommonDialog(this, 13);
        this.dialog.setTitle(R.string.yi);
        String format = getResources().getString(R.string.hr);
        this.dialog.setMessage(String.format(format, "使用相册图片", "存储"));
        this.dialog.setPositiveText(R.string.yg);
        this.dialog.setNegativeText(R.string.yf);
        this.dialog.setNegativeListener(new StorageDialogNegativeListener(this));
        this.dialog.setOnKeyListener(new StorageDialogKeyListener(this));
        this.dialog.setPositiveListener(new StorageDialogPositiveListener(this, shouldShowRequestPermissionRationale));
        this.dialog.show();
    }

    /**
     * Confirms disabling: dismisses the dialog, stores false, shows the disabled panel and
     * reschedules the scroll, then sends report code 11.
     */
    static class DisableConfirmClickListener implements View.OnClickListener {
        final ChooseWallpaperActivity chooseWallpaperActivity;
        final AlertDialog dialog;
        DisableConfirmClickListener(ChooseWallpaperActivity chooseWallpaperActivity, AlertDialog alertDialog) {
            this.chooseWallpaperActivity = chooseWallpaperActivity;
            this.dialog = alertDialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
            WallpaperLogic.setLockWallpaperEnabled(false);
            ChooseWallpaperActivity.accessUpdateLockView(chooseWallpaperActivity, false);
            // Keeping lockerEnabled in step with the stored value stops onResume from seeing a
            // change and swapping the panel a second time.
            chooseWallpaperActivity.lockerEnabled = false;
            if (chooseWallpaperActivity.scrollView != null) {
                chooseWallpaperActivity.scrollView.scheduleInitialScroll();
            }
            WallpaperClickReport.report((byte) 11);
        }
    }

    /**
     * Closes the dialog and leaves the setting unchanged.
     */
    static class DisableCancelClickListener implements View.OnClickListener {
        final ChooseWallpaperActivity chooseWallpaperActivity;
        final AlertDialog dialog;
        DisableCancelClickListener(ChooseWallpaperActivity chooseWallpaperActivity, AlertDialog alertDialog) {
            this.chooseWallpaperActivity = chooseWallpaperActivity;
            this.dialog = alertDialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
        }
    }

    /**
     * Runs before every draw of the popup. While needsWidthFix is set, it gives each row of the ym
     * container that container's measured width, then clears the flag. Returning true lets the
     * draw go ahead.
     */
    static class PopupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        final ChooseWallpaperActivity chooseWallpaperActivity;
        PopupPreDrawListener(ChooseWallpaperActivity chooseWallpaperActivity) {
            this.chooseWallpaperActivity = chooseWallpaperActivity;
        }

        @Override
        public boolean onPreDraw() {
            if (chooseWallpaperActivity.needsWidthFix) {
                int i;
                int width;
                ViewGroup.LayoutParams params;
                ViewGroup contentView = (ViewGroup) chooseWallpaperActivity.popupMenu.getContentView()
                        .findViewById(R.id.ym);
                int childCount = contentView.getChildCount();
                for (i = 0; i < childCount; i++) {
                    params = contentView.getChildAt(i).getLayoutParams();
                    width = contentView.getMeasuredWidth();
                    params.width = width;
                }

                chooseWallpaperActivity.needsWidthFix = false;
            }
            return true;
        }
    }

    /**
     * Always returns true, so touches reaching the popup root are consumed whether or not the
     * popup was showing.
     */
    static class PopupTouchListener implements View.OnTouchListener {
        final ChooseWallpaperActivity chooseWallpaperActivity;
        PopupTouchListener(ChooseWallpaperActivity chooseWallpaperActivity) {
            this.chooseWallpaperActivity = chooseWallpaperActivity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (chooseWallpaperActivity.popupMenu != null && chooseWallpaperActivity.popupMenu.isShowing()) {
                chooseWallpaperActivity.popupMenu.dismiss();
            }
            return true;
        }
    }

    /**
     * Handles two key cases on the popup view and leaves all other keys unconsumed.
     */
    static class PopupKeyListener implements View.OnKeyListener {
        final ChooseWallpaperActivity chooseWallpaperActivity;
        /**
         * Time of the last key-code-82 press, used to ignore presses that come too close together.
         */
        private long lastMenuKeyTime = 0;
        PopupKeyListener(ChooseWallpaperActivity chooseWallpaperActivity) {
            this.chooseWallpaperActivity = chooseWallpaperActivity;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            long thisTime = System.currentTimeMillis();
            // Presses with code 82 and action 0 are always consumed, but dismiss only on the first
            // press or after more than 200 ms. Presses at 1000 and 1150 ms close the popup only on
            // the first, and the timestamp updates either way.
            if (keyCode == 82 && keyEvent.getAction() == 0) {
                if ((this.lastMenuKeyTime == 0 || thisTime - this.lastMenuKeyTime > 200) && chooseWallpaperActivity.popupMenu.isShowing()) {
                    chooseWallpaperActivity.popupMenu.dismiss();
                }
                this.lastMenuKeyTime = thisTime;
                return true;
            } else if (keyCode != 4 || keyEvent.getAction() != 1 ||
                    !chooseWallpaperActivity.popupMenu.isShowing()) {
                return false;
            } else {
                chooseWallpaperActivity.popupMenu.dismiss();
                return true;
            }
        }
    }

    /**
     * Each menu item dismisses the popup before acting, so the popup does not stay on top of the
     * screen or dialog that opens.
     */
    static class MenuItemClickListener implements View.OnClickListener {
        final ChooseWallpaperActivity chooseWallpaperActivity;
        MenuItemClickListener(ChooseWallpaperActivity chooseWallpaperActivity) {
            this.chooseWallpaperActivity = chooseWallpaperActivity;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.yn:
                    if (chooseWallpaperActivity.popupMenu != null) {
                        chooseWallpaperActivity.popupMenu.dismiss();
                    }
                    chooseWallpaperActivity.openFeedback();
                    return;
                case R.id.yo:
                    if (chooseWallpaperActivity.popupMenu != null) {
                        chooseWallpaperActivity.popupMenu.dismiss();
                    }
                    chooseWallpaperActivity.requestStoragePermission();
                    return;
                case R.id.yp:
                    if (chooseWallpaperActivity.popupMenu != null) {
                        chooseWallpaperActivity.popupMenu.dismiss();
                    }
                    chooseWallpaperActivity.openUploadTheme();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Declining closes the dialog and then goes back from this screen.
     */
    static class StorageDialogNegativeListener implements View.OnClickListener {
        final ChooseWallpaperActivity chooseWallpaperActivity;
        StorageDialogNegativeListener(ChooseWallpaperActivity chooseWallpaperActivity) {
            this.chooseWallpaperActivity = chooseWallpaperActivity;
        }

        @Override
        public void onClick(View view) {
            chooseWallpaperActivity.dialog.dismiss();
            chooseWallpaperActivity.onBackPressed();
        }
    }

    /**
     * Releasing the Back key in the dialog calls onBackPressed. Returning false leaves the event to
     * the dialog's own handling as well.
     */
    static class StorageDialogKeyListener implements DialogInterface.OnKeyListener {
        final ChooseWallpaperActivity chooseWallpaperActivity;
        StorageDialogKeyListener(ChooseWallpaperActivity chooseWallpaperActivity) {
            this.chooseWallpaperActivity = chooseWallpaperActivity;
        }

        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                chooseWallpaperActivity.onBackPressed();
            }
            return false;
        }
    }

    /**
     * Carries the rationale flag chosen when the dialog was built.
     */
    static class StorageDialogPositiveListener implements View.OnClickListener {
        final ChooseWallpaperActivity chooseWallpaperActivity;
        final boolean shouldShowRequestPermissionRationale;
        StorageDialogPositiveListener(ChooseWallpaperActivity chooseWallpaperActivity, boolean z) {
            this.chooseWallpaperActivity = chooseWallpaperActivity;
            this.shouldShowRequestPermissionRationale = z;
        }

        @Override
        public void onClick(View view) {
            chooseWallpaperActivity.dialog.dismiss();
            // With the flag set, the request goes back through requestStoragePermission; otherwise
            // it is handed to PermissionUtils.requestPermission. The dialog is dismissed first, so
            // the showing check in requestStoragePermission lets the request through.
            if (this.shouldShowRequestPermissionRationale) {
                chooseWallpaperActivity.requestStoragePermission();
            } else {
                PermissionUtils.requestPermission(chooseWallpaperActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }
}
