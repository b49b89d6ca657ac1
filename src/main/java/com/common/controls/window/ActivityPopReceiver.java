/*
 * Receives the pop activity's event broadcasts and passes each one to the listener stored on the
 * linked PopClientActivity, keyed by the intent action. It first compares the broadcast's unique
 * id with the activity's id, so events from another dialog are ignored. The activity field must be
 * set before a broadcast arrives, because every dispatch reads it.
 */
package com.common.controls.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 广播
 * 传递消息业务逻辑层
 */
class ActivityPopReceiver extends BroadcastReceiver {
	/**
	 * Target whose listeners and dialogShowing flag each action updates; it is read on every
	 * broadcast, including the id check.
	 */
	PopClientActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A missing extra reads as 0; the custom content click broadcast never carries this extra,
		// so it always passes the id check below.
		long uniqueIdCode = intent.getLongExtra("extra_unique_id_code", 0);
		// 唯一码为0或与当前唯一码一致时才处理
		boolean activityIsActivated = true;
		// Example: a broadcast with id 0 is handled, and so is id 42 when activity.uniqueIdCode is
		// 42; id 41 is ignored.
		if (uniqueIdCode != 0 && activity.uniqueIdCode != uniqueIdCode) {
			activityIsActivated = false;
		}
		if (activityIsActivated) {
			if (PopClientActivity.debug)
				Log.d("BasePopActivity", "mInteractionWithActivityReceiver action: " + action + " uniqueIdCode: "
					+ uniqueIdCode);
			// Back key and dismiss both clear the showing flag, call their listener and finish the
			// client activity.
			if (action.equals("action_on_back_key_click")) {
				activity.dialogShowing = false;
				if (activity.backKeyListener != null)
					activity.backKeyListener.onClick(null);
				activity.finishActivity();
			} else if (action.equals("action_on_cancel_click")) {
				// Cancel clears the flag but does not finish the client activity here; the pop
				// side finishes itself, which sends a separate dismiss broadcast.
				activity.dialogShowing = false;
				if (activity.cancelListener != null)
					activity.cancelListener.onClick(null);
			} else if (action.equals("action_on_dismiss")) {
				activity.dialogShowing = false;
				if (activity.dismissListener != null)
					activity.dismissListener.onDismiss(null);
				activity.finishActivity();
			} else if (action.equals("action_on_ok_click")) {
				// OK leaves dialogShowing unchanged, since the pop activity does not close on OK.
				if (activity.okListener != null)
					activity.okListener.onClick(null);
			} else if (action.equals("action_on_show_for_activity")) {
				activity.dialogShowing = true;
			} else if (action.equals("action_custom_content_click")) {
				// -1 when the extra is absent, and the check below drops it along with any id of 0
				// or less.
				int viewId = intent.getIntExtra("extra_view_id", -1);
				if (viewId > 0) {
					if (activity.contentClickListener != null)
						activity.contentClickListener.onCustomContentClick(viewId);
				}
			} else {
				if (PopClientActivity.debug)
					Log.d("BasePopActivity", "this action " + action + " is note define");
			}
		}
	}
}
