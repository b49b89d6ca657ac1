package com.pelvinex.core.util;

import android.app.Dialog;

/**
 * The locker dialog on screen, which the button listeners (such as DialogCloseListener) close.
 */
public class LockerDialogs {
    public static Dialog currentDialog;
}
