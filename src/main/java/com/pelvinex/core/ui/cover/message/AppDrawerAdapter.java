/*
 * Backs a list of app rows for choosing which apps' notifications are filtered. Each row draws one
 * AppDrawerSection in four item slots, and the slot holders are built once per row view and cached
 * in its tags. Slot click listeners report to the AppSelectionListener, redraw the list and save
 * the item's checked state over the CoverIpcBinder. applyNotifyFilters marks items whose package
 * names match saved filters, keeps them in selectedItems and stores their names joined with '#'.
 * Without apps the list is empty, and without a binder saves are skipped.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.core.cover.data.AppNotifyFilterModel;
import com.pelvinex.core.func.cache.BitmapLoader;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinder;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

public class AppDrawerAdapter extends BaseAdapter {
    private static BitmapLoader bitmapLoader = BitmapLoader.getInstance();
    /**
     * Holds the items checked by applyNotifyFilters. It is cleared and refilled on each call, and
     * getSelectedItems returns this same instance.
     */
    List<AppDrawerItem> selectedItems = new ArrayList();
    private List<AppDrawerSection> apps;
    AppSelectionListener clickListener;
    private Context context;
    /**
     * When true, the first slot of every row is drawn as a normal selectable app even if its item
     * is a placeholder.
     */
    boolean editMode = false;
    private CoverIpcBinder ipcBinder;
    /**
     * Scratch list of matched package names. It is created on the first match and is cleared after
     * each save rather than dropped.
     */
    private ArrayList<String> pendingNames = null;

    public AppDrawerAdapter(Context context) {
        this.context = context;
    }

    public void setApps(List<AppDrawerSection> list) {
        this.apps = list;
    }

    public void setIpcBinder(CoverIpcBinder coverIpcBinder) {
        this.ipcBinder = coverIpcBinder;
    }

    public int getCount() {
        return this.apps == null ? 0 : this.apps.size();
    }

    public Object getItem(int i) {
        return getApp(i);
    }

    public AppDrawerSection getApp(int i) {
        // Returns null for a negative index or one at or past the end, so getView gets null
        // instead of an exception for such positions.
        return (this.apps == null || i <= -1 || i >= this.apps.size()) ? null : (AppDrawerSection) this.apps.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Builds one slot holder from ids inside the row view. subtitle and subIcon are looked up only
     * when both ids are given and otherwise stay null, which getView uses to tell the first slot
     * apart.
     */
    private AppItemHolder createHolder(View view, int containerId, int iconId, int checkId, int titleId, int subtitleId, int subIconId) {
        AppItemHolder holder = new AppItemHolder();
        holder.container = (ViewGroup) view.findViewById(containerId);
        holder.icon = (ImageView) view.findViewById(iconId);
        holder.checkIcon = (ImageView) view.findViewById(checkId);
        holder.title = (TextView) view.findViewById(titleId);
        // Every slot looks up the same divider id on the whole row view, so all four holders
        // resolve to the same divider view.
        holder.divider = view.findViewById(R.id.y_);
        holder.clickHandler = new AppDrawerOnClickListener(this);
        holder.container.setOnClickListener(holder.clickHandler);
        holder.container.setOnLongClickListener(holder.clickHandler);
        if (subtitleId != -1 && subIconId != -1) {
            holder.subtitle = (TextView) view.findViewById(subtitleId);
            holder.subIcon = (ImageView) view.findViewById(subIconId);
        }
        return holder;
    }

    /**
     * Used for slots two to four, which have no subtitle or sub-icon views.
     */
    private AppItemHolder createHolder(View view, int containerId, int iconId, int checkId, int titleId) {
        return createHolder(view, containerId, iconId, checkId, titleId, -1, -1);
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        List<AppItemHolder> holders;
        // A new row view inflates the layout and builds four holders, the first with the extra
        // subtitle views. It stores them, together with the position, in the view's tags.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.fg, null);
            holders = new ArrayList();
            holders.add(createHolder(convertView, R.id.xs, R.id.xt, R.id.xv, R.id.xu, R.id.xw, R.id.xx));
            holders.add(createHolder(convertView, R.id.xy, R.id.xz, R.id.y1, R.id.y0));
            holders.add(createHolder(convertView, R.id.y2, R.id.y3, R.id.y5, R.id.y4));
            holders.add(createHolder(convertView, R.id.y6, R.id.y7, R.id.y9, R.id.y8));
            convertView.setTag(R.id.n, Integer.valueOf(position));
            convertView.setTag(R.id.m, holders);
        } else {
            holders = (List<AppItemHolder>) convertView.getTag(R.id.m);
            // A reused row may still hold an icon task from its old position; that task is
            // cancelled before the row is bound to the new one.
            IconAsyncTask task = (IconAsyncTask) convertView.getTag(R.id.l);
            if (task != null) {
                task.cancel(true);
            }
            convertView.setTag(R.id.n, Integer.valueOf(position));
        }
        AppDrawerSection section = getApp(position);
        View divider = null;
        int showGroupDivider = 0;
        if (section != null) {
            List<AppDrawerItem> items = section.getItems();
            for (int j = 0; j < holders.size(); j++) {
                // Slots past the section's item count become INVISIBLE rather than GONE, so they
                // keep their space: a section of 3 items leaves the fourth slot blank.
                if (j >= items.size()) {
                    ((AppItemHolder) holders.get(j)).container.setVisibility(4);
                } else {
                    AppDrawerItem item = (AppDrawerItem) items.get(j);
                    if (item != null) {
                        AppItemHolder holder = (AppItemHolder) holders.get(j);
                        holder.container.setVisibility(0);
                        holder.clickHandler.bind(section.getKey(), item);
                        // Set again on each bind because the placeholder case below may have
                        // removed the listener from this container.
                        holder.container.setOnClickListener(holder.clickHandler);
                        holder.container.setEnabled(true);
                        // Only the first slot gets the placeholder and edit-mode handling, and its
                        // holder supplies the row divider.
                        if (j == 0) {
                            divider = holder.divider;
                            // Placeholders and edit mode both start by hiding the icon, check mark
                            // and title and turning clicks off; edit mode then turns them back on.
                            if (item.isPlaceholder() || this.editMode) {
                                holder.container.setBackgroundDrawable(null);
                                holder.container.setClickable(false);
                                holder.container.setPressed(false);
                                holder.icon.setVisibility(4);
                                holder.checkIcon.setVisibility(4);
                                holder.title.setVisibility(4);
                                // True only for the first slot holder, since it alone has subtitle
                                // views.
                                if (!(holder.subtitle == null || holder.subIcon == null)) {
                                    if (!this.editMode) {
                                        holder.container.setOnClickListener(null);
                                    }
                                    // In edit mode the slot is shown as an ordinary app: its icon,
                                    // label and click handling come back and the subtitle views
                                    // are hidden.
                                    if (this.editMode) {
                                        holder.container.setClickable(true);
                                        if (bitmapLoader.loadIconAsync(item.getPackageName(), convertView, holder.icon)) {
                                            holder.iconLoaded = true;
                                        }
                                        holder.title.setText(item.getLabel());
                                        if (!(holder.subtitle == null || holder.subIcon == null)) {
                                            holder.subIcon.setVisibility(4);
                                            holder.subtitle.setVisibility(4);
                                        }
                                        holder.icon.setVisibility(0);
                                        holder.title.setVisibility(0);
                                    } else if (item.getLabel().charAt(0) == '@') {
                                        holder.subtitle.setVisibility(4);
                                        holder.subIcon.setVisibility(0);
                                    } else if (item.getLabel().charAt(0) == '}') {
                                        holder.subtitle.setVisibility(4);
                                        holder.subIcon.setVisibility(0);
                                    } else {
                                        holder.subtitle.setText(item.getLabel());
                                        holder.subtitle.setVisibility(0);
                                        holder.subIcon.setVisibility(4);
                                    }
                                    holder.iconLoaded = true;
                                }
                            } else {
                                holder.container.setClickable(true);
                                holder.container.setBackgroundResource(R.drawable.cy);
                                if (bitmapLoader.loadIconAsync(item.getPackageName(), convertView, holder.icon)) {
                                    holder.iconLoaded = true;
                                }
                                holder.title.setText(item.getLabel());
                                if (!(holder.subtitle == null || holder.subIcon == null)) {
                                    holder.subIcon.setVisibility(4);
                                    holder.subtitle.setVisibility(4);
                                }
                                holder.icon.setVisibility(0);
                                holder.title.setVisibility(0);
                            }
                        } else {
                            if (bitmapLoader.loadIconAsync(item.getPackageName(), convertView, holder.icon)) {
                                holder.iconLoaded = true;
                            }
                            holder.title.setText(item.getLabel());
                            holder.icon.setVisibility(0);
                            holder.title.setVisibility(0);
                        }
                        // showGroupDivider becomes 1 once any item of a section with a visible
                        // header is bound.
                        if (section.isHeaderVisible()) {
                            showGroupDivider = 1;
                        }
                        if (item.isChecked()) {
                            holder.checkIcon.setVisibility(0);
                        } else {
                            holder.checkIcon.setVisibility(4);
                        }
                        // A non-placeholder item with an empty package name is a blank filler. It
                        // is hidden, disabled and loses its background, whatever the branches
                        // above set.
                        if (!item.isPlaceholder() && "".equals(item.getPackageName())) {
                            holder.icon.setVisibility(4);
                            holder.title.setVisibility(4);
                            holder.container.setClickable(false);
                            holder.container.setPressed(false);
                            holder.container.setEnabled(false);
                            holder.container.setBackgroundResource(0);
                        }
                    }
                }
            }
            // The divider is shown only for rows after the first whose section has a visible
            // header, so row 0 never shows it.
            if (showGroupDivider == 0 || position <= 0) {
                if (divider != null) {
                    divider.setVisibility(8);
                }
            } else if (divider != null) {
                divider.setVisibility(0);
            }
        }
        return convertView;
    }

    /**
     * Matches each filter model against every item of every section by package name, marks the
     * matches as checked and collects them. Items already checked are not unchecked here, and the
     * list is redrawn at the end even when list or apps is null.
     */
    public void applyNotifyFilters(List<AppNotifyFilterModel> list) {
        this.selectedItems.clear();
        if (list == null || this.apps == null) {
            if (this.apps != null) {
            }
            if (this.selectedItems != null) {
            }
        } else {
            for (AppNotifyFilterModel model : list) {
                for (AppDrawerSection section : this.apps) {
                    for (AppDrawerItem item : section.getItems()) {
                        // An item that matches several models, or appears in several sections, is
                        // added once per match, so selectedItems can hold duplicates.
                        if (!(item == null || item.getPackageName() == null || !item.getPackageName().equals(model.getPackageName()))) {
                            item.setChecked(true);
                            this.selectedItems.add(item);
                            if (this.pendingNames == null) {
                                this.pendingNames = new ArrayList();
                            }
                            this.pendingNames.add(item.getPackageName());
                        }
                    }
                }
            }
            // Once the scratch list exists it is only cleared, so a later call with no matches
            // still saves, passing the null that joinWithSeparator returns for an empty list.
            if (this.pendingNames != null) {
                LockerSettings.getInstance().setNotifyFilterNames(joinWithSeparator(this.pendingNames, "#"));
                this.pendingNames.clear();
            }
        }
        refresh();
    }

    /**
     * Puts the separator only between entries: ["a","b","c"] with "#" gives "a#b#c", a single
     * entry comes back unchanged, and null or empty input gives null.
     */
    public String joinWithSeparator(ArrayList<String> arrayList, String str) {
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }
        int count = arrayList.size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            stringBuilder.append((String) arrayList.get(i));
            if (i < count - 1) {
                stringBuilder.append(str);
            }
        }
        return stringBuilder.toString();
    }

    public void setEditMode(boolean z) {
        this.editMode = z;
    }

    public List<AppDrawerItem> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Sends the item's label, checked state and package name as one filter record, and does
     * nothing without an item or a binder. A RemoteException is printed and an IllegalAccessError
     * is swallowed, so a failed save does not interrupt the click.
     */
    public void saveFilter(AppDrawerItem appDrawerItem) {
        if (appDrawerItem != null && this.ipcBinder != null) {
            AppNotifyFilterModel appNotifyFilterModel = new AppNotifyFilterModel();
            appNotifyFilterModel.setTitle(appDrawerItem.getLabel());
            appNotifyFilterModel.setOpened(appDrawerItem.isChecked());
            appNotifyFilterModel.setPackageName(appDrawerItem.getPackageName());
            try {
                this.ipcBinder.saveNotifyFilter(appNotifyFilterModel);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (IllegalAccessError illegalAccessError) {
            }
        }
    }

    final void refresh() {
        notifyDataSetChanged();
    }

    public void setClickListener(AppSelectionListener appSelectionListener) {
        this.clickListener = appSelectionListener;
    }

    /**
     * There is one instance per slot holder, rebound to the current section key and item each time
     * getView fills the slot.
     */
    public static class AppDrawerOnClickListener implements View.OnClickListener, View.OnLongClickListener {
        private char action;
        private AppDrawerItem item;
        final AppDrawerAdapter adapter;

        public AppDrawerOnClickListener(AppDrawerAdapter adapter) {
            this.adapter = adapter;
        }

        public void bind(char ch, AppDrawerItem appDrawerItem) {
            this.action = ch;
            this.item = appDrawerItem;
        }

        /**
         * Without an AppSelectionListener a click does nothing. Otherwise the listener runs first,
         * so any change it makes to the item is what the redraw shows and what saveFilter sends.
         * The cover is then flagged as changed.
         */
        public void onClick(View view) {
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemSelected(this.action, this.item);
                adapter.refresh();
                adapter.saveFilter(this.item);
                LockerSettings.getInstance().setCoverChanged(true);
            }
        }

        /**
         * Returns the listener's answer, so the listener decides whether the long press is
         * consumed; returns false without a listener.
         */
        public boolean onLongClick(View view) {
            if (adapter.clickListener != null) {
                return adapter.clickListener.onItemLongClick(this.item);
            }
            return false;
        }
    }
}
