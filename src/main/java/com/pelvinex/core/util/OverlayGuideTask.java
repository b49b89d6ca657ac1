/*
 * A Runnable that shows an overlay-permission guide chosen by ROM check. The isVivoOs case opens
 * MIUIGuideActivity with type 11. The isOppo3_0AndAbove case starts a dedicated tutorial activity
 * without animation, and any exception from that start is printed and swallowed. All other devices
 * get an embedded guide whose type is computed in the last branch.
 */
package com.pelvinex.core.util;

import android.app.Activity;
import android.content.Intent;

import com.pelvinex.core.guide.OppoAlertWindowPermissionTutorialActivity;
import com.pelvinex.core.ui.cover.MIUIGuideActivity;

final class OverlayGuideTask implements Runnable{
	final Activity activity;
	
	OverlayGuideTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(PhoneModelUtils.isVivoOs()){
			MIUIGuideActivity.toStart(activity,11);
		} else if(PhoneModelUtils.isOppo3_0AndAbove()) {
        		try {
        			Intent intent = new Intent(activity, OppoAlertWindowPermissionTutorialActivity.class);
        			intent.putExtra("is_red_packet_key", false);
        			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);	        			
        			activity.startActivity(intent);
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}else {
        		//内嵌入引导页面
        		int type=0;
        		// Stays 0 when no check matches. The isEMUI checks give 6 for version 2 and 7 for
        		// 3 and 4.x. The other branch gives 9 from V8 up, 1 for V6/7/8 and 0 otherwise.
        		if(PhoneModelUtils.isEMUI2() || PhoneModelUtils.isEMUI3() || PhoneModelUtils.isEMUI4x()) {
        			type = PhoneModelUtils.isEMUI2() ? 6 : 7;
        		}else if(PhoneModelUtils.isMiui() || PhoneModelUtils.isMiuiV5()) {
        			if(PhoneModelUtils.isMiuiV8AndAbove()) {
        				type = 9;
        			}else {
        				type = PhoneModelUtils.isSingleMiuiV6or7or8() ? 1 : 0;
        			}
        		}
        		MIUIGuideActivity.toStart(activity, type);
        	}	
	   }
	}
