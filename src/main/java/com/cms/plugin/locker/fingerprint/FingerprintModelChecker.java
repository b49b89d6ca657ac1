/*
 * Decides whether fingerprint features are offered by matching Build.BRAND and Build.MODEL against
 * a JSON list of phone models from cloud config, and then asking FingerprintHelper. The strict
 * check compares case-sensitively and asks isFingerprintUsable; the loose check ignores case and
 * asks isFingerprintSupported. Both share the static modelMatched flag, so after either one finds
 * a match, later calls to both skip the list.
 */
package com.cms.plugin.locker.fingerprint;

import android.os.Build;
import android.text.TextUtils;

import com.alterel.security.fingerprint.identify.FingerprintHelper;
import com.alterel.hpsharelib.base.util.HostHelper;
import com.alterel.hpsharelib.recommendapps.CloudConfigDataGetter;
import com.cms.plugin.locker.fingerprint.bean.PhoneModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class FingerprintModelChecker {
	/**
	 * Set by the first match in either check and never cleared here, so the list is parsed only
	 * until one device match is found.
	 */
	private static boolean modelMatched = false;

	private static String getSupportedModelsConfig() {
		return CloudConfigDataGetter.getStringValue(9, "fingerprint_function_section", "fingerprint_support_model", "");
	}

	public static boolean isFingerprintSupported() {
		boolean isSupported = false;
		if (modelMatched) {
			isSupported = FingerprintHelper.getInstance(HostHelper.getAppContext()).isFingerprintUsable();
		} else {
			List<PhoneModel> supportedModels = FingerprintModelChecker.getSupportedModels();
			// Missing config, malformed JSON and an empty list all give false without consulting
			// the helper.
			if (supportedModels == null || supportedModels.size() <= 0)
				return isSupported;

			// Brand and model must match the same entry. For example, an entry with the right
			// brand but another model is skipped, and the result stays false if no later entry
			// matches both.
			for (int i = 0; i < supportedModels.size(); i++) {
				PhoneModel phoneModel = (PhoneModel) supportedModels.get(i);
				if (Build.BRAND.equals(phoneModel.getBrand())) {
					if (Build.MODEL.equals(phoneModel.getModel())) {
						modelMatched = true;

						isSupported = FingerprintHelper.getInstance(HostHelper.getAppContext()).isFingerprintUsable();
						break;
					}
				}
			}
		}
		return isSupported;
	}

	public static boolean isFingerprintSupportedLoose() {
		boolean isSupported = false;
		if (modelMatched) {
			isSupported = FingerprintHelper.getInstance(HostHelper.getAppContext()).isFingerprintSupported();
		} else {
			List<PhoneModel> supportedModels = FingerprintModelChecker.getSupportedModels();
			if (supportedModels == null || supportedModels.size() <= 0)
				return isSupported;

			for (int i = 0; i < supportedModels.size(); i++) {
				PhoneModel phoneModel = (PhoneModel) supportedModels.get(i);
				if (Build.BRAND.equalsIgnoreCase(phoneModel.getBrand())) {
					if (Build.MODEL.equalsIgnoreCase(phoneModel.getModel())) {
						modelMatched = true;

						isSupported = FingerprintHelper.getInstance(HostHelper.getAppContext()).isFingerprintSupported();
						break;
					}
				}
			}
		}
		return isSupported;
	}

	public static ArrayList<PhoneModel> getSupportedModels() {
		ArrayList<PhoneModel> jsonArray = null;
		String supportedModelsJson = getSupportedModelsConfig();
		// An empty or missing config returns null rather than an empty list; both callers treat
		// null and empty the same way.
		if (TextUtils.isEmpty(supportedModelsJson))
			return jsonArray;

		jsonArray = new ArrayList<PhoneModel>();
		Gson gson = new Gson();

		try {
			jsonArray = gson.fromJson(supportedModelsJson, new PhoneModelListType().getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return jsonArray;
	}
}
