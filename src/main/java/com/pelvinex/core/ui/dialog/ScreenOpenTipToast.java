/*
 * Shows a vertically centred, long-duration toast with a custom layout, taking its message from a
 * string resource of the platform's application context.
 */
package com.pelvinex.core.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;

public class ScreenOpenTipToast extends Toast{

private View layout;
private TextView messageView;
private final Toast toast;
 
    public ScreenOpenTipToast(Context paramContext) {
    	super(paramContext);
		this.layout = LayoutInflater.from(paramContext).inflate(R.layout.gd, null);
		this.messageView = ((TextView) this.layout.findViewById(R.id.a1o));
		// A separate Toast instance is configured with the inflated layout, and that instance is
		// the one showTip shows.
		this.toast = new Toast(paramContext);
		this.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		this.toast.setDuration(Toast.LENGTH_LONG);
		this.toast.setView(this.layout);
	  }

	  public void showTip() {
		  String str = LockerPlatformManager.getInstance().getApplicationContext().getResources().getString(R.string.tp);
		  // An empty resource string leaves the layout's default text; non-empty text is parsed as
		  // HTML.
		  if ((this.messageView != null) && (!TextUtils.isEmpty(str)))
			this.messageView.setText(Html.fromHtml(str));
		this.toast.show();
	  }
	
}
