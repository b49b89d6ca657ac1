/*
 * Holds one process-wide instance that keeps the builder passed to init and hands out that
 * builder's ad-report fetcher and infoc reporter. Both getters return null until a non-null
 * builder has been adopted, and isInit reports the same condition. Callers fill a builder with the
 * chained setters and then pass it to init. Passing init a different builder detaches the ad
 * fetcher from the builder it replaces.
 */
package com.cmcm.baidu.feed.sdk;

import com.cmcm.baidu.feed.impl.IAdReporterFetcher;
import com.cmcm.baidu.feed.impl.IFeedNewsInfocReporter;

public class BaiDuFeedNewsSDK {

    public static class BaiDuNewsBuilder {

        IAdReporterFetcher mIAdReporterFetcher;

        IFeedNewsInfocReporter mIFeedNewsInfocReporter;

        public BaiDuNewsBuilder() {
        }

        //拷贝一份
        public BaiDuNewsBuilder(BaiDuNewsBuilder builder) {
            this.mIAdReporterFetcher = builder.mIAdReporterFetcher;
            this.mIFeedNewsInfocReporter = builder.mIFeedNewsInfocReporter;
        }

        public BaiDuNewsBuilder setReportAdActionListener(IAdReporterFetcher iSetReportAdAction) {
            mIAdReporterFetcher = iSetReportAdAction;
            return this;
        }

        public BaiDuNewsBuilder setReportInfocListener(IFeedNewsInfocReporter reportInfocListener) {
            mIFeedNewsInfocReporter = reportInfocListener;
            return this;
        }
    }


    private BaiDuNewsBuilder mBuilder;

    private static BaiDuFeedNewsSDK mInstance;

    /**
     * Lazily creates the instance. Synchronized so that two threads calling it first at the same
     * moment get the same object.
     */
    public static synchronized BaiDuFeedNewsSDK getInstance() {
        if (mInstance == null) {
            mInstance = new BaiDuFeedNewsSDK();
        }
        return mInstance;
    }


    public void init() {
    }

    /**
     * 初始化SDK
     */
    public void init(BaiDuNewsBuilder builder) {
        // The previous builder's ad fetcher is nulled before a different builder is adopted. Its infoc
        // reporter is left as it was.
        if (mBuilder != builder) {
            clearBuilder(mBuilder);
        }
        mBuilder = builder;
    }

    /**
     * Becomes true once init receives a non-null builder. Calling init(null) makes it false again.
     */
    public boolean isInit() {
        if (mBuilder == null) {
            return false;
        } else {
            return true;
        }
    }


    public IAdReporterFetcher getAdReportFetcher() {
        return mBuilder == null ? null : mBuilder.mIAdReporterFetcher;
    }

    public IFeedNewsInfocReporter getFeedNewsInfocReporter() {
        return mBuilder == null ? null : mBuilder.mIFeedNewsInfocReporter;
    }


    private void clearBuilder(BaiDuNewsBuilder builder) {
        if (builder != null) {
            builder.mIAdReporterFetcher = null;
        }
    }


    private void checkInit() {
        if (mBuilder == null) {
            throw new IllegalStateException("BaiDuFeedNewsSDK must be init with BaiDuFeedNewsSDK#Builder before using");
        }
    }

}
