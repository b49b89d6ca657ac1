package com.pelvinex.core.ui.cover;

import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The deselect-all button handler.
 */
class WallPaperPreviewActivity$10 implements View.OnClickListener {
    
	final WallPaperPreviewActivity activity;
    
    WallPaperPreviewActivity$10(WallPaperPreviewActivity activity) {
        
		this.activity = activity;
    }
	
    @Override
    public void onClick(View v) {
        
		// A null list means wallpapers haven't loaded yet, and then the click does nothing. Items
		// are changed in place, then the buttons swap so only "select all" shows.
		List<Map<String, Object>> items = activity.adapter.getItems();
        if (items != null) {
            
			Map<String, Object> map;
            for (Iterator<Map<String, Object>> iterator = items.iterator(); iterator.hasNext();) {
                
				map = iterator.next();
                map.put("select", false);
            }
            activity.adapter.setItems(items);
            activity.adapter.notifyDataSetChanged();
            activity.deselectAllButton.setVisibility(View.GONE);
            activity.selectAllButton.setVisibility(View.VISIBLE);
        }
    }
}
