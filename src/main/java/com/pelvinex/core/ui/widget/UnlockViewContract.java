package com.pelvinex.core.ui.widget;

public interface UnlockViewContract {
    void setCallback(WidgetPanelListener callback);

    int getType();

    void reset();

    void onHide();

    void onShow();

    void onClose();

    void onStateChanged(int state);

    void onModeChanged(int newMode);

    void onTransition(int state, boolean toUnlockView);

    void onDestroy();
}
