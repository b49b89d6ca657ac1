package com.pelvinex.core.ui.cover.style;

/**
 * The base of a style widget: the action its click listener runs, if one is set.
 */
class BaseStyleWidget {
    Runnable clickAction;
}
