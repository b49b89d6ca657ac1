package com.pelvinex.screensaver.base;

/**
 * Intent names of the screen saver. sActionName gets the package name put in front of it once at
 * screen-saver start.
 */
public class ScreenSaverIntents {
    public static String sActionName = ".action.screensaver";
}
