/*
 * Contract for reporting that an ad was shown or clicked, keyed by a package name string.
 */
package com.cmcm.baidu.feed.impl;

public interface IAdReporterFetcher {
    void reportAdShow(String adPackage);

    void reportAdClick(String adPackage);
}
