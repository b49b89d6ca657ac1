package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.core.display.StatusBarHelper;
import com.pelvinex.core.stats.report.EventReporter;
import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordRecord;
import com.pelvinex.core.settings.password.PasswordHelper.PasswordState;
import com.pelvinex.core.settings.password.view.CircleImageView;
import com.pelvinex.core.ui.cover.CountdownListener;
import com.pelvinex.core.ui.cover.KCountdownTimer;
import com.pelvinex.core.ui.cover.widget.ACTION;
import com.pelvinex.core.ui.cover.widget.LockNumberButton;
import com.pelvinex.core.ui.cover.widget.LockNumberLayout;
import com.pelvinex.core.ui.cover.widget.NumberCallback;
import com.pelvinex.core.ui.dialog.KLockerForgetPasswordPop;
import com.pelvinex.core.ui.dialog.ToastUtil;
import com.pelvinex.core.util.EncryptUtils;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.FileUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.OppoSettingsUtils;
import com.pelvinex.core.net.PasswordSyncClient;
import com.cms.plugin.locker.R;

public class UnLockNumberView extends UnLockView implements View.OnClickListener, NumberCallback {
    int failCount;
    boolean inputEnabled = true;
    PasswordShowView passwordView;
    TextView messageView;
    LockNumberLayout numberLayout;
    Context context;
    private KCountdownTimer countdownTimer;
    private int mode = -1;
    private TextView forgetButton;
    private final Runnable resetRunnable = new LockoutResetTask(this);
    CountdownListener stateCallback = new CountdownCallback(this);
    private RelativeLayout rowOne;
    private RelativeLayout rowTwo;
    private RelativeLayout rowThree;
    private RelativeLayout bottomRow;
    private LockNumberButton actionButton;
    private RelativeLayout pictureContainer;
    private long lastResetTime = 0;
    private int inputMode;
    private NumberInputListener listener;

    public UnLockNumberView(Context context, int mode) {
        this(context, (AttributeSet) null, mode);
    }

    public UnLockNumberView(Context context, AttributeSet attrs, int mode) {
        this(context, attrs, 0, mode);
    }

    public UnLockNumberView(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle);
        this.mode = mode;
        PasscodeEntry entry = PasscodeTypes.getEntry(LockerSettings.getInstance().getPasscodeStyle());
        if (entry.showAvatar) {
            View.inflate(context, R.layout.eg, this);
        } else {
            View.inflate(context, R.layout.eh, this);
        }
        TextView titleView = (TextView) this.findViewById(R.id.uv);
        titleView.setText(OppoSettingsUtils.getOwnerInfo(context));
        this.messageView = (TextView) this.findViewById(R.id.ux);
        this.messageView.setText(this.getHintText());
        this.passwordView = (PasswordShowView) this.findViewById(R.id.uy);
        this.numberLayout = (LockNumberLayout) this.findViewById(R.id.uz);
        this.numberLayout.setListener(this);
        this.numberLayout.setHapticEnabled(LockerSettings.getInstance().isHapticEnabled());
        this.rowOne = (RelativeLayout) this.numberLayout.findViewById(R.id.uh);
        this.rowTwo = (RelativeLayout) this.numberLayout.findViewById(R.id.uk);
        this.rowThree = (RelativeLayout) this.numberLayout.findViewById(R.id.un);
        this.bottomRow = (RelativeLayout) this.numberLayout.findViewById(R.id.uq);
        this.actionButton = (LockNumberButton) this.bottomRow.findViewById(R.id.ut);
        this.actionButton.setState(1);
        this.pictureContainer = (RelativeLayout) this.findViewById(R.id.tp);
        this.inputMode = LockerSettings.getInstance().getInputMode();
        if (entry != null) {
            this.numberLayout.applyState(entry, this.mode);
        }
        this.forgetButton = (TextView) this.findViewById(R.id.ug);
        this.forgetButton.setOnClickListener(this);
        this.context = context;
        if (this.mode == 0) {
            int color = Color.parseColor("#ababab");
            this.messageView.setTextColor(color);
            this.forgetButton.setTextColor(color);
            this.numberLayout.setButtonColor(color);
            this.passwordView.setMode(0);
        } else {
            this.numberLayout.setButtonColor(-1);
        }
        if (StatusBarHelper.hasNavigationBar(getContext())) {
            LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.uw);
            LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            bottomParams.bottomMargin = 0;
            bottomLayout.setLayoutParams(bottomParams);
        }
        this.updateAvatar(entry);
        int paddingBottom = 0;
        if (Build.VERSION.SDK_INT >= 19 && StatusBarHelper.hasNavigationBar(getContext())) {
            paddingBottom = StatusBarHelper.getNavigationBarHeight(getContext());
        }
        this.setPadding(0, 0, 0, paddingBottom);
    }

    private void updateAvatar(PasscodeEntry entry) {
        if (entry != null && entry.showAvatar) {
            String imagePath = entry.avatarPath;
            final CircleImageView imageView = (CircleImageView) this.findViewById(R.id.tq);
            if (imageView != null) {
                if (FileUtils.fileExists(imagePath)) {
                    imageView.setBorderWidth(DensityUtil.dip2px(2.0F));
                    if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + imagePath, imageView);
                    } else {
                        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                        if (bmp != null && !bmp.isRecycled()) {
                            imageView.setImageBitmap(bmp);
                        }
                    }
                }
            }
        } else {
            this.pictureContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHide() {
        if (this.forgetButton != null) {
            this.forgetButton.setVisibility(View.INVISIBLE);
        }
        super.onHide();
    }

    public void setListener(NumberInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNumberAction(View v, ACTION action) {
        if (action == ACTION.BACK) {
            if (this.isBackMode()) {
                if (this.listener != null) {
                    this.listener.onBack();
                }
                return;
            }
            action = ACTION.DEL;
        }
        if (inputEnabled && action != ACTION.BLANK) {
            this.messageView.setText("");
            int number;
            if (action == ACTION.DEL) {
                passwordView.deleteLast();
                numberLayout.undo();
                String passwordString = passwordView.toString();
                int size = passwordString.length();
                if (size == 0) {
                    this.updateActionButton(true);
                }
            } else {
                if (action == ACTION.ZERO) {
                    number = 0;
                } else {
                    number = action.ordinal() + 1;
                }
                passwordView.appendDigit(number);
                String passwordString = passwordView.toString();
                int size = passwordString.length();
                if (size == 0) {
                    this.updateActionButton(true);
                } else if (size >= 1) {
                    this.updateActionButton(false);
                }
                if (size == 4) {
                    this.updateActionButton(true);
                    this.verifyPassword(passwordString);
                }
            }
        }
    }

    private boolean isBackMode() {
        return this.actionButton != null && this.actionButton.getState() == 1;
    }

    private void updateActionButton(boolean isDeleting) {
        if (this.actionButton != null) {
            this.actionButton.setState(isDeleting ? 1 : 2);
            ((TextView) this.actionButton.getChildAt(0))
                    .setText(isDeleting ? this.getContext().getString(R.string.o2) : this.getContext().getString(R.string.o3));
            this.actionButton.setTouchBackground(new ColorBackground(Color.argb(192, 255, 255, 255)));
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (inputEnabled) {
            this.messageView.setText(this.getHintText());
            this.passwordView.clear();
            if (this.forgetButton != null) {
                this.forgetButton.setVisibility(View.INVISIBLE);
            }
        }
        this.numberLayout.setHapticEnabled(LockerSettings.getInstance().isHapticEnabled());
        this.updateActionButton(true);
    }

    final String getHintText() {
        String text = this.getResources().getString(R.string.o0);
        return text;
    }

    private void verifyPassword(String password) {
        if (PasswordState.verify(password)) {
            this.scheduleReset();
            this.notifyMode(this.getType());
            this.reportEvent(2);
            this.notifyState(this.getType());
        } else {
            this.removeCallbacks(this.resetRunnable);
            this.updateForgetVisibility();
            int threshold = LockerSettings.getInstance().getMaxFailCount();
            if (failCount++ == threshold - 1) {
                this.messageView.setText(this.getFormattedMessage(threshold, 5));
                this.inputEnabled = false;
                this.countdownTimer = new KCountdownTimer(this.messageView, this.getContext(), this.stateCallback, threshold);
            } else {
                this.messageView.setText(this.getResources().getString(R.string.nx));
                this.messageView.requestFocus();
                this.inputEnabled = false;
                this.scheduleReset();
                postDelayed(this.resetRunnable, 60000L);
            }
            this.reportEvent(3);
            this.notifyProgress(failCount);
            postDelayed(new ResetTask(this), 300L);
        }
    }

    final void scheduleReset() {
        this.postDelayed(new MessageHideTask(this), 3000L);
        this.postDelayed(new PinInputResetTask(this), 500L);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        if (v != null && v == this.forgetButton) {
            this.onForgetClick();
        }
    }

    private void onForgetClick() {
        if (LockerSettings.getInstance().getForgetPasswordMode() == 1) {
            this.sendPasswordReset();
            this.reportEvent(4);
        } else {
            this.reportEvent(5);
            this.showForgetPasswordPop();
        }
    }

    private void showForgetPasswordPop() {
        PopWindowManager.getInstance().show(KLockerForgetPasswordPop.class, true, null, null, new ForgetPasswordCallback
                (this), this.createLayoutParams());
    }

    private void sendPasswordReset() {
        if (!ConnectivityUtils.isNetworkAvailable(this.getContext())) {
            String message = getResources().getString(R.string.l0);
            ToastUtil.showToast(this, message, 1000L);
        } else if (System.currentTimeMillis() - this.lastResetTime < 5000L) {
            String message = getResources().getString(R.string.kz);
            ToastUtil.showToast(this, message, 1000L);
        } else {
            if (this.context != null) {
                LockerSettings settings = LockerSettings.getInstance();
                String account = settings.getRecoveryEmail();
                String psw = settings.getEncryptedPassword();
                String password = null;
                try {
                    password = EncryptUtils.decrypt(EncryptUtils.DEFAULT_KEY, psw);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (account != null && password != null && password.length() > 2) {
                    PasswordRecord record = new PasswordRecord();
                    try {
                        // first character holds the password type, the rest the encoded password
                        String content = password.substring(1);
                        String type = password.substring(0, 1);
                        content = EncryptUtils.decode(content);
                        record.save(this.context, content, Integer.valueOf(type).intValue(), account);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    ToastUtil.showToast(this, this.getResources().getString(R.string.ky), 1000L);
                    new PasswordSyncClient().upload(record, true);
                }
            }
            this.lastResetTime = System.currentTimeMillis();
        }
    }

    private void updateForgetVisibility() {
        if (this.forgetButton != null) {
            if (LockerSettings.getInstance().getForgetPasswordMode() != 0) {
                this.forgetButton.setVisibility(View.VISIBLE);
            } else {
                this.forgetButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onTransition(int state, boolean toUnlockView) {
    }

    @Override
    public void onModeChanged(int newMode) {
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            this.reportEvent(1);
        }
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

    final void reportEvent(int action) {
        EventReporter reporter = new EventReporter();
        switch(inputMode) {
            case 0:
            case 1:
                reporter.setMode(2);
                break;
            case 2:
                reporter.setMode(1);
                break;
            default:
                break;
        }
        reporter.setEvent(action);
        reporter.send(true);
    }
}
