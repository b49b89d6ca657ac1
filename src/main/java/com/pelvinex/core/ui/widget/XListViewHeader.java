/*
 * A pull-to-refresh header whose content starts at zero height and is grown by callers through
 * setVisibleHeight. setState moves it between normal, ready and refreshing. It swaps the arrow and
 * the progress bar and runs a flip animation chosen from the previous state. Bottom gravity keeps
 * the content anchored to the bottom edge while its container height changes. initView must have
 * run before either method, since both use the views and animations it creates.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cms.plugin.locker.R;

public class XListViewHeader extends LinearLayout
{
	/**
	 * Inflated root whose layout height is the header's visible height; it starts at 0.
	 */
	private LinearLayout container;

	/**
	 * 下拉刷新时的图标
	 */
	private ImageView arrowView;
	/**
	 * 下拉刷新图标时的进度条
	 */
	private ProgressBar progressView;

	private TextView hintView;

	/**
	 * 当前刷新的状态
	 */
	private int state = STATE_NORMAL;

	/**
	 * 向上旋转的动画
	 */
	private Animation rotateUpAnim;
	/**
	 * 向下旋转的动画
	 */
	private Animation rotateDownAnim;

	/**
	 * 旋转动画所需要的时间
	 */
	private final int rotateDuration = 180;

	public XListViewHeader(Context context)
	{
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	/**
	 * 
	 * setState: 方法描述：设置当前刷新状态 1.正常状态 2.释放刷新状态 3.正在刷新转圈图标
	 * 
	 * @param state
	 * @return void
	 */
	public void setState(int state)
	{
		// Repeating the current state is a no-op, so a running flip animation is not restarted.
		if (state == this.state)
			return;

		// Refreshing shows only the progress bar; every other state shows only the arrow.
		if (state == STATE_REFRESHING)
		{
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.VISIBLE);
		}
		else
		{
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.INVISIBLE);
		}

		switch (state)
		{
			case STATE_NORMAL:
				// From ready, the arrow turns back from -180 to 0 degrees; from refreshing, its
				// animation is cleared so it shows unrotated.
				if (this.state == STATE_READY)
				{
					arrowView.startAnimation(rotateDownAnim);
				}
				if (this.state == STATE_REFRESHING)
				{
					arrowView.clearAnimation();
				}
				hintView.setText(R.string.a2x);
				break;
			case STATE_READY:
				if (this.state != STATE_READY)
				{
					// Clearing first makes the up-flip start from 0 degrees; fillAfter then keeps
					// the arrow at -180 until the next animation.
					arrowView.clearAnimation();
					arrowView.startAnimation(rotateUpAnim);
					hintView.setText(R.string.a2y);
				}
				break;
			case STATE_REFRESHING:
				hintView.setText(R.string.a2w);
				break;
			default:
		}

		// The new state is stored only after the switch, because each branch compares against the
		// previous value.
		this.state = state;
	}

	public void setVisibleHeight(int height)
	{
		// Negative heights clamp to zero, for example -15 becomes 0.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisibleHeight()
	{
		// Returns the layout-params height, not the measured height, so it reads 0 before any
		// setVisibleHeight call.
		return container.getLayoutParams().height;
	}

	/**
	 * 初始化UI
	 * 
	 * @param context
	 */
	private void initView(Context context)
	{
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.k4, null);
		// Added with height 0, so the header is hidden until setVisibleHeight grows it.
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		arrowView = (ImageView) findViewById(R.id.acw);
		hintView = (TextView) findViewById(R.id.acu);
		progressView = (ProgressBar) findViewById(R.id.acx);

		// Turns the arrow about its own center by -180 degrees over 180 ms; setFillAfter keeps the
		// final angle once it ends.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnim.setDuration(rotateDuration);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnim.setDuration(rotateDuration);
		rotateDownAnim.setFillAfter(true);
	}

	public final static int STATE_NORMAL = 0;

	public final static int STATE_READY = 1;

	public final static int STATE_REFRESHING = 2;
}
