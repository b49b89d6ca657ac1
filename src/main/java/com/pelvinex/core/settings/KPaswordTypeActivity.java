/*
 * Hosts a single password fragment, either creating or verifying a pattern or a digit code. The
 * style that picks the fragment is kept in a static field that the launch helpers set before
 * starting the activity, because setupFragment reads it in onCreate. handleIntent can override
 * that style for app-locker requests, or send the user to the passcode list and close. When the
 * fragment reports a successful verify, the activity returns RESULT_OK to a caller that asked for
 * a result and finishes. It also manages a reset-password tip dialog whose dismissal closes the
 * screen unless the user confirmed.
 */
package com.pelvinex.core.settings;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.pelvinex.core.stats.report.ClickStatReporter;
import com.pelvinex.core.stats.report.PasswordStatEvent;
import com.pelvinex.core.commonactivity.GATrackedBaseActivity;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.settings.password.ui.KDigitLockFrament;
import com.pelvinex.core.settings.password.ui.KDigitLockVerifyFrament;
import com.pelvinex.core.settings.password.ui.KPatternLockFragment;
import com.pelvinex.core.settings.password.ui.KPatternVerifyFrament;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.settings.password.ui.PasscodeStateListener;
import com.pelvinex.core.ui.dialog.ScreenOpenTipToast;
import com.pelvinex.core.ui.widget.KTitleBarLayout;
import com.pelvinex.core.ui.widget.SettingBackGroudBaseLayout;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;
import com.common.controls.dialog.CommonDialog;

public class KPaswordTypeActivity extends GATrackedBaseActivity {
    public static int STYLE_PATTERN = 0x0001;
    public static int STYLE_DIGIT = 0x0002;
    public static int STYLE_DIGIT_VERIFY = 0x0003;
    public static int STYLE_PATTERN_VERIFY = 0x0004;
    public static int STYLE_CUSTOM = 0x005;
    public static int STYLE_CUSTOM_VERIFY = 0x006;
    /**
     * Static, so a launch helper can set it before the activity exists; it is carried by the
     * class, not by the intent.
     */
    static int passwordStyle;
    /**
     * Holds the request code of the latest launch; onDestroy puts it back to 0.
     */
    private static int startRequestCode = 0;
    /**
     * Matched against LockerSettings.getPasscodeType in handleIntent to pick the verify fragment
     * for an app-locker request.
     */
    public final int localPatternStyle = 0x0001;
    public final int localDigitStyle = 0x0002;
    /**
     * Set by the reset dialog's buttons; the dismiss listener closes the activity whenever it is
     * false.
     */
    boolean passwordChanged;
    /**
     * Read from the "startFrom" extra. A value of 1 makes the stats source 3 in
     * reportPasswordStyle.
     */
    private int startFrom = 0x0000;

    /**
     * 统一启动作为，可以从任意位置启动获得结果
     */
    public static void launchWithOptions(Activity activity, int type, int style, int requestCode, boolean isDialogShow, boolean isFromTool, boolean isResetPasscode) {
        // type selects the fragment, while style travels as an intent extra and reaches set-up
        // fragments as their arguments.
        passwordStyle = type;
        startRequestCode = requestCode;
        Intent localIntent = new Intent(activity, KPaswordTypeActivity.class);
        localIntent.putExtra("style", style);
        localIntent.putExtra("k_show_dialog", isDialogShow);
        localIntent.putExtra("tool_from_tag", isFromTool);
        localIntent.putExtra("FROM_RESET_PASSCODE", isResetPasscode);
        activity.startActivityForResult(localIntent, startRequestCode);
    }

    public static void launchWithStartFrom(Activity activity, int type, int style, int requestCode, int startExta) {
        passwordStyle = type;
        startRequestCode = requestCode;
        Intent localIntent = new Intent(activity, KPaswordTypeActivity.class);
        localIntent.putExtra("style", style);
        localIntent.putExtra("k_show_dialog", false);
        localIntent.putExtra("tool_from_tag", false);
        localIntent.putExtra("FROM_RESET_PASSCODE", false);
        // Same as launchWithOptions with every flag false, plus the startFrom value that stats use
        // to tell this entry apart.
        localIntent.putExtra("startFrom", startExta);
        activity.startActivityForResult(localIntent, startRequestCode);
    }

    public static void launchWithTitle(Activity activity, boolean isFromTool, int type, String title, int requestCode) {
        passwordStyle = type;
        startRequestCode = requestCode;
        Intent localIntent = new Intent(activity, KPaswordTypeActivity.class);
        // A null or empty title is not stored as an extra, and no style extra is sent from this
        // helper.
        if (!TextUtils.isEmpty(title)) {
            localIntent.putExtra("title", title);
        }
        localIntent.putExtra("tool_from_tag", isFromTool);
        activity.startActivityForResult(localIntent, startRequestCode);
    }

    private Fragment currentFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d4);
        setupFragment();
        initBackButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only handleIntent runs here, which updates passwordStyle and startFrom; setupFragment is
        // not called again.
        handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the hosted fragment, if one exists, with its codes
        // unchanged.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    void handleIntent(Intent intent) {
        if (intent != null) {
            // Overrides apply only to app-locker intents. Extra 1 chooses pattern creation. Extra
            // 2 chooses the verify fragment that matches the stored passcode type, and any other
            // stored type opens the passcode list and finishes.
            if (intent.getBooleanExtra("FROM_APP_LOCKER", false)) {
                int type = intent.getIntExtra("K_LOCKER_EXTRA", 0);
                switch (type) {
                    case 1:
                        passwordStyle = STYLE_PATTERN;
                        break;
                    case 2:
                        int passcodeType = LockerSettings.getInstance().getPasscodeType();
                        if (passcodeType == localDigitStyle) {
                            passwordStyle = STYLE_DIGIT_VERIFY;
                        } else if (passcodeType == localPatternStyle) {
                            passwordStyle = STYLE_PATTERN_VERIFY;
                        } else {
                            PasscodeListActivity.launch(this);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }

            // A missing extra gives 0, so a new intent without it clears a startFrom value set
            // earlier.
            startFrom = intent.getIntExtra("startFrom", 0);

            showOpenTipIfRequested();
        }
    }

    private void showOpenTipIfRequested() {
        Intent intent = getIntent();
        if (intent != null) {
            // The tip is shown only when the extra exists and is true. It is read from
            // getIntent(), the intent that started the activity.
            boolean isShow = intent.hasExtra("k_show_dialog")
                    && intent.getBooleanExtra("k_show_dialog", false);

            if (isShow) {
                ScreenOpenTipToast openTipDialog = new ScreenOpenTipToast(this);
                openTipDialog.show();
            }
        }
    }

    private PasscodeStateListener fragmentListener = new PasscodeStateListener() {
        @Override
        public void onVerifySucess() {
            // RESULT_OK is set only when a caller started this screen for a result, but the
            // activity always finishes.
            if (getCallingActivity() != null) {
                setResult(RESULT_OK);
            }
            finish();
        }
    };

    private void setupFragment() {
        ((SettingBackGroudBaseLayout)findViewById(R.id.b5)).setCustomBackgroundEnabled(true);
        ((KTitleBarLayout)findViewById(R.id.av)).setBackgroundColor(0);

        // handleIntent runs before the style is checked, so app-locker overrides decide which
        // fragment is built.
        handleIntent(getIntent());

        if (passwordStyle == STYLE_PATTERN) {
            setTitle(R.string.o5);
            // The creation fragments receive the intent extras as arguments, plus the success
            // listener. The verify fragments below get neither.
            currentFragment = new KPatternLockFragment();
            Bundle bundle = getIntent().getExtras();
            currentFragment.setArguments(bundle);
            ((KPatternLockFragment) currentFragment).setListener(fragmentListener);
        } else if (passwordStyle == STYLE_DIGIT) {
            setTitle(R.string.nr);
            currentFragment = new KDigitLockFrament();
            Bundle bundle = getIntent().getExtras();
            currentFragment.setArguments(bundle);
            ((KDigitLockFrament) currentFragment).setCallback(fragmentListener);
        } else if (passwordStyle == STYLE_DIGIT_VERIFY) {
            setTitle(R.string.nr);
            currentFragment = new KDigitLockVerifyFrament();
        } else if (passwordStyle == STYLE_PATTERN_VERIFY) {
            setTitle(R.string.o5);
            currentFragment = new KPatternVerifyFrament();
        }

        setTitleColor(0);

        // The fragment goes into the container; any exception from the transaction is printed and
        // swallowed, and the screen stays open.
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.pc, currentFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        startRequestCode = 0;
    }

    private void reportPasswordStyle(int style) {
        PasswordStatEvent passwordStatEvent = new PasswordStatEvent();
        // Source is 3 when startFrom is 1, else 1 when launched from the tool, else 2. Example:
        // startFrom 0 with tool_from_tag true gives 1.
        passwordStatEvent.setSource((startFrom == 1) ? 3 : (getIntent().getBooleanExtra("tool_from_tag",
                false) ? 1 : 2));
        // Each state is coded 1 for yes and 2 for no.
        passwordStatEvent.setPasswordState(PasswordState.isPasswordSet() ? 1 : 2);
        passwordStatEvent.setPasscodeState(LockerSettings.getInstance().isPasscodeEnabled() ? 1 : 2);
        passwordStatEvent.setAction(style);
        passwordStatEvent.report(true);
    }

    private CommonDialog tipDialog;

    /**
     * 显示重置密码提示框
     */
    public void showResetTip() {
        // The dialog is built once and reused on later calls, but action 1 is reported on every
        // show.
        if (tipDialog == null) {
            tipDialog = createTipDialog(this);
        }
        tipDialog.show();
        reportAction(1);
    }

    /**
     * 隐藏重置密码提示框
     */
    public void dismissResetTip() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 重置提示弹框初始化
     */
    private CommonDialog createTipDialog(final Activity context) {
        final CommonDialog newDialog = new CommonDialog(context, 11);
        newDialog.setTitle(Html.fromHtml(context.getString(R.string.n8)));
        newDialog.setMessage(Html.fromHtml(context.getString(R.string.n7)));
        newDialog.setPositiveText(Html.fromHtml(context.getString(R.string.n5)));
        newDialog.setButtonOrientation(0);
        // The flag is reset only here, when the dialog is built. Positive sets it true and reports
        // 2; negative sets it false and reports 4.
        passwordChanged = false;
        newDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDialog.dismiss();
                passwordChanged = true;
                reportAction(2);
            }
        });
        newDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDialog.dismiss();
                passwordChanged = false;
                reportAction(4);
            }
        });
        newDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on key-up reports action 3 but returns false, so the dialog still handles
                // the key and its dismiss listener then runs.
                if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                    reportAction(3);
                }
                return false;
            }
        });
        newDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing by any route other than the positive button finishes the host activity.
                if (!passwordChanged) {
                    context.finish();
                }
            }
        });
        return newDialog;
    }

    final void reportAction(int click) {
        // The click code is 1 for show, 2 for confirm, 3 for back and 4 for cancel, as passed by
        // the dialog above.
        ClickStatReporter.report(1, 1, click);
    }
}
