/*
 * Integer codes telling a posted notification apart from a removed one.
 */
package com.pelvinex.sdk.notification.model;

public class NotificationType {
    public static final int TYPE_POST    = 0;
    public static final int TYPE_REMOVE  = 1;
}
