/*
 * Feeds the battery ranking popup's list with a page of BatteryRankEntry rows, building one
 * RankItemState per position on first bind and caching it until reset. Each bind works out an app
 * status from the ignore list, the running processes shared through
 * BatteryRankPop.runningProcesses, and whether the package can be launched. That status then picks
 * the action button, the done mark or the fail mark. The popup grows pageSize, and the nested
 * filter swaps in a new item list and calls reset, which clears the cache and recomputes how many
 * rows are counted. A button click records the tap, may close the popup, queues a cover action and
 * reports the button label.
 */
package com.pelvinex.core.battery.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.pelvinex.core.stats.reporter.BatteryRankReporter;
import com.pelvinex.core.battery.rank.AppRankHelper;
import com.pelvinex.core.battery.rank.BatteryRankEntry;
import com.pelvinex.core.battery.rank.BatteryRankHelper;
import com.pelvinex.core.battery.rank.BatteryRankPop;
import com.pelvinex.core.battery.utils.BatteryAppUtils;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.LockerDataManager;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BatteryRankListAdapter extends BaseAdapter implements Filterable {
    /**
     * Rows currently shown; AppFilter.publishResults replaces the whole list under lock, so this
     * may be the filtered copy rather than the list passed to the constructor.
     */
    ArrayList<BatteryRankEntry> items;
    /**
     * Unfiltered snapshot, null until the first filter pass copies items into it; every later pass
     * starts from this copy, so entries dropped by one constraint come back when the constraint
     * changes.
     */
    ArrayList<BatteryRankEntry> allItems;
    // 缓存的数据状态
    private SparseArray<RankItemState> itemCache = new SparseArray<RankItemState>();
    private boolean dirty = false;

    private LayoutInflater inflater;
    /**
     * Rows reported by getCount, set to min(items.size(), pageSize) by the constructor and by
     * reset; e.g. 40 entries with pageSize 15 gives 15, and after pageSize becomes 30 and reset
     * runs it gives 30.
     */
    private int visibleCount;
    private AppFilter appFilter;
    /**
     * Guards items and allItems between the filter's worker thread (performFiltering) and the UI
     * thread (publishResults).
     */
    final Object lock = new Object();

    /**
     * Read only when visibleCount is recomputed, so raising it (BatteryRankPop.onLoadMore adds 15)
     * changes getCount only after reset runs.
     */
    public int pageSize = 15;
    
    /**
     * Summary view of the first bound row that shows its label and still offers an action; it is
     * set at most once per reset cycle and cleared by reset.
     */
    public TextView firstActiveTextView;
    /**
     * Owner of the shared runningProcesses list and the popup that row clicks close through
     * onBackPressed.
     */
    BatteryRankPop rankPop;
    public BatteryRankListAdapter(BatteryRankPop main, ArrayList<BatteryRankEntry> list) {
        this.rankPop = main;

        inflater = LayoutInflater.from(LockerApplication.getContext());
        itemCache.clear();
        items = list;
        dirty = false;
        visibleCount = items.size() > pageSize ? pageSize : items.size();
    }

    /**
     * Called after each filter publish: positions may now refer to other entries, so cached states
     * are dropped and visibleCount is recomputed from the current items and pageSize.
     */
    public void reset() {
        itemCache.clear();
        firstActiveTextView = null;
        visibleCount = items.size() > pageSize ? pageSize : items.size();
    }
    
    public void markDirty() {
        dirty = true;
    }
    
    @Override
    public int getCount() {
        return visibleCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Positions past the item list get a GONE placeholder with no tag, so when it comes back
        // as convertView the tag check below inflates a fresh row instead of casting it.
        if (position >= items.size() || items.size() == 0) {
            return inflateHiddenView(parent);
        }

        RankItemViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            view = inflater.inflate(R.layout.g, parent, false);
            holder = new RankItemViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.bm);
            holder.detailView = (TextView) view.findViewById(R.id.bn);
            holder.summaryView = (TextView) view.findViewById(R.id.bk);
            holder.labelView = (TextView) view.findViewById(R.id.bl);
            holder.actionDoneView = (TextView) view.findViewById(R.id.bh);
            holder.actionFailView = (TextView) view.findViewById(R.id.bi);
            holder.iconView = (ImageView) view.findViewById(R.id.be);
            holder.actionButton = (Button) view.findViewById(R.id.bg);
            holder.extraIconView = (ImageView) view.findViewById(R.id.bp);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RankItemViewHolder) view.getTag();
        }

        // setup the view
        RankItemState state = itemCache.get(position);
        // State is built once per position and reused on later binds until reset clears the cache;
        // its status field is still recomputed on every bind below.
        if (state == null) {
            state = new RankItemState(LockerApplication.getContext(), position, this);
            itemCache.put(position, state);
        }
        
        // Each visual property is set in both branches because a recycled view keeps whatever the
        // previous row left on it.
        if (state.colorIndex == 0) {
            holder.detailView.setTextColor(Color.parseColor("#767b83"));
        }
        else {
            holder.detailView.setTextColor(Color.WHITE);
        }

        holder.titleView.setText(state.title);
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.actionDoneView.setVisibility(View.INVISIBLE);
        holder.actionFailView.setVisibility(View.INVISIBLE);
        holder.iconView.setImageDrawable(state.icon);
        holder.actionButton.setEnabled(true);

        // Highlighted details get a background and side padding twice the vertical one, both based
        // on 3.5dp; the plain branch must clear the background and side padding again.
        if (state.highlighted) {
            Drawable drawable = LockerApplication.getContext().getResources().getDrawable(R.drawable.h3);   
            holder.detailView.setBackgroundDrawable(drawable);
            int p = DensityUtil.dipToPx(3.5f);
            holder.detailView.setPadding(p * 2, p, p * 2, p);
        }
        else {
            int p = DensityUtil.dipToPx(3.5f);
            holder.detailView.setPadding(0, p, 0, p);
            holder.detailView.setBackgroundDrawable(null);
        }

        // In hidden mode only title, icon and action remain; otherwise the label shows the string
        // resource up to its first colon, or the whole string if it has none.
        boolean isHidden = BatteryRankHelper.getInstance(LockerApplication.getContext()).isHidden();
        if (isHidden) {
            holder.detailView.setVisibility(View.GONE);
            holder.summaryView.setVisibility(View.GONE);
            holder.labelView.setVisibility(View.GONE);
        }
        else {
            holder.summaryView.setText(state.summary);
            holder.summaryView.setVisibility(View.VISIBLE);
            holder.labelView.setVisibility(View.VISIBLE);
            String labelText = LockerApplication.getContext().getResources().getString(R.string.bj);
            holder.labelView.setText(labelText.split(":")[0]);
            if (TextUtils.isEmpty(state.detail)) {
                holder.detailView.setVisibility(View.GONE);
            }
            else {
                holder.detailView.setText(state.detail);
                holder.detailView.setVisibility(View.VISIBLE);            
            }
        }

        // Status codes: 0 ignored package, 2 one of its processes is running, 3 not running and
        // not launchable, 1 not running but launchable.
        if (AppRankHelper.isIgnored(state.packageName)) {
            state.status = 0; 
        }
        else {
            // The process list is loaded lazily on a bind that finds it null or empty, then reused
            // for the following rows.
            if (rankPop.runningProcesses == null || rankPop.runningProcesses.size() == 0) {
                rankPop.runningProcesses = BatteryRankHelper.getInstance(LockerApplication.getContext()).loadProcesses(false);
            }
            boolean running = false;
            if(rankPop.runningProcesses != null) {
                for (RunningAppProcessInfo info : rankPop.runningProcesses) {
                    // A process can host several packages, so its whole pkgList is searched;
                    // processes with no pkgList are skipped.
                    if (info.pkgList != null && Arrays.asList(info.pkgList).contains(state.packageName)) {
                        running = true;
                        break;
                    }
                }
            }
            
            if (running) {
                state.status = 2;
            }
            else {
                if (!BatteryAppUtils.canLaunch(LockerApplication.getContext(), state.packageName)) {
                    state.status = 3;
                }
                else {
                    state.status = 1;
                }
            }
        }

        // set up the action button for the app's status
        String label = "";
        // Statuses 0 and 2 keep the button with text c1 or c2 and keep that text as the label to
        // report; 1 shows the done view and 3 the fail view, leaving the label empty.
        if (state.status == 0) {
            holder.actionButton.setText(LockerApplication.getContext().getString(R.string.c1));
            holder.actionButton.setEnabled(true);
            holder.actionButton.setBackgroundResource(R.drawable.hu);
            label = LockerApplication.getContext().getString(R.string.c1);
        }
        else if (state.status == 1) {
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.actionDoneView.setVisibility(View.VISIBLE);
            holder.actionFailView.setVisibility(View.INVISIBLE);
        }
        else if (state.status == 3) {
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.actionDoneView.setVisibility(View.INVISIBLE);
            holder.actionFailView.setVisibility(View.VISIBLE);
        }
        else if (state.status == 2) {
            holder.actionButton.setText(LockerApplication.getContext().getString(R.string.c2));
            holder.actionButton.setEnabled(true);
            holder.actionButton.setBackgroundResource(R.drawable.hu);
            label = LockerApplication.getContext().getString(R.string.c2);
        }

        // Copied into finals so the listener captures this bind's values; a recycled view gets a
        // new listener on its next bind.
        final String label2 = label;
        final String pName = state.packageName;
        holder.actionButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                BatteryRankHelper.recordClick(LockerDataManager.getInstance().getContext(), pName, 2);
                // With a password set the popup is closed first; cover action 66 is posted with a
                // 500 ms delay in both cases.
                if (PasswordState.isEnabled()) {
                    rankPop.onBackPressed();
                }
                
                LockerService.getCover().postDelayedAction(66, 500L);
                handleAction(label2);
            }
        });

        // The button was enabled above, so this picks the first row bound after reset whose label
        // is visible (not hidden mode) and whose done view is not showing, i.e. status is not 1.
        if (firstActiveTextView == null) {
            if (holder.actionButton.isEnabled() && holder.labelView.getVisibility() == View.VISIBLE && holder.actionDoneView.getVisibility() != View.VISIBLE) {
                firstActiveTextView = holder.summaryView;
            }
        }
        
        return view;
    }

    /**
     * Maps the clicked label back to a report code: c1 reports 3, c2 reports 2, and an empty or
     * other label reports nothing.
     */
    private void handleAction(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.equals(LockerApplication.getContext().getString(R.string.c1))) {
                BatteryRankReporter.report(3);
            }
            else if (text.equals(LockerApplication.getContext().getString(R.string.c2))) {
                BatteryRankReporter.report(2);
            }
        }
    }
    
    @Override
    public Filter getFilter() {
        // One filter per adapter, created lazily with hideSystem on, so a "sys" constraint always
        // drops ignored packages.
        if (appFilter == null) {
            appFilter = new AppFilter(this, true);
        }

        return appFilter;
    }

    private View inflateHiddenView(ViewGroup parent) {
        View v = inflater.inflate(R.layout.g, parent, false);
        v.setVisibility(View.GONE);

        return v;
    }

    /**
     * Filters the rank list: "sys" leaves out system apps (when hideSystem is set), anything else
     * shows every entry. The adapter gets a new list, so the ranking it came from is not changed.
     */
    static class AppFilter extends Filter {
        private final BatteryRankListAdapter adapter;
        private final boolean hideSystem;

        AppFilter(BatteryRankListAdapter adapter, boolean hideSystem) {
            this.adapter = adapter;
            this.hideSystem = hideSystem;
        }

        /**
         * Copies allItems under lock, then builds a separate list without touching the adapter;
         * only "sys" drops entries whose package AppRankHelper.isIgnored reports, while null,
         * empty or any other constraint keeps every entry.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<BatteryRankEntry> source;
            synchronized (adapter.lock) {
                if (adapter.allItems == null) {
                    adapter.allItems = new ArrayList<BatteryRankEntry>(adapter.items);
                }
                source = new ArrayList<BatteryRankEntry>(adapter.allItems);
            }
            ArrayList<BatteryRankEntry> result = new ArrayList<BatteryRankEntry>();
            boolean dropSystem = hideSystem && constraint != null && "sys".contentEquals(constraint);
            for (BatteryRankEntry entry : source) {
                if (dropSystem && AppRankHelper.isIgnored(entry.packageName)) {
                    continue;
                }
                result.add(entry);
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.size();
            return results;
        }

        /**
         * Swaps in the filtered list, then reset clears cached states and resizes the page before
         * observers are notified; without reset, old states would be shown at shifted positions.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            synchronized (adapter.lock) {
                adapter.items = (ArrayList<BatteryRankEntry>) results.values;
            }
            adapter.reset();
            adapter.notifyDataSetChanged();
        }
    }
}
