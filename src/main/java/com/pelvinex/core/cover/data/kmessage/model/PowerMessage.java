package com.pelvinex.core.cover.data.kmessage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Power tip of the lock screen: the apps draining the battery (packages) with a summary line.
 */
public class PowerMessage extends MessageTypeItem {
    private final List<String> packageNames = new ArrayList<String>();
    private String summary;

    public List<String> getPackageNames() {
        return packageNames;
    }

    public void setPackageNames(List<String> names) {
        packageNames.clear();
        if (names != null) {
            packageNames.addAll(names);
        }
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
