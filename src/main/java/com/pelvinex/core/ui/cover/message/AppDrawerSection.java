package com.pelvinex.core.ui.cover.message;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of the app drawer under one letter. Pinned sections keep their header visible.
 */
public class AppDrawerSection {
    private List<AppDrawerItem> items = new ArrayList<AppDrawerItem>();
    private char letter;
    private boolean pinned;

    public List<AppDrawerItem> getItems() {
        return items;
    }

    public void setItems(List<AppDrawerItem> items) {
        this.items = items;
    }

    public void setLetter(char letter) {
        this.letter = letter;
    }

    public char getKey() {
        return letter;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isHeaderVisible() {
        return pinned;
    }
}
