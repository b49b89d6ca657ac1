/*
 * Shows the digits of a four-digit code as four dot images. appendDigit stores a digit and lights
 * the next dot, and deleteLast and clear undo that. toString returns the stored digits. The mode
 * only selects which pair of drawables is used for empty and lit dots: setMode(0) switches to the
 * alternate pair, and any other value keeps the default pair.
 */
package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cms.plugin.locker.R;

/**
 * 点阵密码显示器
 */
public class PasswordShowView extends LinearLayout {
	/**
	 * 密码模式
	 */
	private int mode = -1;
	/**
	 * 点阵
	 */
	private ImageView[] dots;
	/**
	 * 数字密码
	 */
	private StringBuilder password;

	public PasswordShowView(Context context) {
		this(context, null);
	}
	
	public PasswordShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PasswordShowView(Context context, AttributeSet attrs, int defStye) {
		super(context, attrs, defStye);
		
		setOrientation(LinearLayout.HORIZONTAL);
		inflate(context, R.layout.fc, this);
		
		// The inflated layout must contain these four ids, and the array length caps the code at
		// four digits.
		dots = new ImageView[4];
		dots[0] = (ImageView) findViewById(R.id.x7);
		dots[1] = (ImageView) findViewById(R.id.x9);
		dots[2] = (ImageView) findViewById(R.id.xa);
		dots[3] = (ImageView) findViewById(R.id.xc);
		
		password = new StringBuilder();
	}
	
	/**
	 * 设置模式, 仅在<code>mode</code>为0时生效
	 */
	public void setMode(int mode) {
		if (mode == 0) {
			this.mode = mode;
			// Repaints every dot as empty in the alternate style and leaves the stored digits as
			// they are.
			dots[0].setImageResource(R.drawable.on);
			dots[1].setImageResource(R.drawable.on);
			dots[2].setImageResource(R.drawable.on);
			dots[3].setImageResource(R.drawable.on);
		}
	}
	
	/**
	 * 删除最后一位密码
	 */
	public void deleteLast() {
		int length = password.length();
		
		int normalRes = R.drawable.om;
		if (mode == 0) {
			normalRes = R.drawable.on;
		}
		
		if (length > 0) {
			// Example: with 3 digits stored, index 2 is removed and dots[2] is reset. On an empty
			// code nothing happens.
			password.deleteCharAt(length-1);
			length--;
			dots[length].setImageResource(normalRes);
		}
	}
	
	/**
	 * 清除所有密码
	 */
	public void clear() {
		password.delete(0, password.length());
		
		int normalRes = R.drawable.om;
		if (mode == 0) {
			normalRes = R.drawable.on;
		}
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(normalRes);
		}
	}
	/**
	 * 添加一位数字
	 */
	public void appendDigit(int digit) {
		int length = password.length();
		int highlightRes = R.drawable.ok;
		if (mode == 0) {
			highlightRes = R.drawable.ol;
		}
		// A fifth digit is ignored. Otherwise, with length 2, the digit is appended and dots[2]
		// lights up.
		if (length < 4) {
			password.append(digit);
			dots[length].setImageResource(highlightRes);
		}
	}
	
	@Override
	public String toString() {
		return password == null ? "" : password.toString();
	}
}
