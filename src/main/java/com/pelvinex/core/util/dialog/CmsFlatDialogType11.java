/*
 * Dialog with a title, content text, one ok button and a close button, inflated from
 * cn_common_dialog_layout_type11. The base constructor calls initViews to find the widgets and
 * build the dialog, then bindListeners to wire the buttons. Ok clicks only call the ok listener,
 * and close clicks dismiss and then call the close listener. Cancel text and the top picture keep
 * the base no-op behavior.
 */
package com.pelvinex.core.util.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * 布局：cn_common_dialog_layout_type11
 */
public class CmsFlatDialogType11 extends BaseDialog {
    private TextView contentView;
    private TextView okButton;
    private View closeButton;

    public CmsFlatDialogType11(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // The local view shadows the contentView field, which is why the field is written through
        // this; the inflated root becomes the dialog's view.
        View contentView = null;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.cn_common_dialog_layout_type11, null);
        this.titleView = (TextView) contentView.findViewById(R.id.common_dialog_title_text);
        this.contentView = (TextView) contentView.findViewById(R.id.common_dialog_content_text);
        this.okButton = (TextView) contentView.findViewById(R.id.common_dialog_ok_btn);
        this.closeButton = contentView.findViewById(R.id.common_dialog_close_btn);
        ensureDialog(contentView);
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
        // Needs okButton and closeButton from initViews; the base constructor always runs
        // initViews first.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmsFlatDialogType11.this.onOkClick(v);
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmsFlatDialogType11.this.onCloseClick(v);
            }
        });
    }

    @Override
    public void setCloseVisibility(int visibility) {
        // The value goes straight to View.setVisibility, so it takes VISIBLE, INVISIBLE or GONE.
        this.closeButton.setVisibility(visibility);
    }
    
}
