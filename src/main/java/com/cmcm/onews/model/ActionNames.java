package com.cmcm.onews.model;

/**
 * Open actions of a news record as bit flags; the server uses their hexadecimal form.
 */
public class ActionNames {
    public static String toActionString(int action) {
        return "0x" + Integer.toHexString(action);
    }

    public static int getActionName(String action) {
        if (action == null) {
            return 0;
        }
        try {
            String s = action.trim().toLowerCase();
            return s.startsWith("0x") ? Integer.parseInt(s.substring(2), 16) : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
