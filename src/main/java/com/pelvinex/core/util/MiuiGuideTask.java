/*
 * A Runnable that starts MIUIGuideActivity with type 9 on a V8 device, 1 on other V6/7/8 devices
 * and 0 otherwise; V8 is checked first, so it never reaches the type 1 case.
 */
package com.pelvinex.core.util;

import android.content.Context;

import com.pelvinex.core.ui.cover.MIUIGuideActivity;

final class MiuiGuideTask implements Runnable{
	final Context context;
	
	MiuiGuideTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		int mu ;
		if(PhoneModelUtils.isSingleMiuiV8()) {
			mu = 9;
		}else {
			mu = PhoneModelUtils.isSingleMiuiV6or7or8()? 1:0;
		}
		MIUIGuideActivity.toStart(context, mu);
	}
	
}
