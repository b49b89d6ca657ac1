/*
 * Shows a lock-screen unlock page where the user draws a pattern, checks each finished pattern
 * against the saved password and reacts to success or failure. The constructor inflates the
 * layout, registers this view as the LockPatternView's callback and as the click listener of the
 * forgot button, and reads the lock type and failure limit from LockerSettings. onPatternDetected
 * is the core path. A match reports and notifies the callback. A miss increments wrongCount, shows
 * a message and posts delayed clearing runnables, and at the limit it disables input and starts a
 * KCountdownTimer. wrongCount, locked and lockedMode are shared by the show, hide, touch and
 * message handling.
 */
package com.pelvinex.core.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.net.RequestClient;
import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.report.data.UnlockReportItem;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.settings.password.model.RecoveryParams;
import com.pelvinex.core.settings.password.view.CircleImageView;
import com.pelvinex.core.display.StatusBarHelper;
import com.pelvinex.core.ui.cover.CountdownListener;
import com.pelvinex.core.ui.cover.KCountdownTimer;
import com.pelvinex.core.ui.dialog.KLockerForgetPasswordPop;
import com.pelvinex.core.ui.dialog.ToastUtil;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.EncryptUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.OppoSettingsUtils;
import com.pelvinex.core.util.FileUtils;
import com.cms.plugin.locker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UnlockPatternView extends UnLockView implements View.OnClickListener, PatternCallback {

    public UnlockPatternView(Context context) {
        this(context, null);
    }

    public UnlockPatternView(Context context, int type) {
        this(context, null, 0, type);

    }

    public UnlockPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A type of -1, which every shorter constructor passes, makes errorLimit the failure count
     * from settings; any other value is used as the limit directly.
     */
    public UnlockPatternView(Context context, AttributeSet attrs, int defStyle,
            int type) {
        super(context, attrs, defStyle);
        appContext = context;
        inflate(context, R.layout.ei, this);
        TextView titleView = (TextView) findViewById(R.id.uv);
        titleView.setText(OppoSettingsUtils.getUnlockTitle(context));
        messageView = (TextView) findViewById(R.id.v0);
        patternView = (LockPatternView) findViewById(R.id.v1);
        patternView.setPatternAlpha((short) 0x1);
        patternView.enableInput();
        patternView.setPatternCallback(this);
        forgotButton = (TextView) findViewById(R.id.v2);
        forgotButton.setOnClickListener(this);
        avatarContainer = (RelativeLayout) findViewById(R.id.tp);
        messageView.setText(getHintText());
        lockType = LockerSettings.getInstance().getPasswordType();
        wrongCount = 0;
        locked = false;
        errorLimit = type == -1 ? LockerSettings.getInstance().getMaxFailCount() : type;
        // Marks the pattern buttons as belonging to the unlock screen before any cell is drawn.
        PatternButtonSource.getInstance().setSource(PatternButtonSource.Source.UNLOCK);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) patternView
                .getLayoutParams();
        // Only for screen sizes strictly between 4.9 and 6.5 does the pattern grid get 40dp side
        // margins and a 20dp bottom margin; other sizes keep the layout's own margins.
        double dpi = DensityUtil.getScreenSize();
        if (dpi > 4.9 && dpi < 6.5) {
            layoutParams.setMargins(DensityUtil.dpToPx(40), 0, DensityUtil.dpToPx(40),
                    DensityUtil.dpToPx(20));
        }
        int actionbar = 0;
        // Translucent status bars exist from API 19. When the bar is translucent, the view is
        // padded at the bottom by the bar height; otherwise the padding stays 0.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar = StatusBarHelper.isBarTranslucent(getContext()) ? StatusBarHelper
                    .getBarHeight(getContext()) : 0;
        }
        this.setPadding(0, 0, 0, actionbar);
    }

    public UnlockPatternView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, -1);
    }

    Context appContext;
    TextView messageView;
    LockPatternView patternView;
    TextView forgotButton;

    // true once the maximum number of wrong attempts is reached
    boolean locked = false;

    /**
     * Set when a drag starts and cleared by reset().
     */
    boolean touching = false;
    /**
     * Time of the last recovery attempt, used to allow at most one request per 5 seconds.
     */
    private long lastForgotPasswordTime = 0;

    private boolean sendingRecovery = false;

    /**
     * Both runnables are removed before being posted again, so at most one of each is pending on
     * this view.
     */
    private final Runnable clearPatternRunnable = new ClearPatternRunnable(this);
    private final Runnable resetWrongRunnable = new ResetWrongRunnable(this);

    /**
     * A non-empty tint colour recolours the message and forgot texts. In every case the colour and
     * errorLimit then choose the PasscodeEntry that sets the grid cells and the avatar.
     */
    public void refreshStyle() {
        String color = getTintColor();
        if (messageView != null && !TextUtils.isEmpty(color)) {
            int rgb = Color.parseColor(color);
            messageView.setTextColor(rgb);
            forgotButton.setTextColor(rgb);
        }
        PasscodeEntry entry = PasscodeTypes
                .getEntry(errorLimit, color);
        applyPasswordInfo(entry);
    }

    /**
     * A null entry or a missing pattern view leaves the grid and the avatar unchanged.
     */
    private void applyPasswordInfo(PasscodeEntry entry) {
        if (patternView != null && entry != null) {
            patternView.setPatternCells(entry.items);
            if (entry.showAvatar) {
                loadAvatar(entry.avatarPath);
            } else {
                avatarContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置头像
     */
    private void loadAvatar(String abPath) {
        // Nothing is shown if the file does not exist. The image loader is used when it is
        // initialised; otherwise the file is decoded synchronously on the calling thread.
        CircleImageView avatarView = (CircleImageView) findViewById(R.id.tq);
        if (avatarView != null && FileUtils.exists(abPath)) {
            avatarView.setBorderWidth(DensityUtil.dpToPx(2));
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage("file://" + abPath, avatarView);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(abPath);
                if (bitmap != null && !bitmap.isRecycled()) {
                    avatarView.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public int getType() {
        // This value is what the success path passes to notifyMode and notifyState.
        return 1;
    }

    int wrongCount = 0;

    /**
     * on call this when user touches the pattern view.
     */
    @Override
    public void onPatternStart() {
        // Stops parents such as a pager from stealing the drag while the pattern is being drawn.
        touching = true;
        ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(true);

        // clear the message when drawing starts, unless locked
        if (!locked && messageView != null && !lockedMode) {
            messageView.setText("");
        }

        // Cancels a pending clear from an earlier wrong attempt so the new pattern is not wiped
        // while it is being drawn.
        removeCallbacks(clearPatternRunnable);
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternProgress(List<Cell> pattern) {

    }

    /**
     * When user finish a pattern, we should check if it matches the pattern
     * saved. Patterns with fewer than 4 cells are discarded.
     */
    @Override
    public void onPatternDetected(List<Cell> pattern) {
        if (patternView != null) {
            // Short patterns are reset without being counted as a wrong attempt or reported.
            if (pattern.size() < 4) {
                patternView.reset();
            } else {
                String input = PatternSerializer.patternToString(pattern);
                if (input != null && PasswordState.verify(input)) {
                    patternView
                            .setDisplayMode(LockPatternView.DisplayMode.Correct);
                    notifyMode(getType());

                    reportEvent(2);
                    notifyState(getType());
                } else {
                    updateForgotVisibility();
                    removeCallbacks(resetWrongRunnable);
                    int maxTryCount = LockerSettings.getInstance().getMaxFailCount();
                    // The post-increment compares the count from before this attempt. With a limit
                    // of 5, the counts 0 to 3 take the wrong-attempt branch, and the fifth miss,
                    // where the count was 4, locks input.
                    if (wrongCount++ >= maxTryCount - 1) {
                        messageView
                                .setText(getFormattedMessage(maxTryCount, 5));
                        patternView.reset();
                        patternView.disableInput();
                        if (!lockedMode) {
                            messageView.setSingleLine();
                            messageView
                                    .setText(getFormattedMessage(maxTryCount, 5));
                            messageView.requestFocus();
                        }
                        locked = true;
                        // The timer writes into messageView and reports to countdownListener.
                        // Input stays disabled until something re-enables it, for example onHide.
                        countdownTimer = new KCountdownTimer(messageView,
                                getContext(), countdownListener, maxTryCount);
                    } else {
                        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        if (!lockedMode) {
                            messageView.setSingleLine();
                            messageView.setText(R.string.o4);
                            messageView.requestFocus();
                        }
                        removeCallbacks(clearPatternRunnable);
                        // The wrong pattern stays visible for 5 seconds in lockedMode and 3
                        // seconds otherwise before it is cleared.
                        if (lockedMode) {
                            postDelayed(clearPatternRunnable, 5000);
                        } else {
                            postDelayed(clearPatternRunnable, 3000);
                        }
                        // Its earlier posting was removed above, so only the 60-second timer of
                        // the latest wrong attempt is pending.
                        postDelayed(resetWrongRunnable, 60000);
                    }
                    // Runs for every wrong attempt, including the one that locks, and passes the
                    // updated count.
                    notifyProgress(wrongCount);
                }
                // Gives touch interception back to the parent once a counted pattern has been
                // handled.
                ViewParent parent = getParent();
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * Any non-zero forget-password mode shows the button; mode 0 hides it.
     */
    private void updateForgotVisibility() {
        if (forgotButton != null) {
            int password_show_forget = LockerSettings.getInstance()
                    .getForgetPasswordMode();
            if (password_show_forget != 0) {
                forgotButton.setVisibility(View.VISIBLE);
            } else {
                forgotButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (forgotButton != null) {
            forgotButton.setVisibility(View.INVISIBLE);
        }
        if (patternView != null) {
            patternView.reset();
        }
        touching = false;
    }

    @Override
    public void onHide() {
        // Re-reads stealth and haptic settings so changes apply the next time the view is used. It
        // also re-enables input that a lockout disabled and clears the failure state.
        super.onHide();
        boolean patternVisible = LockerSettings.getInstance().isPatternVisible();
        patternView.setInStealthMode(!patternVisible);
        boolean hapticsEnabled = LockerSettings.getInstance().isHapticEnabled();
        patternView.setEnableHaptics(hapticsEnabled);
        patternView.enableInput();
        messageView.setText("");
        wrongCount = 0;
        locked = false;
        forgotButton.setVisibility(View.INVISIBLE);
    }

    private String getHintText() {
        return "";
    }

    @Override
    public void onShow() {
        super.onShow();
        // Skipped while locked out or in lockedMode so the lockout text and grid state stay
        // visible.
        if (!locked && !lockedMode) {
            forgotButton.setVisibility(View.INVISIBLE);
            messageView.setSingleLine();
            messageView.setText(getHintText());
            patternView.reset();
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v == forgotButton) {
            onForgotClicked();
        }
    }

    /**
     * Mode 1 sends an online recovery request (event 4); any other mode opens the forget-password
     * popup (event 5).
     */
    private void onForgotClicked() {
        if (LockerSettings.getInstance()
                .getForgetPasswordMode() == 1) {
            recoverPassword();
            reportEvent(4);
        } else {
            reportEvent(5);
            showForgetPasswordPop();
        }
    }

    private void showForgetPasswordPop() {
        PopWindowManager.getInstance().show(KLockerForgetPasswordPop.class, true,
                null, null, new ForgetPasswordPopListener(this),
                createLayoutParams());
    }

    private void recoverPassword() {
        // Checks run in order: no network shows one toast, then a request less than 5 seconds
        // after the previous one shows another, and only after both does recovery start.
        if (!ConnectivityUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showToast(this,
                    getResources().getString(R.string.l0),
                    1000L);
        } else if (System.currentTimeMillis() - lastForgotPasswordTime < 5000) {
            ToastUtil.showToast(this,
                    getResources().getString(R.string.kz),
                    1000L);
        } else {
            LockerSettings lockerSettings = LockerSettings.getInstance();
            String email = lockerSettings.getRecoveryEmail();
            String savedPassword = lockerSettings.getEncryptedPassword();

            RecoveryParams params;
            String decryptedPassword = null;
            try {
                decryptedPassword = EncryptUtils.decrypt("YOUR_16_BYTE_KEY",
                        savedPassword);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The decrypted value needs at least 3 characters. Its first character is parsed as an
            // integer passed to RecoveryParams.save, and the rest is encoded. For "1abcd" that
            // gives 1 and the encoded "abcd". A non-digit first character throws, which the catch
            // below swallows.
            if (email != null && decryptedPassword != null && decryptedPassword.length() > 2) {
                params = new RecoveryParams();
                try {
                    params.save(getContext(), EncryptUtils.encode(decryptedPassword.substring(1)), Integer.valueOf(
                            decryptedPassword.substring(0, 1)).intValue(), email);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast and the request run whenever the email and the decrypted value pass
                // the check, even if save threw.
                ToastUtil.showToast(this,
                        getResources().getString(R.string.ky),
                        1000L);
                RequestClient passwordManager = new RequestClient();
                passwordManager.send(params, true);
            }
            // Updated whenever both checks pass, even when no request was sent, so the 5-second
            // throttle still applies.
            lastForgotPasswordTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // State 0 is reported as event 1, and in lockedMode it also starts the shake animation.
        if (lockedMode && state == 0) {
            startShakeAnimation();
        }
        if (state == 0) {
            reportEvent(1);
        }
    }

    @Override
    public void notifyMode(int mode) {
        if (callback != null) {
            callback.onActionSelected(mode);
        }
    }

    /**
     * Forwards the wrong-attempt count to the callback as key input and reports event 3.
     */
    @Override
    public void notifyProgress(int state) {
        if (callback != null) {
            callback.onKeyInput(state);
        }
        reportEvent(3);
    }

    @Override
    public void onTransition(int key, boolean normalTransition) {

    }

    @Override
    public void onModeChanged(int mode) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClose() {

    }

    @Override
    protected void release() {
        super.release();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // intercept every touch while in locked mode
        final boolean locking = lockedMode;
        // In lockedMode every touch is taken here, so the pattern grid receives none.
        boolean result = !locking ? super.onInterceptTouchEvent(ev) : true;

        return result;
    }

    private void startShakeAnimation() {
        int[] location = new int[2];
        patternView.getLocationInWindow(location);
        // The shake distance is the offset between the centres of cells 0 and 1, which is one grid
        // step horizontally and vertically.
        float x1 = patternView.getCellCenterX(0);
        float y1 = patternView.getCellCenterY(0);
        float x2 = patternView.getCellCenterX(1);
        float y2 = patternView.getCellCenterY(1);
        float dx = x2 - x1;
        float dy = y2 - y1;

        // Turns haptics off so the shake does not vibrate; onHide restores the setting.
        patternView.setEnableHaptics(false);

        animStartX = x1;
        animStartY = y1;
        animProgress = 0;
        animFinished = false;
        animRunning = false;
        // animator start
        ValueAnimator valueAnim = ValueAnimator.ofFloat(1f);
        valueAnim.setDuration(300);
        valueAnim.setRepeatCount(18);
        valueAnim.setRepeatMode(ValueAnimator.REVERSE);
        valueAnim.setStartDelay(500);
        valueAnim.addUpdateListener(new ShakeUpdateListener(this, x1, dx, y1,
                dy));
        valueAnim.addListener(new ShakeAnimatorListener(this));
        valueAnim.start();
    }

    /**
     * Shake animation state, reset at the start of each shake and passed to the animation
     * listeners through this view.
     */
    float animStartX = 0;
    float animStartY = 0;
    int animProgress = 0;
    boolean animRunning = false;
    boolean animFinished = false;

    /**
     * When true, touches are intercepted, message updates are skipped, and a wrong pattern is
     * cleared after 5 seconds instead of 3.
     */
    boolean lockedMode = false;

    /**
     * Chosen in the constructor; used only to pick the PasscodeEntry in refreshStyle.
     */
    private int errorLimit;

    KCountdownTimer countdownTimer;
    CountdownListener countdownListener = new UnlockCountdownListener(this);

    private RelativeLayout avatarContainer;

    /**
     * Read from settings once in the constructor; reportEvent maps it to the reported password
     * type.
     */
    private int lockType;

    final void reportEvent(int event) {
        UnlockReportItem statItem = new UnlockReportItem();
        // Lock types 0 and 1 are reported as password type 2, and type 2 as type 1. Any other
        // value leaves the password type unset.
        switch (lockType) {
            case 0:
            case 1:
                statItem.setPasswordType(2);
                break;
            case 2:
                statItem.setPasswordType(1);
                break;
        }
        statItem.setAction(event);
        statItem.report(true);
    }

}
