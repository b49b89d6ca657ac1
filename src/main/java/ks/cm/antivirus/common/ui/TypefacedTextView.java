/*
 * Extends TextView with a custom font, fake bold and optional upper-casing read from styled
 * attributes, plus a hook after each layout pass. The three-argument constructor, reached by the
 * other two, reads attribute indices 0 to 2, sets fake bold on the paint, installs the upper-case
 * transformation, loads the font, and only then recycles the TypedArray. onLayout passes the view
 * to layoutListener once the base layout has finished.
 */
package ks.cm.antivirus.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvinex.core.ui.cover.UpperCaseTransformation;
import com.pelvinex.core.util.TypefaceUtil;
import com.cms.plugin.locker.LockerStyleable;

import java.util.Locale;

public class TypefacedTextView extends TextView {
    /**
     * Turned from null into an empty string, so the isEmpty check in applyCustomFont skips the
     * lookup.
     */
    private String fontName;
    private boolean singleLine;
    private int maxLines;
    private LayoutListener layoutListener = null;
    
    public TypefacedTextView(Context context) {
        this(context, null);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mFont = context.obtainStyledAttributes(attrs, LockerStyleable.TYPEFACED_TEXT_VIEW, defStyle, 0);
        fontName = mFont.getString(0);
        if (TextUtils.isEmpty(fontName)) {
            fontName = "";
        }
        boolean isFakeBoldText = mFont.getBoolean(1, false);
        getPaint().setFakeBoldText(isFakeBoldText);
        
        // Upper-casing needs both an English device language and attribute 2 set; in any other
        // language the text is shown as written.
        boolean capital = isEnglishLocale(context)
                && mFont.getBoolean(2, false);
        if (capital) {
            setTransformationMethod(new UpperCaseTransformation(context));
        }

        applyCustomFont();
        // Recycled last, after every read from the array, because a recycled TypedArray must not
        // be read again.
        mFont.recycle();
    }
    
    private void applyCustomFont() {
        if (!TextUtils.isEmpty(fontName)) {
            // Any exception from the lookup, or a null typeface, leaves the default typeface in
            // place.
            try {
                Typeface myTypeFace = TypefaceUtil.getTypeface(getContext(), fontName);
                if (myTypeFace != null) {
                    setTypeface(myTypeFace);
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean isEnglishLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            // Only the language code is compared, so English with any country, such as en-US or
            // en-GB, counts; a null locale gives false.
            return Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
        }
        return false;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout so the listener sees the finished layout; with no listener
        // set, nothing is called.
        if (layoutListener != null) {
            layoutListener.onLayoutDone(this);
        }
    }

    @Override 
    public void setSingleLine(boolean singleLine) { 
      super.setSingleLine(singleLine);
      // Mirrors the value in a field after the base class has applied it.
      this.singleLine = singleLine;
    } 

    @Override 
    public void setMaxLines(int maxLines) { 
      super.setMaxLines(maxLines);
      // Mirrors the value in a field after the base class has applied it.
      this.maxLines = maxLines;
    }
}
