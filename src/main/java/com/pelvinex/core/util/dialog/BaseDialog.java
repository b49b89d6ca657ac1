/*
 * Shared base for the fixed-layout dialogs. The constructor stores the context, then calls
 * initViews, where subclasses inflate their layout, set titleView and their own widgets and call
 * ensureDialog. It then calls bindListeners, where subclasses wire buttons to onOkClick,
 * onCancelClick or onCloseClick. The base holds the ShowDialog and the caller's listeners and
 * guards show against a finishing Activity. Its content, button-text, top-picture and
 * close-visibility setters do nothing unless a subclass overrides them.
 */
package com.pelvinex.core.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.common.controls.dialog.ShowDialog;

/**
 * 分离的抽象类，针对相同逻辑部分实现,
 *
 */
public abstract class BaseDialog implements DialogApi {
    protected Context context;
    protected ShowDialog dialog = null;
    protected TextView titleView;
    protected View.OnClickListener cancelListener;
    protected View.OnClickListener okListener;
    protected View.OnClickListener closeListener;

    /**
     * initViews and bindListeners run before the subclass's field initializers, so fields set in
     * them must be declared without initializers or they would be overwritten afterwards.
     */
    public BaseDialog(Context mcontext) {
        super();
        this.context = mcontext;
        initViews();
        bindListeners();
    }
    

    /**
     * 初始化界面,用于XML解析获取控件
     */
    public abstract void initViews();
    
    /**
     * 控件绑定监听器
     */
    public abstract void bindListeners();

    /**
     *  创建Dialog
     * @param v 创建Dialog的view
     */
    protected void ensureDialog(View v) {
        // Only the first call builds the dialog, and later views are ignored. Until it runs,
        // dialog is null, so show, dismiss, isShowing and the dismiss and key listener setters do
        // nothing.
        if (dialog == null) {
            dialog =
                    new ShowDialog(context,
                            R.style.dialog, v, true);
            dialog.setPosition(Gravity.CENTER, 0, 0);
            dialog.setCanceledOnTouchOutside(false); // 点击外部不取消
        }
    }

    /**
     * 左边按钮监听器
     *
     * @param v 左边按钮的view
     */
    public void onCancelClick(View v) {
        // Cancel and close dismiss first and then notify the listener; onOkClick does not dismiss,
        // so an ok listener must dismiss the dialog itself if it should close.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
    }

    /**
     * 关闭按钮监听器
     *
     * @param v 关闭按钮的view
     */
    public void onCloseClick(View v) {
        dismiss();
        if (closeListener != null) {
            closeListener.onClick(v);
        }
    }

    /**
     * 右边按钮监听器
     *
     * @param v 右边按钮的view
     */
    public void onOkClick(View v) {
        if (okListener != null) {
            okListener.onClick(v);
        }
    }

    /**
     * 设置标题
     *
     * @param title 资源文件id
     */
    public void setTitle(int title) {
        // titleView is set by subclasses in initViews; if a layout has no title view, both
        // setTitle calls do nothing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置顶部图片
     */
    public void setTopPicResource(int id) {

    }

    /**
     * 设置内容
     *
     * @param contentId 资源文件id
     */
    public void setContent(int contentId) {

    }

    /**
     * 设置内容
     */
    public void setContent(CharSequence content) {

    }

    /**
     * 设置左边按钮的文字
     *
     * @param cancelTextId 资源文件id
     */
    public void setCancelText(int cancelTextId) {

    }

    /**
     * 设置右边按钮的文字
     */
    public void setOkText(int okTextId) {

    }

    /**
     * 设置右边按钮的文字
     */
    public void setOkText(CharSequence okText) {

    }

    /**
     * 设置左边按钮的监听
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 设置右边按钮的监听
     */
    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * 设置关闭按钮的监听
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 设置dismiss监听
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Takes effect only once ensureDialog has created the dialog, because the listener is not
        // stored for later.
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * 设置setOnKeyListener监听
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (dialog != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
    }
    
    /**
     * 设置关闭按钮的可见性
     */
    public void setCloseVisibility(int visibility) {
    }

    /**
     * 是否显示
     *
     * @return 是否显示
     */
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * 显示
     */
    public void show() {
        if (dialog != null) {
            // For an Activity context, show is skipped while the Activity is finishing; other
            // contexts always show.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            } else {
                dialog.show();
            }
        }
    }

    /**
     * 取消
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
