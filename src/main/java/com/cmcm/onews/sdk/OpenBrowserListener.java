package com.cmcm.onews.sdk;

/**
 * Lets the host open a link in its browser; true when it did.
 */
public interface OpenBrowserListener {
    boolean openBrowser(String url);
}
