/*
 * Carries the generic type List<PhoneModel> so Gson builds PhoneModel elements.
 */
package com.cms.plugin.locker.fingerprint;

import com.cms.plugin.locker.fingerprint.bean.PhoneModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PhoneModelListType extends TypeToken<List<PhoneModel>> {
}
