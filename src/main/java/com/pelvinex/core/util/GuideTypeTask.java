/*
 * A Runnable that maps the requested guideType and the current ROM checks to a MIUIGuideActivity
 * type and starts that activity.
 */
package com.pelvinex.core.util;

import android.content.Context;

import com.pelvinex.core.ui.cover.MIUIGuideActivity;

final class GuideTypeTask implements Runnable {
	final int guideType;
	final Context context;

	GuideTypeTask(int guideType, Context context) {
		this.guideType = guideType;
		this.context = context;
	}

	@Override
	public void run() {
		// Stays 5 when guideType is 2 or no check matches. For guideType 1, a V6/7/8 device gives
		// 4. The EMUI3/4x check is tested second and overrides any earlier pick, so guideType 1
		// there gives 8.
		int type = 5;
          if(guideType != 2){
        	 if(PhoneModelUtils.isSingleMiuiV6or7or8()||PhoneModelUtils.isSingleMiuiV5()){
        		 if(PhoneModelUtils.isSingleMiuiV6or7or8()){
        			 type = guideType == 1 ? 4 : 3;
        		 }else if(PhoneModelUtils.isSingleMiuiV5()){
        			 type = 2;
        		 }
        	 }
        	 if(PhoneModelUtils.isEMUI3()||PhoneModelUtils.isEMUI4x()){
        		 type = guideType == 1 ? 8 : 7;
        	 }
          	}
		MIUIGuideActivity.toStart(context, type);
	}
}
