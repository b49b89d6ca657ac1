package com.pelvinex.core.ui.cover;

/**
 * Told when a KCountdownTimer lock-out has run out.
 */
public interface CountdownListener {
    void onCountdownFinish();
}
