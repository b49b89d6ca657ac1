/*
 * Forwards touch down, and touch up or cancel, on the cover to ScreenLightHelper without consuming
 * any event.
 */
package com.pelvinex.core.ui.cover;

import android.view.MotionEvent;
import android.view.View;

class ScreenLightTouchListener implements View.OnTouchListener
{
	final BaseViewContainer container;

	ScreenLightTouchListener(BaseViewContainer container)
	{
		super();
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			ScreenLightHelper.getInstance().onTouchDown();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP
				|| event.getActionMasked() == MotionEvent.ACTION_CANCEL)
		{
			ScreenLightHelper.getInstance().onTouchUp();
		}
		// Returning false leaves the event unconsumed, so other handling still receives it.
		return false;
	}
}
