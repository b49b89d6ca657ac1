/*
 * Backs the city search dropdown by turning typed text into a list of CityInfo results. Android
 * runs performFiltering on a worker thread, where it calls the layout's searchCities. It then runs
 * publishResults on the UI thread, which stores the list, refreshes the list view and tells the
 * layout whether to show results, a network error or an empty message. getItem returns display
 * names so the ArrayAdapter's text view shows them, while getCity hands the full record to the
 * layout when a row is tapped.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.obsarel.weather.AppUtils.NetworkChecker;
import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.internal.logic.CityInfo;

import java.util.ArrayList;

class CityAutoCompleteAdapter extends ArrayAdapter implements Filterable {

    private final KCitySelectLayout layout;

    public CityAutoCompleteAdapter(KCitySelectLayout layout, Context context) {
        super(context, LayoutRes.cityItemLayout, IdRes.cityNameText);
        this.layout = layout;
    }

    @Override
    public Object getItem(int index) {
        return getCityName(index);
    }

    /**
     * Stays null until a search returns matches and is set back to null when one returns none;
     * getCount, getCityName and getCity treat null as an empty list.
     */
    private ArrayList<CityInfo> items;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public String getCityName(int index) {
        // An index at or past the end yields null instead of throwing, so callers check for null.
        return (items == null || index >= items.size()) ? null : items.get(index).getDisplayName();
    }

    public CityInfo getCity(int index) {
        return (items == null || index >= items.size()) ? null : items.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                final FilterResults result = new FilterResults();

                // Only search once at least two characters are typed.
                if (constraint != null && constraint.length() > 1) {
                    // Filtering runs off the UI thread, so the progress state is posted through
                    // the layout's handler rather than changing views here.
                    layout.handler.post(new ShowProgressTask(layout));
                    final ArrayList<CityInfo> results = layout.searchCities(constraint.toString());
                    result.values = results;
                    result.count = results.size();
                }

                return result;
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                // Empty results pick one of three states: with fewer than two characters no search
                // ran and the list state is kept; otherwise a missing network shows the error,
                // else the no-result message. For example, "Pa" typed offline shows the network
                // error.
                if (results == null || results.count <= 0) {
                    final int text_len = layout.searchEdit.getText().length();
                    if (text_len < 2) {
                        layout.showResultList();
                    } else if (!NetworkChecker.isNetworkAvailable(layout.context)) {
                        layout.showNetworkError();
                    } else {
                        layout.showNoResult();
                    }
                    items = null;
                    notifyDataSetInvalidated();
                } else {
                    try {
                        // values is the list set in performFiltering, so a non-empty count means
                        // it was a search result.
                        items = (ArrayList<CityInfo>) results.values;
                        layout.showResultList();
                        notifyDataSetChanged();
                    } catch (final ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

}
