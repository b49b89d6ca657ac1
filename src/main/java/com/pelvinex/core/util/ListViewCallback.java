/*
 * Callback that receives the dialog list right after it is inflated.
 */
package com.pelvinex.core.util;

import android.widget.ListView;

public interface ListViewCallback {
    public void onListViewInflated(ListView listView);
}
