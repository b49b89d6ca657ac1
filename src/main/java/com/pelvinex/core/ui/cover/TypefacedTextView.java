/*
 * A TextView that reads three styled attributes when it is built: a font name loaded through
 * FontLoader, a fake-bold flag, and an all-caps flag that is honoured only when the configuration
 * locale's language is English. The indexes 0, 1 and 2 point into the
 * LockerStyleable.TypefacedTextView array.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvinex.core.util.FontLoader;
import com.cms.plugin.locker.LockerStyleable;

import java.util.Locale;

public class TypefacedTextView
	extends TextView
{
	private String fontName;
	
	public TypefacedTextView(Context paramContext)
	{
		this(paramContext, null);
	}
	
	public TypefacedTextView(Context paramContext, AttributeSet paramAttributeSet)
	{
		this(paramContext, paramAttributeSet, 0);
	}
	
	public TypefacedTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, LockerStyleable.TypefacedTextView,
				paramInt, 0);
		fontName = localTypedArray.getString(0);
		// A missing or empty font name becomes the empty string, which loadFont treats as no
		// custom typeface.
		if (TextUtils.isEmpty(fontName)) {
			fontName = "";
		}
		boolean bool1 = localTypedArray.getBoolean(1, false);
		getPaint().setFakeBoldText(bool1);
		int i;
		// Caps apply only when both conditions hold; for example, a French locale with the flag
		// set keeps the text's own case.
		if ((!isEnglishLocale(paramContext)) || (!localTypedArray.getBoolean(2, false))) {
			i = 0;
		} else {
			i = 1;
		} 
		if (i != 0) {
			setTransformationMethod(new AllCapsTransformationMethod(paramContext));
		}
		loadFont();
		// The TypedArray must not be read after recycle, so every attribute is read above first.
		localTypedArray.recycle();
	}
	
	private void loadFont()
	{
		// An exception while loading, or a null result, leaves the default typeface in place.
		if (!TextUtils.isEmpty(this.fontName)) {
			try
			{
				Context localContext = getContext();
				String fontName = this.fontName;
				Typeface localTypeface = FontLoader.load(localContext, fontName);
				if (localTypeface != null) {
					setTypeface(localTypeface);
				}
			}
			catch (Exception localException) {}
		}
	}
	
	public static boolean isEnglishLocale(Context paramContext)
	{
		boolean bool = false;
		// Only the language code is compared, so en-US and en-GB both count as English, and a null
		// locale gives false.
		Locale localLocale = paramContext.getResources().getConfiguration().locale;
		if (localLocale != null) {
			bool = Locale.ENGLISH.getLanguage().equals(localLocale.getLanguage());
		}
		return bool;
	}
	
	@Override
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
	}
	
	@Override
	public void setMaxLines(int paramInt)
	{
		super.setMaxLines(paramInt);
	}
	
	@Override
	public void setSingleLine(boolean paramBoolean)
	{
		super.setSingleLine(paramBoolean);
	}
}
