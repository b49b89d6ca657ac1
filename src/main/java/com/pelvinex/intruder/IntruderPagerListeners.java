package com.pelvinex.intruder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;

/**
 * Listeners and file helpers of IntruderPagerProxy (kept out of it, whose numbered listeners are
 * files of their own).
 */
class IntruderPagerListeners {
    static final FileFilter PHOTO_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String name = file.getName().toLowerCase();
            return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
        }
    };

    static final Comparator<File> NEWEST_FIRST = new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
            return Long.compare(b.lastModified(), a.lastModified());
        }
    };

    /** The title follows the page shown. */
    static class PageListener extends ViewPager.SimpleOnPageChangeListener {
        private final IntruderPagerProxy proxy;

        PageListener(IntruderPagerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onPageSelected(int position) {
            proxy.updateViews();
        }
    }

    /** An option of the dialog was chosen: it is run once. */
    static class OptionListener implements AdapterView.OnItemClickListener {
        private final IntruderPagerProxy proxy;

        OptionListener(IntruderPagerProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            proxy.selectedOption = position;
            proxy.updateViews();
            proxy.dialog.dismiss();
            if (!proxy.actionStarted) {
                proxy.actionStarted = true;
                proxy.startAction();
            }
        }
    }
}
