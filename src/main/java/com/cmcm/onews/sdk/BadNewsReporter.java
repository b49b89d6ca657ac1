package com.cmcm.onews.sdk;

public interface BadNewsReporter {
    void report(BadUrlInfo info);
}
