package com.pelvinex.core.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.CoverAnimator;

/**
 * Content of a dialog shown in the lock screen by CoverDialogHost. Subclasses build their view in
 * onCreateView (or createView) and may react to show and hide.
 */
public class BaseCoverDialog {
    protected CoverDialogHost host;

    void setHost(CoverDialogHost host) {
        this.host = host;
    }

    public View onCreateView(ViewGroup parent) {
        return createView(parent);
    }

    public View createView(ViewGroup parent) {
        return null;
    }

    public boolean canCloseOnBack() {
        return true;
    }

    public void onShow(CoverAnimator.Params anim) {
    }

    public void onHide() {
    }

    public void reportClosed() {
    }

    public void close() {
        if (host != null) {
            host.close(false);
        }
    }
}
