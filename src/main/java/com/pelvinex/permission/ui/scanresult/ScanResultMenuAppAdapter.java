/*
 * Supplies a grid of at most four app cells for one scan result. The total app count is given
 * separately from the list, so the list may hold fewer entries than the count. When the count
 * exceeds four, the last cell shows how many apps are left over instead of an app.
 */
package com.pelvinex.permission.ui.scanresult;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cms.plugin.locker.R;

import java.util.ArrayList;

public class ScanResultMenuAppAdapter extends RecyclerView.Adapter<ScanResultMenuAppAdapter.ViewHolder> {

    /**
     * Starts empty so that a null constructor argument still leaves a usable list; a non-null list
     * is kept by reference.
     */
    private ArrayList<AppInfo> mList = new ArrayList<AppInfo>();

    /**
     * Total number of apps for the result; it caps the cell count and feeds the leftover text.
     */
    private int mCount;

    public ScanResultMenuAppAdapter(ArrayList<AppInfo> list, int count) {
        if (list != null) {
            mList = list;
        }
        mCount = count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.ky);
            text = (TextView) itemView.findViewById(R.id.na);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ce, parent, false);
        ViewHolder holder = new ViewHolder(rootView);

        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The last cell shows how many apps are not listed when there are more than fit.
        if (position == getItemCount() - 1 && mCount > 4) {
            holder.image.setImageResource(R.drawable.m6);
            // For example, a count of 10 with 3 listed apps shows apps in cells 0 to 2 and the
            // number 7 in cell 3.
            holder.text.setText(holder.itemView.getResources().getString(R.string.a0t, mCount - mList.size()));
        } else if (position < mList.size()) {
            AppInfo app = getItem(position);
            holder.image.setImageDrawable(app.icon);
            holder.text.setText(app.name);
        }

    }

    @Override
    public int getItemCount() {
        // For example, a count of 2 gives 2 cells and a count of 9 gives 4.
        return Math.min(mCount, 4);
    }

    public AppInfo getItem(int position) {
        return mList.get(position);
    }
}
