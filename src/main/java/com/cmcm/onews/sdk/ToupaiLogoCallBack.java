package com.cmcm.onews.sdk;

/**
 * The video row whose source logo was tapped last, kept by NewsUISdk.
 */
public interface ToupaiLogoCallBack {
}
