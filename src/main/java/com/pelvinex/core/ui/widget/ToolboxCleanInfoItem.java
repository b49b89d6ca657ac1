/*
 * Row showing a clean count from DeskboxData, inflated from a layout and fully transparent when
 * created. showAnimated posts a DelayedChannelSelect task to the view. refresh can be called any
 * number of times to rewrite the count text.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.core.deskbox.DeskboxData;
import com.pelvinex.core.util.DensityUtil;
import com.cms.plugin.locker.R;

/**
 * 清理信息项
 */
public class ToolboxCleanInfoItem extends LinearLayout {

    private TextView countText;
    private Context context;
    /**
     * Overwritten in the constructor with the dimension resource, so 15dp is only the value seen
     * before that.
     */
    int padding = DensityUtil.dip2px(15);
    
    public ToolboxCleanInfoItem(Context context) {
        this(context, null);
    }
    
    public ToolboxCleanInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ToolboxCleanInfoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
        padding = context.getResources().getDimensionPixelOffset(R.dimen.u);
    }
    
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.ch, this, true);
        countText = (TextView) findViewById(R.id.nf);
        // Starts fully transparent.
        setAlpha(0);
    }
    
    /**
     * refresh
     */
    public void refresh(){
        // Skips the update if the inflated layout had no count view.
        if(countText != null){
            String countStr = context.getString(R.string.a2e, DeskboxData.INSTANCE.getCleanCount());
             countText.setText(countStr);
        }
    }
    
    /**
     * 画面display
     */
    public void showAnimated(boolean isSelect){
       post(new DelayedChannelSelect(this, isSelect));
    }
}
