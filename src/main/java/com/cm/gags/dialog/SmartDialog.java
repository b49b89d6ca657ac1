/*
 * A dialog that centres its content in a full-size frame and shows the window across the whole
 * width at the bottom of the screen. Setting content by layout ID inflates it and goes through the
 * View overload. That overload wraps the view and measures it at the screen width before
 * installing the wrapper.
 */
package com.cm.gags.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class SmartDialog extends Dialog {

    private View contentView;
    private int measuredWidth;
    private int measuredHeight;


    public FrameLayout wrapInLayout(View content) {
        FrameLayout layout = new FrameLayout(getContext());
        // -1 is the value of MATCH_PARENT, so the frame fills the window in both directions.
        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, FrameLayout.LayoutParams.MATCH_PARENT));

        layout.addView(content, createLayoutParams());

        return layout;
    }

    public FrameLayout.LayoutParams createLayoutParams() {
        // The content fills the frame's width and keeps its natural height, centred in both
        // directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null root, the layout's own root layout parameters are dropped; the wrapper
        // supplies new ones instead.
        View view = inflater.inflate(layoutResID, null);

        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        this.contentView = view;
        FrameLayout wrapper = wrapInLayout(view);

        // The width is fixed at the screen width and the height is unspecified, so the measured
        // height is the content's natural height at full width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getContext().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        measuredWidth = view.getMeasuredWidth();
        measuredHeight = view.getMeasuredHeight();

        // The wrapper, not the bare view, becomes the content, so the centring parameters apply.
        super.setContentView(wrapper);
    }

    @Override
    public void show() {
        // The window is set to full width, content height and bottom gravity on each show, before
        // super.show.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width =   WindowManager.LayoutParams.MATCH_PARENT;
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(params);
        super.show();
    }

    protected SmartDialog(Context context) {
        super(context);
    }
}
