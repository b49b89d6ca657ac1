package com.pelvinex.permission.ui.scanresult;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.permission.ui.OneKeyProcessListener;

import java.util.ArrayList;

/**
 * The rows of the repair scan: title, summary and the apps found. While the repair analyses, the
 * rows show as scanning.
 */
public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ViewHolder>
        implements OneKeyProcessListener {
    private final ArrayList<ScanResultInfo> items;
    private final RecyclerView recyclerView;

    public ScanResultAdapter(ArrayList<ScanResultInfo> items, RecyclerView recyclerView) {
        this.items = items != null ? items : new ArrayList<ScanResultInfo>();
        this.recyclerView = recyclerView;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;
        final RecyclerView apps;

        ViewHolder(LinearLayout row, TextView title, TextView summary, RecyclerView apps) {
            super(row);
            this.title = title;
            this.summary = summary;
            this.apps = apps;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView summary = new TextView(context);
        summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RecyclerView apps = new RecyclerView(context);
        apps.setLayoutManager(new GridLayoutManager(context, ScanResultInfo.COLUMN_COUNT));
        row.addView(title);
        row.addView(summary);
        row.addView(apps, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row, title, summary, apps);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScanResultInfo info = items.get(position);
        holder.title.setText(info.getTitle());
        holder.summary.setText(info.getSummary());
        holder.itemView.setSelected(info.state.isSelected());
        holder.itemView.setActivated(info.state.isActivied());
        holder.itemView.setAlpha(info.scanning ? 0.5f : 1f);
        holder.apps.setAdapter(info.getAdapter());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ScanResultInfo getItem(int position) {
        return items.get(position);
    }

    public int indexOf(ScanResultInfo info) {
        return items.indexOf(info);
    }

    /**
     * The row changed (its apps were found).
     */
    public void refresh(ScanResultInfo info) {
        int index = items.indexOf(info);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * The row was repaired and leaves the list.
     */
    public void remove(ScanResultInfo info) {
        int index = items.indexOf(info);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public void onStatusChanged(OneKeyProcessListener.RepairState state) {
        boolean scanning = state == OneKeyProcessListener.RepairState.ANALYSING;
        for (ScanResultInfo info : items) {
            info.setScanning(scanning);
        }
        if (recyclerView != null && !recyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        }
    }
}
