package com.pelvinex.core.popwindow;

import android.view.KeyEvent;
import android.view.View;

/**
 * Pop window with the cover's defaults: back closes it, and subclasses build their content in
 * setupContent() and free it in onRelease().
 */
public abstract class BasePopWindow extends PopWindow {

    /**
     * The content view, set by setContentView and dropped by clearViews.
     */
    protected View rootView;

    @Override
    protected void onCreate() {
        setupContent();
    }

    @Override
    protected void onDestroy() {
        onRelease();
    }

    protected void setupContent() {
    }

    protected void onRelease() {
    }

    protected void setContentLayout(int layoutResID) {
        setContentView(layoutResID);
    }

    @Override
    protected void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        rootView = contentView;
    }

    @Override
    protected void setContentView(View view) {
        super.setContentView(view);
        rootView = view;
    }

    protected void clearViews() {
        rootView = null;
    }

    public void close() {
        dismiss();
    }

    public View findViewById(int id) {
        return findView(id);
    }

    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    public void finish() {
        dismiss();
    }

    @Override
    public boolean handleKeyCode(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackPressed();
        }
        return true;
    }
}
