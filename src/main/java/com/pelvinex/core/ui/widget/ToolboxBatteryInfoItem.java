/*
 * Row showing the battery percentage, fully transparent when created. refresh writes the level
 * text at once and hands a BatteryInfoLoadTask to the background thread, creating the handler
 * first. showAnimated posts a ScrollToItemTask to the view's message queue.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.core.deskbox.DeskboxData;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.util.DensityUtil;
import com.cms.plugin.locker.R;

/**
 * 电池信息项
 */
public class ToolboxBatteryInfoItem extends LinearLayout {

    private TextView levelText;
    TextView subText;
    Context context;
    Handler handler;
    /**
     * The 15dp value is replaced in the constructor by the dimension resource.
     */
    int padding = DensityUtil.dip2px(15);

    public ToolboxBatteryInfoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
        padding = context.getResources().getDimensionPixelOffset(R.dimen.u);
    }
    
    public ToolboxBatteryInfoItem(Context context) {
        this(context, null);
    }
    
    public ToolboxBatteryInfoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cg, this, true);
        levelText = (TextView)findViewById(R.id.nd);
        subText = (TextView)findViewById(R.id.ne);
        setAlpha(0);
    }

    /**
     * refresh画面
     */
    public void refresh(){
        // A literal percent sign is appended after the formatted string.
        levelText.setText(context.getString(R.string.a2h, DeskboxData.INSTANCE.getBatteryLevel())+"%");
        if(handler == null){
            // new Handler() binds to the calling thread's Looper, so the first refresh must run on
            // a thread that has one.
            handler  = new Handler();
        }
        BackgroundThread.post(new BatteryInfoLoadTask(this));
    }
    
    /**
     * 以动画的形式显示出来
     */
    public void showAnimated(boolean isSelect){
        // Posting defers the task until the view's queue runs it, after the current UI work.
        post(new ScrollToItemTask(this, isSelect));
    }
}
