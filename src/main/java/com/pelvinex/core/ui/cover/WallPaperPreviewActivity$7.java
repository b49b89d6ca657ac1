package com.pelvinex.core.ui.cover;

import android.view.View;

import com.common.controls.dialog.CommonDialog;

/**
 * The cancel button of the lock dialog. It keeps the lock off, and nothing is saved or reported.
 */
class WallPaperPreviewActivity$7 implements View.OnClickListener {
    
	final WallPaperPreviewActivity activity;
	final CommonDialog dialog;
    
    WallPaperPreviewActivity$7(WallPaperPreviewActivity activity, CommonDialog dialog) {
        
		this.activity = activity;
		this.dialog = dialog;
    }
    
	@Override
    public void onClick(View v) {
        
        dialog.dismiss();
        activity.lockToggle.setChecked(false);
    }
}
