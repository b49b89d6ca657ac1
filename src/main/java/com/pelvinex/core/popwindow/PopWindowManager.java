package com.pelvinex.core.popwindow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the pop windows that are on screen as a stack and adds their views to the window
 * manager. Only the top window is shown; the ones below are hidden until it goes away.
 */
public class PopWindowManager {
    private static final String TAG = "PopWindowManager";

    private final List<PopWindow> windows = new ArrayList<PopWindow>();
    private final Map<PopWindow, PopWindowListener> listeners = new HashMap<PopWindow, PopWindowListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindowManager windowManager;

    private static PopWindowManager instance;

    /**
     * The pop window manager of the cover: one per process, closed together with the cover.
     */
    public static synchronized PopWindowManager getInstance() {
        if (instance == null) {
            instance = new PopWindowManager();
        }
        return instance;
    }

    protected WindowManager getWindowManager() {
        if (windowManager == null) {
            Context context = LockerPlatformManager.getInstance().getApplicationContext();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public PopWindow show(Class<? extends PopWindow> cls, boolean replace, Bundle args) {
        return show(cls, replace, args, null, null, null);
    }

    /**
     * Creates a window of the class and shows it on top. With replace, the windows already shown
     * are closed first.
     */
    public PopWindow show(Class<? extends PopWindow> cls, boolean replace, Bundle args, Object tag,
                          PopWindowListener listener, WindowManager.LayoutParams params) {
        PopWindow window;
        try {
            window = cls.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + cls, e);
            return null;
        }
        if (replace) {
            dismissAll();
        }
        window.setManager(this);
        window.setArguments(args);
        window.setTag(tag);
        if (listener != null) {
            listeners.put(window, listener);
        }
        window.create();
        window.checkState();
        if (!windows.isEmpty()) {
            PopWindow top = windows.get(windows.size() - 1);
            removeView(top);
            top.hide();
        }
        windows.add(window);
        WindowManager.LayoutParams lp = params != null ? params : window.getLayoutParams();
        try {
            getWindowManager().addView(window.getView(), lp);
        } catch (Exception e) {
            Log.e(TAG, "addView failed", e);
        }
        window.getView().setFocusableInTouchMode(true);
        window.getView().requestFocus();
        window.show();
        return window;
    }

    public void dismiss(PopWindow window) {
        if (window == null || !windows.contains(window)) {
            return;
        }
        boolean wasTop = windows.indexOf(window) == windows.size() - 1;
        windows.remove(window);
        removeView(window);
        window.hide();
        window.destroy();
        PopWindowListener listener = listeners.remove(window);
        if (listener != null) {
            listener.onDismiss(window);
        }
        if (wasTop && !windows.isEmpty()) {
            PopWindow top = windows.get(windows.size() - 1);
            try {
                getWindowManager().addView(top.getView(), top.getLayoutParams());
            } catch (Exception e) {
                Log.e(TAG, "addView failed", e);
            }
            top.show();
        }
    }

    /**
     * Dismisses the top window.
     */
    public void dismiss() {
        if (!windows.isEmpty()) {
            dismiss(windows.get(windows.size() - 1));
        }
    }

    public void dismissAll() {
        while (!windows.isEmpty()) {
            PopWindow window = windows.remove(windows.size() - 1);
            removeView(window);
            window.hide();
            window.destroy();
            PopWindowListener listener = listeners.remove(window);
            if (listener != null) {
                listener.onDismiss(window);
            }
        }
    }

    public boolean isShowing() {
        return !windows.isEmpty();
    }

    public PopWindow getTop() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    void notifyShow(PopWindow window) {
        PopWindowListener listener = listeners.get(window);
        if (listener != null) {
            listener.onShow(window);
        }
    }

    void notifyHide(PopWindow window) {
    }

    protected Handler getHandler() {
        return handler;
    }

    private void removeView(PopWindow window) {
        if (window.getView() != null && window.getView().getParent() != null) {
            try {
                getWindowManager().removeView(window.getView());
            } catch (Exception e) {
                Log.e(TAG, "removeView failed", e);
            }
        }
    }
}
