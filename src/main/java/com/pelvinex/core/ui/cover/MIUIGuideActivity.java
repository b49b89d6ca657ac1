/*
 * Shows a full-screen, tap-to-dismiss guide for system settings screens, picking its layout from
 * the guide type passed in the intent. The static toStart helpers build that intent, and onCreate
 * branches on the type to fill views of one shared inflated layout. One path starts an animated
 * hand gesture instead. For one type on newer security versions it may open the permission
 * settings and show the cover, then rely on onResume to hide and resync the cover and close when
 * the user returns.
 */
package com.pelvinex.core.ui.cover;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.core.launcher.ActivityLauncher;
import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.OppoSettingsUtils;
import com.pelvinex.core.util.PhoneModelUtils;
import com.pelvinex.permission.PermissionChecker;
import com.common.device.DeviceUtil;
import com.cms.plugin.locker.R;

public class MIUIGuideActivity extends GATrackedBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read back in onCreate.
     */
    private static final String TYPE = "guide_type";

    private static final String FROM = "guide_from";

    /**
     * Only FROM_DOUBLE_SYS_LOCK changes behaviour, in the V8 branch and in onResume.
     */
    private int mFrom = FROM_DEFAULT;

    /**
     * 不针对加固情况
     */
    private static final int FROM_DEFAULT = 0;

    /**
     * 加固情况
     */
    public static final int FROM_DOUBLE_SYS_LOCK = 1;

    /**
     * 是否显示悬浮窗权限引导布局
     */
    private boolean isMiuiPermissionWindow = false;

    /**
     * 是否需要关闭当前界面
     */
    private boolean needFinish = false;

    private Handler mHandler = new Handler();

    ImageView mImageView, mImageView2;

    /**
     * Both flags are set only during the V8 path with FROM_DOUBLE_SYS_LOCK. onResume needs both of
     * them before it closes the screen.
     */
    private boolean mIsGotoSysPermission;

    private boolean mIsGotoResume;

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.q6:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * MIUI5引导，窗口置于屏的中上部
     */
    public static final int TYPE_WINDOW_MIUI_V5 = 0;
    /**
     * MIUI6引导，窗口置于屏中部
     */
    public static final int TYPE_WINDOW_MIUI_V6 = 1;
    /**
     * MIUI8引导
     */
    public static final int TYPE_WINDOW_MIUI_V8 = 9;
    /**
     * MIUI5信任引导，窗口置于屏的中上部
     */
    public static final int TYPE_TRUST_MIUI_V5 = 2;
    /**
     * MIUI6信任引导
     */
    public static final int TYPE_TRUST_MIUI_V6 = 3;
    /**
     * MIUI6信任引导进阶
     */
    public static final int TYPE_TRUST_MIUI_V6_BETTER = 4;
    /**
     * 信任页面引导（异常情况）
     */
    public static final int TYPE_TRUST_ERROR = 5;

    /**
     * EMUI 2 窗口引导
     */
    public static final int TYPE_WINDOW_EMUI_E2 = 6;
    /**
     * EMUI 3 窗口引导
     */
    public static final int TYPE_WINDOW_EMUI_E3 = 7;
    /**
     * EMUI 3 窗口引导进阶
     */
    public static final int TYPE_WINDOW_EMUI_E3_BETTER = 8;

    /**
     * The guide type is read in onCreate. An unknown value falls through to the default case and
     * shows the bare layout.
     */
    public static void toStart(Context context, int type) {
        Intent intent = new Intent(context, MIUIGuideActivity.class);
        intent.putExtra(TYPE, type);
        // Without an activity context there is no task to join, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The same as the two-argument form but also carries the origin, which onCreate stores in
     * mFrom.
     */
    public static void toStart(Context context, int type, int from) {
        Intent intent = new Intent(context, MIUIGuideActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(FROM, from);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Uses the current window attributes with gravity forced to the top, then sizes the window to
     * the full display.
     */
    private void setNoGravityLayout() {
        View parent = View.inflate(this, R.layout.d7, null);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        setContentView(parent, lp);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    /**
     * isMiuiPermissionWindow lets onTouchEvent pass the first touch through rather than closing at
     * once.
     */
    private void setAlertWindowsPermissionLayout() {
        View rootView = View.inflate(this, R.layout.g1, null);
        setContentView(rootView);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        isMiuiPermissionWindow = true;
    }

    private void setCenterLayout() {
        View parent = View.inflate(this, R.layout.d7, null);
        setContentView(parent);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only when the intent carries no type.
        int defaultType = DeviceUtil.isMiuiV6() ? TYPE_WINDOW_MIUI_V6 : TYPE_WINDOW_MIUI_V5;
        int type = getIntent().getIntExtra(TYPE, defaultType);
        mFrom = getIntent().getIntExtra(FROM, 0);
        switch (type) {
            case TYPE_WINDOW_MIUI_V5: {
                setNoGravityLayout();
                TextView textView = (TextView) findViewById(R.id.px);
                textView.setVisibility(View.VISIBLE);
                // Height is 100 dp. The top margin adds the status bar height to a fixed dimension
                // so the box clears the bar.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(100);
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.c) +
                        ActivityLauncher.getStatusBarHeight(this);
                break;
            }
            case TYPE_WINDOW_MIUI_V6:
                showByDialogStyle();
                break;
            case TYPE_TRUST_MIUI_V5: {
                setNoGravityLayout();
                TextView textView = (TextView) findViewById(R.id.px);
                textView.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(170);
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.d);
                break;
            }
            case TYPE_TRUST_MIUI_V6: {
                ViewGroup mLayout = setTrustV6();
                // Numbers come from the child index, not a running count, so a hidden child leaves
                // a gap: with child 1 hidden, the visible ones read "1." and "3.".
                for (int i = 0; i < mLayout.getChildCount(); i++) {
                    View childView = mLayout.getChildAt(i);
                    if (childView instanceof TextView && childView.getVisibility() == View.VISIBLE) {
                        TextView child = (TextView) childView;
                        child.setText(format(i + 1, child.getText().toString()));
                    }
                }
                break;
            }
            case TYPE_TRUST_MIUI_V6_BETTER: {
                ViewGroup mLayout = setTrustV6();
                mLayout.getChildAt(0).setVisibility(View.GONE);
                mLayout.getChildAt(1).setVisibility(View.GONE);
                TextView tv3 = (TextView) mLayout.getChildAt(2);
                // Setting the text to its own plain string drops any spans it carried.
                tv3.setText(tv3.getText().toString());
                tv3.setGravity(Gravity.CENTER);
                // 始终显示引导界面下标
                findViewById(R.id.q3).setVisibility(View.VISIBLE);
                break;
            }
            case TYPE_TRUST_ERROR: {
                ViewGroup mLayout = setTrustV6();
                TextView tv1 = (TextView) mLayout.getChildAt(0);
                // Numbered by hand with "1" and "2" plus the text, with no space and no styling,
                // unlike format.
                tv1.setText(1 + getString(R.string.m9));
                TextView tv2 = (TextView) mLayout.getChildAt(1);
                tv2.setText(2 + getString(R.string.m6));
                mLayout.getChildAt(2).setVisibility(View.GONE);
                // 始终显示引导界面下标
                findViewById(R.id.q3).setVisibility(View.VISIBLE);
                break;
            }
            case TYPE_WINDOW_EMUI_E2: {
                ViewGroup mLayout = setTrustV6();
                ((TextView) mLayout.getChildAt(0)).setText(getString(R.string.os));
                ((TextView) mLayout.getChildAt(1)).setText(getString(R.string.ou));
                ((TextView) mLayout.getChildAt(2))
                        .setText(getString(R.string.ot, OppoSettingsUtils.getAppName(this)));
                findViewById(R.id.q3).setVisibility(View.VISIBLE);
                break;
            }
            case TYPE_WINDOW_EMUI_E3: {
                ViewGroup mLayout = setTrustV6();
                ((TextView) mLayout.getChildAt(0)).setText(getString(R.string.oq));
                ((TextView) mLayout.getChildAt(1))
                        .setText(getString(R.string.or, OppoSettingsUtils.getAppName(this)));
                mLayout.getChildAt(2).setVisibility(View.GONE);
                findViewById(R.id.q3).setVisibility(View.VISIBLE);
                break;
            }
            case TYPE_WINDOW_EMUI_E3_BETTER: {
                ViewGroup mLayout = setTrustV6();
                mLayout.getChildAt(0).setVisibility(View.GONE);
                mLayout.getChildAt(1).setVisibility(View.GONE);
                ((TextView) mLayout.getChildAt(2))
                        .setText(getString(R.string.ma, OppoSettingsUtils.getAppName(this)));
                ((TextView) mLayout.getChildAt(2)).setGravity(Gravity.CENTER);
                findViewById(R.id.q3).setVisibility(View.VISIBLE);
                break;
            }
            case TYPE_WINDOW_MIUI_V8: {
                // On this branch the method returns early, so the click listener and texts set at
                // the end of onCreate are not applied.
                if (PhoneModelUtils.isMiuiV8WithSecurityVer3Above()) {
                    if (mFrom == FROM_DOUBLE_SYS_LOCK) {
                        // Opens system permission settings straight away; the two flags record the
                        // trip so onResume can react when the user comes back.
                        OppoSettingsUtils.openPermissionSettings(this, this.getPackageName(), false);
                        mIsGotoSysPermission = true;
                        LockerSettings.getInstance().setGotoSysPermission(true);
                    }
                    LockerSettings.getInstance().setMiuiV8GuideShown(true);

                    // If the alert-window guide isn't supported or the permission is already
                    // granted, the cover is shown and the screen may close; otherwise the
                    // permission layout stays up.
                    if (!DeviceUtil.supportsAlertWindowGuide(this) || PermissionChecker.isGranted()) {
                        CoverManager.getInstance(this).show(this);
                        needFinish = true;
                    } else {
                        setAlertWindowsPermissionLayout();
                        needFinish = false;
                    }

                    // With FROM_DOUBLE_SYS_LOCK the activity stays open even when needFinish is
                    // true, because onResume must close it after settings return.
                    if (mFrom != FROM_DOUBLE_SYS_LOCK && needFinish) {
                        finish();
                    }

                    return;
                }

                // Reached when the security-version check fails, and falls through to the shared
                // setup below.
                initMoveHandView();
                break;
            }
            default:
                break;
        }
        // Runs for every type except the early V8 return. It assumes the inflated layout contains
        // these ids.
        findViewById(R.id.q4).setOnClickListener(this);
        ((TextView) findViewById(R.id.q0))
                .setText(getString(R.string.mb,
                        OppoSettingsUtils.getAppName(this)));
        ((TextView) findViewById(R.id.q2))
                .setText(getString(R.string.ma,
                        OppoSettingsUtils.getAppName(this)));
    }

    /**
     * Shares the centred layout and makes the background a tap-anywhere close area. It returns the
     * container whose first three children are the step texts that the callers index by position.
     */
    private ViewGroup setTrustV6() {
        setCenterLayout();
        View backGroundView = findViewById(R.id.py);
        backGroundView.setVisibility(View.VISIBLE);
        backGroundView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning true consumes the touch so nothing below reacts to it.
                MIUIGuideActivity.this.finish();
                return true;
            }
        });
        ViewGroup mLayout = (ViewGroup) findViewById(R.id.q1);
        mLayout.setVisibility(View.VISIBLE);
        return mLayout;
    }

    /**
     * Styles the first two characters, the digit and its dot: "3. Allow" gets "3." enlarged by 1.2
     * and black. From 10 on, only the two digits are styled.
     */
    private static SpannableString format(int position, String text) {
        SpannableString spanStr = new SpannableString(position + ". " + text);
        spanStr.setSpan(new RelativeSizeSpan(1.2f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is acted on. Every event returns true, so none reaches other handlers
        // through this path.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 首次点击交给父类处理，之后的点击关闭界面
            if (isMiuiPermissionWindow) {
                // Clears the flag so the next press closes the screen.
                isMiuiPermissionWindow = false;
                return super.onTouchEvent(event);
            }
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private void showByDialogStyle() {
        // The same dismiss-on-touch background as setTrustV6, but it reveals a different panel.
        setCenterLayout();
        View backGroundView = findViewById(R.id.py);
        backGroundView.setVisibility(View.VISIBLE);
        backGroundView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                MIUIGuideActivity.this.finish();
                return true;
            }
        });
        findViewById(R.id.pz).setVisibility(View.VISIBLE);
    }

    protected void initMoveHandView() {
        initView();
        showAnim();
    }

    private void initView() {
        // The theme is set just before setContentView so the views inflated here use it.
        setTheme(R.style.c7);
        setContentView(View.inflate(this, R.layout.d7, null));
        findViewById(R.id.q5).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.q_)).setText(getTutorialText());
        mImageView = (ImageView) findViewById(R.id.q9);
        mImageView2 = (ImageView) findViewById(R.id.q8);
        // Posted with a short delay rather than run inline during onCreate.
        mHandler.postDelayed(new HandAnimationRunnable(this), 100);
    }

    private String getTutorialText() {
        // Picks the tutorial text by whether the settings permission is already granted on that
        // system.
        if (DeviceUtil.isMiui() && !OppoSettingsUtils.isPermissionGranted(this)) {
            return getString(R.string.wk);
        }
        return getString(R.string.wm);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showAnim() {
        mImageView.setVisibility(View.VISIBLE);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Example: a 1920 px tall display gives -640. "translationY" is relative to the layout
        // position, so the hand moves up by a third of the display height.
        int translateHeight = -wm.getDefaultDisplay().getHeight() / 3;
        AnimatorSet animateSet = getAnimatorSet(mImageView, translateHeight);
        animateSet.start();
        // The listener is attached after start(). It is given the same offset so it can work with
        // the same distance.
        animateSet.addListener(new HandAnimatorListener(this, translateHeight));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final AnimatorSet getAnimatorSet(ImageView imageView, int translateHeight) {

        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(imageView, "scaleX", 1.5f, 1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(imageView, "scaleY", 1.5f, 1f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, "translationY", translateHeight);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateInterpolator());
        // Scale shrinks from 1.5 to 1 on both axes together, then the hand slides up, then it
        // fades. setDuration gives each child 600 ms, about 1800 ms in all, all on the
        // accelerating interpolator.
        set.play(scaleX1).with(scaleY1);
        set.play(translationY).after(scaleX1);
        set.play(alpha).after(translationY);
        set.setDuration(600);
        return set;
    }

    @Override
    protected void onPause() {
        // Zero resources turn off the exit transition animation when this screen leaves.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flags live only as long as this instance; clearing them keeps a stale state from
        // reaching a later onResume.
        mIsGotoSysPermission = false;
        mIsGotoResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 申请完权限需要立刻加固Cover
        if (mFrom == FROM_DOUBLE_SYS_LOCK) {
            // The first resume after create only arms mIsGotoResume. A later resume, after the
            // settings screen, finds both flags true, hides the cover, asks the service to resync
            // it and closes.
            if (mIsGotoResume && mIsGotoSysPermission) {
                CoverManager.getInstance(this).hide();
                PermanentService.sendSyncCover();
                finish();
            }
            mIsGotoResume = true;
        }
    }
}
