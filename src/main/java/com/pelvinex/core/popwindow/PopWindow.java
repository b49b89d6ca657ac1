/*
 * Base class for full-screen overlay windows that work with a PopWindowManager, which is set
 * through setManager. The package-private create, show, hide and destroy methods wrap the subclass
 * hooks and keep the showing and destroyed flags. show and hide also notify the manager.
 * setContentView supplies the view and attaches a key listener that sends back and menu keys
 * through onKey and handleKeyCode. checkState requires both the manager and the content view to be
 * set, and the window's layout comes from the overridable createLayoutParams.
 */
package com.pelvinex.core.popwindow;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.util.WindowTypes;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.nineoldandroids.view.ViewPropertyAnimator;

public abstract class PopWindow {
    private View.OnKeyListener keyListener = null;
    private Context context = null;
    protected View contentView = null;
    private Bundle arguments = null;
    private boolean showing = false;
    private boolean destroyed = false;
    private WindowManager.LayoutParams layoutParams = null;
    private PopWindowManager manager = null;
    private Object tag = null;
    boolean enabled = true;

    public PopWindow() {
        // Uses the application context from LockerPlatformManager, so inflation and system-service
        // lookups do not depend on any activity.
        context = LockerPlatformManager.getInstance().getApplicationContext();
        keyListener = new PopWindowOnKeyListener(this);
    }

    protected abstract void onCreate(); // 创建

    protected abstract void onDestroy(); // 销毁

    protected abstract void onShow(); // 显示

    protected abstract void onHide(); // 隐藏

    /**
     * Returning true consumes the key before the default back and menu handling in
     * PopWindowOnKeyListener runs.
     */
    protected boolean onKey(View window, int keyCode, KeyEvent event) { // 接受back,menu的点击事件
        return false;
    }

    protected void setContentView(View contentView) {
        this.contentView = contentView;

        // Key events reach the window only through the listener bound here; passing a null view
        // throws a NullPointerException at this call.
        bindKeyListener();
    }

    protected void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout params of the layout's root are not applied at
        // inflation time.
        contentView = View.inflate(context, layoutResID, null);

        bindKeyListener();
    }

    protected void bindKeyListener() {
        contentView.setOnKeyListener(keyListener);
    }

    /**
     * Returns null before a content view is set, and after destroy has cleared it.
     */
    protected View findView(int id) {
        View result = null;
        if (contentView != null) {
            result = contentView.findViewById(id);
        }
        return result;
    }

    protected void animateOut() {
        // The width is read when this is called, so before layout it is 0 and the slide moves
        // nothing.
        int width = contentView.getWidth();

        // Slides the content to the right by its own width over 200 ms with deceleration;
        // SlideOutListener gets the animation's callbacks.
        ViewPropertyAnimator.animate(contentView).translationX(width).setDuration(200).setInterpolator(new DecelerateInterpolator()).setListener(new SlideOutListener(this)).start();
    }

    public void dismiss() {
        // Passes the call to the manager; throws a NullPointerException if setManager was never
        // called.
        manager.dismiss(this);
    }

    /**
     * By default consumes back and menu key-ups; a subclass can return false to let them through.
     */
    public boolean handleKeyCode(int keyCode) {
        return true;
    }

    public Context getContext() {
        return context;
    }

    protected Bundle getArguments() {
        return arguments;
    }

    protected Object getTag() {
        return tag;
    }

    public View getContentView() {
        return contentView;
    }

    View getView() {
        return contentView;
    }

    void create() {
        onCreate();
    }

    void destroy() {
        // The flag is set before onDestroy runs, so the hook already sees the window as destroyed.
        // The view and listener are cleared afterwards, so findView returns null from then on.
        destroyed = true;
        onDestroy();
        contentView = null;
        keyListener = null;
    }

    void show() {
        // The manager is notified before onShow, and showing becomes true only after onShow
        // returns, so inside onShow the flag is still false.
        manager.notifyShow(this);

        onShow();
        showing = true;
    }

    void hide() {
        // Same order as show: notify the manager, run the hook, then clear the flag.
        manager.notifyHide(this);

        onHide();
        showing = false;
    }

    void setManager(PopWindowManager manager) {
        this.manager = manager;
    }

    void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The exception message starts with the subclass's full class name, for example "a.b.MyWindow:
     * ContentView cannot be null".
     */
    void checkState() {
        if (manager == null) {
            throw new PopWindowException(this, "PopWindowManager cannot be null");
        }

        if (contentView == null) {
            throw new PopWindowException(this, "ContentView cannot be null");
        }
    }

    /**
     * Returns the stored params when the field is set; otherwise builds new ones on each call
     * through the overridable createLayoutParams.
     */
    WindowManager.LayoutParams getLayoutParams() {
        if (layoutParams != null) {
            return layoutParams;
        } else {
            return createLayoutParams();
        }
    }

    boolean isDestroyed() {
        return destroyed;
    }

    protected WindowManager.LayoutParams createLayoutParams() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // On API 19 and later the height is the longer side of the real display size, so a
        // 1080x1920 display gives 1920 whichever way the device is held; the window then also
        // covers the area behind the system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = point.y > point.x ? point.y : point.x;
            lp.gravity = Gravity.TOP;
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS// 全屏显示窗口
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 窗口显示在与键盘锁之上
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Before API 19 the window fills its parent, and FLAG_ALT_FOCUSABLE_IM reverses how
            // the window interacts with the input method.
            lp.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        }
        // When the config shows the status bar, no system UI is hidden; otherwise the bars are
        // hidden in immersive-sticky mode, and the navigation bar is hidden only on API 19 and
        // later.
        if (ServiceConfigManager.getInstanse(context).isShowStatusBar()) {
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
        } else {
            lp.systemUiVisibility = Build.VERSION.SDK_INT >= 19 ? (int) (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) :
                    (int) (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        lp.format = PixelFormat.TRANSLUCENT;
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //竖屏显示
        // The window type is whatever WindowTypes.resolveType returns for TYPE_SYSTEM_ALERT.
        lp.type = WindowTypes.resolveType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        lp.packageName = context.getPackageName();
        return lp;
    }

    boolean isEnabled() {
        return enabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    static class PopWindowException extends RuntimeException {
        PopWindowException(PopWindow window, String message) {
            super(window.getClass().getName() + ": " + message);
        }
    }

    /**
     * Key listener of a pop window's content: the window's onKey decides first, otherwise back and
     * menu go to handleKeyCode on key up.
     */
    static class PopWindowOnKeyListener implements View.OnKeyListener {
        private final PopWindow window;

        PopWindowOnKeyListener(PopWindow window) {
            this.window = window;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (window.onKey(v, keyCode, event)) {
                return true;
            }
            // Back and menu ACTION_DOWN events are consumed here, so only the up event calls
            // handleKeyCode; every other key returns false, so other handlers can still act on it.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return window.handleKeyCode(keyCode);
                }
                return true;
            }
            return false;
        }
    }
}
