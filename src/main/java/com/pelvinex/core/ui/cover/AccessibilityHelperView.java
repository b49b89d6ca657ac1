/*
 * Inflates a guide layout into itself and plays two scripted animation sequences over its ripple,
 * arrow, toggle and last-view children. playEntrance and playFinishAnimation each build several
 * animators and play them one after another in an AnimatorSet. The per-frame and end work is
 * handed to listener objects that are given this view. Distances are dp amounts multiplied by the
 * screen density read during inflation. showCount records how many times the entrance has played
 * since its last reset.
 */
package com.pelvinex.core.ui.cover;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pelvinex.core.ui.cover.widget.RippleView;
import com.pelvinex.core.ui.cover.widget.ToggleView;
import com.cms.plugin.locker.R;

public class AccessibilityHelperView extends RelativeLayout {

	private View rootView;
	RippleView rippleView;
	ImageView arrowImage;
	ScrollView scrollView;
	ToggleView toggleView;
	AccessibilityLastView lastView;
	private float density;
	/**
	 * Set to 1 by playEntrance(true) and incremented by playEntrance(false), so after a reset and
	 * two more plays it reads 3.
	 */
	private int showCount;

	public AccessibilityHelperView(Context context) {
		super(context);
		initView(context);
	}

	public AccessibilityHelperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AccessibilityHelperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Every constructor runs this, and both animation methods rely on the child views and the
	 * density it sets.
	 */
	private void initView(Context context) {
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.cs, this, true);

		scrollView = (ScrollView) findViewById(R.id.o8);
		// Asks the parents not to steal touches from the scroll view. The listener below lifts
		// that request on ACTION_UP and returns false, so the ScrollView still handles every event
		// itself.
		scrollView.requestDisallowInterceptTouchEvent(true);
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					scrollView.requestDisallowInterceptTouchEvent(false);
				}

				return false;
			}
		});
		rootView = findViewById(R.id.o9);

		// The ripple view is looked up under rootView, while the other children are searched for
		// in the whole inflated tree.
		rippleView = (RippleView) rootView.findViewById(R.id.n_);
		arrowImage = (ImageView) findViewById(R.id.o_);
		lastView = (AccessibilityLastView) findViewById(R.id.oa);
		toggleView = (ToggleView) findViewById(R.id.oc);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Turns dp into pixels; at density 2.0, the 200 dp drop below becomes 400 px.
		density = dm.density;
	}

	/**
	 * The four phases run 400 + 1000 + 250 + 1000 ms, so one entrance lasts about 2650 ms.
	 */
	public void playEntrance(boolean reset) {
		if(reset){
			showCount = 1;
		}else{
			showCount += 1;
		}
		ValueAnimator anim1 = ValueAnimator.ofFloat(0f, 1f);
		anim1.setDuration(400);
		anim1.addUpdateListener(new EntranceStartUpdateListener(this));

		// The swipe listener also receives this value, along with the two scaled values below.
		final float translateY = 200 * density;
		ValueAnimator anim2 = ValueAnimator.ofFloat(0f, translateY);
		anim2.setDuration(1000);
		anim2.setInterpolator(new DecelerateInterpolator());
		anim2.addUpdateListener(new EntranceTranslateUpdateListener(this));

		// An integer range of 0 to 255 matches the 8-bit alpha scale used for drawables and
		// paints.
		ValueAnimator anim3 = ValueAnimator.ofInt(0, 255);
		anim3.setDuration(250);
		anim3.addUpdateListener(new EntranceAlphaUpdateListener(this));
		anim3.addListener(new EntranceAlphaAnimListener(this));

		ValueAnimator anim4 = ValueAnimator.ofFloat(0, 1);
		final float startAngleBase = -60 * density;
		final float endAngle = 80 * density;
		anim4.setDuration(1000);
		anim4.setInterpolator(new DecelerateInterpolator(2));
		anim4.addUpdateListener(new EntranceSwipeUpdateListener(this, startAngleBase, endAngle, translateY));

		AnimatorSet animSet = new AnimatorSet();
		animSet.playSequentially(anim1, anim2, anim3, anim4);
		animSet.addListener(new EntranceAnimListener(this));
		animSet.start();
	}

	public int getShowCount(){
		return showCount;
	}
	/**
	 * Shows the last view, resets it and puts it on top, then brings the arrow to the front after
	 * it so the arrow draws above it. The phases take 400 + 800 + 500 ms, then a 150 ms delay and
	 * 500 ms, about 2350 ms in all.
	 */
	public void playFinishAnimation() {
		lastView.setVisibility(View.VISIBLE);
		lastView.bringToFront();
		lastView.resetState();

		arrowImage.bringToFront();
		rippleView.setRippleEnabled(true);

		ValueAnimator anim0;

		final float endOffset = -60 * density;
		final float endAngle = -120 * density;
		anim0 = ValueAnimator.ofFloat(0, 1);
		anim0.setDuration(400);
		anim0.setInterpolator(new AccelerateInterpolator());
		anim0.addUpdateListener(new FinishStartUpdateListener(this));
		anim0.addListener(new FinishStartAnimListener(this));

		final float startAngleBase = 60 * density;
		final float startOffset = -50 * density;
		ValueAnimator anim1 = ValueAnimator.ofFloat(0, 1);
		anim1.setDuration(800);
		anim1.setInterpolator(new DecelerateInterpolator(2));
		anim1.addUpdateListener(new FinishSwipeUpdateListener(this, startAngleBase, endOffset, startOffset, endAngle));

		ValueAnimator anim2 = ValueAnimator.ofFloat(0f, 1f);
		anim2.setDuration(500);
		anim2.setInterpolator(new AccelerateInterpolator());
		anim2.addUpdateListener(new ArrowUpdateListener(this));
		anim2.addListener(new ArrowEndListener(this));

		// Fades the last view from opaque to transparent. Its 150 ms start delay counts from when
		// the arrow phase ends, because the set plays its animators in sequence.
		Animator toggleAnim = ObjectAnimator.ofFloat(lastView, "alpha", 1f, 0f);
		toggleAnim.setDuration(500);
		toggleAnim.setStartDelay(150);

		AnimatorSet animSet = new AnimatorSet();
		animSet.playSequentially(anim0, anim1, anim2, toggleAnim);
		animSet.addListener(new FinishAnimListener(this));
		animSet.start();
	}
}
