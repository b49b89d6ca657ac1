package com.pelvinex.core.ui.cover.guide;

/**
 * A guide hosted by a CoverHost: it follows the host's pause and resume, and is detached from the
 * host and destroyed when it goes away.
 */
public interface BaseGuide {
    void pause();

    void resume();

    void detach();

    void destroy();
}
