package com.common.controls.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The common flat dialog, created with the type number its caller uses for its own purpose
 * (11, 13, 17, 19, ...). The content comes from the setters. Its cancel button is the negative
 * button; with auto-dismiss on, the positive button also closes the dialog after its listener has
 * run.
 */
public class CommonDialog extends BaseDialog {
    private final int type;
    private boolean autoDismiss;

    public CommonDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setPositiveButton(int resId) {
        setPositiveText(resId);
    }

    public void setPositiveButton(CharSequence text) {
        setPositiveText(text);
    }

    public void setNegativeButton(CharSequence text) {
        setNegativeText(text);
    }

    public void setCancelButton(CharSequence text) {
        setNegativeText(text);
    }

    public void setCancelButtonRes(int resId) {
        setNegativeText(resId);
    }

    public void setCancelListener(View.OnClickListener listener) {
        setNegativeListener(listener);
    }

    public void setIconRes(int resId) {
        setIcon(resId);
    }

    public void setAutoDismiss() {
        autoDismiss = true;
    }

    @Override
    public void setPositiveListener(final View.OnClickListener listener) {
        if (listener == null) {
            super.setPositiveListener(null);
            return;
        }
        super.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
    }

    /**
     * The layout resource is inflated below the message.
     */
    public void setLayoutRes(int layoutRes) {
        setCustomView(LayoutInflater.from(context).inflate(layoutRes, null), null);
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public void setOnOutsideClickListener(boolean enabled) {
        setCanceledOnTouchOutside(enabled);
    }
}
