package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.settings.ui.KPopupMenu;
import com.pelvinex.core.util.LockerSettings;

public class UnlockLayout extends FrameLayout implements UnlockViewContract {
    private PatternButtonSource patternSource;
    UnlockViewContract delegate;
    UnLockView currentView;
    private KPopupMenu popupMenu;
    WidgetPanelListener callback;
    private KeyEventCallback eventListener;
    private int currentState = 1;
    private int lockType = -1;

    public UnlockLayout(Context context) {
        super(context);
    }

    public UnlockLayout(Context context, int mode) {
        super(context);
        this.lockType = mode;
        LockerSettings.getInstance().setLockMode(this.lockType);
    }

    public UnlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnlockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(WidgetPanelListener callback) {
        this.callback = callback;
        if (this.delegate != null) {
            this.delegate.setCallback(callback);
        }

    }

    public void setNumberListener(NumberInputListener listener) {
        if (this.currentView != null && this.currentView instanceof UnLockNumberView) {
            ((UnLockNumberView) this.currentView).setListener(listener);
        }
    }

    public void setLockType(int type) {
        this.lockType = type;
        LockerSettings.getInstance().setLockMode(this.lockType);
    }

    public void refreshView() {
        int type = LockerSettings.getInstance().getLockType();
        if (type != 0 || ServiceConfigManager.getInstanse(getContext()).isHasSpecialPassword()) {
            boolean isLockEnabled = LockerSettings.getInstance().isLockEnabled();
            if (isLockEnabled && ServiceConfigManager.getInstanse(this.getContext()).isHasSpecialPassword()
                    && type == 0) {
                int model = LockerSettings.getInstance().getPasswordType();
                if (model == 13) {
                    model = 17;
                }
                this.currentView = new UnlockPatternView(this.getContext(), model);
                if (this.lockType == 0) {
                    this.currentView.setTintColor("#707070");
                }

                ((UnlockPatternView) this.currentView).refreshStyle();
            } else if (isLockEnabled && type == 2) {
                this.currentView = new UnLockNumberView(this.getContext(), this.lockType);
            } else if (isLockEnabled && type == 1) {
                this.currentView = new UnlockPatternView(this.getContext());
                if (this.lockType == 0) {
                    this.currentView.setTintColor("#707070");
                }
                ((UnlockPatternView) this.currentView).refreshStyle();
            } else {
                this.currentView = new UnLockView(this.getContext());
            }

            this.removeAllViews();
            if (this.currentView != null) {
                this.delegate = this.currentView;
                this.delegate.setCallback(this.callback);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                this.addView(this.currentView, params);
            }

        }
    }

    @Override
    public int getType() {
        return this.delegate != null ? this.delegate.getType() : 0;
    }

    @Override
    public void reset() {
        if (this.delegate != null) {
            this.delegate.reset();
        }

        this.currentState = 1;
    }

    @Override
    public void onHide() {
        if (this.delegate != null) {
            this.delegate.onHide();
        }

    }

    @Override
    public void onShow() {
        if (this.delegate != null) {
            this.delegate.onShow();
        }

    }

    @Override
    public void onStateChanged(int state) {
        if (this.delegate != null) {
            if (this.patternSource == null) {
                this.patternSource = PatternButtonSource.getInstance();
            }

            if (state == 0) {
                if (state != this.currentState) {
                    this.delegate.onModeChanged(state);
                }
            } else {
                this.delegate.onTransition(state, true);
            }

            this.currentState = state;
            this.delegate.onStateChanged(state);
        }

        if (state != 0 && this.popupMenu != null) {
            this.popupMenu.dismiss(false);
        }

    }

    @Override
    public void onModeChanged(int newMode) {
        if (newMode != this.currentState && newMode == 0 && this.delegate != null) {
            this.delegate.onModeChanged(newMode);
        }

        this.currentState = newMode;
    }

    @Override
    public void onClose() {
        if (this.delegate != null) {
            this.delegate.onClose();
        }

        if (this.currentView != null) {
            this.currentView.release();
            this.currentView = null;
        }

        this.currentState = 1;
        this.popupMenu = null;
        this.removeAllViews();
        this.delegate = null;
        this.callback = null;
    }

    @Override
    public void onDestroy() {
        if (this.delegate != null) {
            this.delegate.onDestroy();
        }

    }

    public boolean hidePopupIfShowing() {
        return this.popupMenu != null && this.popupMenu.dismiss(false);
    }

    @Override
    public void onTransition(int state, boolean toUnlockView) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.eventListener != null) {
            this.eventListener.onKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    public void setKeyListener(KeyEventCallback listener) {
        this.eventListener = listener;
    }
}
