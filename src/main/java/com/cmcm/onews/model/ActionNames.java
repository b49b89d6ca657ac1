package com.cmcm.onews.model;

/**
 * Open actions of a news record as bit flags; the server uses their hexadecimal form. The code's
 * own action names ("0x02", "0x16", "0x512") carry the number of their open case after "0x".
 */
public class ActionNames {
    public static String toActionString(int action) {
        return "0x" + Integer.toHexString(action);
    }

    /** The open case that an action name of the code names: "0x512" is 512. */
    public static int getActionName(String action) {
        return parse(action, 10);
    }

    /** The bit flags of a server record's action: "0x200" is 512. */
    public static int getActionFlags(String action) {
        return parse(action, 16);
    }

    private static int parse(String action, int radix) {
        if (action == null) {
            return 0;
        }
        try {
            String s = action.trim().toLowerCase();
            return s.startsWith("0x") ? Integer.parseInt(s.substring(2), radix) : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
