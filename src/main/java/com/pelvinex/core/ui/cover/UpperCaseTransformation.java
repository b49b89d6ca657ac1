package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows a text view's text in capitals of the context's locale.
 */
public class UpperCaseTransformation implements TransformationMethod {
    private final Locale locale;

    public UpperCaseTransformation(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source == null ? null : source.toString().toUpperCase(locale);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }
}
