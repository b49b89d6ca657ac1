/*
 * Defines the operations shared by each dialog variant and by the facade that forwards to them.
 * These cover setting the top picture, title, content and button texts, attaching click, dismiss
 * and key listeners, changing close-button visibility, and showing, dismissing and checking
 * whether the dialog is showing. Callers use this type so that the concrete variant can be picked
 * by number.
 */
package com.pelvinex.core.util.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 规范dialog的操作 
 */
public interface DialogApi {
    /**
     * 设置顶部图片
     */
    void setTopPicResource(int resId);
    
    /**
     * 设置标题
     *
     * @param title 资源文件
     */
    void setTitle(int title);

    /**
     * 设置标题
     */
    void setTitle(CharSequence title);

    /**
     * 设置内容
     *
     * @param contentId 资源文件
     */
    void setContent(int contentId);
    
    /**
     * 设置内容
     */
    void setContent(CharSequence content);
    
    /**
     * 设置左边按钮文字 
     */
    void setCancelText(int cancelTextId);
    
    /**
     * 设置右边按钮文字
     */
    void setOkText(int okTextId);

    /**
     * Text version of setOkText(int), for strings that are not resources.
     */
    void setOkText(CharSequence okText);
    /**
     * 设置左边按钮的监听
     */
    void setCancelListener(View.OnClickListener cancelListener);
    
    /**
     * 设置关闭按钮的监听
     */
    void setCloseListener(View.OnClickListener closeListener);
    
    /**
     * 设置右边按钮的监听
     */
    void setOkListener(View.OnClickListener okListener);
    
    /**
     * 设置dismiss监听
     */
    void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener);
    
    /**
     * The key listener goes to the underlying dialog once it has been created.
     */
    void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener);
    
    /**
     * visibility is passed on to View.setVisibility in implementations that have a close button.
     */
    void setCloseVisibility(int visibility);
    
    /**
     * 是否显示
     */
    boolean isShowing();
    
    /**
     * 显示
     */
    void show();
    
    /**
     * 取消
     */
    void dismiss();
}
