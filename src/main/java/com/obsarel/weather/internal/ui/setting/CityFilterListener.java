/*
 * Shows the dropdown container when a filter pass ends with at least one match and hides it
 * otherwise, reaching the container through the owning text watcher's layout.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.View;
import android.widget.Filter;

class CityFilterListener implements Filter.FilterListener {

    final CityTextWatcher parent;

    CityFilterListener(CityTextWatcher textWatcher) {
        parent = textWatcher;
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0) {
            parent.layout.dropdownContainer.setVisibility(View.VISIBLE);
        } else {
            parent.layout.dropdownContainer.setVisibility(View.GONE);
        }
    }

}
