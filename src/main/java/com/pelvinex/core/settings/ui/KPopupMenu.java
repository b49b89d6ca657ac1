/*
 * A full-screen overlay menu whose rows sit in the container found at inflation. Callers add plain
 * or toggle rows, then call show, which makes the overlay visible and attaches the enter
 * animation. A key press, a tap on the overlay, or a click on a plain row starts the exit
 * animation through dismissWithAnimation. The animating flag lets only one exit run at a time. Row
 * clicks are reported through PopMenuClickListener, and clear drops both the rows and that
 * listener.
 */
package com.pelvinex.core.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.controls.widget.CmsToggleButton;
import com.pelvinex.core.ui.widget.KLightTextView;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

/**
 * 锁屏使用的PopupMenu，继承自RelativeLayout，最上层的View负责处理按键
 */
public class KPopupMenu extends RelativeLayout implements View.OnClickListener, View.OnKeyListener {

	/**
	 * Passed to the exit animation listener when dismissal comes from a key, an overlay tap or
	 * dismiss(true) rather than from a row.
	 */
	private final static int NO_ID = -1;

	/**
	 * Ids that addToggleItem matches to a stored setting; a third id is matched there by its
	 * literal value 3.
	 */
	private final static int SWITCH_SOUND = 1; // 开关声音ID
	private final static int SWITCH_VIBRATOR = 2; // 开关震动ID

	private Context context;
	ViewGroup container;
	private int itemWidth;
	/**
	 * Set once an exit animation starts; while it is true, further dismiss requests through
	 * dismissWithAnimation are ignored.
	 */
	boolean animating;
	PopMenuClickListener popMenuListener;

	public KPopupMenu(Context context) {
		this(context, null);
	}

	public KPopupMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KPopupMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// getDimension returns pixels as a float; the cast truncates it, and every row added later
		// uses this width.
		itemWidth = (int) this.context.getResources().getDimension(R.dimen.h8);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Rows can be added only after inflation finds this container; a menu built only through
		// the constructors keeps it null, and both add methods then do nothing.
		container = (ViewGroup) findViewById(R.id.pc);
		setupListeners();
	}

	public void setMargins(int l, int t, int r, int b) {
		// Edits the container's existing layout params in place; the new margins apply on the next
		// layout pass.
		RelativeLayout.LayoutParams layoutPrams = (RelativeLayout.LayoutParams) container
				.getLayoutParams();
		layoutPrams.leftMargin = l;
		layoutPrams.topMargin = t;
		layoutPrams.rightMargin = r;
		layoutPrams.bottomMargin = b;
	}

	private void setupListeners() {
		// Focus is needed for onKey to receive key events, and being clickable lets taps on the
		// overlay reach onClick and close the menu.
		this.setFocusable(true); // 设置当前对象可以获取焦点
		this.setClickable(true);
		this.setOnKeyListener(this); // 设置按键事件的处理
		this.setOnClickListener(this); // 监听当前私有对象的点击事件，主要为了关闭
	}

	public void show() {
		this.setVisibility(View.VISIBLE); // 显示当前对象

		// 设置菜单容器的加载动画
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.v);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		// setAnimation attaches the animation to run when the container is next drawn, which
		// follows the visibility change above.
		container.setAnimation(animation);
	}

	/**
	 * @param isAnimation 是否使用动画消失
	 * @return 始终返回true
	 */
	public boolean dismiss(boolean isAnimation) {
		// The immediate path hides the menu and removes all items, so they must be added again
		// before the next show(). The animated path passes NO_ID to MenuExitAnimationListener.
		if (isAnimation) {
			dismissWithAnimation(NO_ID);
		} else {
			this.setVisibility(View.GONE);
			if(container!=null) {
				container.removeAllViews();
			}
		}
		return true;
	}

	private void dismissWithAnimation(final int id, Object... objects) {
		// Repeated taps or keys during an exit start only one animation.
		if (animating) {
			return;
		}
		animating = true;
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.w);
		// The listener gets this menu, the id and any extra objects, so whatever runs when the
		// exit finishes knows which row caused it.
		animation.setAnimationListener(new MenuExitAnimationListener(this, id, objects));
		container.startAnimation(animation);
	}

	/**
	 * 增加开关项
	 * 
	 * @param id 命令ID
	 * @param text 开关文字
	 * @param isOn 是否开启
	 * @param lastItem 是否是最后一项
	 */
	public void addToggleItem(final int id, String text, boolean isOn, boolean lastItem) {
		if (container != null) {
			// Each row is inflated without a parent and added with its own params below, so its
			// root layout params from XML are not used.
			View view = LayoutInflater.from(context).inflate(R.layout.g5, null);
			view.setClickable(true);
			view.setFocusable(true);
			if(lastItem) {
				view.findViewById(R.id.a0z).setVisibility(View.GONE); // 如果是最后一项，则隐藏分割线
			}
			((KLightTextView) view.findViewById(R.id.a0x)).setText(text);
			final CmsToggleButton button = (CmsToggleButton) view.findViewById(R.id.a0y);
			button.setChecked(isOn);

			// Ids 1, 2 and 3 bind the button to sound, vibration and show settings; any other id
			// leaves the button without a click handler.
			switch (id) {
			case SWITCH_SOUND:
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The new state is the inverse of the stored setting read at click time,
						// not of the button: with sound enabled, the button becomes unchecked and
						// the listener gets (1, false, button). Toggle clicks do not close the
						// menu, and this code passes the value to the listener without storing it.
						boolean isSoundEnabled = LockerSettings.getInstance().isSoundEnabled();
						button.setChecked(!isSoundEnabled);
						if (popMenuListener != null) {
							popMenuListener.onPopMenuClick(id, !isSoundEnabled, button);
						}
					}
				});
				break;

			case SWITCH_VIBRATOR:
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean isVibrateEnabled = LockerSettings.getInstance().isVibrateEnabled();
						button.setChecked(!isVibrateEnabled);
						if (popMenuListener != null) {
							popMenuListener.onPopMenuClick(id, !isVibrateEnabled, button);
						}
					}
				});

				break;
			case 3:
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean isShowEnabled = LockerSettings.getInstance().isShowEnabled();
						button.setChecked(!isShowEnabled);
						if (popMenuListener != null) {
							popMenuListener.onPopMenuClick(id, !isShowEnabled, button);
						}
					}
				});
				
				break;
			default:
				break;
			}

			// Rows share the fixed itemWidth from the constructor and wrap their content
			// vertically.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					itemWidth, LayoutParams.WRAP_CONTENT);
			container.addView(view, params);
		}
	}

	/**
	 * 增加菜单项
	 * 
	 * @param id 命令ID
	 * @param text 显示文字
	 * @param isLastItem 是否是最后一项
	 */
	public void addItem(final int id, String text, boolean isLastItem) {
		if (container != null) {
			View view = LayoutInflater.from(context).inflate(R.layout.g6, null);
			if(isLastItem) {
				view.findViewById(R.id.a11).setVisibility(View.GONE); // 如果是最后一项，则隐藏分割线
			}
			// The listener is told first, then the exit animation starts with this row's id; a
			// second click during that animation still reaches the listener.
			view.findViewById(R.id.a10).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popMenuListener != null) {
						popMenuListener.onPopMenuClick(id, true);
					}
					dismissWithAnimation(id);
				}
			});
			((KLightTextView) view.findViewById(R.id.a0x)).setText(text);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					itemWidth, LayoutParams.WRAP_CONTENT);
			container.addView(view, params);
		}
	}

	public void setOnPopMenuClickListener(PopMenuClickListener listener) {
		this.popMenuListener = listener;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean dismissed = false;

		// Only ACTION_DOWN of any key closes the menu and consumes the event; the matching
		// ACTION_UP returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			dismissWithAnimation(NO_ID);
			dismissed = true;
		}
		return dismissed;
	}

	@Override
	public void onClick(View v) {
		if (!animating) {
			dismissWithAnimation(NO_ID);
		}
	}

	public void clear() {
		// The container stays in place, so rows can be added again before the next show.
		if(container!=null) {
			container.removeAllViews();
		}
		popMenuListener = null;
	}
}
