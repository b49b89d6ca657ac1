/*
 * Result banner placed inside a parent ViewGroup. show attaches the inflated layout so it fills
 * the parent and fades it in, or only rewrites the text when already attached. hide starts a
 * fade-out whose callbacks go to ResultToastCloseListener. The message combines a content count
 * and a process count, formatted into a string resource and rendered as HTML.
 */
package com.pelvinex.core.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.pelvinex.core.func.process.ProcessManager;
import com.cms.plugin.locker.R;

public abstract class PowerSaveResultToast implements View.OnClickListener {
	View layout;
	private Context context;
	ViewGroup parent;
	private TextView messageView;

	public PowerSaveResultToast(ViewGroup paramViewGroup) {
		this.context = paramViewGroup.getContext();
		this.parent = paramViewGroup;
		initView();
	}

	private void initView() {
		this.layout = LayoutInflater.from(this.context).inflate(R.layout.ga,
				this.parent, false);
		this.messageView = ((TextView) this.layout.findViewById(R.id.a1a));
	}

	private void fadeIn() {
		// Both fades run for 600 ms between alpha 0.1 and 1.0, and are skipped when the layout is
		// null.
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.1F, 1.0F);
		AnimationSet localAnimationSet = new AnimationSet(true);
		localAnimationSet.addAnimation(localAlphaAnimation);
		localAnimationSet.setDuration(600L);
		if (this.layout != null)
			this.layout.startAnimation(localAnimationSet);
	}

	private void fadeOut(Animation.AnimationListener paramAnimationListener) {
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.1F);
		AnimationSet localAnimationSet = new AnimationSet(true);
		localAnimationSet.addAnimation(localAlphaAnimation);
		localAnimationSet.setDuration(600L);
		// The listener receives the fade-out's start, end and repeat callbacks, so work it does on
		// end waits for the 600 ms animation.
		localAnimationSet.setAnimationListener(paramAnimationListener);
		if (this.layout != null)
			this.layout.startAnimation(localAnimationSet);
	}

	public void hide() {
		fadeOut(new ResultToastCloseListener(this));
	}

	public abstract void onActionClick();

	public void onClick(View paramView) {
		if (paramView.getId() == R.id.a1_)
			onActionClick();
	}

	public void show(ResultToastContent paramToastContent) {
		if (this.layout != null) {
			// When already attached, only the text is replaced and no new fade-in plays.
			if (isShowing()) {
				updateContent(paramToastContent, true);
			} else {
				ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(
						-1, -1);
				setContent(paramToastContent);
				this.parent.addView(this.layout, localLayoutParams);
				fadeIn();
			}
		}
	}

	public boolean isShowing() {
		View view = this.layout;
		boolean bool = false;
		if (view != null) {
			if (this.layout.getParent() == null)
				return bool;
			bool = true;
		}
		return bool;
	}

	public void updateContent(ResultToastContent paramToastContent,
			boolean paramBoolean) {
		setContent(paramToastContent);
	}

	private void setContent(ResultToastContent paramToastContent) {
		if (paramToastContent != null) {
			int processCount = ProcessManager
					.getProcessCount(paramToastContent.count);
			// The process count is raised to at least 1, so a ProcessManager result of 0 or less
			// still shows as 1.
			if (processCount <= 0)
				processCount = 1;
			String text = context.getString(R.string.nk);
			// The nk template takes two arguments, each a number followed by its unit string: the
			// count with kh, then the process count with ki. For example, a count of 3 with a
			// process result of 0 gives "3" plus kh and "1" plus ki.
			String str = String
					.format(text,
							new Object[] {
									String.valueOf(paramToastContent.count)
											+ context
													.getString(R.string.kh),
									String.valueOf(processCount)
											+ context
													.getString(R.string.ki) });
			messageView.setText(Html.fromHtml(str));
		}
	}
}
