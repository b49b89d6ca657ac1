/*
 * Sets up the window of a NewsAlertDialog and keeps its height within the screen. configureWindow
 * must run from the dialog's onCreate. It requests the no-title feature before setContentView,
 * which the platform requires, then sizes the window and places any custom view in the inflated
 * layout. adaptScreenHeight runs after show. It posts a message to a handler on the current
 * thread, and the handler later caps the window at 80% of the screen height. context and dialog
 * are set by the dialog's constructor and read by both methods.
 */
package com.cmcm.onews.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cmcm.onews.sdk.DrawableIds;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.onews.util.DisplayUtil;

public class NewsAlertController {
	Context context;
	DialogInterface dialog;
	private Window window;
	private View decorView;
	private int gravity;
	private View customView;

    /**
     * Searches depth first, children from last to first, and returns true at the first view that
     * reports itself a text editor.
     */
    static boolean containsTextEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup)v;
        for (int i = vg.getChildCount() - 1; i >= 0; i--) {
            if (containsTextEditor(vg.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

	public void configureWindow() {
		if (window == null && dialog instanceof Dialog) {
			window = ((Dialog) dialog).getWindow();
		}
		if (window != null) {
			window.requestFeature(Window.FEATURE_NO_TITLE);
			decorView = window.getDecorView();

			// keep the input method away unless the custom view has an editor
			if (customView == null || !containsTextEditor(customView)) {
				window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			}

			window.setContentView(LayoutIds.alertDialog);
			DisplayMetrics dm = new DisplayMetrics();
			window.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int W = dm.widthPixels;
			int H = dm.heightPixels;
			WindowManager.LayoutParams params = window.getAttributes();
			// Displays above 240x320 px get the screen width minus 40 dp, e.g. 1080 - 120 = 960 px
			// at density 3; smaller ones use the full display width.
			if (W > 240 && H > 320) {
				params.width = DisplayUtil.getScreenWidth()
						- DisplayUtil.dpToPx(40);
			} else {
				params.width = W;
			}
			params.gravity = gravity;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			window.setBackgroundDrawableResource(DrawableIds.dialogBackground);
		}
		// Runs even when no window was found, and then needs decorView from an earlier call.
		attachCustomView();
	}

	@SuppressLint("HandlerLeak")
	public void adaptScreenHeight() {
		if (context instanceof Activity) {
			WindowManager windowManager = ((Activity) context)
					.getWindowManager();
			Display display = windowManager != null ? windowManager
					.getDefaultDisplay() : null;
			int screenHeight = display != null ? display.getHeight() : 0;
			if (screenHeight > 0 && dialog != null
					&& dialog instanceof Dialog) {
				Window win = ((Dialog) dialog).getWindow();
				// For example, a 1920 px screen gives a cap of 1536 px, passed as arg1 with the
				// window as obj.
				int maxHeight = screenHeight * 8 / 10;
				Handler mHandler = new AdaptScreenHeightHandler() {
					public void handleMessage(Message msg) {
						Dialog dlg = (Dialog) dialog;
						// The message runs later, so the dialog may be dismissed or the activity
						// finishing by then; both are checked again here.
						if (dlg != null
								&& dlg.isShowing()
								&& msg.obj != null
								&& !((Activity) context)
										.isFinishing()) {
							Window window = (Window) msg.obj;
							View view = window
									.findViewById(ViewIds.parentPanel);
							if (view != null) {
								// Panels taller than the cap are clipped to it; otherwise the
								// window takes the panel's measured height.
								if (view.getHeight() > msg.arg1) {
									window.setLayout(
											view.getWidth(),
											msg.arg1);
								} else {
									window.setLayout(
											view.getWidth(),
											view.getMeasuredHeight());
								}
							}
						}
					}
				};
				// Posting puts the resize on the message queue, so it runs after show() returns
				// instead of inside it.
				mHandler.sendMessage(mHandler.obtainMessage(0, maxHeight, 0,
						win));
			}
		}
	}

	private void attachCustomView() {
		if (customView != null) {
			FrameLayout customPanel = (FrameLayout) decorView
					.findViewById(ViewIds.customPanel);
			customPanel.setVisibility(View.VISIBLE);
			View parent = decorView
					.findViewById(ViewIds.parentPanel);
			parent.setBackgroundColor(decorView.getContext().getResources()
					.getColor(android.R.color.transparent));
			LinearLayout customContentFrame = (LinearLayout) decorView
					.findViewById(ViewIds.customContent);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
			// A view already in this frame is removed first; if its parent is another container,
			// addView throws.
			if (customView.getParent() == customContentFrame) {
				customContentFrame.removeView(customView);
			}
			customContentFrame.addView(customView, params);
		}
	}
}
