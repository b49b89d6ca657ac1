package com.cmcm.onews.sdk;

/**
 * The display flags the SDK supports, as the server's hexadecimal string.
 */
public class DisplayHolder {
    private String display = "0x18b";

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
