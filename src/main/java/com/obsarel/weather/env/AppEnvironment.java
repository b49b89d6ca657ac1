package com.obsarel.weather.env;

import android.content.Context;

import com.pelvinex.sdk.application.LockerApplication;

import java.util.Locale;

/**
 * The context and locale the weather module works with.
 */
public class AppEnvironment {
    /** Hands the module its context. */
    public interface Delegate {
        Context getContext();
    }

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private Delegate delegate = new Delegate() {
        @Override
        public Context getContext() {
            return LockerApplication.getContext();
        }
    };

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        if (delegate != null) {
            this.delegate = delegate;
        }
    }

    public Context getContext() {
        return delegate.getContext();
    }

    public Locale getLocale() {
        Context context = getContext();
        if (context != null) {
            return context.getResources().getConfiguration().locale;
        }
        return Locale.getDefault();
    }
}
