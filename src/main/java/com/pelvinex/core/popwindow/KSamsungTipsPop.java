package com.pelvinex.core.popwindow;

import android.content.Context;
import android.view.View;

import com.cms.plugin.locker.R;

/**
 * Tip shown over a system settings page the guide opened: tells the user which switch to turn
 * on. It closes with its button, with back, or by itself after a while.
 */
public class KSamsungTipsPop extends BasePopWindow implements View.OnClickListener {
    private static final long AUTO_CLOSE_MS = 8000L;

    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public static void show(Context context) {
        PopWindowManager.getInstance().show(KSamsungTipsPop.class, false, null);
    }

    @Override
    protected void setupContent() {
        Context context = getContext();
        setContentView(TipContentBuilder.build(context, null,
                context.getString(R.string.cover_b_permission_tip),
                context.getString(R.string.cover_b_got_it), this));
    }

    @Override
    protected void onShow() {
        if (contentView != null) {
            contentView.postDelayed(autoClose, AUTO_CLOSE_MS);
        }
    }

    @Override
    protected void onHide() {
        if (contentView != null) {
            contentView.removeCallbacks(autoClose);
        }
    }

    @Override
    public boolean onBackPressed() {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
