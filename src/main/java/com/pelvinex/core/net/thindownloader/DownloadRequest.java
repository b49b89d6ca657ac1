package com.pelvinex.core.net.thindownloader;

public class DownloadRequest implements Comparable {

    private int sequence;

    private boolean canceled = false;

    private DownloadRequest$Priority priority = DownloadRequest$Priority.NORMAL;

    @Override
    public int compareTo(Object another) {
        return this.compareToRequest((DownloadRequest) another);
    }

    public DownloadRequest$Priority getPriority() {
        return priority;
    }

    public int compareToRequest(DownloadRequest other) {
        DownloadRequest$Priority left = this.getPriority();
        DownloadRequest$Priority right = other.getPriority();
        return left == right ?
                this.sequence - other.sequence :
                right.ordinal() - left.ordinal();
    }
}
