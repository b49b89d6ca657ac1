/*
 * Draws its children and, when fading is on, erases a band along the bottom with a vertical
 * gradient so the content fades out there; it also claims touches that land in that band. initFade
 * sizes the band as 1/fadeHeight of the view's height, taking a cloud config value chosen by
 * screen size, clamped to 8–24, with 12 as the fallback. dispatchDraw renders into an offscreen
 * layer so the DST_OUT paint removes only the children's pixels.
 */
package com.pelvinex.core.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

public class FadeRelativeLayout extends RelativeLayout {
	
	private static final float FADE_SIZE_FACTOR = 8.0f;
	private static final int FADE_SIZE_LOW = 12;
	private static final float FADE_SIZE_MIN = 8.0f;
	private static final float FADE_SIZE_MAX = 24.0f;
	private static final float FADE_SIZE_DEFAULT = 12.0f;
	private static final int FADE_MATRIX_ROTATE = 180;
	private static final int FADE_LAYER_FLAGS = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
			Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;

	/**
	 * Each layout's own flag; construction starts it at false.
	 */
	public boolean fadeEnabled;
	float fadeHeight;
	float fadeSize;
	int screenHeight;
	int screenWidth;
	Paint fadePaint;
	RectF fadeRect;
	Matrix fadeMatrix;

	public FadeRelativeLayout(Context context) {
		super(context);
		initFade();
		this.fadeRect = new RectF();
		this.fadeMatrix = new Matrix();
	}

	public FadeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFade();
		this.fadeRect = new RectF();
		this.fadeMatrix = new Matrix();
	}

	public FadeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFade();
		this.fadeRect = new RectF();
		this.fadeMatrix = new Matrix();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FadeRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initFade();
		this.fadeRect = new RectF();
		this.fadeMatrix = new Matrix();
	}
	
	public void initFade() {
		this.fadePaint = new Paint();
		this.fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// A unit-height gradient from opaque to transparent; dispatchDraw stretches and flips it
		// over the band with a local matrix, and DST_OUT erases the destination in proportion to
		// the paint's alpha.
		LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 1.0F, 0xFF000000, 0, Shader.TileMode.CLAMP);
		this.fadePaint.setShader(gradient);
		this.fadeEnabled = false;
		this.screenWidth = DensityUtil.getScreenWidth();
		this.screenHeight = DensityUtil.getScreenHeight();
		ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
		// Screens smaller than 1080 × 1920 in both dimensions read ad_low (default 12); all others
		// read ad_high (default 0).
		if (isSmallScreen()) {
			this.fadeSize = config.getIntValue(1000, "screen_ad_area", "ad_low", FADE_SIZE_LOW);
		} else {
			this.fadeSize = config.getIntValue(1000, "screen_ad_area", "ad_high", 0);
		}
		// For a non-positive value, fadeHeight falls back to 12 while fadeSize keeps that value,
		// and only fadeSize gates touch interception.
		if (this.fadeSize <= 0) {
			this.fadeHeight = FADE_SIZE_DEFAULT;
		} else {
			if (this.fadeSize < FADE_SIZE_MIN) {
				this.fadeSize = FADE_SIZE_MIN;
			} else if (this.fadeSize > FADE_SIZE_MAX) {
				this.fadeSize = FADE_SIZE_MAX;
			}
			this.fadeHeight = this.fadeSize;
		}
	}
	
	
	
	public void setFadeSize(float size) {
		this.fadeSize = size;
		this.fadeHeight = this.fadeSize;
	}
	
	public void setFadeEnabled(boolean enabled) {
		this.fadeEnabled = enabled;
		// Repaints the band computed by the last faded draw; before any such draw, fadeRect is
		// empty.
		invalidate((int)fadeRect.left, (int)fadeRect.top, (int)fadeRect.right, (int)fadeRect.bottom);
	}
	
	public boolean isFadeEnabled() {
		return this.fadeEnabled;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			// Heights below 8 skip the fade.
			if ((this.fadeEnabled) && (this.fadeHeight >= FADE_SIZE_FACTOR)) {
				// The band top is height × (fadeHeight − 1) / fadeHeight: height 1200 and
				// fadeHeight 12 give a 100 px band from 1100 to 1200.
				this.fadeRect.set(0, getHeight() / this.fadeHeight * (this.fadeHeight - 1), getWidth(), getHeight());
				// The offscreen layer keeps DST_OUT from erasing whatever lies behind this layout.
				int i = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, FADE_LAYER_FLAGS);
				super.dispatchDraw(canvas);
				this.fadeMatrix.reset();
				// Scaling stretches the unit gradient to the band height, rotating by 180 degrees
				// flips it upward from y 0, and translating to the band's bottom leaves content
				// fully erased at the bottom edge and untouched at the band top.
				this.fadeMatrix.setScale(1, getHeight() / this.fadeHeight);
				this.fadeMatrix.postRotate(FADE_MATRIX_ROTATE);
				Shader shader = this.fadePaint.getShader();
				this.fadeMatrix.postTranslate(this.fadeRect.left, this.fadeRect.bottom);
				shader.setLocalMatrix(this.fadeMatrix);
				this.fadePaint.setShader(shader);
				canvas.drawRect(this.fadeRect, this.fadePaint);
				// Composites the faded layer back onto the canvas.
				canvas.restoreToCount(i);
			} else {
				super.dispatchDraw(canvas);
			}
		} catch (RuntimeException e) {
			// Drawing errors are logged instead of being thrown.
			e.printStackTrace();
		}
	}
	
	boolean isSmallScreen() {
		return (this.screenWidth < 1080) && (this.screenHeight < 1920);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claims touches in the same bottom band, computed from fadeSize, so children there don't
		// receive them.
		return ((this.fadeEnabled) 
				&& (this.fadeSize >= FADE_SIZE_FACTOR) 
				&& (ev.getY() > getHeight() / this.fadeSize * (this.fadeSize - 1.0F))) 
				|| super.onInterceptTouchEvent(ev);
	}
	
}
