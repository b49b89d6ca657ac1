package com.common.controls.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A popup drawn as a window of its own over other apps, for callers that are no activity. Its
 * layout comes from PopParams; the views with the button ids act as buttons (positive first),
 * the custom click ids report their clicks, a touch outside the content or the back key ask the
 * popup to go away.
 */
public class WindowPopViewBase {
    private final Context context;
    private final WindowManager windowManager;
    private FrameLayout rootView;
    private View contentView;
    private PopParams params;
    private int positiveId;

    View.OnClickListener backKeyListener;
    View.OnClickListener okListener;
    View.OnClickListener cancelListener;
    View.OnClickListener contentListener;
    OnCustomContentClickListener customContentListener;
    private Runnable dismissListener;

    public WindowPopViewBase(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Shows the layout of the params; positiveId and negativeId name its two buttons (0 for
     * none).
     */
    public void show(PopParams params, int positiveId, int negativeId) {
        if (rootView != null || params == null || !params.hasCustomLayout()) {
            return;
        }
        this.params = params;
        this.positiveId = positiveId;
        rootView = new FrameLayout(context);
        rootView.setFocusableInTouchMode(true);
        contentView = LayoutInflater.from(context).inflate(params.getLayoutRes(), rootView, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                params.hasLayoutParams() ? params.getLayoutWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                params.hasLayoutParams() ? params.getLayoutHeight() : ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        rootView.addView(contentView, lp);
        contentView.setClickable(true);

        TouchDismissListener touch = new TouchDismissListener();
        touch.popView = this;
        touch.params = params;
        rootView.setOnTouchListener(touch);

        BackKeyListener back = new BackKeyListener();
        back.popView = this;
        back.params = params;
        rootView.setOnKeyListener(back);

        ButtonClickListener buttons = new ButtonClickListener();
        buttons.popView = this;
        buttons.params = params;
        bindClick(positiveId, buttons);
        bindClick(negativeId, buttons);

        ContentClickListener content = new ContentClickListener();
        content.popView = this;
        content.params = params;
        contentView.setOnClickListener(content);

        if (params.hasCustomClicks()) {
            CustomContentClickListener custom = new CustomContentClickListener();
            custom.popView = this;
            for (Integer id : params.getCustomClickIds()) {
                bindClick(id, custom);
            }
        }
        if (params.hasCustomTexts()) {
            ArrayList<Integer> ids = params.getCustomTextIds();
            ArrayList<CharSequence> texts = params.getCustomTexts();
            for (int i = 0; i < ids.size(); i++) {
                View view = contentView.findViewById(ids.get(i));
                if (view instanceof TextView) {
                    ((TextView) view).setText(texts.get(i));
                }
            }
        }
        if (params.hasScrollView()) {
            View view = contentView.findViewById(params.getScrollViewId());
            if (view instanceof ScrollView) {
                ScrollHeightListener scroll = new ScrollHeightListener();
                scroll.scrollView = (ScrollView) view;
                view.getViewTreeObserver().addOnGlobalLayoutListener(scroll);
            }
        }
        try {
            windowManager.addView(rootView, createLayoutParams());
        } catch (RuntimeException e) {
            rootView = null;
            contentView = null;
            throw e;
        }
        rootView.requestFocus();
    }

    private void bindClick(int id, View.OnClickListener listener) {
        if (id != 0) {
            View view = contentView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        return lp;
    }

    public boolean isShowing() {
        return rootView != null;
    }

    public void dismiss() {
        if (rootView != null) {
            windowManager.removeView(rootView);
            rootView = null;
            contentView = null;
            if (dismissListener != null) {
                dismissListener.run();
            }
        }
    }

    final void onDismissRequest() {
        dismiss();
    }

    final void onButtonClick(View view) {
        boolean positive = view.getId() == positiveId;
        View.OnClickListener listener = positive ? okListener : cancelListener;
        if (listener != null) {
            listener.onClick(view);
        }
        if (!positive || params.isAutoDismiss()) {
            dismiss();
        }
    }

    final void onContentClick(View view) {
        if (contentListener != null) {
            contentListener.onClick(view);
        }
    }

    public void setBackKeyListener(View.OnClickListener listener) {
        backKeyListener = listener;
    }

    public void setOkListener(View.OnClickListener listener) {
        okListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setContentListener(View.OnClickListener listener) {
        contentListener = listener;
    }

    public void setCustomContentListener(OnCustomContentClickListener listener) {
        customContentListener = listener;
    }

    public void setDismissListener(Runnable listener) {
        dismissListener = listener;
    }
}
