/*
 * Draws a battery icon whose fill reflects the battery level. refresh reads the level from
 * DeskboxData and the plug state from BatteryStatusUtil, then picks the color, the image resource
 * and the bitmap drawn above the fill. When unplugged below 20 it uses orange and the low images;
 * otherwise it uses green and the normal images. draw paints the fill rectangle, that bitmap and,
 * while plugged, a plug bitmap, then lets the superclass draw the image resource on top.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.pelvinex.core.deskbox.DeskboxData;
import com.pelvinex.core.ui.cover.widget.BaseImageView;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.cms.plugin.locker.R;

/**
 * 电池图标
 */
public class ToolboxBatteryIconImage extends BaseImageView {
    
    private Bitmap normalBitmap;
    private Bitmap lowBitmap;
    private Bitmap plugBitmap;
    private Bitmap currentBitmap;
    
    private int bitmapWidth;
    private int bitmapHeight;
    
    private Paint paint;
    /**
     * Holds this value only until initResources calls refresh, and draw may lower it to 83.
     */
    private int batteryLevel = 20;
    private boolean plugged = false;
    private int plugWidth;

    public ToolboxBatteryIconImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }
    
    public ToolboxBatteryIconImage(Context context) {
        this(context, null);
    }
    
    public ToolboxBatteryIconImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    
    private void initResources(Context context) {
        
        paint = new Paint();
        paint.setColor(0xffffffff);
        // The low alpha lasts only until refresh, because setColor there sets opaque colors, alpha
        // included.
        paint.setAlpha(60);
        paint.setAntiAlias(true);
        
        normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qm);
        lowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qp);
        plugBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qn);
        // The fill width and the offset of the bitmap above it both use the normal bitmap's size,
        // whichever bitmap is drawn.
        bitmapWidth = normalBitmap.getWidth();
        bitmapHeight = normalBitmap.getHeight();
        plugWidth = plugBitmap.getWidth();
        
        refresh();
        
    }
    
    /**
     * refresh画面
     */
    public void refresh(){
        batteryLevel = DeskboxData.INSTANCE.getBatteryLevel();
        plugged = BatteryStatusUtil.isPlugged();
        if(!plugged && batteryLevel < 20) {
            paint.setColor(0xffea5f15);
            setImageResource(R.drawable.qo);
            currentBitmap = lowBitmap;
        } else{
            paint.setColor(0xff1fbd22);
            setImageResource(R.drawable.ql);
            currentBitmap = normalBitmap;
        }
        invalidate();
    }
    
    @Override
    public void draw(Canvas canvas) {
        int height = DensityUtil.dip2px(15);
        int width = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        // Bottom of the fill: the view's vertical middle plus half the 15dp fill height plus 1.5dp
        // and 0.5.
        float top = (parentHeight >> 1) + (height>>1) + DensityUtil.dip2px(1.5f) + 0.5f;
        float bitmapLeft = (width - bitmapWidth)/2.0f;
        float bitmapRight = bitmapLeft + bitmapWidth;
        float start = 0;

        // Levels above 83, except 100, are clamped to 83 and written back to the field, so the
        // fill stops short of full height. For example, level 50 puts the fill top 7.5dp above the
        // bottom with the bitmap just above it, while 100 fills the whole 15dp and draws no bitmap
        // there.
        if(batteryLevel != 100){
            if(batteryLevel > 83){
                batteryLevel = 83;
            }
            start = top - height*(batteryLevel/100.0f);
            canvas.drawBitmap(currentBitmap, bitmapLeft, start - bitmapHeight, paint);
            
        } else{
            start = top - height*(batteryLevel/100.0f) +0.5f;
        }
        canvas.drawRect(bitmapLeft, start, bitmapRight, top, paint);
        if(plugged) {
            float left = (width - plugWidth)/2.0f;
            // The plug bitmap is centered horizontally, with its top a third of the way down the
            // view.
            canvas.drawBitmap(plugBitmap, left, parentHeight/3.0f, paint);
        }
        super.draw(canvas);
    }

}
