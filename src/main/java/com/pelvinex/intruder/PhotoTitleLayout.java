package com.pelvinex.intruder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Title bar with a normal mode and an edit mode. Every view field is null until onFinishInflate,
 * so the setters must not be called before inflation finishes.
 */
public class PhotoTitleLayout extends RelativeLayout {
	private View actionIcon;
	private TextView actionView;
	private View backButton;
	private View dividerView;
	private View hintPanel;
	private TextView modeLabel;
	private View normalPanel;
	private boolean rightAligned = false;
	private View secondaryIcon;
	private TextView titleView;
	private boolean editing = false;

	public PhotoTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.titleView = ((TextView) findViewById(R.id.b1));
		this.actionView = ((TextView) findViewById(R.id.b0));
		this.modeLabel = ((TextView) findViewById(R.id.ks));
		this.backButton = findViewById(R.id.az);
		this.normalPanel = findViewById(R.id.kq);
		this.hintPanel = findViewById(R.id.kr);
		this.actionIcon = findViewById(R.id.ku);
		this.secondaryIcon = findViewById(R.id.kt);
		this.dividerView = findViewById(R.id.kp);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
		// The divider follows the title only in edit mode. Normal mode keeps it invisible.
		if (this.editing) {
			this.dividerView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
		}
	}

	public void setEditMode(boolean edit) {
		int paddingLeft;
		this.editing = edit;
		// Both branches keep actionView's left padding, so repeated calls read the same base
		// value. With 20, normal mode gives the action view 20 left and 10 right, and the title 10
		// left and 20 right. Edit mode gives both 20 on each side.
		paddingLeft = this.actionView.getPaddingLeft();
		if (!edit) {
			this.modeLabel.setVisibility(View.GONE);
			this.secondaryIcon.setVisibility(View.GONE);
			this.actionIcon.setVisibility(View.GONE);
			this.normalPanel.setVisibility(View.VISIBLE);
			// The hint panel stays hidden after alignNormalPanelRight.
			this.hintPanel.setVisibility(this.rightAligned ? View.GONE : View.VISIBLE);
			this.titleView.setText(R.string.ic);
			this.actionView.setText(R.string.ht);
			this.backButton.setClickable(true);
			this.backButton.setBackgroundResource(R.drawable.f9);
			this.actionView.setClickable(false);
			this.actionView.setBackgroundDrawable(null);
			this.dividerView.setVisibility(View.INVISIBLE);
			this.actionView.setPadding(paddingLeft, 0, paddingLeft / 2, 0);
			this.titleView.setPadding(paddingLeft / 2, 0, paddingLeft, 0);
		} else {
			this.modeLabel.setVisibility(View.VISIBLE);
			this.secondaryIcon.setVisibility(View.VISIBLE);
			this.actionIcon.setVisibility(View.VISIBLE);
			this.normalPanel.setVisibility(View.GONE);
			this.hintPanel.setVisibility(View.GONE);
			this.actionView.setText(R.string.hv);
			this.backButton.setClickable(false);
			this.backButton.setBackgroundDrawable(null);
			this.actionView.setClickable(true);
			this.actionView.setBackgroundResource(R.drawable.f9);
			this.dividerView.setVisibility(View.VISIBLE);
			this.actionView.setPadding(paddingLeft, 0, paddingLeft, 0);
			this.titleView.setPadding(paddingLeft, 0, paddingLeft, 0);
		}
	}

	public void setNormalPanelVisible(boolean vis) {
		this.normalPanel.setVisibility(vis ? View.VISIBLE : View.GONE);
	}

	public void setActionEnabled(boolean enabled) {
		animateAlpha(this.actionIcon, enabled ? 1.0F : 0.3F, "alpha");
		this.actionIcon.setEnabled(enabled);
	}

	private void animateAlpha(View view, float alpha, String property) {
		if (view != null) {
			// A zero-duration animator sets alpha at once through nineoldandroids, which also
			// works below API 11.
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, property, new float[] { alpha });
			anim.setDuration(0L);
			anim.start();
		}
	}

	/**
	 * 11 is RelativeLayout.ALIGN_PARENT_RIGHT. The flag also affects later setEditMode(false)
	 * calls.
	 */
	public void alignNormalPanelRight() {
		this.rightAligned = true;
		if (this.rightAligned) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.normalPanel
					.getLayoutParams();
			if (params != null) {
				params.addRule(11);
			}
		}
	}

	public void setModeLabel(boolean isLocker) {
		this.modeLabel.setText(isLocker ? R.string.i4 : R.string.i5);
	}
}
