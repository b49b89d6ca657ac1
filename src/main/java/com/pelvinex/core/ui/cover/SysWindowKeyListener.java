/*
 * Forwards menu and back key-down events from a system window to the cover that the host's
 * provider returns.
 */
package com.pelvinex.core.ui.cover;

import android.view.KeyEvent;
import android.view.View;

class SysWindowKeyListener
	implements View.OnKeyListener
{
	SysWindowKeyListener(WindowHost paramHost)
	{
		this.host = paramHost;
	}
	
	final WindowHost host;
	
	@Override
	public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
	{
		boolean bool = false;
		DelayedChannelSelect localCover = host.coverProvider.getCover();
		if ((paramInt == KeyEvent.KEYCODE_MENU) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
		{
			// Repeat counts of 0 and 1 pass, while higher counts or a missing cover leave the key
			// unhandled; menu is always consumed past this check, and back returns whatever the
			// cover decides.
			if ((paramKeyEvent.getRepeatCount() > 1) || (localCover == null)) {
				bool = false;
			}
			else
			{ 
				bool = true;
				localCover.onMenuKey();
			}
		}
		else if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
		{
			if ((paramKeyEvent.getRepeatCount() > 1) || (localCover == null)) {
				bool = false;
			}
			else
			{
				bool = localCover.onBackKey();
			}
		}
		 else {
			bool = false;
		}

		return bool;
	}
}
