/*
 * Serializable value holder for a category: an id, a name and the redot flag, all fixed by the
 * constructor, with no setters.
 */
package com.pelvinex.wallpaper.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    
    /**
     * Category id value 0, shared by all instances; the field is static but not final.
     */
    public static int CATEGORY_ID_MY_TAB = 0;
    
    private int     id;
    private String  name;
    private boolean redot;

    public CategoryBean(int id, String name, boolean redot) {
        this.id = id;
        this.name = name;
        this.redot = redot;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRedot() {
        return redot;
    }
    
    @Override
    public String toString() {
        return "CategoryBean{" +
               "id=" + id +
               ", name='" + name + '\'' +
               ", redot=" + redot +
               '}';
    }
}
