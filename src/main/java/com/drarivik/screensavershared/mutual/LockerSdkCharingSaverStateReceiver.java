/*
 * Broadcast receiver whose onReceive does nothing with the incoming intent.
 */
package com.drarivik.screensavershared.mutual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockerSdkCharingSaverStateReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
	}

}
