/*
 * Push message kinds that LockerPushMessage.load picks from the message-type string, each with a
 * numeric code.
 */
package com.cm.plugin.locker.mipushsys.mi;

public enum MessageType {
    // TYPE_Notify:通知栏推送
    // TYPE_Pipe:管道推送
    // TYPE_Other:其他
    TYPE_Notify(1),
    TYPE_Pipe(2),
    TYPE_Push_msg(3),
    TYPE_Other(4);

    private int code = 0;
    MessageType(int iValue) {
        code = iValue;
    }
}
