/*
 * Declares two enums: one naming permission kinds and one naming three protection levels.
 */
package com.common.controls.dynamicpermissions.permission;

public class Constant {

    public enum Permission
    {
        EMUI_MULT_PERMISSION,
        AUTO_SETUP,
        NOTIFICATION_READ,
        USAGE_STATS,
        VIVO_HIGH_POWER
    }

    public enum ProtectLevel
    {
        LOW,
        MID,
        HIGHT
    }
}
