package com.pelvinex.core.func.cache;

/**
 * A cached app label: one row of the labelname_cache table.
 */
public class LabelNameModel {
    public int id;
    public String pkgName;
    public String labelName;
    public long updateTime;
}
