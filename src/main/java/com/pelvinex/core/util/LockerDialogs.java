package com.pelvinex.core.util;

import android.app.Dialog;

/**
 * The locker dialog on screen, which the button listeners (DialogUtils$1..$8) close.
 */
public class LockerDialogs {
    public static Dialog currentDialog;
}
