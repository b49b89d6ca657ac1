/*
 * Reports the first draw of a view once, to DrawTimeReporter and a listener. On most devices
 * onDraw triggers it, while on devices that needsRedraw matches, a focus change posts a
 * DrawCheckRunnable 20 ms later instead. The drawn flag allows one report until resetDrawn is
 * called.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.pelvinex.core.stats.report.DrawTimeReporter;
import com.pelvinex.core.util.PhoneModelUtils;

public class TestLockerDrawView
	extends View
{
	private boolean drawn = false;
	
	private DrawListener drawListener;
	
	public TestLockerDrawView(Context paramContext)
	{
		super(paramContext);
	}
	
	public TestLockerDrawView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}
	
	public TestLockerDrawView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
	}
	
	@Override
	public void onWindowFocusChanged(boolean paramBoolean)
	{
		super.onWindowFocusChanged(paramBoolean);
		if (needsRedraw()) {
			postDelayed(new DrawCheckRunnable(this), 20L);
		}
	}
	
	@Override
	protected void onDraw(Canvas paramCanvas)
	{
		super.onDraw(paramCanvas);
		if (!needsRedraw()) {
			drawOnce();
		}
	}
	
	// These devices do not report the first draw reliably, so it is detected on window focus instead
	private boolean needsRedraw()
	{
		return (PhoneModelUtils.isFunTouchOs_1_1And_Vivo_X3t()) || (PhoneModelUtils.isSamsungGTN7102()) ||
                PhoneModelUtils.isOppo1_4_0();
	}
	
	/**
	 * Sets drawn even with no listener, so a draw before setDrawListener uses up the single report
	 * until resetDrawn is called.
	 */
	final void drawOnce()
	{
		if (!drawn)
		{
			drawn = true;
			if (drawListener != null)
			{
				DrawTimeReporter.onFirstDraw();
				drawListener.onDrawn();
			}
		}
	}
	
	public void setDrawListener(DrawListener paramDrawListener)
	{
		drawListener = paramDrawListener;
	}
	
	public void resetDrawn()
	{
		this.drawn = false;
	}
}
