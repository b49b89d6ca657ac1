package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.util.ScreenMetrics;

/**
 * Builds the simple views of the weather cards: a padded column and its text lines; glyphs use
 * the weather icon font.
 */
final class CardViews {
    private static final String ICON_FONT = "fonts/obsarel_weather_font_custom.ttf";
    private static Typeface iconTypeface;

    private CardViews() {
    }

    static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenMetrics.dpToPx(16);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        layout.setBackgroundColor(0x22FFFFFF);
        return layout;
    }

    static TextView text(LinearLayout parent, float sizeSp) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.START);
        parent.addView(view);
        return view;
    }

    static TextView icon(LinearLayout parent, float sizeSp) {
        TextView view = text(parent, sizeSp);
        Typeface typeface = getIconTypeface(parent.getContext());
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    private static synchronized Typeface getIconTypeface(Context context) {
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), ICON_FONT);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return iconTypeface;
    }
}
