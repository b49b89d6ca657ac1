/*
 * Handles delayed page, memory and bitmap-cache messages for one container. It holds the container
 * weakly, so queued messages do not keep it alive, and messages that arrive after it has been
 * collected are dropped.
 */
package com.pelvinex.core.ui.cover;

import android.os.Handler;
import android.os.Message;

import com.pelvinex.core.func.cache.BitmapLoader;
import com.pelvinex.core.util.MemoryUtils;

import java.lang.ref.WeakReference;

class KHandle extends Handler
{
	private final WeakReference<BaseViewContainer> containerRef;

	private BaseViewContainer owner;

	public KHandle(BaseViewContainer container)
	{
		super();
		containerRef = new WeakReference<BaseViewContainer>(container);
	}

	@Override
	public void handleMessage(Message msg)
	{
		BaseViewContainer owner = containerRef.get();
		if (owner == null || msg == null)
		{
			return;
		}

		switch (msg.what)
		{
			case MSG_SHOW_HOME_PAGE:
				if (owner.slidePane != null)
				{
					owner.slidePane.show();
				}
				break;
			case MSG_HIDE_HOME_PAGE:
				if (owner.slidePane != null)
				{
					owner.slidePane.hide();
				}
				break;
			case MSG_GC:
				// Removing queued messages of the same kind first makes a burst of GC requests
				// collapse into one run; the cache and auto-hide cases do the same.
				removeMessages(MSG_GC);
				MemoryUtils.release();
				System.gc();
				break;

			case MSG_RESET_PAGE:
				// Scrolls smoothly only when the view is not already on the main page.
				if (owner.scrollView.getCurrentPage() != SlidePaneControl.PAGE_MAIN)
				{
					owner.scrollView.scrollToPageSmooth(SlidePaneControl.PAGE_MAIN);
				}
				break;

			case MSG_SUSPEND_AUTO_HIDE:
				removeMessages(MSG_SUSPEND_AUTO_HIDE);
				owner.scrollView.scrollToPage(SlidePaneControl.PAGE_CARD, 200);
				break;
			case MSG_CLEAR_BITMAP_CACHE:
				removeMessages(MSG_CLEAR_BITMAP_CACHE);
				BitmapLoader.getInstance().clear();
				break;
			default:
				break;
		}
	}

	public static final int MSG_SHOW_HOME_PAGE = 1;

	public static final int MSG_HIDE_HOME_PAGE = 2;
	public static final int MSG_RESET_PAGE = 3;
	public static final int MSG_SUSPEND_AUTO_HIDE = 5;
	public static final int MSG_GC = 4;
	public static final int MSG_CLEAR_BITMAP_CACHE = 6;

}
