/*
 * Orders download requests: a higher Priority comes first, and among equal priorities the lower
 * sequence comes first.
 */
package com.pelvinex.core.net.thindownloader;

public class DownloadRequest implements Comparable {

    private int sequence;

    private boolean canceled = false;

    private Priority priority = Priority.NORMAL;

    @Override
    public int compareTo(Object another) {
        return this.compareToRequest((DownloadRequest) another);
    }

    public Priority getPriority() {
        return priority;
    }

    /**
     * Example: this HIGH (ordinal 2) against another LOW (ordinal 0) gives 0 - 2 = -2, so this
     * sorts first; two NORMAL requests with sequence 3 and 5 also give -2.
     */
    public int compareToRequest(DownloadRequest other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();
        return left == right ?
                this.sequence - other.sequence :
                right.ordinal() - left.ordinal();
    }

    public enum Priority {
    	LOW,
    	NORMAL,
    	HIGH,
    	IMMEDIATE
    }
}
