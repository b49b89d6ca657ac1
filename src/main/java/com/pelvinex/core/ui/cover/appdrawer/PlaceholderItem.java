/*
 * Empty marker type with no fields or behavior of its own.
 */
package com.pelvinex.core.ui.cover.appdrawer;

public class PlaceholderItem {
}
