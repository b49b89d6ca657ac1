package com.jaltanor.core.data;

import java.io.Serializable;

/**
 * The call that the assistant page is shown after; it travels in the start intent.
 */
public class PhoneCallData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String number;
    private final long endTime;

    public PhoneCallData(String number, long endTime) {
        this.number = number;
        this.endTime = endTime;
    }

    public String getNumber() {
        return number;
    }

    public long getEndTime() {
        return endTime;
    }
}
