/*
 * Plain data record for one app entry: a label, a package name, and hidden and locked flags, with
 * both flags false until set.
 */
package com.pelvinex.core.ui.cover.appdrawer;

public class AppItem {
	private boolean hidden;
	private String label;
	private String packageName;
	private boolean locked;

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }
}
