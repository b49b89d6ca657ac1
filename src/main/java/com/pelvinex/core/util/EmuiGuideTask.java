/*
 * A Runnable that opens MIUIGuideActivity with the stored Context, using type 6 when
 * PhoneModelUtils.isEMUI2 is true and 7 otherwise.
 */
package com.pelvinex.core.util;

import android.content.Context;

import com.pelvinex.core.ui.cover.MIUIGuideActivity;

final class EmuiGuideTask implements Runnable{
	  final Context context;
	  
	  EmuiGuideTask(Context context) {
		  this.context = context;
	  }

	  @Override
	   public void run() {
		  MIUIGuideActivity.toStart(context, PhoneModelUtils.isEMUI2()? 6:7);
	   }
	}
