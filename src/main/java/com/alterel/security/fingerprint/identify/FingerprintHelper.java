package com.alterel.security.fingerprint.identify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.alterel.security.fingerprintlib.FingerprintModule;
import com.alterel.security.fingerprintlib.util.FPDebug;

/**
 * Runs fingerprint identification with a limited number of tries.
 */
public class FingerprintHelper {
    private static final String TAG = "FingerprintHelper";
    private static final int ERROR_LOCKOUT = 7;
    private static final int ERROR_LOCKOUT_PERMANENT = 9;

    private static FingerprintHelper sInstance;

    private final Context mContext;
    private CancellationSignal mCancelSignal;

    private FingerprintHelper(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FingerprintHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FingerprintHelper(context);
        }
        return sInstance;
    }

    /**
     * The device has a fingerprint sensor.
     */
    public boolean isFingerprintSupported() {
        return FingerprintModule.isGoogleApiTargetOS() && FingerprintModule.isHardwareDetected(mContext);
    }

    /**
     * The sensor exists and at least one finger is enrolled.
     */
    public boolean isFingerprintUsable() {
        return isFingerprintSupported() && FingerprintModule.isHasEnrolledFingerprints(mContext);
    }

    public synchronized void startIdentify(final int maxTries, final FingerprintListener listener) {
        cancelIdentify();
        FingerprintManager fm = FingerprintModule.providesFingerprintManager(mContext);
        if (fm == null || !isFingerprintUsable()) {
            if (listener != null) {
                listener.onStartFailed();
            }
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        mCancelSignal = signal;
        try {
            fm.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                private int failures = 0;

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    finish(signal);
                    if (listener != null) {
                        listener.onIdentifySuccess();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    failures++;
                    int remaining = Math.max(0, maxTries - failures);
                    if (remaining > 0) {
                        if (listener != null) {
                            listener.onIdentifyFailed(remaining);
                        }
                    } else {
                        signal.cancel();
                        finish(signal);
                        if (listener != null) {
                            listener.onIdentifyLocked(false);
                        }
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (FPDebug.sEnableLog) {
                        FPDebug.Log(TAG, "error " + errorCode + " " + errString);
                    }
                    boolean active = isActive(signal);
                    finish(signal);
                    if (listener == null) {
                        return;
                    }
                    if (errorCode == ERROR_LOCKOUT || errorCode == ERROR_LOCKOUT_PERMANENT) {
                        listener.onIdentifyLocked(errorCode == ERROR_LOCKOUT_PERMANENT);
                    } else if (active) {
                        listener.onStartFailed();
                    }
                }
            }, null);
        } catch (Throwable e) {
            finish(signal);
            if (listener != null) {
                listener.onStartFailed();
            }
        }
    }

    private synchronized boolean isActive(CancellationSignal signal) {
        return mCancelSignal == signal;
    }

    private synchronized void finish(CancellationSignal signal) {
        if (mCancelSignal == signal) {
            mCancelSignal = null;
        }
    }

    public synchronized void cancelIdentify() {
        if (mCancelSignal != null) {
            CancellationSignal signal = mCancelSignal;
            mCancelSignal = null;
            try {
                signal.cancel();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
