/*
 * Banner placed inside a parent ViewGroup. The constructor inflates the layout once without
 * attaching it. show adds the layout so it fills the parent, or only replaces the text if it is
 * already attached, and hide or remove detaches it. Clicks on the message text go to the
 * subclass's onActionClick. The banner counts as showing only while its layout has a parent.
 */
package com.pelvinex.core.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cms.plugin.locker.R;

public abstract class PowerSaveGuideToast implements View.OnClickListener {
	private View layout;
	private Context context;
	private TextView messageView;
	private ViewGroup parent;

	public PowerSaveGuideToast(ViewGroup paramViewGroup) {
		this.context = paramViewGroup.getContext();
		this.parent = paramViewGroup;
		initView();
	}

	private void initView() {
		this.layout = LayoutInflater.from(this.context).inflate(R.layout.g_,
				this.parent, false);
		this.messageView = ((TextView) this.layout.findViewById(R.id.a1_));
		this.messageView.setOnClickListener(this);
	}

	public void hide() {
		remove();
	}

	public abstract void onActionClick();

	public void onClick(View paramView) {
		if (paramView.getId() == R.id.a1_)
			onActionClick();
	}

	public void remove() {
		if ((this.parent != null) && (this.layout != null))
			this.parent.removeView(this.layout);
	}

	public void show(ToastContent paramToastContent) {
		if (this.layout != null) {
			if (isShowing())
				updateContent(paramToastContent, true);
			else {
				// -1 is MATCH_PARENT for both width and height, so the banner covers the whole
				// parent; the text is set before the layout is attached.
				ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(
						-1, -1);
				setContent(paramToastContent);
				this.parent.addView(this.layout, localLayoutParams);
			}
		}
	}

	public boolean isShowing() {
		View view = this.layout;
		boolean bool = false;
		if (view != null) {
			boolean i = this.layout.getParent() != null;
			bool = false;
			if (i) {
				bool = true;
			}
		}
		return bool;
	}

	public void updateContent(ToastContent content, boolean animate) {
		// The animate flag is not read here; only the text is replaced.
		setContent(content);
	}

	private void setContent(ToastContent paramToastContent) {
		// Null content leaves the earlier text in place.
		if (paramToastContent != null)
			this.messageView.setText(paramToastContent.text);
	}
}
