// Stand-in for the host app's process module: one running app, and whether it is picked for cleaning.
package com.alterel.func.process;

public class ProcessModel {
    private final String mPkgName;
    private boolean mSelected;

    public ProcessModel(String pkgName) {
        mPkgName = pkgName;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
