package com.pelvinex.core.settings.ui;

/**
 * Told which item of the options menu was clicked; toggles pass their new state and the button.
 */
public interface PopMenuClickListener {
    void onPopMenuClick(int clickItemId, Object... objects);
}
