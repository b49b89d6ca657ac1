package com.pelvinex.core.net.thindownloader;

public enum DownloadRequest$Priority {
	LOW,
	NORMAL,
	HIGH,
	IMMEDIATE
}
