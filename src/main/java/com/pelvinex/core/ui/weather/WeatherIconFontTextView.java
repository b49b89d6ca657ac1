/*
 * A TextView that draws its text in a custom icon font, with an optional outline copy of the text
 * drawn underneath and an optional colored oval or rounded-rectangle background, all taken from
 * XML attributes. The constructor reads the attributes by index, builds a separate stroke paint
 * and the background, then tries to load the font. setText retries the font load until it has
 * succeeded once. onDraw can flip the canvas, paints the centered outline, and then lets TextView
 * draw the normal text on top.
 */
package com.pelvinex.core.ui.weather;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.FontLoader;
import com.cms.plugin.locker.LockerStyleable;

/**
 * SDK 内部的天气图标Font TextView, 支持通过在xml中配置支持镜像
 */
public class WeatherIconFontTextView extends TextView {
	private static final String TAG = WeatherIconFontTextView.class.getSimpleName();
	private String fontFileName;
	/**
	 * Read from attribute index 5. When true, onDraw flips the canvas before either drawing pass,
	 * so both the outline and the regular text come out mirrored.
	 */
	private boolean mirrored ;
	
	private int strokeColor; 
	private float strokeWidth;
	/**
	 * Paint for the outline pass only. It copies the view's text size, typeface and flags at
	 * construction, so later setTextSize or setTypeface calls on the view, including the typeface
	 * set by loadCustomFont, do not change it.
	 */
	private TextPaint textPaint;
	public WeatherIconFontTextView(Context context) {
		this(context, null);
	}

	public WeatherIconFontTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
    // default background color
    private final int defaultBackgroundColor = Color.parseColor("#dc552c");
    // transparent color
    private final int transparentColor = Color.parseColor("#00000000");
    // background shape
    private int backgroundShape;
    // base value
    private final float baseValue = 0;
	public WeatherIconFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fontLoaded = false;
		final TypedArray a = context.obtainStyledAttributes(attrs, LockerStyleable.WeatherIconFontTextView, defStyle, 0);
		try {
			this.fontFileName = "obsarel_weather_font_custom.ttf";
			this.mirrored = a.getBoolean(5, false);
			// The default stroke color is fully transparent, so the outline stays invisible unless
			// a stroke color attribute is given.
			this.strokeColor = a.getColor(3, transparentColor);
			this.strokeWidth = a.getFloat(4, baseValue);
			textPaint = new TextPaint();
			textPaint.setTextSize(getTextSize());
			textPaint.setTypeface(getTypeface());
			textPaint.setFlags(getPaintFlags());
			try {
				textPaint.setStyle(Paint.Style.STROKE);
			} catch (Exception e) {
				e.printStackTrace();
			}
            textPaint.setColor(strokeColor);
            textPaint.setStrokeWidth(strokeWidth);
			
			// The default of -1 matches neither branch, so whatever background came from XML or
			// the style is kept.
			backgroundShape = a.getInt(2, -1);
			if (backgroundShape == 0) {
			     // oval
                int backgroundColor = a.getColor(1, defaultBackgroundColor);
                ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                shapeDrawable.getPaint().setColor(backgroundColor);
                shapeDrawable.getPaint().setAntiAlias(true);
                setBackgroundDrawable(shapeDrawable);
			} else if ( backgroundShape == 1) {
			     // round rect
			    int rectSize = DensityUtil.dipToPx(5.0F);
			    // RoundRectShape takes eight radii, an x/y pair for each of the four corners; all
			    // of them are 5 dp converted to pixels.
			    float[] roundArray = new float[] { rectSize, rectSize, rectSize,
			            rectSize, rectSize, rectSize, rectSize, rectSize };
                int backgroundColor = a.getColor(1, defaultBackgroundColor);
                RoundRectShape roundRectShape = new RoundRectShape(roundArray, null, null);
                ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
                shapeDrawable.getPaint().setColor(backgroundColor);
                shapeDrawable.getPaint().setAntiAlias(true);
                setBackgroundDrawable(shapeDrawable);
            }
			loadCustomFont();
		} finally {
			// Recycling in finally returns the TypedArray even if a setup step above throws.
			a.recycle();
		}
	}

	private boolean fontLoaded;
	/**
	 * Skips loading when the name is empty, which is the case if setText runs from the TextView
	 * constructor before fontFileName is assigned. Exceptions and a null typeface leave fontLoaded
	 * false so that a later setText retries.
	 */
	private void loadCustomFont() {
		if ( !TextUtils.isEmpty(fontFileName) ) {
			try {
				Typeface typeface = FontLoader.loadFont(this.getContext(), fontFileName);
				if ( typeface != null ) {
					setTypeface(typeface);
					fontLoaded = true;
				}
			} catch ( Exception e) {
			}
		}
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
	    // Every setText retries the load until it succeeds once; after that, no further loads
	    // happen.
	    if (!fontLoaded) {
	        reloadFont();
	    }
		super.setText(text, type);

	}
	public void reloadFont() {
	    loadCustomFont();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// 如果进行过镜像处理, 这里对canvas需要做镜像处理, 否则会有问题
		if (this.mirrored) {
			// Translating by the width and then scaling x by -1 maps x to width - x. For example,
			// with a width of 100, a glyph at 30 is drawn at 70.
			canvas.translate(getWidth(), 0);
			canvas.scale(-1, 1);
		}
		// The outline is drawn before super.onDraw so the regular glyphs land on top of it. x
		// centers the measured text: a width of 100 and a text width of 40 give a start of 30. The
		// y position uses the view's own baseline.
		canvas.drawText(getText().toString(), (getWidth() - textPaint.measureText(getText().toString())) / 2.0f,
                getBaseline(), textPaint);

        //super draw font
		super.onDraw(canvas);

	}
}
