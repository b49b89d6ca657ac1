/*
 * Option holder with one public flag, enabled, which starts as false.
 */
package com.pelvinex.core.ui.cover.appdrawer;

public class LoadOptions {
    public boolean enabled;
}
