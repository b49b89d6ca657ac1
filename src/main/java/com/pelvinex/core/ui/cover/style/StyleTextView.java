/*
 * A TextView that takes a typeface from a custom font attribute in XML, or from setCustomFont,
 * loading the font through FontLoader by asset name.
 */
package com.pelvinex.core.ui.cover.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvinex.core.util.FontLoader;
import com.cms.plugin.locker.LockerStyleable;

public class StyleTextView extends TextView {

    public StyleTextView(Context context) {
        this(context, null);
    }
    
    public StyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, LockerStyleable.TEXT_VIEW_ATTRS);
        // The attribute is null when the layout does not set it, and the default typeface then
        // stays in place.
        String customFont = a.getString(1);
        if (customFont != null) {
            setCustomFont(customFont);
        }
        a.recycle();
    }
    
    /**
     * A null asset name leaves the current typeface unchanged.
     */
    public void setCustomFont(String asset) {
        // Custom font
        if (asset != null) {
            Typeface tt = FontLoader.loadTypeface(getContext(), asset);
            setTypeface(tt);
        }    
    }
    
}
