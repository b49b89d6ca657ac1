package com.pelvinex.core.ui.cover.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The wallpaper rotation grid: one cell per wallpaper set ("id", "title"), ticked when "select" is
 * true. A tap on a cell flips its tick while the grid is enabled.
 */
public class WallPaperGridAdapter extends BaseAdapter {
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SELECT = "select";

    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private boolean enabled = true;

    public void setItems(List<Map<String, Object>> items) {
        this.items = items != null ? items : new ArrayList<Map<String, Object>>();
        notifyDataSetChanged();
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    /**
     * While disabled the cells do not take taps.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Object id = items.get(position).get(KEY_ID);
        return id instanceof Number ? ((Number) id).longValue() : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView cell;
        if (convertView instanceof CheckedTextView) {
            cell = (CheckedTextView) convertView;
        } else {
            cell = new CheckedTextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
            cell.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        }
        final Map<String, Object> item = items.get(position);
        Object title = item.get(KEY_TITLE);
        cell.setText(title != null ? title.toString() : String.valueOf(item.get(KEY_ID)));
        boolean selected = Boolean.TRUE.equals(item.get(KEY_SELECT));
        cell.setChecked(selected);
        cell.setCheckMarkDrawable(selected ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
        cell.setEnabled(enabled);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enabled) {
                    return;
                }
                item.put(KEY_SELECT, !Boolean.TRUE.equals(item.get(KEY_SELECT)));
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
