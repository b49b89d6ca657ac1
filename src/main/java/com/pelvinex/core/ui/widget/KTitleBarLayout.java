/*
 * Title bar inflated from a layout whose children are found by id on each call rather than cached.
 * setTitle writes the title and, on its first call, installs a layout listener that shades the
 * title text with a vertical gradient. The other methods set the bar color and wire up or show the
 * back controls.
 */
package com.pelvinex.core.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cms.plugin.locker.R;

public class KTitleBarLayout extends RelativeLayout {
    private boolean mTitleGradientListenerAdded;

    public KTitleBarLayout(Context context) {
        this(context, null);
    }

    public KTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), R.layout.fe, this);
    }

    public void setTitle(CharSequence s) {
        final TextView title = (TextView) findViewById(R.id.gb);
        // The flag keeps this to one listener per view. The listener is never removed, so the
        // shader is rebuilt on every layout pass and always matches the current title height.
        if (!mTitleGradientListenerAdded) {
            mTitleGradientListenerAdded = true;
            title.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Vertical gradient from opaque white at the top to light gray at the bottom
                    // of the title view.
                    title.getPaint().setShader(new LinearGradient(0, 0, 0, title.getHeight(), 0xffffffff, 0xffeeeeee, Shader.TileMode.CLAMP));
                }
            });
        }
        // Null or empty text leaves the previous title in place, though the listener is still
        // installed.
        if (!TextUtils.isEmpty(s)) {
            title.setText(s);
        }
    }

    public void setTitle(int textId) {
        setTitle(getResources().getString(textId));
    }

    /**
     * set the titlebar color
     * 
     * @param color the color value to be set
     */
    public void setBarColor(int color) {
        View view = findViewById(R.id.xd);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * bind back button click event to finish activity
     * 
     * @param activity the activity to be finished
     */
    public void bindBackButton(final Activity activity) {
        // Clicking view gb finishes the given activity; the listener keeps a reference to that
        // activity for as long as the view holds it.
        View view = findViewById(R.id.gb);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public void setBackButtonListener(final Activity activity, final OnClickListener listener) {
        View view = findViewById(R.id.gb);
        if (view != null) {
            // Replaces any listener set earlier, including the one from bindBackButton.
            view.setOnClickListener(listener);
        }
    }

    /**
     * set back button visible/invisible; when invisible it still occupies the
     * layout space
     */
    public void setBackButtonVisible(boolean b) {
        ImageButton backBtn = (ImageButton) findViewById(R.id.xe);
        if (null != backBtn) {
            backBtn.setVisibility(b ? VISIBLE : View.INVISIBLE);
        }
    }

}
