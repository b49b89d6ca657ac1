/*
 * Guide proxy that reports whether notification permission is enabled and opens a guide for
 * granting it.
 */
package com.pelvinex.sdk.guide;

import android.content.Context;

/**
 * 获取通知权限引导
 */
public abstract interface INotifyPermissionsGuideProxy extends GuideProxy {
    public abstract boolean isPermissionsEnable();

    public abstract void toNotifyPermissionsGuide(Context paramContext, int paramInt);
}
