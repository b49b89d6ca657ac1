package com.pelvinex.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * One launcher app, or the header of a letter section, in AppFilterMergeUtil's sort. Entries order
 * by section letter, the header first, then by title with the merge's collator.
 */
class AppEntry implements Comparable<AppEntry> {
    final AppFilterMergeUtil util;
    final String packageName;
    final String title;
    final char sectionLetter;
    final boolean firstInSection;

    AppEntry(AppFilterMergeUtil util, String packageName) {
        this.util = util;
        this.packageName = packageName;
        this.title = loadLabel(packageName);
        this.sectionLetter = util.getSectionLetter(this.title);
        this.firstInSection = false;
    }

    AppEntry(AppFilterMergeUtil util, String letter, boolean firstInSection) {
        this.util = util;
        this.packageName = null;
        this.title = letter;
        this.sectionLetter = letter == null || letter.length() == 0 ? '{' : letter.charAt(0);
        this.firstInSection = firstInSection;
    }

    private static String loadLabel(String packageName) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null || packageName == null) {
            return packageName;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? packageName : label.toString();
        } catch (Exception e) {
            return packageName;
        }
    }

    @Override
    public int compareTo(AppEntry other) {
        if (sectionLetter != other.sectionLetter) {
            return sectionLetter < other.sectionLetter ? -1 : 1;
        }
        if (firstInSection != other.firstInSection) {
            return firstInSection ? -1 : 1;
        }
        String a = title == null ? "" : title;
        String b = other.title == null ? "" : other.title;
        if (util.collator != null) {
            return util.collator.compare(a, b);
        }
        return a.compareTo(b);
    }
}
