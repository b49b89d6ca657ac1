package com.pelvinex.core.settings;

/**
 * Which dialog a DialogCallback answer comes from.
 */
public enum CallbackOrigin {
    DeleteMessage
}
