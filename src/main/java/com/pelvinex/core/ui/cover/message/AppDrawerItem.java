package com.pelvinex.core.ui.cover.message;

/**
 * One cell of the app drawer of the message settings: an app (package and title), a section
 * header (its letter as package name), or an empty placeholder filling up a row.
 */
public class AppDrawerItem {
    private String packageName = "";
    private String title;
    private boolean header;
    private boolean checked;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return title;
    }

    /**
     * The key the filter list is sorted by: the title, or the package name without one.
     */
    public String getSortKey() {
        return title != null && title.length() > 0 ? title : packageName;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * A cell that only fills up a row: no app and no header.
     */
    public boolean isPlaceholder() {
        return !header && (packageName == null || packageName.length() == 0);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
