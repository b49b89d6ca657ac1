/*
 * Shows an error placeholder: a centred vertical column holding an image, a message and a retry
 * button. showError switches the column between a generic error and a no-network message, and a
 * button click is forwarded to the ErrorRetryListener if one is set.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.ColorRes;
import com.cmcm.newsviewsdk.DrawableIds;
import com.cmcm.newsviewsdk.StringRes;
import com.cmcm.newsviewsdk.util.DensityUtil;

public class NewsErrorView extends LinearLayout implements View.OnClickListener {
    private Button retryButton;
    private ErrorRetryListener retryListener;

    public NewsErrorView(Context context) {
        super(context);
        initViews(context);
    }

    public NewsErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NewsErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The image and message carry string tags so showError can find them with findViewWithTag
     * instead of keeping fields.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(DrawableIds.ERROR_IMAGE);
        imageView.setTag("error_image");
        addView(imageView);

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(android.graphics.Color.argb(255, 153, 153, 153));
        textView.setTag("error_text");
        textView.setText(StringRes.ERROR_TEXT);
        LayoutParams tvLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 25 dp gap between the image and the message.
        tvLp.setMargins(0, DensityUtil.dp(25), 0, 0);
        textView.setLayoutParams(tvLp);
        addView(textView);

        Button button = new Button(context);
        int buttonTopBottomPadding = DensityUtil.dp(10);
        int buttonLeftRightPadding = DensityUtil.dp(40);
        button.setPadding(buttonLeftRightPadding, buttonTopBottomPadding,
                buttonLeftRightPadding, buttonTopBottomPadding);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setTextColor(getResources().getColor(ColorRes.ERROR_BUTTON_TEXT));
        button.setText(StringRes.RETRY_BUTTON);
        button.setBackgroundResource(DrawableIds.RETRY_BUTTON_BACKGROUND);

        LayoutParams buttonLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 30 dp separates the button from the message, and a 200 dp bottom margin shifts the whole
        // centred column upward.
        buttonLp.setMargins(0, DensityUtil.dp(30), 0, DensityUtil.dp(200));
        button.setLayoutParams(buttonLp);
        // The button is the only view registered with this listener, so onClick only ever runs for
        // retry.
        button.setOnClickListener(this);
        this.retryButton = button;
        addView(retryButton);
    }

    /**
     * The value 1001 hides the image and shows NO_NETWORK_TEXT; any other value shows the image
     * and ERROR_TEXT. For example, showError(1001) followed by showError(0) restores both. A
     * missing tagged view is skipped.
     */
    public void showError(int type) {
        ImageView imageView = (ImageView)findViewWithTag("error_image");
        TextView textView = (TextView)findViewWithTag("error_text");
        if (imageView != null) {
            if (type != 1001) {
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(GONE);
            }
        }
        if (textView != null) {
            if (type != 1001) {
                textView.setText(StringRes.ERROR_TEXT);
            } else {
                textView.setText(StringRes.NO_NETWORK_TEXT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing.
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public void setRetryListener(ErrorRetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
