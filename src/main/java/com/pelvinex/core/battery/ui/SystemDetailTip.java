/*
 * Floating tip window shown through WindowManager over another app's screen. showTip stores the
 * AppUsageModel and, 500 ms later, posts message 0 to a handler that holds this tip only weakly.
 * addTipView does nothing until a model is stored; it then builds the view and adds it near the
 * top of the screen, replacing any earlier tip. removeTip takes the current view out on a close
 * click, on touch action 4, or when the owning activity calls it.
 */
package com.pelvinex.core.battery.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvinex.core.battery.bean.AppUsageModel;
import com.pelvinex.core.battery.utils.DebugFlags;
import com.pelvinex.core.battery.utils.WeakReferenceHandler;
import com.pelvinex.core.util.DeviceCompat;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.core.util.WindowTypes;
import com.cms.plugin.locker.R;

public final class SystemDetailTip implements View.OnClickListener, View.OnTouchListener {
    private static final boolean DEBUG = false;
    private Context context;
    private DisplayMetrics displayMetrics;
    private LayoutInflater inflater;
    private Handler handler = new WeakReferenceHandler<>(this, new TipMessageCallback());
    private AppUsageModel usageModel;
    private View tipView;
    private WindowManager windowManager = null;

    static {
        if (DebugFlags.DEBUG) {
        }
    }

    public SystemDetailTip(Context context) {
        // Only the application context is kept, and it also supplies the inflater, window manager
        // and display metrics.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        this.windowManager = (WindowManager) this.context.getSystemService("window");
        this.displayMetrics = this.context.getResources().getDisplayMetrics();
    }

    public void removeTip() {
        try {
            // This call throws when tipView is null or not attached; the exception is caught, so
            // removeTip may be called any number of times.
            this.windowManager.removeView(this.tipView);
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void showTip(AppUsageModel usageModel2) {
        // A null model, an empty package name or a true isAddWindowManagerOnMIUIV5 result posts
        // nothing and keeps the earlier model.
        if (!PhoneModelUtils.isAddWindowManagerOnMIUIV5() && usageModel2 != null && !TextUtils.isEmpty(usageModel2.packageName)) {
            this.usageModel = usageModel2;
            Message msg = Message.obtain();
            msg.what = 0;
            this.handler.sendMessageDelayed(msg, 500);
        }
    }

    final void addTipView() {
        if (this.usageModel != null) {
            // removeTip acts on the previous view before tipView is replaced, so repeated calls do
            // not stack windows.
            removeTip();
            this.tipView = inflateTipView();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // The window type depends on API level 19; from Android 8 on it is the app overlay.
            if (Build.VERSION.SDK_INT >= 19) {
                lp.type = WindowTypes.resolveType(2005);
            } else {
                lp.type = 2002;
            }
            lp.format = 1;
            lp.flags = 262184;
            // Example: a screen 1080 pixels wide, where applyDimension turns 40 into 120, gives a
            // 960-pixel window.
            lp.width = (int) (((float) this.displayMetrics.widthPixels) - TypedValue.applyDimension(1, 40.0f, this.displayMetrics));
            lp.height = -2;
            // Vertical offset, converted through applyDimension: 185 on API 23+ or a custom ROM,
            // 165 on API 15 to 22, else 120.
            int topOffset = (Build.VERSION.SDK_INT >= 23 || DeviceCompat.isCustomRom()) ? (int) TypedValue.applyDimension(1, 185.0f, this.displayMetrics) : Build.VERSION.SDK_INT >= 15 ? (int) TypedValue.applyDimension(1, 165.0f, this.displayMetrics) : (int) TypedValue.applyDimension(1, 120.0f, this.displayMetrics);
            lp.gravity = 49;
            lp.x = 0;
            lp.y = topOffset;
            try {
                // If adding fails, tipView stays inflated but unattached, and the next removeTip
                // simply lands in its catch.
                this.windowManager.addView(this.tipView, lp);
            } catch (Exception e10) {
                if (DEBUG) {
                    e10.printStackTrace();
                }
            }
        }
    }

    private View inflateTipView() {
        View tipView2 = this.inflater.inflate(R.layout.je, null);
        tipView2.setOnTouchListener(this);
        // Uses the same API 23 / custom ROM test as the vertical offset in addTipView to choose
        // between two backgrounds.
        if (Build.VERSION.SDK_INT >= 23 || DeviceCompat.isCustomRom()) {
            tipView2.findViewById(R.id.ab9).setBackgroundResource(R.drawable.ip);
        } else {
            tipView2.findViewById(R.id.ab9).setBackgroundResource(R.drawable.io);
        }
        tipView2.findViewById(R.id.i0).setOnClickListener(this);
        ((TextView) tipView2.findViewById(R.id.ab_)).setText(Html.fromHtml(this.context.getString(R.string.z4, Integer.valueOf(16728576))));
        return tipView2;
    }

    @Override
    public void onClick(View v) {
        v.getId();
        removeTip();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false for every action so the event is not consumed; only action 4 removes the
        // tip.
        switch (event.getAction()) {
            case 4:
                removeTip();
                return false;
            default:
                return false;
        }
    }
}
