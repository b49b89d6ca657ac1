/*
 * The slide-to-unlock hint: an icon glyph followed by its label in a custom font, which can be
 * shown, hidden, or shown for a limited time. Timed hiding uses one hideTask Runnable posted on
 * the view's own queue. Each show or hide call removes any pending post first, so only the latest
 * timing applies. The optional listener is told about explicit show() and hide() calls. setText is
 * overridden so the stored colour is reapplied after every text change.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvinex.core.util.FontLoader;
import com.pelvinex.core.ui.cover.iconfont.IconFontHelper;
import com.pelvinex.core.util.DensityUtil;

public class SlideUnlockWidget extends TextView {

    private SlideUnlockListener stateListener;
    private int textColor = Color.WHITE;

    Runnable hideTask = new SlideUnlockHider(this);

    private boolean focusHandled = false;
    private Runnable focusAction = null;

    public SlideUnlockWidget(Context context) {
        super(context);
        initView();
    }

    public SlideUnlockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideUnlockWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        applyTextStyle();

        setTextColor(textColor);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Any unknown or negative screen height counts as 0 and is then capped at 42 dp, and 48 dp
        // is added. A known screen taller than 42 dp gives 90 dp; a zero height gives just 48 dp.
        setHeight(Math.min(DensityUtil.getScreenHeight() > 0 ? DensityUtil.getScreenHeight() : 0, DensityUtil.dpToPx(42))
                + DensityUtil.dpToPx(48));
    }

    /**
     * Runs from every constructor after TextView has applied the XML text, so getText() holds the
     * layout's label. Each call prepends the glyph to the current text.
     */
    public void applyTextStyle() {
        setCustomTypeface("fonts/GothamRnd-Light-locker.ttf");
        // the first character is an icon glyph, the rest is the label text
        SpannableString sb = new SpannableString(IconFontHelper.getIcon(61441) + getText());
        // The span covers everything after the first character. The label therefore uses
        // sans-serif-light, while the glyph keeps the view's own custom typeface.
        sb.setSpan(new TypefaceSpan("sans-serif-light"), 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sb);
    }

    public void show() {
        if (stateListener != null) {
            stateListener.onShow();
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Notifies the listener first, then cancels any pending timed hide so it cannot fire after
     * this explicit hide.
     */
    public void hide() {
        if (stateListener != null) {
            stateListener.onHide();
        }
        removeCallbacks(hideTask);
        setVisibility(View.INVISIBLE);
    }

    /**
     * Restarts the countdown. A second call made before the first one fires replaces it.
     */
    public void hideAfter(long delay) {
        removeCallbacks(hideTask);
        postDelayed(hideTask, delay);
    }

    public void showFor(long delay) {
        removeCallbacks(hideTask);
        setVisibility(View.VISIBLE);
        postDelayed(hideTask, delay);
    }

    public void setStateListener(SlideUnlockListener listener) {
        stateListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setTextColor(textColor);
    }

    public void setDarkTextColor() {
        textColor = Color.parseColor("#FF333333");
        setTextColor(textColor);
    }

    public void setCustomTypeface(String path) {
        // If FontLoader returns null, the current typeface is left unchanged.
        Typeface typeface = FontLoader.load(getContext(), path);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!focusHandled) {
            focusHandled = true;
            if (focusAction != null) {
                post(focusAction);
            }
        }
    }
}
