/*
 * Receives the holder and view of a restored item; installed through setItemRestoreListener.
 */
package com.pelvinex.core.ui.cover.animationlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemRestoreListener {

    public void onItemRestored(RecyclerView.ViewHolder holder, View view);
}
