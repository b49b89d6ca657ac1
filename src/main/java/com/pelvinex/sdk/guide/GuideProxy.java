/*
 * Marker interface with no methods, used for the guide proxies that GuideProxyManager looks up.
 */
package com.pelvinex.sdk.guide;

public abstract interface GuideProxy {}
