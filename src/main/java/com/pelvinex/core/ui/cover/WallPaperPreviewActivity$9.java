package com.pelvinex.core.ui.cover;

import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class WallPaperPreviewActivity$9 implements View.OnClickListener {
    
	final WallPaperPreviewActivity activity;
    
    WallPaperPreviewActivity$9(WallPaperPreviewActivity activity) {
        
		this.activity = activity;
    }
	
    @Override
    public void onClick(View v) {
        
		// A null list means wallpapers haven't loaded yet, and then the click does nothing. Every
		// item is marked selected in place, then the buttons swap so only "deselect all" shows.
		List<Map<String, Object>> items = activity.adapter.getItems();
        if (items != null) {
           
			Map<String, Object> map;
            for (Iterator<Map<String, Object>> iterator = items.iterator(); iterator.hasNext();) {
                
				map = iterator.next();
                map.put("select", true);
            }
            activity.adapter.setItems(items);
            activity.adapter.notifyDataSetChanged();
            activity.selectAllButton.setVisibility(View.GONE);
            activity.deselectAllButton.setVisibility(View.VISIBLE);
        }
    }
}
