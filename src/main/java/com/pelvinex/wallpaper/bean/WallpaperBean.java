/*
 * Serializable wallpaper record whose identity is its id alone. Because equals and hashCode
 * compare only id, tags, label and user name play no part in equality or in hash-based lookups.
 * The preview and full-image URLs are built on demand from format strings held by LockerSettings,
 * with built-in default formats when those are empty.
 */
package com.pelvinex.wallpaper.bean;

import android.text.TextUtils;

import com.pelvinex.core.util.LockerSettings;

import java.io.Serializable;

public class WallpaperBean implements Serializable {
    
    /**
     * In each format the '#' marks where the wallpaper id is inserted.
     */
    private static final String DEF_PRE_FMT = "http://wallpaper-res.example/locker/preview_v2/#.jpg";
    private static final String DEF_SRC_FMT = "http://wallpaper-res.example/locker/wallpaper/#.jpg";
    
    private String   id;
    private int[]    tags;
    private String userName;
    private String   label;
    
    /**
     * Leaves every field null, so an id must be set before either URL is built.
     */
    public WallpaperBean(){
    }
    
    public WallpaperBean(String id){
        this(id, null, null, null);
    }
    
    public WallpaperBean(String id, int[] tags, String label, String userName){
        this.id = id;
        this.tags = tags;
        this.label = label;
        this.userName = userName;
    }
    
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public int[] getTags() {
        return tags;
    }
    
    public void setTags(int[] tags) {
        this.tags = tags;
    }
      
    public String getPreviewUrl() {
        // The setting is read on every call, so a changed format applies to the next URL built.
        String preUrlFormat = LockerSettings.getInstance().getPreviewUrlFormat();
        if (TextUtils.isEmpty(preUrlFormat)) {
            preUrlFormat = DEF_PRE_FMT;
        }
        // String.replace swaps every '#': a format ending in /#.jpg with id 123 ends in /123.jpg;
        // a null id makes replace throw NullPointerException.
        return preUrlFormat.replace("#", id);
    }
    
    public String getWallpaperUrl() {
        String srcUrlFormat = LockerSettings.getInstance().getWallpaperUrlFormat();
        if (TextUtils.isEmpty(srcUrlFormat)) {
            srcUrlFormat = DEF_SRC_FMT;
        }
        return srcUrlFormat.replace("#", id);
    }
    
    @Override
    public boolean equals(final Object obj) {
        
        if(obj instanceof WallpaperBean){
            WallpaperBean wb = (WallpaperBean) obj;
            // Two null ids are equal, as their hash codes are.
            return TextUtils.equals(wb.getId(), getId());
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and a null id maps to 0.
        return id == null ? 0 : id.hashCode();
    }
}
