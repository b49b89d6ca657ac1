package com.cmcm.onews.sdk;

/**
 * The open actions the SDK supports, as bit flags.
 */
public class ActionHolder {
    private int action = 38;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
