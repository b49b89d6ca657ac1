/*
 * Wraps one dialog variant chosen by a number and forwards every DialogApi call to it. The
 * constructor builds the variant at once, which inflates its layout and creates the dialog. Only
 * types 11, 13 and 17 produce a variant. For any other type the delegate stays null, each call
 * does nothing and isShowing returns false, so an unsupported type gives no error.
 */
package com.pelvinex.core.util.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogFacade implements DialogApi {
    private Context context;
    private DialogApi delegate = null;
    /**
     * Set once by the constructor; createDelegate uses its own argument and does not change this
     * field.
     */
    private int type = 0;
    
    /**
     * 构造方法,传入具体实现的类别、
     * @param context Context
     * @param type 具体实现的类别
     */
    public DialogFacade(Context context,int type) {
        super();
        this.context = context;
        this.type = type;
        // Constructing the facade therefore inflates a layout immediately, so the context must be
        // able to inflate views.
        createDelegate(this.type);
    }
    
    /**
     * 创建具体实现的对象
     * @param type 类别
     */
    public void createDelegate(int type) {
        switch (type) {
            case 11:
                delegate = new CmsFlatDialogType11(context);
                break;
            case 13:
                delegate = new CmsFlatDialogType13(context);
                break;
            case 17:
                delegate = new CmsFlatDialogType17(context);
                break;
            default:        
                break;
        }
    }
    
    @Override
    public void setTopPicResource(int resId) {
        // Every forwarder has the same null guard, and the effect still depends on the variant:
        // setTopPicResource works only for 17, setCancelText only for 13, and setCloseVisibility
        // only for 11 and 17.
        if (delegate != null) {
            delegate.setTopPicResource(resId);
        }
    }
    
    @Override
    public void setTitle(int title) {
        if (delegate != null) {
            delegate.setTitle(title);
        }
    }
    
    @Override
    public void setContent(CharSequence content) {
        if (delegate != null) {
            delegate.setContent(content);
        }
    }
    
    @Override
    public void setContent(int contentId) {
        if (delegate != null) {
            delegate.setContent(contentId);
        }
    }
    
    @Override
    public void setTitle(CharSequence title) {
        if (delegate != null) {
            delegate.setTitle(title);
        }
    }
    
    @Override
    public void setCancelText(int cancelTextId) {
        if (delegate != null) {
            delegate.setCancelText(cancelTextId);
        }
    }
    
    @Override
    public void setOkText (int okTextId) {
        if (delegate != null) {
            delegate.setOkText(okTextId);
        }
    }
    
    @Override
    public void setOkText(CharSequence okText) {
        if (delegate != null) {
            delegate.setOkText(okText);
        }
    }
    
    @Override
    public void setCancelListener(View.OnClickListener cancelListener) {
        if (delegate != null) {
            delegate.setCancelListener(cancelListener);
        }
    }
    
    
    @Override
    public void setCloseListener(View.OnClickListener closeListener) {
        if (delegate != null) {
            delegate.setCloseListener(closeListener);
        }
    }
    
    @Override
    public void setOkListener(View.OnClickListener okListener) {
        if (delegate != null) {
            delegate.setOkListener(okListener);
        }
    }
    
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (delegate != null) {
            delegate.setOnDismissListener(onDismissListener);
        }
    }
    
    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (delegate != null) {
            delegate.setOnKeyListener(onKeyListener);
        }
    }
    
    @Override
    public void setCloseVisibility(int visibility) {
        if (delegate != null) {
            delegate.setCloseVisibility(visibility);
        }
    }
    
    @Override
    public boolean isShowing() {
        if (delegate != null) {
            return delegate.isShowing();
        }
        return false;
    }
    
    @Override
    public void show() {
        if (delegate != null) {
            delegate.show();
        }
    }
    
    @Override
    public void dismiss() {
        if (delegate != null) {
            delegate.dismiss();
        }
    }
    
}
