/*
 * Message object carrying one of the MSG_ codes, plus optional position and view-top values that
 * stay 0 until they are set.
 */
package com.pelvinex.wallpaper.bean;

public class WallpaperMsg {
    
    public static final int MSG_REFRESH = 1;
    public static final int MSG_REFRESH_CATEGORY = 2;
    public static final int MSG_REFRESH_CATEGORY_FINISH  = 3;
    public static final int MSG_REFRESH_TAG  = 4;
    public static final int MSG_LAZY_REFRESH_IMAGE  = 5;
    
    /**
     * Alias with the same value 5, so a receiver cannot tell this code apart from
     * MSG_LAZY_REFRESH_IMAGE.
     */
    public static final int MSG_GRIDVIEW_TOP_UPDATE = MSG_LAZY_REFRESH_IMAGE;
    
    private int msg;
    
    private int position;
    
    private int mTop;
    
    public WallpaperMsg(int msg){
        this.msg = msg;
    }
    
    public int getMsg() {
        return msg;
    }
    
    public int getPosition() {
        return position;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }
    public void setViewTop(int top) {
        mTop = top;
    }
    
    public int getViewTop() {
        return mTop;
    }
}
