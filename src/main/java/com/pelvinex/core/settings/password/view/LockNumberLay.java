/*
 * Wraps a number-entry screen made of child views that are looked up by id each time a method
 * runs, so those children must already exist inside this layout. setPasswordInfo arranges the
 * header around whether an avatar is shown, then hands the entry's items and the entry itself to
 * the keypad. Keypad methods forward to the LockNumberLayout child. Digit methods forward to the
 * KNumberPasswordTextView child, whose toString serves as the entered password.
 */
package com.pelvinex.core.settings.password.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.ui.cover.widget.LockNumberLayout;
import com.pelvinex.core.ui.cover.widget.NumberCallback;
import com.pelvinex.core.ui.widget.KNumberPasswordTextView;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.FileUtils;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LockNumberLay extends LinearLayout {

    public LockNumberLay(Context context) {
        this(context, null);
    }

    public LockNumberLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockNumberLay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBackgroundImage(String path) {
        // The image is loaded only when the file exists; otherwise the view keeps whatever it
        // already shows. ImageLoader receives the path as a file URI.
        if (FileUtils.fileExists(path)) {
            // This is the same view id that setBackClickListener attaches its listener to.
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
        // Null or empty titles are ignored and leave the previous text in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        TextView titleView = (TextView) findViewById(R.id.ts);
        titleView.setText(title);
    }

    public void setPasswordInfo(PasscodeEntry pass) {
        if (pass == null) {
            return;
        }

        // Only one branch runs per call, and neither undoes the other. If the view is later set to
        // show the avatar, the header changes made in the else branch stay in place.
        if (pass.showAvatar) {
            findViewById(R.id.tp).setVisibility(View.VISIBLE);
            setBackgroundImage(pass.avatarPath);
        } else {
            LinearLayout tipZone = (LinearLayout) findViewById(R.id.tr);
            tipZone.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            TextView tipsView = (TextView) findViewById(R.id.ts);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            findViewById(R.id.tr).setPadding(0, 0, 0, DensityUtil.dp2px(60.0F));
            // New LayoutParams replace the old ones entirely, so any margins or weights these
            // children had are dropped. Only the heights become fixed, at 25 dp and 50 dp.
            LinearLayout.LayoutParams avatarZoneLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(25.0F));
            findViewById(R.id.tt).setLayoutParams(avatarZoneLp);
            LinearLayout.LayoutParams tipZoneLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(50.0F));
            findViewById(R.id.tv).setLayoutParams(tipZoneLp);
        }

        // This runs in both branches; the items are set before the state.
        LockNumberLayout pad = (LockNumberLayout) findViewById(R.id.tw);
        pad.setItems(pass.items);
        pad.setState(pass);
    }

    public void refreshNumberPad() {
        LockNumberLayout pad = (LockNumberLayout) findViewById(R.id.tw);
        pad.reset();
    }

    public void hideNumberPad() {
        LockNumberLayout pad = (LockNumberLayout) findViewById(R.id.tw);
        // This calls the keypad's undo, not a visibility change.
        pad.undo();
    }

    public void setNumberCallback(NumberCallback callback) {
        if (callback == null) {
            return;
        }

        LockNumberLayout pad = (LockNumberLayout) findViewById(R.id.tw);
        pad.setListener(callback);
    }

    public void setNumberEnabled(boolean enabled) {
        LockNumberLayout pad = (LockNumberLayout) findViewById(R.id.tw);
        // The flag reaches only the keypad's haptic setting.
        pad.setHapticEnabled(enabled);
    }

    public void clearPassword(String text) {
        // The text argument is not used; one call removes the last digit through deleteLast.
        KNumberPasswordTextView input = (KNumberPasswordTextView) findViewById(R.id.tu);
        input.deleteLast();
    }

    public void addDigit(String text) {
        KNumberPasswordTextView input = (KNumberPasswordTextView) findViewById(R.id.tu);
        // Integer.parseInt throws NumberFormatException for non-numeric text. Multi-digit text
        // such as "12" is passed on as the single value 12.
        int value = Integer.parseInt(text);
        input.addDigit(value);
    }

    public void deleteDigit() {
        KNumberPasswordTextView input = (KNumberPasswordTextView) findViewById(R.id.tu);
        // This clears the whole input, not just one digit.
        input.clear();
    }

    public String getPassword() {
        KNumberPasswordTextView input = (KNumberPasswordTextView) findViewById(R.id.tu);
        return input.toString();
    }

}
