package com.obsarel.weather.internal.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;

/**
 * Searches cities as the user types; the clear button shows while there is text.
 */
class CityTextWatcher implements TextWatcher {
    final KCitySelectLayout layout;
    final Filter filter;

    CityTextWatcher(KCitySelectLayout layout, Filter filter) {
        this.layout = layout;
        this.filter = filter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        View clear = this.layout.findViewById(com.obsarel.weather.IdRes.clearButton);
        if (clear != null) {
            clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        this.filter.filter(s, new CityFilterListener(this));
    }
}
