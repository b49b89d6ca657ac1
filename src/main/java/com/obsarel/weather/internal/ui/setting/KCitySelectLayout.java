/*
 * A city selection panel where the user either turns on automatic location with a toggle or types
 * a city name. Typing drives a remote search whose results fill a dropdown list, and choosing a
 * result stores it in CitySetting and asks WeatherUpdater to refresh. bindSetting must run after
 * inflation and before anything else, because it looks up the child views, creates the adapter and
 * wires the text watcher. Search state appears as one of three panels (progress, message, result
 * list), switched by the adapter's filter callbacks.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsarel.weather.AnimRes;
import com.obsarel.weather.AppUtils.DeviceInfo;
import com.obsarel.weather.AppUtils.UrlParams;
import com.obsarel.weather.ColorRes;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.DrawableRes;
import com.obsarel.weather.IdRes;
import com.obsarel.weather.StringRes;
import com.obsarel.weather.internal.logic.CityInfo;
import com.obsarel.weather.internal.logic.CityParser;
import com.obsarel.weather.net.NetHelper.HttpRequester;
import com.obsarel.weather.receiver.WeatherUpdater;
import com.obsarel.weather.setting.CitySetting;

import java.util.ArrayList;

public class KCitySelectLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Showing clears the search text, which also goes through the text listeners; hiding dismisses
     * the keyboard. refreshToggle reads citySetting, so bindSetting must have run.
     */
    public void setPanelVisible(boolean value) {
        setVisibility(value ? VISIBLE : GONE);
        refreshToggle();
        if (!value) {
            hideKeyboard();
        } else {
            searchEdit.setText("");
        }
    }

    /**
     * Kept for string lookups, system services and the adapter's network check.
     */
    Context context;

    private CitySetting citySetting;

    private View mainContent;

    EditText searchEdit;

    private ImageView toggleButton;

    private View clearButton;

    private TextView locationText;

    private View progressView;

    View searchPanel;

    private View messageLayout;

    private TextView messageText;

    View underline;

    public KCitySelectLayout(Context context) {
        super(context);
        this.context = context;
    }

    public KCitySelectLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The setting is stored first because initViews calls refreshToggle, which reads it. The
     * adapter must exist before setupResultList attaches it to the list and the text watcher.
     */
    public void bindSetting(CitySetting citySetting) {
        this.citySetting = citySetting;
        initViews();
        adapter = new CityAutoCompleteAdapter(this, context);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // The search key re-sets the same text with the cursor at the end, so text-change
                // listeners fire again for the current query; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    restoreSearchText();
                    ret = true;
                }
                return ret;
            }
        });
        setupResultList();
    }

    protected void restoreSearchText() {
        if (searchEdit != null) {
            String text = searchEdit.getText().toString();
            if (text != null) {
                searchEdit.setText(text);
                searchEdit.setSelection(text.length());
            }
        }
    }

    private void initViews() {
        mainContent = findViewById(IdRes.mainContent);
        searchEdit = (EditText) findViewById(IdRes.searchEdit);
        toggleButton = (ImageView) findViewById(IdRes.toggleButton);
        clearButton = findViewById(IdRes.clearButton);
        locationText = (TextView) findViewById(IdRes.locationText);
        progressView = findViewById(IdRes.progressView);
        searchPanel = findViewById(IdRes.searchPanel);
        messageLayout = findViewById(IdRes.messageLayout);
        messageText = (TextView) findViewById(IdRes.messageText);
        underline = findViewById(IdRes.underline);

        searchEdit.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    // The underline colour follows focus: focused and normal colours.
                    underline.setBackgroundColor(getResources().getColor(ColorRes.underlineFocused));
                } else {
                    underline.setBackgroundColor(getResources().getColor(ColorRes.underlineNormal));
                }
            }
        });

        refreshToggle();

        toggleButton.setOnClickListener(this);
    }

    private void refreshToggle() {
        refreshLocationText();
        if (citySetting.isAutoDetermine()) {
            toggleButton.setImageResource(DrawableRes.toggleOn);
        } else {
            toggleButton.setImageResource(DrawableRes.toggleOff);
        }
    }

    private void refreshLocationText() {
        boolean autoLocation = citySetting.isAutoDetermine();
        String cityName = citySetting.getCityName();
        // A stored name counts as missing when empty or the literal "null". Auto mode then formats
        // the auto-location string with an empty argument; manual mode formats the default city
        // name into the city format.
        if (TextUtils.isEmpty(cityName) || "null".equals(cityName)) {
            if (autoLocation) {
                String fmt = context.getString(StringRes.autoLocation);
                locationText.setText(String.format(fmt, ""));
            } else {
                String cityFmt = context.getString(StringRes.cityFormat);
                String defaultCity = context.getString(StringRes.defaultCity);
                locationText.setText(String.format(cityFmt, defaultCity));
            }
        } else {
            locationText.setText(cityName);
        }
    }

    private ListView resultList;

    private CityAutoCompleteAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the dropdown first, then stores the city, hides the keyboard and notifies the
        // listener. A null city, such as a position past the list, is ignored.
        if (adapter != null) {
            if (dropdownContainer != null && dropdownContainer.getVisibility() == View.VISIBLE) {
                dropdownContainer.setVisibility(View.GONE);
            }
            final CityInfo selectedCity = adapter.getCity(position);
            if (selectedCity != null) {
                selectCity(selectedCity);
                hideKeyboard();
                if (selectListener != null) {
                    selectListener.onCitySelected();
                }
            }
        }
    }

    /**
     * Progress hides the message, main content and underline, and slides the search panel out
     * through a dismiss animation.
     */
    final void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        underline.setVisibility(View.INVISIBLE);

        animateDismiss();
    }

    /**
     * Set by the message and result-list states once any search outcome has been shown.
     */
    boolean searchShown;

    private void markSearchShown() {
        searchShown = true;
    }

    private void animateDismiss() {
        // The listener gets this layout and the animation so it can act when the slide-out
        // finishes.
        final Animation inAnim = AnimationUtils.loadAnimation(context, AnimRes.slideOut);
        inAnim.setAnimationListener(new DismissAnimationListener(this, inAnim));
        searchPanel.startAnimation(inAnim);
    }

    final void showNoResult() {
        messageLayout.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(StringRes.noResults));
        mainContent.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        underline.setVisibility(View.INVISIBLE);

        markSearchShown();
    }

    final void showNetworkError() {
        messageLayout.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(StringRes.networkError));
        mainContent.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        underline.setVisibility(View.INVISIBLE);

        markSearchShown();
    }

    final void showResultList() {
        progressView.setVisibility(View.INVISIBLE);
        messageLayout.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        underline.setVisibility(View.VISIBLE);

        markSearchShown();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Clicks on the search icon are accepted but do nothing.
        if (id == IdRes.searchIcon) {

        } else if (id == IdRes.toggleButton) {
            // Clears the typed query before flipping the stored auto-location flag.
            searchEdit.setText(null);
            applyToggle(!citySetting.isAutoDetermine());
        }
    }

    /**
     * Updates the image, saves the flag and relabels the location. Enabling also hides the
     * keyboard and shows a toast. An update is requested in both directions.
     */
    private void applyToggle(boolean autoLocation) {
        if (autoLocation) {
            toggleButton.setImageResource(DrawableRes.toggleOn);
        } else {
            toggleButton.setImageResource(DrawableRes.toggleOff);
        }
        citySetting.setAutoDetermine(autoLocation);
        refreshLocationText();
        if (autoLocation) {
            hideKeyboard();
            Toast.makeText(context, StringRes.autoLocationEnabled, Toast.LENGTH_SHORT).show();
        }

        WeatherUpdater.getInstance().requestUpdate();
    }

    private void selectCity(final CityInfo city) {
        // Picking a city turns automatic location off so the stored name and key are used.
        citySetting.setAutoDetermine(false);
        toggleButton.setImageResource(DrawableRes.toggleOff);
        citySetting.setCityName(city.getCityName());
        citySetting.setCityKey(city.getCityKey());
        WeatherUpdater.getInstance().requestUpdate();
        refreshLocationText();
    }

    private void hideKeyboard() {
        // Any failure reaching the input method service is printed and ignored, so hiding the
        // keyboard never breaks the caller.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Queries the city search service; any failure yields an empty list.
    public ArrayList<CityInfo> searchCities(String keyword) {
        // A null keyword returns an empty list without a request.
        if (keyword == null) {
            return new ArrayList<CityInfo>(0);
        }
        ArrayList<CityInfo> ret;

        String app_ver = DeviceInfo.appVersion(context);
        // Builds a GET URL from the configured server base. Dots and underscores are removed from
        // the device model before encoding, so "SM_G9.1" becomes "SMG91". The keyword is encoded,
        // and the app version is appended as returned.
        String url = WeatherConfig.getInstance().getServerUrl() + "/api/city/search?f=";
        url += UrlParams.encode(DeviceInfo.deviceModel(context).replace(".", "").replace("_", ""));
        url += "&cn=" + UrlParams.encode(keyword);
        url += "&locale=" + UrlParams.locale();
        url += "&lang=" + UrlParams.language();
        url += "&tz=" + UrlParams.timeZone();
        url += "&v=" + app_ver;

        try {
            // Any exception from the request or the parsing becomes an empty list. The adapter
            // then tells a network problem from a plain miss by checking connectivity itself.
            String response = HttpRequester.get(url, 5000, null, null);
            CityParser parser = new CityParser();
            ret = parser.parse(response);

        } catch (Exception e) {
            ret = new ArrayList<CityInfo>(0);
        }
        return ret;
    }

    /**
     * Created as this view is constructed, so it posts to that thread's looper; the adapter sends
     * the progress state through it.
     */
    Handler handler = new Handler();

    /**
     * Null until setupResultList runs; the filter listener and item clicks toggle its visibility.
     */
    FrameLayout dropdownContainer;

    /**
     * Returns true only when it actually closed the dropdown, so a caller can tell whether
     * anything was dismissed.
     */
    public boolean dismissDropdown() {
        if (dropdownContainer != null && dropdownContainer.getVisibility() == View.VISIBLE) {
            dropdownContainer.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    private CitySelectListener selectListener;

    public void setSelectListener(CitySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Needs the adapter and searchEdit from bindSetting. The text watcher gets the adapter's
     * filter, so typing drives the search.
     */
    private void setupResultList() {
        dropdownContainer = (FrameLayout) findViewById(IdRes.dropdownContainer);
        resultList = (ListView) findViewById(IdRes.resultList);
        resultList.setOnItemClickListener(this);
        resultList.setAdapter(adapter);
        Filter cityFilter = adapter.getFilter();
        searchEdit.addTextChangedListener(new CityTextWatcher(this, cityFilter));
    }
}
