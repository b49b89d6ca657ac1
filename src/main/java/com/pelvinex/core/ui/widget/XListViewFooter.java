/*
 * A footer view for a list that inflates its own layout, then either shows a hint text or a
 * loading indicator and resizes its inner content view. setState picks which child is visible from
 * the three state constants. setBottomMargin and getBottomMargin read and write the content view's
 * LinearLayout params, while hide and show collapse that view to zero height or restore
 * wrap-content. Both constructors run initView first, and every other method depends on the views
 * it looks up.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cms.plugin.locker.R;

public class XListViewFooter extends LinearLayout
{

	/**
	 * context
	 */
	private Context context;

	/**
	 * 布局view
	 */
	private View contentView;
	/**
	 * 加载view
	 */
	private View loadingView;
	/**
	 * 提示view
	 */
	private TextView hintView;

	public XListViewFooter(Context context)
	{
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	/**
	 * 
	 * setState: 方法描述：设置底部的显示状态
	 * 
	 * @param state
	 * @return void
	 */
	public void setState(int state)
	{
		// Both children start hidden so that only the branch below decides which one shows.
		hintView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == XListViewFooter.STATE_READY)
		{
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.a2v);
		}
		else if (state == XListViewFooter.STATE_LOADING)
		{
			loadingView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Any state other than ready or loading, including STATE_NORMAL, lands here and shows
			// the normal hint text.
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.a2u);
		}
	}

	/**
	 * 
	 * setBottomMargin: 方法描述：设置底部边距
	 * 
	 * @param height
	 * @return void
	 */
	public void setBottomMargin(int height)
	{
		// A negative value is ignored and leaves the current margin unchanged; zero is applied.
		if (height < 0)
			return;
		// This cast holds only while contentView sits inside a LinearLayout in the inflated
		// layout; otherwise it throws ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 
	 * getBottomMargin:方法描述：获取底部边距
	 * 
	 * @return int
	 */
	public int getBottomMargin()
	{
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 隐藏底部
	 */
	public void hide()
	{
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		// Only the inner content collapses, so the footer stays attached and show() can bring it
		// back to wrap-content.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 显示底部
	 */
	public void show()
	{
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 初始化布局
	 * 
	 * @param context
	 */
	private void initView(Context context)
	{
		this.context = context;
		// The layout is inflated with no parent, so its root layout params are not applied;
		// match-parent width and wrap-content height are set explicitly after addView.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.k3, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		contentView = (View) moreView.findViewById(R.id.acp);
		loadingView = (View) moreView.findViewById(R.id.acq);
		hintView = (TextView) moreView.findViewById(R.id.acr);
	}

	/**
	 * 普通状态
	 */
	public final static int STATE_NORMAL = 0;

	/**
	 * 加载状态
	 */
	public final static int STATE_LOADING = 2;

	/**
	 * 准备状态
	 */
	public final static int STATE_READY = 1;

}
