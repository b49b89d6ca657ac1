/*
 * Shows a CommonDialog from the intent's extras and reports user actions as ordered broadcasts
 * limited to this app's package, each tagged with the id of the last shown dialog. parseIntent
 * handles both the first launch and later intents; showDialog builds the PopParams, closes any
 * previous dialog, applies content and listeners, then shows. curUniqueIdCode is set when a dialog
 * is built and lastUniqueIdCode when it is shown, and onlyDismissDlg tells the dismiss listener to
 * keep the activity alive while one dialog replaces another. A dynamically registered receiver
 * lets callers close the dialog and activity from outside.
 */
package com.common.controls.window;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.controls.dialog.CommonDialog;
import com.common.controls.dialog.ShowDialog;
import com.common.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 实现Dialog弹窗功能的Activity, 通过广播与外部调用者传递事件
 */
public class BasePopActivity extends Activity {
	final static boolean debug = PopUtils.isDebug();
	final static String TAG = BasePopActivity.class.getSimpleName();

	/**
	 * Extras from the last show intent, kept so showDialog can build PopParams from them.
	 */
	private Bundle extras;
	private CommonDialog dialog;
	PopParams popParams;
	/**
	 * Id of the dialog that last fired onShow; every outgoing event broadcast except the content
	 * click carries this value.
	 */
	long lastUniqueIdCode = 0;
	/**
	 * Id of the dialog being built, set before the previous one is dismissed so the dismiss
	 * listener can compare the two.
	 */
	long curUniqueIdCode = 0;
	/**
	 * Set just before a replaced dialog is dismissed, so its dismiss listener does not finish the
	 * activity; reset after each dismiss.
	 */
	boolean onlyDismissDlg = false;
	private BroadcastReceiver dismissDlgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null){
				if (debug) {
					Log.d(TAG, "mDismissDlgReceiver 又外部使用者触发消失弹窗");
				}				
				String action = intent.getAction();
				// Only the external dismiss action closes the dialog and finishes the activity.
				if (action.equals("action_dismiss_dlg_for_activity")) {
					dismissDialogAndActivity();
				}
			}
		}
	}; // 动态注册的外部调用广播

	/**
	 * Guards registration so unregistering is tried only after a successful register.
	 */
	private boolean receiverRegistered = false;

	/**
	 * Lets handleDestroy run once, whether it is first reached from onPause or from onDestroy.
	 */
	private boolean destroyed = false;

	// 自定义视图点击事件
	private View.OnClickListener contentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sendCustomContentClick(v.getId());
		}
	};
	// 监听响应--消失，显示，返回键，确定按钮,取消按钮
	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface arg0) {
			if (debug) {
				Log.d(TAG, "OnDismissListener in activity");
			}
			// Replacing a dialog: send dismiss only when the old id differs. Example: last 5,
			// current 7 sends dismiss tagged 5; equal ids send nothing.
			if (onlyDismissDlg) {
				if (lastUniqueIdCode != curUniqueIdCode) { // 如果唯一码相同则不需要向外界传递信息
					if (debug) {
						Log.d(TAG, "OnDismissListener isOnlyDismissDlg: " + onlyDismissDlg
							+ " mLastUniqueIdCode: " + lastUniqueIdCode + " mCurUniqueIdCode: "
							+ curUniqueIdCode);
					}
					sendDismissBroadcast();
				}
			} else {
				if (debug) {
					Log.d(TAG, "OnDismissListener dismissDlgAndActivity");
				}
				// A dialog closed by any other path also ends the activity.
				dismissDialogAndActivity();
			}
			onlyDismissDlg = false;
		}
	};
	private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
		@Override
		public void onShow(DialogInterface dialog) {
			if (debug) {
				Log.d(TAG, "OnShowListener sendOnShowEvent");
			}

			if (popParams != null) {
				// The shown dialog's id becomes the tag of all later event broadcasts.
				lastUniqueIdCode = popParams.getUniqueIdCode();
			}
			sendShowBroadcast();
		}

	};
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			boolean isHandled = false;
			if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
				// Acts on key-down only and returns true, so the dialog does not also handle the
				// key; key-up returns false.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					sendBackKeyBroadcast();
					dismissDialogAndActivity();
					isHandled = true;
				}
			}
			return isHandled;
		}
	};
	private View.OnClickListener okListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// OK only reports the click; the dialog and activity stay open.
			sendOkBroadcast();
		}
	};
	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cancel event is sent before finish, so the receiver sees cancel before the
			// dismiss that finish sends.
			sendCancelBroadcast();
			dismissDialogAndActivity();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerDismissReceiver();
		parseIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A later show intent reaching this activity replaces the current dialog rather than
		// starting a new activity.
		parseIntent(intent);
	}

	private void registerDismissReceiver() {
		if (!receiverRegistered) {
			// A failed registration is swallowed and leaves receiverRegistered false.
			try {
				IntentFilter filter = new IntentFilter("action_dismiss_dlg_for_activity");
				registerReceiver(dismissDlgReceiver, filter);
				receiverRegistered = true;
			} catch (Exception e) {
			}
		}
	}

	private void unregisterDismissReceiver() {
		if (receiverRegistered) {
			try {
				unregisterReceiver(dismissDlgReceiver);
				receiverRegistered = false;
			} catch (Exception e) {
					
			}
		}
	}

	private void handleDestroy() {
		// Unregisters the receiver once, as soon as the activity is known to be finishing.
		if (!destroyed) {
			if (debug) {
				Log.d(TAG, "activity destroy");
			}
			destroyed = true;
			unregisterDismissReceiver();
		}
	}

	@Override
	protected void onPause() {
		if (debug) {
			Log.d(TAG, "activity onPause");
		}
		super.onPause();
		// Cleans up at pause when finishing, so no external dismiss broadcast can act on an
		// activity that is going away.
		if (isFinishing()) {
			handleDestroy();
		}
	}

	@Override
	public void onDestroy() {
		if (debug) {
			Log.d(TAG, "activity onDestroy");
		}
		super.onDestroy();
		handleDestroy();
	}
	
	private void parseIntent(Intent intent) {
		// With no intent there is nothing to show, so the activity ends.
		if (intent == null) {
			finish();
			return;
		}
		String action = intent.getAction();
		if (debug) {
			Log.d(TAG, "parseData action: " + action);
		}
		if ("action_show_dlg_for_activity".equals(action)) {
			extras = intent.getExtras();	// 存起来
			if (extras == null) {
				finish();
			} else {
				showDialog();
			}
		} else if ("action_dismiss_dlg_for_activity".equals(action) ) {
			// No dialog exists yet, so the activity only finishes; finish still sends the dismiss
			// broadcast.
			if (dialog == null) {
				finish();	// 外部调用, 如果窗口为空则退出
			} else {
				if (debug) {
					Log.d(TAG, "外部调用startActivity传入action:action_dismiss_dlg_for_activity 消失Activity" + action);
				}
				dismissDialogAndActivity();
			}
		} else {
			// Any other action ends the activity.
			finish();
		}
	}

	private void showDialog() {
		popParams = new PopParams(extras);
		int theme = popParams.getThemeId();
		// A theme id of 0 or less means no usable theme, so the activity finishes without showing
		// anything.
		if (theme <= 0) {
			finish();
			return;
		}
		if (debug) {
			Log.d(TAG, "showDlg isDlgShown: " + isDialogShowing());
		}
		// Set before dismissDialogOnly so the old dialog's dismiss listener compares the old and
		// new ids.
		curUniqueIdCode = popParams.getUniqueIdCode();
		dismissDialogOnly();
		dialog = new CommonDialog(this, theme);
		applyTitle(dialog, popParams);
		applyButtons(dialog, popParams);
		applyCancelButton(dialog, popParams);
		applyIcon(dialog, popParams);
		// Content is applied after the title, buttons and icon; listeners come last, before show,
		// so onShow is caught.
		applyContent(dialog, popParams);
		applyListeners(dialog, popParams);
		dialog.show();
	}

	private boolean isDialogShowing() {
		return (dialog != null && dialog.isShowing());
	}

	private void dismissDialogOnly() {
		// Closes only a dialog that is showing; otherwise nothing changes and the flag stays
		// false.
		if (isDialogShowing()) { // 清理上次弹出的Dialog，如果存在
			onlyDismissDlg = true;
			dialog.dismiss();
			dialog = null;
			if (debug) {
				Log.d(TAG,
					"dismissDlgOnly"
						+ " 当前Activity没有销毁并且有弹窗，再次显示弹窗的时候，只需要隐藏Dialog，不需要finish Activity");
			}
		}
	}

	final void dismissDialogAndActivity() {
		if (debug) {
			Log.d(TAG, "dismissDlgAndActivity" + " 隐藏弹窗(如果弹窗显示) 同时finish Activity");
		}

		// A dialog already gone is skipped; finish runs in every case.
		if (isDialogShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		
		finish();
	}

	private void applyTitle(CommonDialog dialog, PopParams params) {
		// A title resource wins over title text; message and subtitle are set independently.
		if (params.hasTitleRes()) {
			dialog.setTitle(params.getTitleRes());
		} else {
			if (params.hasTitleText()) {
				dialog.setTitle(params.getTitleText());
			}
		}
		if (params.hasMessage()) {
			dialog.setMessage(params.getMessage());
		}
		if (params.hasSubtitle()) {
			dialog.setSubtitle(params.getSubtitle());
		}
	}

	private void applyButtons(CommonDialog dialog, PopParams params) {
		// A positive resource wins over text; the negative button takes text only.
		if (params.hasPositiveRes()) {
			dialog.setPositiveButton(params.getPositiveRes());
		} else {
			if (params.hasPositiveText()) {
				dialog.setPositiveButton(params.getPositiveText());
			}
		}
		if (params.hasNegativeText()) {
			dialog.setNegativeButton(params.getNegativeText());
		}
		// The OK listener is attached even when no positive label was given.
		dialog.setPositiveListener(okListener);
	}

	private void applyCancelButton(CommonDialog dialog, PopParams params) {
		// A cancel resource wins over text; the cancel listener is attached either way.
		if (params.hasCancelRes()) {
			dialog.setCancelButtonRes(params.getCancelRes());
		} else {
			if (params.hasCancelText()) {
				dialog.setCancelButton(params.getCancelText());
			}
		}
		dialog.setCancelListener(cancelListener);
	}

	private void applyIcon(CommonDialog dialog, PopParams params) {
		// An icon resource wins over a drawable.
		if (params.hasIconRes()) {
			dialog.setIconRes(params.getIconRes());
		} else {
			if (params.hasIconDrawable()) {
				dialog.setIcon(params.getIconDrawable());
			}
		}
	}

	private void applyAutoDismiss(CommonDialog dialog, PopParams params) {
		if (params.isAutoDismiss()) {
			dialog.setAutoDismiss();
		}
	}

	private void applyLayout(CommonDialog dialog, PopParams params) {
		if (!params.hasCustomLayout()) {
			return;
		}
		// Inflated here with an explicit width and height only when both flags hold; otherwise the
		// resource id is handed to the dialog.
		if (params.isLayoutInflated() && params.hasLayoutParams()) {
			View layout = LayoutInflater.from(this).inflate(params.getLayoutRes(), null);
			dialog.setCustomView(layout,
				new ViewGroup.LayoutParams(params.getLayoutWidth(), params.getLayoutHeight()));
		} else {
			dialog.setLayoutRes(params.getLayoutRes());
		}
	}

	private void applyScrollHeight(CommonDialog dialog, PopParams params) {
		// The custom views below are looked up in this content view, so the layout must be applied
		// first.
		ShowDialog betterDialog = dialog.getDialog();
		if (betterDialog == null) {
			return;
		}
		View root = betterDialog.getContentView();
		if (params.hasScrollView()) {
			View view = root.findViewById(params.getScrollViewId());
			// The id must name a ScrollView; anything else is logged and skipped.
			if (view == null || !(view instanceof ScrollView)) {
				Log.e(TAG, "autoChangeScrollViewHeight Exception view=>" + view);
				return;
			}
			final ScrollView scrollView = (ScrollView)view;
			scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						
						// Caps the scroll area at 30% of the screen. Example: screen 1920 gives
						// 576; a child measured at 800 sets the height to 576, while a child of
						// 400 leaves it alone.
						int maxHeight = ScreenUtils.getScreenHeight() *3 /10;
						int count = scrollView.getChildAt(0).getMeasuredHeight();
						if (count > maxHeight) {
							// 设置scrollView的高度
							ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
							// Setting the same height again would lay out again and call this
							// listener again; the check stops that loop.
							if (lp.height != maxHeight) {
								lp.height = maxHeight;
								scrollView.setLayoutParams(lp);
							}
						}
					}
				});
		}
	}

	private void applyCustomTexts(CommonDialog dialog, PopParams params) {
		ShowDialog betterDialog = dialog.getDialog();
		if (betterDialog == null) {
			return;
		}
		View root = betterDialog.getContentView();
		if (params.hasCustomTexts()) {
			ArrayList<Integer> customTextIds = params.getCustomTextIds();
			ArrayList<CharSequence> customTexts = params.getCustomTexts();
			// Ids and texts are paired by index, so the text list needs an entry for each id
			// index.
			for (int i = 0; i < customTextIds.size(); i++) {
				View view = root.findViewById(customTextIds.get(i));
				if (view == null || !(view instanceof TextView)) {
					Log.e(TAG, "initCustomContentTextViewData Exception view=>" + view);
					continue;
				}
				TextView tv = (TextView)view;
				CharSequence text = customTexts.get(i);
				// An empty text keeps the view's existing text.
				if (tv != null && !TextUtils.isEmpty(text)) {
					tv.setText(text);
				}
			}
		}
	}

	private void applyCustomBackgrounds(CommonDialog dialog, PopParams params) {
		ShowDialog betterDialog = dialog.getDialog();
		if (betterDialog == null) {
			return;
		}
		View root = betterDialog.getContentView();
		if (params.hasCustomBackgrounds()) {
			ArrayList<Integer> ids = params.getCustomBackgroundIds();
			ArrayList<Integer> backgrounds = params.getCustomBackgroundResIds();
			// Background resources take priority and are set on any view found; paths are used
			// only when no resources are given.
			if (backgrounds != null && !backgrounds.isEmpty()) {
				for (int i = 0; i < ids.size(); i++) {
					View view = root.findViewById(ids.get(i));
					if (view != null) {
						view.setBackgroundResource(backgrounds.get(i));
					}
				}
			} else {
				ArrayList<String> paths = params.getCustomBackgroundPaths();
				if (paths != null && !paths.isEmpty()) {
					// Path drawables go into ImageViews as the image, not the background, and
					// views of other kinds are skipped.
					for (int i = 0; i < ids.size(); i++) {
						View view = root.findViewById(ids.get(i));
						if (view == null || !(view instanceof ImageView)) {
							continue;
						}
						// A path that yields no drawable leaves the view as it is.
						Drawable drawable = PopUtils.loadDrawable(this, paths.get(i));
						if (drawable != null) {
							((ImageView)view).setImageDrawable(drawable);
						}
					}
				}
			}
		}
	}

	private void bindCustomClicks(CommonDialog dialog, PopParams params) {
		ShowDialog betterDialog = dialog.getDialog();
		if (betterDialog == null) {
			return;
		}
		View root = betterDialog.getContentView();
		if (params.hasCustomClicks()) {
			ArrayList<Integer> ids = params.getCustomClickIds();
			for (int i = 0; i < ids.size(); i++) {
				View view = root.findViewById(ids.get(i));
				if (view != null) {
					// Every listed view reports its id through one shared listener to
					// sendCustomContentClick.
					view.setOnClickListener(contentClickListener);
				}
			}
		}
	}

	private void applyContent(CommonDialog dialog, PopParams params) {
		// Order matters: the layout must be in place before the steps that look up its views.
		applyAutoDismiss(dialog, params);
		applyLayout(dialog, params);
		applyScrollHeight(dialog, params);
		applyCustomTexts(dialog, params);
		applyCustomBackgrounds(dialog, params);
		bindCustomClicks(dialog, params);
	}

	private void applyListeners(CommonDialog dialog, PopParams params) {
		if (params.hasOutsideListener()) {
			// Outside-touch behavior is set only when the params define an outside listener.
			dialog.setOnOutsideClickListener(params.isOutsideTouchEnabled());
		}
		// Without this flag the key listener is not attached, and back or menu keys are left to
		// the dialog.
		if (params.isBackKeyEnabled()) {
			dialog.setOnKeyListener(keyListener);
		}
		dialog.setOnDismissListener(dismissListener);
		dialog.setOnShowListener(showListener);
	}

	// 事件传递
	private void sendCustomContentClick(int viewId) {
		Intent intent = new Intent("action_custom_content_click");
		intent.setPackage(getPackageName());
		if (popParams != null) {
			// No unique id is added, so receivers read 0 and accept this click from any dialog.
			intent.putExtra("extra_view_id", viewId);
		}
		sendOrderedBroadcast(intent, null);
	}

	final void sendCancelBroadcast() {
		Intent intent = new Intent("action_on_cancel_click");
		intent.setPackage(getPackageName());
		if (popParams != null) {
			// Uses the last shown id rather than the one being built; with no params the extra is
			// left off and reads as 0.
			intent.putExtra("extra_unique_id_code", lastUniqueIdCode);
		}
		sendOrderedBroadcast(intent, null);
	}

	final void sendOkBroadcast() {
		Intent intent = new Intent("action_on_ok_click");
		intent.setPackage(getPackageName());
		if (popParams != null) {
			intent.putExtra("extra_unique_id_code", lastUniqueIdCode);
		}
		sendOrderedBroadcast(intent, null);
	}

	final void sendBackKeyBroadcast() {
		Intent intent = new Intent("action_on_back_key_click");
		intent.setPackage(getPackageName());
		if (popParams != null) {
			intent.putExtra("extra_unique_id_code", lastUniqueIdCode);
		}
		sendOrderedBroadcast(intent, null);
	}

	final void sendShowBroadcast() {
		Intent intent = new Intent("action_on_show_for_activity");
		intent.setPackage(getPackageName());
		if (popParams != null) {
			intent.putExtra("extra_unique_id_code", lastUniqueIdCode);
		}
		sendOrderedBroadcast(intent, null);
	}

	final void sendDismissBroadcast() {
		Intent intent = new Intent("action_on_dismiss");
		intent.setPackage(getPackageName());
		if (popParams != null) {
			intent.putExtra("extra_unique_id_code", lastUniqueIdCode);
		}
		sendOrderedBroadcast(intent, null);
	}

	@Override
	public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
		super.sendOrderedBroadcast(intent, receiverPermission);

		// Logs after sending, so every outgoing event also records the id it carried.
		if (debug)
			Log.d(TAG,
				"broadcast action: " + intent.getAction() + " mLastUniqueIdCode: " + lastUniqueIdCode);
	}

	@Override
	public void finish() {
		// Repeated finish calls are ignored, so the dismiss broadcast goes out at most once per
		// finish.
		if (isFinishing()) {
			if (debug) {
				Log.d(TAG, "call activity finish but isFinishing return true");
			}
		} else {
			// Tells receivers the dialog is gone before the activity finishes, whichever path led
			// here.
			sendDismissBroadcast();
			super.finish();
			if (debug) {
				Log.d(TAG, "call activity finish");
			}
		}
	}
}
