package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pelvinex.core.util.WindowTypes;
import com.pelvinex.permission.PermissionChecker;
import com.cms.plugin.locker.R;

public class UnLockView extends RelativeLayout implements UnlockViewContract {
    protected WidgetPanelListener callback;
    private String tintColor;

    public void setTintColor(String color) {
        this.tintColor = color;
    }

    public String getTintColor() {
        return this.tintColor;
    }

    public UnLockView(Context context) {
        super(context);
    }

    public UnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(WidgetPanelListener callback) {
        this.callback = callback;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onModeChanged(int newMode) {
    }

    @Override
    public void onTransition(int state, boolean toUnlockView) {
    }

    @Override
    public void onDestroy() {
    }

    protected void release() {
    }

    public void notifyState(int state) {
        if(this.callback != null) {
            this.callback.onUnlockResult(state);
        }

    }

    public void notifyMode(int mode) {
        if(this.callback != null) {
            this.callback.onActionSelected(mode);
        }

    }

    public void notifyProgress(int progress) {
        if(this.callback != null) {
            this.callback.onKeyInput(progress);
        }

    }

    public WindowManager.LayoutParams createLayoutParams() {
        if("Coolpad 8720L".equals(Build.MODEL)) {
            Context context = this.getContext().getApplicationContext();
            WindowManager.LayoutParams params = PermissionChecker.createOverlayParams(context);
            params.type = WindowTypes.getWindowType(2003);
            return params;
        } else {
            return null;
        }
    }

    public String getFormattedMessage(int max, int delay) {
        String format = getContext().getResources().getString(R.string.nv);
        String message = String.format(format, new Object[]{String.valueOf(max), String.valueOf(delay)});
        return message;
    }
}
