package com.pelvinex.core.ui.cover;

import android.view.View;

/**
 * The title-bar back button. It takes the same finish-then-save-once path as the back key.
 */
class WallPaperPreviewActivity$8 implements View.OnClickListener {
    
	final WallPaperPreviewActivity activity;
    
    WallPaperPreviewActivity$8(WallPaperPreviewActivity activity) {
        
		this.activity = activity;
    }
	
    @Override
    public void onClick(View v) {
        
		activity.finish();
        activity.saveSelectionOnce();
    }
}
