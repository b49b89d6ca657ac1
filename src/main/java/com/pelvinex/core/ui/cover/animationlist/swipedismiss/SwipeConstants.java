/*
 * A package-private class with no fields or methods.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

class SwipeConstants {
}
