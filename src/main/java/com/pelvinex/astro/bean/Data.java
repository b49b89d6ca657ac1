package com.pelvinex.astro.bean;

/**
 * Today's reading of one sign from the astro server: levels "1" to "5", the lucky number and
 * colour and the whole text; the sign's name and resource id are stamped on after loading.
 */
public class Data {
    private String all_level;
    private String love_level;
    private String number;
    private String color;
    private String all;
    private int resId;
    private String astroName;

    public String getAll_level() {
        return all_level;
    }

    public String getLove_level() {
        return love_level;
    }

    public String getNumber() {
        return number;
    }

    public String getColor() {
        return color;
    }

    public String getAll() {
        return all;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getAstroName() {
        return astroName;
    }

    public void setAstroName(String astroName) {
        this.astroName = astroName;
    }
}
