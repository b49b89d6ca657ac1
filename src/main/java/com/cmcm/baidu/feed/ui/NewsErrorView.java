/*
 * Builds a vertical, centered error screen in code: an image, a gray 16 sp message and an 18 sp
 * retry button, added in that order by init from every constructor. updateUI finds the image and
 * the text again by their tags. It switches between the no-network look and a load-error message
 * with the image hidden. Clicks on the button, real or through performRetry, go to the one
 * OnRetryClickListener if it is set.
 */
package com.cmcm.baidu.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.baidu.feed.ColorResources;
import com.cmcm.baidu.feed.DrawableResources;
import com.cmcm.baidu.feed.LoadMoreStrings;
import com.cmcm.baidu.feed.util.DimensionUtils;

public class NewsErrorView extends LinearLayout implements View.OnClickListener {
	/**
	 * 错误类型：没有网络
	 */
	public static final int ERROR_NO_NETWORK = 1;
	private Button mRetryBtn = null;
	private OnRetryClickListener mRetryClickListener = null;

	public NewsErrorView(Context context) {
		super(context);
		init(context);
	}

	public NewsErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewsErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(DrawableResources.news_error_image);
		// updateUI finds this view and the text view by these tags; if a tag changes, the lookup
		// returns null and updateUI leaves that view as it is.
		imageView.setTag("error_image");
		this.addView(imageView);
		TextView textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(Color.argb(255, 153, 153, 153));
		textView.setTag("error_text");
		// The initial text is the no-network message, which matches the ERROR_NO_NETWORK state
		// before updateUI is called.
		textView.setText(LoadMoreStrings.no_network);
		LinearLayout.LayoutParams textLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textLayoutParams.setMargins(0, DimensionUtils.dpToPx(25), 0, 0);
		textView.setLayoutParams(textLayoutParams);
		this.addView(textView);
		mRetryBtn = new Button(context);
		int leftPadding = DimensionUtils.dpToPx(40);
		int topPadding = DimensionUtils.dpToPx(10);
		mRetryBtn.setPadding(leftPadding, topPadding, leftPadding, topPadding);
		mRetryBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mRetryBtn.setTextColor(this.getResources().getColor(ColorResources.retry_text_color));
		mRetryBtn.setText(LoadMoreStrings.retry);
		mRetryBtn.setBackgroundResource(DrawableResources.retry_button_bg);
		LinearLayout.LayoutParams retryLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 200 dp bottom margin shifts the centered group upward on the screen.
		retryLayoutParams.setMargins(0, DimensionUtils.dpToPx(30), 0, DimensionUtils.dpToPx(200));
		mRetryBtn.setLayoutParams(retryLayoutParams);
		mRetryBtn.setOnClickListener(this);
		this.addView(mRetryBtn);
	}

	public void updateUI(int type) {
		ImageView imageView = (ImageView)this.findViewWithTag("error_image");
		TextView textView = (TextView)this.findViewWithTag("error_text");
		if (imageView != null) {
			// Any type other than ERROR_NO_NETWORK hides the image and shows the load_error text.
			if (type == ERROR_NO_NETWORK) {
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
		if (textView != null) {
			if (type == ERROR_NO_NETWORK) {
				textView.setText(LoadMoreStrings.no_network);
			} else {
				textView.setText(LoadMoreStrings.load_error);
			}
		}
	}

	public void performRetry() {
		// performClick runs onClick, so a programmatic retry takes the same path as a tap.
		mRetryBtn.performClick();
	}
	
	@Override
	public void onClick(View arg0) {
		// With no listener set, clicks do nothing.
		if (mRetryClickListener != null) {
			mRetryClickListener.onRetryClick();
		}
	}
	
	public void setOnRetryClickListener(OnRetryClickListener listener) {
		// Replaces any earlier listener; passing null turns retry clicks off.
		mRetryClickListener = listener;
	}
	
	/**
	 * 异常页面 重试的回调接口
	 *
	 */
	public interface OnRetryClickListener {
		void onRetryClick();
	}
}
