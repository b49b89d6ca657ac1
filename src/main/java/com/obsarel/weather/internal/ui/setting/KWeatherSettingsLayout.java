/*
 * Settings page for the temperature unit, a list choice and the city, built by bind rather than by
 * the constructors. bind inflates the layout, wires the city selector and three clickable rows,
 * and prebuilds two option dialogs. Clicking a row either overlays a dialog or swaps the city row
 * for the selector panel. Each dialog's cancelable flag doubles as its showing marker: showing
 * sets it, and dismissDialogs clears it, so a second click cannot stack another copy. Back closes
 * the overlay, then the dropdown, then the selector, and only then reports the index to the
 * listener.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarel.weather.Animations;
import com.obsarel.weather.Layouts;
import com.obsarel.weather.StringArrays;
import com.obsarel.weather.Strings;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.callback.SettingsListener;
import com.obsarel.weather.setting.WeatherSettings;

public class KWeatherSettingsLayout extends RelativeLayout implements
		View.OnClickListener, SettingsView {
	Context context;
	WeatherSettings settings;
	private FrameLayout dialogContainer;
	/**
	 * Index handed to the listener when back leaves the page.
	 */
	private int selectedIndex = 0;
	private SettingsListener listener = null;

	private KCitySelectLayout citySelectLayout;
	private FrameLayout cityContainer;

	private KSDKLightTextView locationText = null;
	private KSettingOptionDlg unitDialog = null;
	private KSettingOptionDlg optionDialog = null;

	TextView temperatureText = null;
	TextView listText = null;

	/**
	 * When true, back leaves the page from the selector instead of returning to the settings list.
	 */
	private boolean cityMode = false;

	public KWeatherSettingsLayout(Context context) {
		super(context);
		this.context = context;
	}
	public KWeatherSettingsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public KWeatherSettingsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Every view field stays null until this runs, so the other methods need it first.
	 */
	public void bind(WeatherSettings settings, boolean simpleMode) {
		this.settings = settings;

		View.inflate(context, Layouts.settingsLayout, this);
		// The extra group is shown only in simple mode.
		findViewById(ViewIds.extraGroup).setVisibility(
				simpleMode ? View.VISIBLE : View.GONE);

		cityContainer = (FrameLayout) findViewById(ViewIds.cityContainer);
		citySelectLayout = (KCitySelectLayout) findViewById(ViewIds.citySelect);
		citySelectLayout.bindSetting(KWeatherSettingsLayout.this.settings);
		citySelectLayout.setSelectListener(new CitySelectListener(this));
		initViews();
		initUnitDialog();
		initOptionDialog();

		findViewById(ViewIds.closeButton).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						dismissDialogs();
						onBackPressed();
					}
				});
	}

	// Returns true while the back event is consumed inside the settings page
	final boolean onBackPressed() {
		// An open dropdown consumes the back event by itself.
		if (citySelectLayout.dismissDropdown()) {
			return true;
		}

		// Returning false tells the caller to leave the page.
		if (cityMode || !citySelectLayout.isShown()) {
			if (listener != null) {
				listener.onSettingChanged(selectedIndex);
				Log.i("obsarel_weather", "setting back uievent let's go ");
			}
			return false;
		} else {
			cityContainer.setVisibility(View.VISIBLE);
			citySelectLayout.setPanelVisible(false);
			updateCityText();

			return true;
		}
	}

	public void setCityMode(boolean value) {
		cityMode = value;
		if (value) {
			showCitySelect();
		} else {
			hideCitySelect();
		}
	}

	private void showCitySelect() {
		cityContainer.setVisibility(View.INVISIBLE);
		citySelectLayout.setPanelVisible(true);
	}

	private void hideCitySelect() {
		cityContainer.setVisibility(View.VISIBLE);
		citySelectLayout.setPanelVisible(false);
		updateCityText();
	}

	private void initViews() {
		temperatureText = (KSDKLightTextView) findViewById(ViewIds.temperatureText);
		locationText = (KSDKLightTextView) findViewById(ViewIds.locationText);
		listText = (KSDKLightTextView) findViewById(ViewIds.listText);

		findViewById(ViewIds.unitRow).setOnClickListener(this);
		findViewById(ViewIds.cityRow).setOnClickListener(this);
		findViewById(ViewIds.optionRow).setOnClickListener(this);

		boolean celsius = !settings.isFahrenheit();
		temperatureText.setText(celsius ? context
				.getString(Strings.celsius) : context
				.getString(Strings.fahrenheit));
		String[] cities = getCityArray();
		// The stored index must fall within the city string array.
		listText.setText(cities[settings.getSelectedIndex()]);

		updateCityText();
	}

	private void updateCityText() {
		String address = settings.getCityName();
		// The literal text "null" counts as a missing name, which leaves the previous text shown.
		if (address != null && !address.equals("null") && address.length() > 0) {
			locationText.setText(address);
		}
	}

	private void initOptionDialog() {
		final String[] cities = getCityArray();
		// With no cities the option dialog stays null and onOptionConfirm does nothing.
		if (cities == null || cities.length == 0) {
			return;
		}

		optionDialog = new KSettingOptionDlg(context);
		optionDialog.setTitle(context.getString(Strings.cityTitle));
		for (int i = 0; i < cities.length; i++) {
			optionDialog.addOption(cities[i], i);
		}

		optionDialog.selectById(settings.getSelectedIndex());
		optionDialog.setListener(new OptionSelectListener(this, cities));
	}

	private void onOptionConfirm() {
		// Not cancelable means not showing, so this path opens the dialog once and then marks it
		// as showing.
		if (optionDialog != null && !optionDialog.isCancelable()) {
			showDialog(optionDialog.getView());
			optionDialog.setCancelable(true);
		}
	}

	private void showDialog(View v) {
		dialogContainer = new FrameLayout(getContext());
		dialogContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// The dialog takes 80% of this layout's width; for example, 1080 px gives 864.
		int width = (int) (getWidth() * 0.8);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		dialogContainer.addView(v, params);
		// A tap on the dimmed area around the dialog closes it.
		dialogContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogs();
			}
		});
		addView(dialogContainer);
		v.startAnimation(AnimationUtils.loadAnimation(getContext(),
				Animations.popupEnter));
		dialogContainer.setBackgroundColor(0x80000000);

	}

	final boolean dismissDialogs() {
		if (unitDialog != null) {
			unitDialog.setCancelable(false);
		}
		if (optionDialog != null) {
			optionDialog.setCancelable(false);
		}
		// Returns true only when an overlay was removed. A second call finds the emptied container
		// and returns false, letting onKeyBack fall through to onBackPressed.
		if (dialogContainer != null && dialogContainer.getChildCount() > 0) {
			dialogContainer.removeAllViews();
			((ViewGroup) dialogContainer.getParent())
					.removeView(dialogContainer);
			return true;
		}
		return false;
	}

	private String[] getCityArray() {
		return getResources().getStringArray(
				StringArrays.cityNames);
	}

	private void initUnitDialog() {
		unitDialog = new KSettingOptionDlg(
				context);
		unitDialog.setTitle(context.getString(Strings.unitTitle));
		unitDialog.addOption(
				context.getString(Strings.celsius), 0);
		unitDialog.addOption(
				context.getString(Strings.fahrenheit), 1);
		boolean celsium = !settings.isFahrenheit();
		// Option id 0 is Celsius and 1 is Fahrenheit, matching the order added above.
		unitDialog.selectById(celsium ? 0 : 1);
		unitDialog.setListener(new UnitSelectListener(this));
	}

	private void onUnitConfirm() {
		if (unitDialog != null && !unitDialog.isCancelable()) {
			showDialog(unitDialog.getView());
			unitDialog.setCancelable(true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.unitRow) {
			onUnitConfirm();

		} else if (id == ViewIds.optionRow) {
			onOptionConfirm();

		} else if (id == ViewIds.cityRow) {
			// Opens the panel without setting cityMode, so back returns to the settings list.
			showCitySelect();

		}
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void onSettingChanged(int index) {
	}

	@Override
	public void setListener(SettingsListener listener) {
		this.listener = listener;
	}

	public boolean onKeyBack(int repeatCount) {
		// Acts only when repeatCount equals 1; any other value returns false and changes nothing.
		if (repeatCount == 1) {
			return dismissDialogs() || onBackPressed();
		}
		return false;
	}
}
