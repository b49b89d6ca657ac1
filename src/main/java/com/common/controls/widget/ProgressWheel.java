/*
 * Draws a circular progress indicator: a rim circle plus an arc bar, using the paints and bounds
 * that onSizeChanged caches. In spinning mode each onDraw advances the bar by spinSpeed degrees
 * per second of elapsed uptime, and updateSpin stretches and shrinks its length between 16 and 270
 * degrees on an eased cycle. Otherwise the bar moves toward mTargetProgress and is drawn either
 * linearly or eased. Both modes measure time from lastTimeAnimated and call invalidate for the
 * next frame only while something still moves. Size, color and progress survive configuration
 * changes through WheelSavedState.
 */
package com.common.controls.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class ProgressWheel extends View {
	private static final String TAG = ProgressWheel.class.getSimpleName();

	/**
	 * These sizes are given in dp and turned into pixels by parseAttributes or applyDefaults; the
	 * constructor called with a non-zero int keeps the raw values.
	 */
	private int radius = 28;
	private int barWidth = 4;
	private int rimWidth = 4;
	/**
	 * The shortest and longest bar arc, in degrees; updateSpin varies the extra length across the
	 * 254-degree gap between them.
	 */
	private final int barLength = 16;
	private final int barMaxLength = 270;
	private boolean fillParent = false;
	private double elapsedTime = 0;
	/**
	 * The time in milliseconds for one grow phase or one shrink phase of the spinning bar.
	 */
	private double progressionTime = 460;
	private float sweepOffset = 0;
	private boolean growing = true;
	private long delayElapsed = 0;
	/**
	 * The time in milliseconds that updateSpin waits at the start and after each phase change
	 * before the bar length moves again.
	 */
	private final long delayDuration = 200;
	/**
	 * ARGB colors: a semi-transparent black bar and a fully transparent rim, unless attributes or
	 * applyDefaults replace them.
	 */
	private int barColor = 0xAA000000;
	private int rimColor = 0x00FFFFFF;

	private Paint barPaint = new Paint();
	private Paint rimPaint = new Paint();
	private RectF circleBound = new RectF();

	/**
	 * Measured in degrees per second.
	 */
	private float spinSpeed = 230f;
	private long lastTimeAnimated = 0;

	/**
	 * The current bar angle in degrees; mTargetProgress is the angle the non-spinning bar heads
	 * toward.
	 */
	private float mProgress = 0.0f;
	private float mTargetProgress = 0.0f;
	private boolean isSpinning = false;
	private boolean linearProgress;

	public ProgressWheel(Context context, int nothing) {
		super(context);
		if (nothing == 0) {
			this.initDefaults();

		}
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.parseAttributes(context.obtainStyledAttributes(attrs,
				com.common.controls.WidgetAttrs.PROGRESS_WHEEL));
	}

	private void initDefaults() {
		applyDefaults();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The preferred size is the radius plus padding. For example, a 28 dp radius at density 2
		// gives 56 px, so with no padding AT_MOST 100 yields 56 and EXACTLY 100 yields 100.
		final int view_width = radius + this.getPaddingLeft()
				+ this.getPaddingRight();
		final int view_height = radius + this.getPaddingTop()
				+ this.getPaddingBottom();

		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width;
		int height;

		if (widthMode == MeasureSpec.EXACTLY)
			width = widthSize;
		else if (widthMode == MeasureSpec.AT_MOST)
			width = Math.min(view_width, widthSize);
		else
			width = view_width;

		// An exact width also makes the view take the offered height as it is.
		if (heightMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.EXACTLY)
			height = heightSize;
		else if (heightMode == MeasureSpec.AT_MOST)
			height = Math.min(view_height, heightSize);
		else
			height = view_height;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.setupBounds(w, h);
		this.setupPaints();
		this.invalidate();
	}

	private void setupPaints() {
		this.barPaint.setColor(this.barColor);
		this.barPaint.setAntiAlias(true);
		this.barPaint.setStyle(Paint.Style.STROKE);
		this.barPaint.setStrokeWidth(this.barWidth);

		this.rimPaint.setColor(this.rimColor);
		this.rimPaint.setAntiAlias(true);
		this.rimPaint.setStyle(Paint.Style.STROKE);
		this.rimPaint.setStrokeWidth(this.rimWidth);

	}

	/**
	 * With fillParent the oval fills the padded area inset by the stroke width; otherwise a square
	 * is centered. Example: a 200×100 view with no padding, radius 56 and barWidth 8 gives
	 * diameter = min(100, 112−16) = 96, left 52 and top 2, so the bounds are (60, 10, 140, 90).
	 */
	private void setupBounds(int layout_width, int layout_height) {
		int paddingTop = this.getPaddingTop();
		int paddingBottom = this.getPaddingBottom();
		int paddingLeft = this.getPaddingLeft();
		int paddingRight = this.getPaddingRight();

		if (this.fillParent) {
			circleBound = new RectF(paddingLeft + barWidth, paddingTop
					+ barWidth, layout_width - paddingRight - barWidth,
					layout_height - paddingBottom - barWidth);
		} else {
			int width = layout_width - paddingLeft - paddingRight;
			int height = layout_height - paddingBottom - paddingTop;

			int diameter = Math.min(width, height);
			diameter = Math.min(diameter, this.radius * 2 - this.barWidth * 2);
			int left = paddingLeft + (width - diameter) / 2;
			int top = paddingTop + (height - diameter) / 2;

			circleBound = new RectF(left + this.barWidth, top + this.barWidth, left + diameter
					- this.barWidth, top + diameter - this.barWidth);
		}
	}

	private void parseAttributes(TypedArray a) {
		// Convert the default sizes from dp to pixels
		DisplayMetrics metrics = this.getContext().getResources()
				.getDisplayMetrics();
		// The defaults must be in pixels before the reads below, because getDimension returns
		// pixels and falls back to the default only when the attribute is absent.
		barWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, barWidth, metrics);
		rimWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, rimWidth, metrics);
		radius = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, radius, metrics);

		radius = (int) a.getDimension(
				com.common.controls.WidgetAttrs.CIRCLE_RADIUS, radius);

		this.fillParent = a.getBoolean(
				com.common.controls.WidgetAttrs.FILL_RADIUS, false);

		this.barWidth = (int) a.getDimension(
				com.common.controls.WidgetAttrs.BAR_WIDTH, barWidth);

		this.rimWidth = (int) a.getDimension(
				com.common.controls.WidgetAttrs.RIM_WIDTH, rimWidth);

		// The attribute counts full turns per second; the default 230/360 converts back to 230
		// degrees per second, and a value of 1.0 would give 360.
		float baseSpinSpeed = a.getFloat(
				com.common.controls.WidgetAttrs.SPIN_SPEED, spinSpeed / 360.0f);
		spinSpeed = baseSpinSpeed * 360;

		this.progressionTime = a.getInt(
				com.common.controls.WidgetAttrs.BAR_CYCLE_TIME, (int) this.progressionTime);
		this.barColor = a.getColor(
				com.common.controls.WidgetAttrs.BAR_COLOR, this.barColor);

		this.rimColor = a.getColor(
				com.common.controls.WidgetAttrs.RIM_COLOR, this.rimColor);

		this.linearProgress = a.getBoolean(
				com.common.controls.WidgetAttrs.LINEAR_PROGRESS, false);

		// An indeterminate wheel starts spinning right away, from inside the constructor.
		if (a.getBoolean(com.common.controls.WidgetAttrs.PROGRESS_INDETERMINATE, false)) {
			this.startSpinning();
		}

		// recycle the typed array
		a.recycle();
	}

	private void applyDefaults() {
		// Convert the default sizes from dp to pixels
		DisplayMetrics metrics = this.getContext().getResources()
				.getDisplayMetrics();
		barWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, barWidth, metrics);
		rimWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, rimWidth, metrics);
		radius = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, radius, metrics);

		barColor = 0xFF0EA9F2;
		rimColor = 0xFFD8D8D8;

		// The defaults path always produces a spinning wheel.
		this.startSpinning();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A start of 360 with a sweep of 360 paints the whole rim circle.
		canvas.drawArc(circleBound, 360, 360, false, this.rimPaint);

		boolean mustInvalidate = false;

		if (isSpinning) {
			mustInvalidate = true;

			// The time since the previous frame; for example, 16 ms at 230 degrees per second
			// advances the bar 3.68 degrees.
			long deltaTime = (SystemClock.uptimeMillis() - lastTimeAnimated);
			float deltaNormalized = deltaTime * spinSpeed / 1000.0f;

			// This runs before the advance is added, because while shrinking it also shifts
			// mProgress.
			updateSpin(deltaTime);

			mProgress += deltaNormalized;
			// Wrapping keeps the angle near 0–360 so it does not grow without bound across frames.
			if (mProgress > 360) {
				mProgress -= 360f;
			}
			lastTimeAnimated = SystemClock.uptimeMillis();

			// Canvas angle 0 points right, so subtracting 90 starts the bar at the top.
			float from = mProgress - 90;
			float sweepLength = barLength + sweepOffset;

			canvas.drawArc(circleBound, from, sweepLength, false, barPaint);
		} else {
			if (mProgress != mTargetProgress) {
				// move towards the target at spin speed, never past it
				float posDelta = (SystemClock.uptimeMillis() - lastTimeAnimated) / 1000.0f * spinSpeed;
				mProgress = Math.min(posDelta + mProgress, mTargetProgress);
				lastTimeAnimated = SystemClock.uptimeMillis();
				mustInvalidate = true;
			}

			float sweepAngle = mProgress;
			float offset = 0;

			if (!linearProgress) {
				// In eased mode, with p = mProgress/360, the sweep follows 1−(1−p)² and the start
				// offset follows 1−(1−p)⁴, so the offset grows faster than the sweep. At 180
				// degrees, p = 0.5 gives a 270-degree sweep that starts at 337.5 − 90.
				offset = (float) (1 - (Math.pow(1 - (mProgress / 360), 2 * 2)));
				sweepAngle = (float) (1 - (Math.pow(1 - (mProgress / 360), 2)));
				sweepAngle *= 360f;
				offset *= 360f;
			}
			canvas.drawArc(circleBound, offset - 90, sweepAngle, false,
					barPaint);
		}

		// Only a moving wheel requests another frame, so a settled determinate wheel stops
		// redrawing.
		if (mustInvalidate) {
			invalidate();
		}
	}

	/**
	 * This first uses up delayDuration of elapsed time without any change, then advances through
	 * the current phase. Passing progressionTime wraps the time, restarts the delay and flips
	 * growing.
	 */
	private void updateSpin(long delay) {
		if (delayElapsed < delayDuration) {
			delayElapsed += delay;
			return;
		}

		elapsedTime += delay;
		if (elapsedTime > progressionTime) {
			elapsedTime -= progressionTime;
			delayElapsed = 0;
			growing = !growing;
		}

		// The factor eases from 0 to 1 over a phase: t = 0 gives cos(π), which maps to 0; t = 0.5
		// gives 0.5; and t = 1 gives cos(2π), which maps to 1.
		float factor = (float) Math.cos(Math.PI
				* (((elapsedTime / progressionTime) + 1))) / 2 + 0.5f;

		if (growing) {
			sweepOffset = factor * (barMaxLength - barLength);
		} else {
			// While shrinking, mProgress moves forward by exactly the length removed, so the
			// leading end of the arc stays put while the tail catches up. For example, shrinking
			// from 254 to 200 adds 54 degrees.
			float newSweep = (1 - factor) * (barMaxLength - barLength);
			mProgress += sweepOffset - newSweep;
			sweepOffset = newSweep;
		}
	}

	public void startSpinning() {
		// Resetting the clock keeps the first frame's delta from covering the time the wheel sat
		// idle.
		lastTimeAnimated = SystemClock.uptimeMillis();
		this.isSpinning = true;
		this.invalidate();
	}

	/**
	 * The animation and appearance fields are stored on top of the superclass state.
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		WheelSavedState state = new WheelSavedState(superState);
		state.currentAngle = this.mProgress;
		state.targetAngle = this.mTargetProgress;
		state.spinning = this.isSpinning;
		state.spinSpeed = this.spinSpeed;
		state.barWidth = this.barWidth;
		state.barColor = this.barColor;
		state.rimWidth = this.rimWidth;
		state.rimColor = this.rimColor;
		state.radius = this.radius;
		state.linear = this.linearProgress;
		state.fillParent = this.fillParent;
		return state;
	}

	/**
	 * Any other state type goes straight to the superclass. Restored widths and colors reach the
	 * paints only when setupPaints next runs from onSizeChanged.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof WheelSavedState)) {
			super.onRestoreInstanceState(state);
		} else {
			WheelSavedState savedState = (WheelSavedState) state;
			super.onRestoreInstanceState(savedState.getSuperState());
			this.mProgress = savedState.currentAngle;
			this.mTargetProgress = savedState.targetAngle;
			this.isSpinning = savedState.spinning;
			this.spinSpeed = savedState.spinSpeed;
			this.barWidth = savedState.barWidth;
			this.barColor = savedState.barColor;
			this.rimWidth = savedState.rimWidth;
			this.rimColor = savedState.rimColor;
			this.radius = savedState.radius;
			this.linearProgress = savedState.linear;
			this.fillParent = savedState.fillParent;
		}
	}

	// holds the wheel state on top of the superclass state
	static class WheelSavedState extends BaseSavedState {
		// required field that makes Parcelables from a Parcel
		public static final Parcelable.Creator<WheelSavedState> CREATOR = new Parcelable.Creator<WheelSavedState>() {
			@Override
			public WheelSavedState createFromParcel(Parcel parcel) {
				return new WheelSavedState(parcel);
			}

			@Override
			public WheelSavedState[] newArray(int size) {
				return new WheelSavedState[size];
			}
		};
		/**
		 * Angles are in degrees, sizes in pixels, and colors are ARGB ints.
		 */
		float currentAngle;
		float targetAngle;
		float spinSpeed;
		int barWidth;
		int barColor;
		int rimWidth;
		int rimColor;
		boolean spinning;
		int radius;
		boolean linear;
		boolean fillParent;

		WheelSavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Fields must be read in exactly the order writeToParcel writes them; booleans travel as
		 * single bytes, where non-zero means true.
		 */
		private WheelSavedState(Parcel in) {
			super(in);
			this.currentAngle = in.readFloat();
			this.targetAngle = in.readFloat();
			this.spinning = in.readByte() != 0;
			this.spinSpeed = in.readFloat();
			this.barWidth = in.readInt();
			this.barColor = in.readInt();
			this.rimWidth = in.readInt();
			this.rimColor = in.readInt();
			this.radius = in.readInt();
			this.linear = in.readByte() != 0;
			this.fillParent = in.readByte() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// The superclass state is written first, matching the super(in) call in the reading
			// constructor.
			super.writeToParcel(out, flags);
			out.writeFloat(this.currentAngle);
			out.writeFloat(this.targetAngle);
			out.writeByte((byte) (spinning ? 1 : 0));
			out.writeFloat(this.spinSpeed);
			out.writeInt(this.barWidth);
			out.writeInt(this.barColor);
			out.writeInt(this.rimWidth);
			out.writeInt(this.rimColor);
			out.writeInt(this.radius);
			out.writeByte((byte) (this.linear ? 1 : 0));
			out.writeByte((byte) (this.fillParent ? 1 : 0));
		}
	}
}
