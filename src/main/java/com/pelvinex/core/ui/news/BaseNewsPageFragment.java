/*
 * Base fragment for news pages. It passes each of its lifecycle callbacks to an optional page
 * listener, after the framework's own handling. By default it tells callers that it does not
 * consume a back press.
 */
package com.pelvinex.core.ui.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseNewsPageFragment extends Fragment {
    private String className;
    /**
     * Optional receiver of the forwarded lifecycle events. Every override checks it for null, so
     * leaving it unset turns the forwarding off.
     */
    private PageLifecycleListener pageListener;
    /**
     * Returns whether the page handled a back press itself. False here leaves the press to the
     * caller; the detail page overrides this.
     */
    public boolean canGoBack() {
        return false;
    }
    public BaseNewsPageFragment() {
        className = this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pageListener != null) {
            pageListener.onCreate();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        if (pageListener != null) {
            pageListener.onViewCreated();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pageListener != null) {
            pageListener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageListener != null) {
            pageListener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageListener != null) {
            pageListener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pageListener != null) {
            pageListener.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageListener != null) {
            pageListener.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageListener != null) {
            pageListener.onDestroy();
        }
    }
}
