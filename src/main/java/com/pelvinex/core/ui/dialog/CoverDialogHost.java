package com.pelvinex.core.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows dialogs inside the lock screen: the dialog view is laid over a dimmed background in the
 * container the cover attached. A tap on the background closes the dialog when the dialog allows
 * it.
 */
public class CoverDialogHost {
    private static final int DIM_COLOR = 0x99000000;
    private static CoverDialogHost instance;

    private ViewGroup container;
    private FrameLayout dimLayer;
    private View dialogView;
    private BaseCoverDialog dialog;

    public static synchronized CoverDialogHost getInstance() {
        if (instance == null) {
            instance = new CoverDialogHost();
        }
        return instance;
    }

    public static void attach(ViewGroup container) {
        getInstance().container = container;
    }

    public static void detach() {
        CoverDialogHost host = getInstance();
        host.close(false);
        host.container = null;
    }

    public static void reset() {
        getInstance().close(false);
    }

    public static void dismissAll() {
        getInstance().dismiss();
    }

    /**
     * Shows the dialog in the attached container, replacing the one shown.
     */
    public boolean show(BaseCoverDialog newDialog) {
        if (container == null || newDialog == null) {
            return false;
        }
        close(false);
        dimLayer = new FrameLayout(container.getContext());
        dimLayer.setBackgroundColor(DIM_COLOR);
        dimLayer.setClickable(true);
        dimLayer.setOnClickListener(new DimLayerClickListener(this));
        dialog = newDialog;
        dialog.setHost(this);
        dialogView = dialog.onCreateView(dimLayer);
        if (dialogView != null) {
            dialogView.setClickable(true);
            FrameLayout.LayoutParams lp;
            if (dialogView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                lp = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.gravity = Gravity.CENTER;
            dimLayer.addView(dialogView, lp);
        }
        container.addView(dimLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.onShow(null);
        return true;
    }

    public boolean isShowing() {
        return dimLayer != null && dimLayer.getParent() != null;
    }

    public boolean canClose() {
        return dialog == null || dialog.canCloseOnBack();
    }

    /**
     * Back key: closes the dialog when it allows it. Returns whether a dialog was showing.
     */
    public boolean onBackPressed() {
        if (!isShowing()) {
            return false;
        }
        if (canClose()) {
            close(true);
        }
        return true;
    }

    public void dismiss() {
        close(false);
    }

    public void close(boolean byUser) {
        BaseCoverDialog closing = dialog;
        View layer = dimLayer;
        dialog = null;
        dialogView = null;
        dimLayer = null;
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        if (closing != null) {
            closing.onHide();
            if (byUser) {
                closing.reportClosed();
            }
            closing.setHost(null);
        }
    }
}
