/*
 * Wraps a pattern-entry screen whose child views are looked up by id on each call, so those
 * children must already exist inside this layout. setPasswordInfo can reveal and load an avatar,
 * then passes the entry's items to the LockPatternView as its cells. The other methods forward
 * listeners, the haptic flag, the input on/off state, the display mode and resets to that one
 * pattern view.
 */
package com.pelvinex.core.settings.password.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.ui.widget.LockPatternView;
import com.pelvinex.core.ui.widget.LockPatternView.DisplayMode;
import com.pelvinex.core.ui.widget.PatternListener;
import com.pelvinex.core.ui.widget.PatternCallback;
import com.pelvinex.core.util.FileUtils;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LockPatternLay extends LinearLayout {

    public LockPatternLay(Context context) {
        this(context, null);
    }

    public LockPatternLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternLay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBackgroundImage(String path) {
        // The image loads only if the file exists, and ImageLoader receives the path as a file
        // URI.
        if (FileUtils.fileExists(path)) {
            ImageView imageView = (ImageView) findViewById(R.id.tq);
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
        }
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored rather than clearing an existing one.
        if (onClickListener == null) {
            return;
        }

        View backButton = findViewById(R.id.tq);
        backButton.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        // Null or empty titles leave the previous text in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        TextView titleView = (TextView) findViewById(R.id.tx);
        titleView.setText(title);
    }

    public void setTitleRes(int titleRes) {
        // Unlike setTitle, this has no guard, so the resource id is passed to setText unchecked.
        TextView titleView = (TextView) findViewById(R.id.tx);
        titleView.setText(titleRes);
    }

    public void setPatternListener(PatternCallback patternCallback) {
        if (patternCallback == null) {
            return;
        }

        LockPatternView pattern = (LockPatternView) findViewById(R.id.ty);
        pattern.setPatternCallback(patternCallback);
    }

    public void setPatternStateListener(PatternListener callback) {
        if (callback == null) {
            return;
        }

        LockPatternView pattern = (LockPatternView) findViewById(R.id.ty);
        pattern.setPatternListener(callback);
    }

    public void setPatternEnabled(boolean enabled) {
        LockPatternView pattern = (LockPatternView) findViewById(R.id.ty);
        pattern.setEnableHaptics(enabled);
    }

    public void resetPattern() {
        LockPatternView pattern = (LockPatternView) findViewById(R.id.ty);
        pattern.reset();
    }

    public void setPatternVisible(boolean visible) {
        LockPatternView patternView = (LockPatternView) findViewById(R.id.ty);
        // This switches input on the pattern view on or off; the view's visibility is not touched.
        if (visible)
            patternView.enableInput();
        else
            patternView.disableInput();
    }

    public void setDisplayMode(LockPatternView.DisplayMode displayMode) {
        LockPatternView patternView = (LockPatternView) findViewById(R.id.ty);
        patternView.setDisplayMode(displayMode);
    }

    public LockPatternView.DisplayMode getDisplayMode() {
        LockPatternView patternView = (LockPatternView) findViewById(R.id.ty);
        return patternView.getDisplayMode();
    }

    public void setPasswordInfo(PasscodeEntry pass) {
        if (pass == null) {
            return;
        }

        // Unlike the number screen, no header layout is changed when the avatar is hidden.
        if (pass.showAvatar) {
            findViewById(R.id.tp).setVisibility(View.VISIBLE);
            setBackgroundImage(pass.avatarPath);
        }

        LockPatternView pattern = (LockPatternView) findViewById(R.id.ty);
        pattern.setPatternCells(pass.items);
    }

    public void clearPatternInput() {
        LockPatternView pattern = (LockPatternView) findViewById(R.id.ty);
        // This forwards to refreshCellViews.
        pattern.refreshCellViews();
    }
}
