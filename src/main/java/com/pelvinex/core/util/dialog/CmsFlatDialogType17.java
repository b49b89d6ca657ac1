/*
 * Dialog with a top picture, title, content text, one ok button and a close button, inflated from
 * cn_common_dialog_layout_type17. Ok clicks only call the ok listener, while close clicks dismiss
 * and then call the close listener. It is the only variant that implements setTopPicResource, and
 * it also supports hiding the close button.
 */
package com.pelvinex.core.util.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * 类型17
 */
public class CmsFlatDialogType17 extends BaseDialog {

    private TextView okButton;
    private View topPicView;
    private TextView contentView;
    private View closeButton;
    
    public CmsFlatDialogType17(Context context) {
        super(context);
    }

    public void setContent(int contentId) {
        this.contentView.setText(contentId);
    }

    @Override
    public void setContent(CharSequence content) {
        this.contentView.setText(content);
    }

    @Override
    public void setOkText(int okTextId) {
        this.okButton.setText(okTextId);
    }

    @Override
    public void setOkText(CharSequence okText) {
        this.okButton.setText(okText);
    }
    
    @Override
    public void bindListeners() {
        // okButton and closeButton are already set because the base constructor calls initViews
        // before bindListeners; in the other order these calls would throw.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmsFlatDialogType17.this.onOkClick(v);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmsFlatDialogType17.this.onCloseClick(v);
            }
        });
    }

    @Override
    public void initViews() {
        View contentV = null;
        contentV = LayoutInflater.from(context).inflate(
                R.layout.cn_common_dialog_layout_type17, null);
        this.titleView = (TextView) contentV.findViewById(R.id.common_dialog_title_text);
        this.contentView = (TextView) contentV.findViewById(R.id.common_dialog_content_text);
        this.okButton = (TextView) contentV.findViewById(R.id.common_dialog_ok_btn);
        this.topPicView = contentV.findViewById(R.id.common_dialog_top_pic_logo);
        // Fields are assigned only here, inside the base constructor, so they must keep having no
        // initializers.
        this.closeButton = contentV.findViewById(R.id.common_dialog_close_btn);
        ensureDialog(contentV);
    }
    
    /**
     * 设置顶部图片
     */
    public void setTopPicResource(int resId) {
        // The null check allows a layout without the picture view; the resource is applied as the
        // view's background, not as an image source.
        if (this.topPicView != null) {
            this.topPicView.setBackgroundResource(resId);
        }
    }

    @Override
    public void setCloseVisibility(int visibility) {
        // Unlike topPicView this has no null check, so the layout must contain the close button.
        this.closeButton.setVisibility(visibility);
    }
    
}
