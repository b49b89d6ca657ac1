/*
 * Builds a tip panel that shows either a count and total or a single action text. A click opens a
 * cleaning app: one of two package names if installed, otherwise a download task. The constructor
 * inflates and animates the panel, but only attachView puts it into parent; update refreshes the
 * texts later. The state field drives refreshContent: a no-count refresh in DEFAULT sets the
 * action text and moves to REVERSAL, while one in REVERSAL plays the exit animation unless the
 * action text already matches. The static helpers try an intent, then a type-specific component,
 * then the package's launcher activity.
 */
package com.pelvinex.core.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.launch.ActivityLauncher;
import com.pelvinex.core.ui.cover.CoverTask;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;

import java.util.List;

public class ClearTipDialogView implements View.OnClickListener {

    Context context = null;
    TextView countText = null;
    TextView detailText = null;
    TextView actionText = null;
    private ViewGroup parent = null;
    private View rootView = null;
    private int count = 0;
    private int total = 0;
    private boolean hideCount = false;
    private CoverTask pendingTask;
    private byte appType;
    private View backgroundView;
    private RelativeLayout tipLayout;
    private View divider;
    private boolean clicked;
    /**
     * Holds DEFAULT or REVERSAL and is read by refreshContent and applyState; setVisible,
     * detachView and no-count refreshes change it.
     */
    private TipState state = TipState.DEFAULT;

    /**
     * The view is built and its entrance animation started here, but it stays off screen until
     * attachView adds it to parent.
     */
    public ClearTipDialogView(Context context, ViewGroup parent, int count, int total, boolean hideCount) {
        this.context = context;
        this.parent = parent;
        this.count = count;
        this.total = total;
        this.hideCount = hideCount;
        initView();
    }

    public void setState(TipState state) {
        this.state = state;
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dk, null);
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.ru);
        countText = (TextView) rootView.findViewById(R.id.rw);
        detailText = (TextView) rootView.findViewById(R.id.rx);
        actionText = (TextView) rootView.findViewById(R.id.ry);
        backgroundView = rootView.findViewById(R.id.rv);
        divider = rootView.findViewById(R.id.rz);
        tipLayout.setOnClickListener(this);
        refreshContent(false);
        startEntranceAnimation();
    }

    /**
     * REVERSAL is forced first so that a no-count refresh can dismiss the panel. If the action
     * text differs from R.string.qa's text, as it can after a count was shown and it holds
     * R.string.q_'s, then update(0, 10, false) switches to DEFAULT and plays the exit animation.
     * If the text already matches, the panel stays.
     */
    public void update(int count, int total, boolean hideCount) {
        this.count = count;
        this.total = total;
        this.hideCount = hideCount;
        setState(TipState.REVERSAL);
        if (rootView != null) {
            refreshContent(true);
            if (rootView.getVisibility() != View.VISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            initView();
            applyState();
        }
    }

    /**
     * Only DEFAULT changes anything: it restores the R.string.qa action text and the R.drawable.no
     * background and hides the divider; REVERSAL leaves the views as they are.
     */
    final void applyState() {
        if (context == null) {
            return;
        }

        switch (state) {
            case DEFAULT:
                String string1 = context.getString(R.string.qa);
                actionText.setText(string1);
                backgroundView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.no));
                divider.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    private void refreshContent(boolean forceDraw) {
        // A count of zero or less, or hideCount, shows only the action text.
        if (count <= 0 || hideCount) {
            countText.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            if (state == TipState.REVERSAL) {
                if (!actionText.getText().equals(context.getString(R.string.qa))) {
                    setState(TipState.DEFAULT);
                    dismiss();
                } else {
                    actionText.setText(context.getString(R.string.qa));
                }
            } else {
                actionText.setText(context.getString(R.string.qa));
                setState(TipState.REVERSAL);
            }
        } else {
            // count goes in as a string and total as an int; for example, count 3 fills
            // R.string.qb's placeholder with "3", and R.string.qd's text is appended after the
            // formatted total.
            countText.setText(String.format(context.getString(R.string.qb), String.valueOf(count)));
            detailText.setText(String.format(context.getString(R.string.qc), total)
                    + context.getString(R.string.qd));

            countText.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.GONE);
            actionText.setText(context.getString(R.string.q_));
            divider.setVisibility(View.VISIBLE);
        }
        if (context != null) {
            backgroundView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.no));
            divider.setVisibility(View.GONE);
        }
    }

    //添加到父布局
    public void attachView() {
        // Skips when rootView already has a parent, since adding a view that has one throws;
        // otherwise the panel fills parent.
        if (rootView != null && rootView.getParent() == null) {
            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(rootView, vlp);
        }
    }

    public void detachView() {
        if (parent != null && rootView != null) {
            parent.removeView(rootView);
        }
        // State is reset even when nothing was removed, so a later refresh starts from DEFAULT.
        setState(TipState.DEFAULT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ru) {
            setClicked(true);
            // While the visible action text equals R.string.qa's text, a click only records
            // clicked and does nothing else.
            if (actionText.getVisibility() == View.VISIBLE) {
                String app = context.getString(R.string.qa);
                String action = actionText.getText().toString();
                if (app.equals(action)) {
                    return;
                }
            }

            // The first package name is checked before the second; appType 2 marks a launch of an
            // installed app and 1 a download.
            if (isPackageInstalled("com.alterel.mguard_cn")) {
                setAppType((byte) 2);
                launchInstalledApp("com.alterel.mguard_cn");
            } else if (isPackageInstalled("com.alterel.mguard")) {
                setAppType((byte) 2);
                launchInstalledApp("com.alterel.mguard");
            } else {
                setAppType((byte) 1);
                downloadApp();
            }
        }
    }

    public void setAppType(byte value) {
        appType = value;
    }

    public void setClicked(boolean value) {
        clicked = value;
    }

    private boolean isPackageInstalled(String pkgName) {
        // getPackageInfo throws NameNotFoundException for a missing package; any other exception
        // is also treated as not installed.
        boolean packageInstalled = true;
        PackageManager localPackageManager = this.context.getPackageManager();
        try {
            localPackageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInstalled = false;
        } catch (Exception e) {
            packageInstalled = false;
        }
        return packageInstalled;
    }

    public void openPage(String pkg) {
        // Program 3 maps to the "proc" target in openTarget; failures are only printed.
        byte program = 3;
        try {
            openTarget(program, pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchInstalledApp(final String packageName) {
        boolean blocking = true;
        boolean closeCoverOnComplete = true;
        // Both this method and downloadApp hide the panel before scheduling and keep the task in
        // pendingTask. Here the third argument is true, while downloadApp passes false; both pass
        // true as the fourth.
        pendingTask = new LaunchInstalledTask(this, packageName);
        setVisible(false);
        CoverTaskScheduler.getInstance().schedule(27,
                pendingTask, blocking, closeCoverOnComplete);

    }

    private void downloadApp() {
        boolean blocking = false;
        boolean closeCoverOnComplete = true;
        pendingTask = new DownloadAppTask(this);
        setVisible(false);
        CoverTaskScheduler.getInstance().schedule(27,
                pendingTask, blocking, closeCoverOnComplete);
    }

    public void openStorePage() {
        // The explicit class pins the intent to the store app's activity; NEW_TASK is needed
        // because context need not be an Activity.
        Uri marketUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.alterel.mguard&referrer=utm_source%3D200301");
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
        ActivityLauncher.startActivitySafely(context, intent);
    }

    public void setVisible(boolean visible) {
        if (rootView != null) {
            // Any visibility change resets state to DEFAULT, so the next no-count refresh sets the
            // action text instead of dismissing.
            setState(TipState.DEFAULT);
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void startEntranceAnimation() {

        // Slides from 100 px below up into place while fading alpha from 0.1 to 1 over 500 ms,
        // with both parts sharing one interpolator.
        TranslateAnimation translate = new TranslateAnimation(0.0f, 0f, 100f, 0.1f);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setDuration(500);
        if(rootView != null) {
            rootView.startAnimation(set);
        }
    }

    public void playExitAnimation(ExitCallback callback) {
        if (rootView == null) {
            return;
        }
        // Any animation already on tipLayout is cleared before this 500 ms one is set; the
        // listener receives callback, which is null when called from dismiss.
        Rotate3dAnimation rotation = new Rotate3dAnimation(-180.f, 0.f,
                tipLayout.getRotationX() + tipLayout.getWidth() / 2,
                tipLayout.getRotationY() + tipLayout.getHeight() / 2,
                0.f, false);
        rotation.setAnimationListener(new ExitAnimationListener(this, callback));
        rotation.setDuration(500);
        tipLayout.clearAnimation();
        tipLayout.setAnimation(rotation);
    }

    public void dismiss() {
        playExitAnimation(null);
    }

    private void openTarget(int program, String target) {
        // The component is a fixed activity class inside the target package; extra_from carries
        // this app's package name, or an empty string when it is unknown.
        ComponentName component = new ComponentName(target, "com.cooperate.UISwitchActivity");

        Intent appIntent = new Intent();
        appIntent.setComponent(component);
        Context context = LockerApplication.getAppContextWrapper();
        String curPackageName = context == null ? "" : context.getPackageName();
        appIntent.putExtra("extra_from", curPackageName == null ? "" : curPackageName);
        String to = null;
        // Any program other than 1, 2 or 3 leaves to null, so the method returns without launching
        // anything.
        switch (program) {
            case 1:
                to = "junk";
                break;
            case 2:
                to = "junkadb";
                break;
            case 3:
                to = "proc";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(to)) {
            appIntent.putExtra("extra_to", to);
        } else {
            return;
        }

        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // An exception escaping tryLaunch falls back to opening the target package's launcher
            // activity.
            tryLaunch(this.context, appIntent, to, target);
        } catch (Exception e) {
            launchPackage(this.context, target);
        }
    }

    /**
     * Tries three ways in order and stops at the first success: the intent as given, a component
     * chosen by to, then the launcher activity of pkg. It returns true if either of the first two
     * started, otherwise the result of launchPackage.
     */
    public static boolean tryLaunch(final Context context, final Intent intent, String to, String pkg) {
        boolean result = true;
        if (!startIfResolvable(context, intent)) {
            if (!launchByType(context, intent, to)) {
                result = launchPackage(context, pkg);
            }
        }
        return result;
    }

    private static boolean canResolve(Context context, Intent intent) {
        // True only when at least one activity matches; a null intent or any exception gives
        // false.
        boolean result = false;
        try {
            if (intent != null) {
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

                if (list != null && !list.isEmpty() && (list.size() > 0)) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean startIfResolvable(final Context context, final Intent intent) {

        boolean result = false;
        if (canResolve(context, intent)) {
            result = startActivitySafely(context, intent);
        } else {
            result = false;
        }

        return result;
    }

    public static boolean launchByType(final Context context, final Intent intent, String to) {
        // junk and proc overwrite the intent's component with an activity in the first package
        // name, so the caller's intent is changed; junkadb ignores the intent and builds its own.
        boolean result = false;
        if ("junk".equals(to)) {
            intent.setComponent(new ComponentName("com.alterel.mguard_cn", "com.alterel.junk.ui.activity.JunkManagerActivity"));
            if (canResolve(context, intent)) {
                result = startActivitySafely(context, intent);
            }
        } else if ("junkadb".equals(to)) {
            result = openJunkCleaner(context);
        } else if ("proc".equals(to)) {
            intent.setComponent(new ComponentName("com.alterel.mguard_cn", "com.alterel.boost.main.ProcessManagerActivity"));
            if (canResolve(context, intent)) {
                boolean isSuccessed = startActivitySafely(context, intent);
                if (isSuccessed) {
                    result = true;
                }
            }
        }

        return result;
    }

    public static boolean openJunkCleaner(final Context context) {
        // Sets only a data URI, with no action or component, so the system resolves it from the
        // URI alone. No resolvability check is made, so a missing handler makes
        // startActivitySafely return false.
        final Intent intent = new Intent();
        intent.setData(Uri.parse("cm-appindexing://junk/main"));
        intent.putExtra("show_standard_junk", false);
        intent.putExtra("scan_std_items_in_adv", false);
        intent.putExtra("fromtype", (byte) 121);

        return startActivitySafely(context, intent);
    }

    public static boolean startActivitySafely(final Context context, final Intent intent) {
        // ActivityNotFoundException or any other exception is printed and turns the result to
        // false.
        boolean result = true;

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static boolean launchPackage(final Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws for a missing package, and next() throws on an empty launcher
            // list; both are caught below and give false.
            PackageInfo info = pm.getPackageInfo(pkg, 0);

            List<ResolveInfo> components;
            final Intent home = new Intent(Intent.ACTION_MAIN, null);
            home.addCategory(Intent.CATEGORY_LAUNCHER);
            home.setPackage(info.packageName);
            components = pm.queryIntentActivities(home, 0);
            ResolveInfo comp = components.iterator().next();
            if (comp != null) {
                // The first matching launcher activity is started as a new task.
                final String packageName = comp.activityInfo.packageName;
                final String className = comp.activityInfo.name;
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(packageName, className));
                return startActivitySafely(context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
