package com.obsarel.weather.internal.ui.anim;

/**
 * Switches of the weather animations: rippleEnabled lets a drop play its ripple when it lands.
 */
public class AnimConfig {
    public static boolean rippleEnabled = true;
}
