/*
 * Two-button dialog with a title, content text, cancel and ok, inflated from
 * cn_common_dialog_layout_type13. Cancel clicks go to onCancelClick, which dismisses the dialog
 * and then calls the cancel listener, while ok clicks only call the ok listener. There is no close
 * button, so the close listener and setCloseVisibility have no effect on this variant.
 */
package com.pelvinex.core.util.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * 类型13
 */
public class CmsFlatDialogType13 extends BaseDialog {

    private TextView contentView;
    private TextView cancelButton;
    private TextView okButton;
    private View dividerView;

    public CmsFlatDialogType13(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        View contentV = null;
        contentV = LayoutInflater.from(context).inflate(
                R.layout.cn_common_dialog_layout_type13, null);
        this.titleView = (TextView) contentV.findViewById(R.id.common_dialog_title_text);
        this.contentView = (TextView) contentV.findViewById(R.id.common_dialog_content_text);
        // All views are found only here, during the base constructor, so every setter below
        // depends on this having run.
        this.cancelButton = (TextView) contentV.findViewById(R.id.common_dialog_cancel_btn);
        this.okButton = (TextView) contentV.findViewById(R.id.common_dialog_ok_btn);
        this.dividerView = contentV.findViewById(R.id.common_dialog_btn_middle_divider);
        ensureDialog(contentV);
    }

    public void setContent(int contentId) {
        this.contentView.setText(contentId);
    }

    @Override
    public void setContent(CharSequence content) {
        this.contentView.setText(content);
    }

    public void setCancelText(int cancelTextId) {
        this.cancelButton.setText(cancelTextId);
    }

    public void setOkText(int okTextId) {
        this.okButton.setText(okTextId);
    }

    @Override
    public void setOkText(CharSequence okText) {
        this.okButton.setText(okText);
    }
    
    @Override
    public void bindListeners() {
        // Only cancel and ok are wired, since this layout has no close button to route.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmsFlatDialogType13.this.onCancelClick(v);
            }
        });

        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmsFlatDialogType13.this.onOkClick(v);
            }
        });
        
    }

}
