package com.common.controls.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A flat dialog with an optional icon, a title, a message and up to three buttons (negative,
 * neutral, positive) plus an optional close mark. A button is shown once it has a text or a
 * listener; clicking it calls its listener, and without one it closes the dialog.
 */
public class BaseDialog {
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    /** Preset icon for setIcon(1): the warning sign. */
    public static final int ICON_WARNING = 1;

    protected final Context context;
    protected final ShowDialog dialog;

    private final FrameLayout root;
    private final ImageView closeView;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView messageView;
    private final FrameLayout customContainer;
    private final LinearLayout buttonBar;
    private final TextView negativeButton;
    private final TextView neutralButton;
    private final TextView positiveButton;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener neutralListener;
    private View.OnClickListener closeListener;
    private int buttonStyle = 0;

    public BaseDialog(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        body.setPadding(pad, pad, pad, dp(12));
        body.setBackgroundColor(0xFFFFFFFF);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(48), dp(48));
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconParams.bottomMargin = dp(12);
        body.addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF222222);
        titleView.setVisibility(View.GONE);
        body.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitleView.setTextColor(DialogStyles.MESSAGE_COLOR);
        subtitleView.setVisibility(View.GONE);
        body.addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(DialogStyles.MESSAGE_COLOR);
        messageView.setVisibility(View.GONE);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(10);
        body.addView(messageView, messageParams);

        customContainer = new FrameLayout(context);
        customContainer.setVisibility(View.GONE);
        body.addView(customContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.END);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = dp(16);
        body.addView(buttonBar, barParams);

        negativeButton = createButton();
        neutralButton = createButton();
        positiveButton = createButton();
        buttonBar.addView(negativeButton);
        buttonBar.addView(neutralButton);
        buttonBar.addView(positiveButton);

        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setVisibility(View.GONE);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(dp(32), dp(32));
        closeParams.gravity = Gravity.TOP | Gravity.END;
        root.addView(closeView, closeParams);

        negativeButton.setOnClickListener(new ButtonClick(0));
        neutralButton.setOnClickListener(new ButtonClick(1));
        positiveButton.setOnClickListener(new ButtonClick(2));
        closeView.setOnClickListener(new ButtonClick(3));

        dialog = new ShowDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar, root, true);
        applyButtonStyle();
    }

    private class ButtonClick implements View.OnClickListener {
        private final int which;

        ButtonClick(int which) {
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            View.OnClickListener listener;
            switch (which) {
                case 0:
                    listener = negativeListener;
                    break;
                case 1:
                    listener = neutralListener;
                    break;
                case 2:
                    listener = positiveListener;
                    break;
                default:
                    listener = closeListener;
                    break;
            }
            if (listener != null) {
                listener.onClick(v);
            } else {
                dismiss();
            }
        }
    }

    private TextView createButton() {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setPadding(dp(12), dp(10), dp(12), dp(10));
        button.setVisibility(View.GONE);
        return button;
    }

    protected int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public ShowDialog getDialog() {
        return dialog;
    }

    public View getContentView() {
        return root;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(int resId) {
        setTitle(context.getText(resId));
    }

    /**
     * 0 starts the title at the left, 1 centres it.
     */
    public void setTitleGravity(int gravity) {
        titleView.setGravity(gravity == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts a view of the caller's own below the message (replacing one put there before).
     */
    public void setCustomView(View view, ViewGroup.LayoutParams params) {
        customContainer.removeAllViews();
        if (view != null) {
            customContainer.addView(view, params != null ? params
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        customContainer.setVisibility(view != null ? View.VISIBLE : View.GONE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int resId) {
        setMessage(context.getText(resId));
    }

    /**
     * 0 starts the message at the left, 1 centres it.
     */
    public void setGravity(int gravity) {
        messageView.setGravity(gravity == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    /**
     * A drawable resource, or ICON_WARNING for the preset warning sign.
     */
    public void setIcon(int icon) {
        if (icon == ICON_WARNING) {
            iconView.setImageResource(android.R.drawable.ic_dialog_alert);
        } else {
            iconView.setImageResource(icon);
        }
        iconView.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setPositiveText(CharSequence text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveText(int resId) {
        setPositiveText(context.getText(resId));
    }

    public void setNegativeText(CharSequence text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeText(int resId) {
        setNegativeText(context.getText(resId));
    }

    public void setNeutralText(CharSequence text) {
        neutralButton.setText(text);
        neutralButton.setVisibility(View.VISIBLE);
    }

    public void setNeutralText(int resId) {
        setNeutralText(context.getText(resId));
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
        showWithDefault(positiveButton, android.R.string.ok);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
        showWithDefault(negativeButton, android.R.string.cancel);
    }

    public void setNeutralListener(View.OnClickListener listener) {
        neutralListener = listener;
        neutralButton.setVisibility(View.VISIBLE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
        closeView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    private void showWithDefault(TextView button, int defaultText) {
        if (TextUtils.isEmpty(button.getText())) {
            button.setText(defaultText);
        }
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Which button is drawn in the accent colour: 1 or 3 the positive one, 2 the negative one,
     * 4 the neutral one, 0 none.
     */
    public void setButtonStyle(int style) {
        buttonStyle = style;
        applyButtonStyle();
    }

    private void applyButtonStyle() {
        positiveButton.setTextColor(buttonStyle == 1 || buttonStyle == 3
                ? DialogStyles.ACCENT_COLOR : DialogStyles.PLAIN_TEXT_COLOR);
        negativeButton.setTextColor(buttonStyle == 2 ? DialogStyles.ACCENT_COLOR : DialogStyles.PLAIN_TEXT_COLOR);
        neutralButton.setTextColor(buttonStyle == 4 ? DialogStyles.ACCENT_COLOR : DialogStyles.PLAIN_TEXT_COLOR);
    }

    /**
     * ORIENTATION_HORIZONTAL puts the buttons in a row, ORIENTATION_VERTICAL stacks them.
     */
    public void setButtonOrientation(int orientation) {
        buttonBar.setOrientation(orientation == ORIENTATION_VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        buttonBar.setGravity(orientation == ORIENTATION_VERTICAL ? Gravity.CENTER_HORIZONTAL : Gravity.END);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
