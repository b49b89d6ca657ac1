package com.pelvinex.core.ui.news;

/**
 * Follows the lifecycle of a news page fragment.
 */
public interface PageLifecycleListener {
    void onCreate();

    void onViewCreated();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
