/*
 * Decides, on each screen-off and screen-on of the lock screen, whether to surface a news item or
 * an ad, and feeds the chosen one into the MessageSource item pipeline through postItem. Counters
 * kept in ActivityTimeRecorder (screen-light, news-shown, close-news, banner and close-ad counts
 * and times) are compared with cloud-configured limits to pick the branch. Each posted item resets
 * the counters that led to it. Ads come from the ad SDK by position id, picked by the big-ad
 * switch and A/B flags, and fetched ads are routed through MyHandler into handleAdResult. News is
 * requested from the news SDK either with a channel callback or through a registered listener, and
 * filterNewsWithImages posts at most one item per result.
 */
package com.pelvinex.core.cover.data.kmessage.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.cm.plugin.locker.mipushsys.MessageHintHelper;
import com.cm.plugin.locker.mipushsys.mi.MessageSource;
import com.cmcm.newsviewsdk.callback.DataCallback;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.sdk.NewsSDKDataSource;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.onews.model.ONews;
import com.pelvinex.core.stats.news.NewsStatsReporter;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.cover.data.kmessage.model.KAdMessage;
import com.pelvinex.core.cover.data.kmessage.model.KMessageItem;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.ui.cover.CoverHost;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.news.NewsManager;
import com.pelvinex.core.util.AbTestUtils;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.LockerCloudConfiger;
import com.pelvinex.sdk.application.LockerConfiger;
import com.drarivik.screensavernew.news.ScreenSaverNewsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KNormalNewsProvider extends MessageSource {
	private final static String logTag = KNormalNewsProvider.class.getSimpleName() + "_FOLLOWME";
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
	 * to other threads.
	 */
	private volatile static KNormalNewsProvider instance = null;
	/**
	 * Last news bound in bindAction; showPendingNews reports it and it is never cleared here, so
	 * each call reports it again.
	 */
	private ONews pendingNews;
	/**
	 * Static label set as a side effect of chooseNewsCategory and copied into each item by
	 * bindAction; null until the first news request.
	 */
	private static String category;
	
	/**
	 * Kept as one instance so scheduleRefresh can remove a queued copy before posting it again.
	 */
	private Runnable refreshTask = new NewsRefreshRunnable(KNormalNewsProvider.this);
	
	/**
	 * The same listener object is added in registerNewsSource and removed in unregisterNews; the
	 * removal relies on this identity.
	 */
	private DataCallback newsListener = new NewsSourceCallback(KNormalNewsProvider.this);
	
	/**
	 * Created during construction, and the implicit no-argument Handler constructor binds to the
	 * Looper of the thread that first calls getInstance, so queued messages run there.
	 */
	private MyHandler handler = new MyHandler(this);
	
	private Context context;
	/**
	 * Read once in the constructor; since the object is a singleton, isNewsAvailable never sees a
	 * later change to the feature flag.
	 */
	private boolean newsEnabled;
	/**
	 * Set when filterNewsWithImages posts news, cleared when reportAd posts a full ad.
	 */
	private boolean newsReady;
	
	private KNormalNewsProvider() {
		context = LockerApplication.getContext();

		newsEnabled = LockerConfiger.isOpenNewsFeature();
	}

	public static KNormalNewsProvider getInstance() {
		if(instance == null) {
			synchronized(KNormalNewsProvider.class) {
				if(instance == null) {
					instance = new KNormalNewsProvider();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * The screen-light count is raised first, so the isBrightIntervalReached check at the next
	 * screen-on includes this turn-off. When isNeedShowAd holds, ads are preloaded for the same
	 * position ids that showAd fetches at the next onScreenOn, where the same test is made.
	 */
	public void onScreenOff() {
		incrementScreenLightCount();
		
		Log.d("AdMainLogic", "handleScreenOff: isNewsListAvailable = " + isNewsAvailable());

		if (isNeedShowAd()) {
			preloadAds();
		} else if (isNewsAvailable()) {
			Log.d("AdMainLogic", "handleScreenOff: isNeedShowNews = " + isNeedShowAd());
			if (!isBrightIntervalReached()) {
			}
		}
	}
	
	/**
	 * The big-ad switch picks the big pool, else the banner pool; this pairing mirrors showAd so
	 * preload and fetch use matching ids.
	 */
	public void preloadAds() {
		if (LockerCloudConfiger.getLockerBigAdSwitch()) {
			preloadBigAd();
        } else {
            preloadNormalAd();
        }
    }

    private void preloadNormalAd() {
        // The A/B flag chooses between two position ids; showBannerAd uses the same pairing.
        if (AbTestUtils.isEnabled("116268")) {
                preloadAd("116268");
        } else {
                preloadAd("116160");
        }
    }

    private void preloadBigAd() {
        if (AbTestUtils.isEnabled("116267")) {
            preloadAd("116267");
        } else {
            preloadAd("116177");
        }
    }

	private void preloadAd(String posId) {
		if (!TextUtils.isEmpty(posId)) {
            AdDelegate.getAdSdk().startPreload(posId, new PreloadAdListener(KNormalNewsProvider.this));
		}
	}
	
	/**
	 * Branch order matters: unavailable news goes to the close-news ad path, then an ad due by
	 * news-show count, then the screen-light interval, where a popup ad takes precedence over
	 * refreshing news. If none hold, nothing changes.
	 */
	public void onScreenOn() {
		pendingShowCount = 0;
		
		if (!isNewsAvailable()) {
			ProviderStatus.getInstance().setStatus(2);
            checkCloseNewsAd();
		} else if (isNeedShowAd()) {
			showAd(true);
		} else if (isBrightIntervalReached()) {
			if (canShowBannerAd()) {
				showPopupAd(true);
			} else {
				notifyKMessageChanged();
				scheduleRefresh();
			}
		}
	}

	/**
	 * Returns false while the banner quota is spent within 24 h of the last show, or, under quota,
	 * while the cloud interval has not passed. Example: limit 3, interval 2 h, 1 shown, last show
	 * 1 h ago gives false; 3 h ago gives true. Once 24 h have passed since the last show, count
	 * and time are reset before returning true.
	 */
	private boolean canShowBannerAd() {
		if (!LockerCloudConfiger.getLockerBannerAdSwitch()) {
			return false;
		}
		long showCount = ActivityTimeRecorder.getInstance().getBannerShowCount();
		long lastShowTime = ActivityTimeRecorder.getInstance().getBannerLastShowTime();
		int bannerShowCount = LockerCloudConfiger.getLockerBannerAdShowCount();
		if (showCount >= bannerShowCount && System.currentTimeMillis() - lastShowTime < 24 * 60 * 60 * 1000) {
			return false;
		}
		long intervalHour = LockerCloudConfiger.getLockerBannerAdShowIntervalH();
		// intervalHour is long, so the product is computed in long arithmetic.
		if (showCount < bannerShowCount && System.currentTimeMillis() - lastShowTime < intervalHour * 60 * 60 * 1000) {
			return false;
		}
		if (System.currentTimeMillis() - lastShowTime >= 24 * 60 * 60 * 1000 && showCount != 0) {
			ActivityTimeRecorder.getInstance().setBannerShowCount(0);
			ActivityTimeRecorder.getInstance().setBannerLastShowTime(0);
		}
		
		return true;
	}
	
	volatile int pendingShowCount = 0;
	
	/**
	 * Most recent ad returned by fetchAd for each kind; each fetch overwrites it, including with
	 * null.
	 */
	IAd bigAd;
	IAd bannerAd;
	IAd popupAd;
	
	/**
	 * immediate is true from onScreenOn and false from checkCloseNewsAd; it travels through
	 * sendAdMessage and the handler into handleAdResult and reportAd.
	 */
	private void showAd(boolean immediate) {
		Log.d("AdMainLogic", "showAd start");
		ScreenSaverNewsTracker.getInstance().recordShowStart();
		
		if (LockerCloudConfiger.getLockerBigAdSwitch()) {
            showBigAd(immediate);
        } else {
            showBannerAd(immediate);
        }
    }

    private void showBigAd(boolean immediate) {
        if (AbTestUtils.isEnabled("116267")) {
            fetchBigAd("116267", immediate);
        } else {
            fetchBigAd("116177", immediate);
        }
        // fetchAd may return null; only a returned ad gets a show type and is queued to the
        // handler.
        if (bigAd != null) {
            bigAd.setShowType(23);
            notifyKMessageChanged();
            sendAdMessage(bigAd, immediate);
        }
    }
	
	private void fetchBigAd(String posId, boolean immediate) {
        if(!TextUtils.isEmpty(posId)) {
            bigAd = AdDelegate.getAdSdk().fetchAd(posId, new BigAdCallback(KNormalNewsProvider.this, immediate), false);
        }
	}
	
	private void showBannerAd(boolean immediate) {
        if (AbTestUtils.isEnabled("116268")) {
            fetchBannerAd("116268", immediate);
        } else {
            fetchBannerAd("116160", immediate);
        }
        if (bannerAd != null) {
            bannerAd.setShowType(2);
            notifyKMessageChanged();
            sendAdMessage(bannerAd, immediate);
        }
    }

    private void fetchBannerAd(String posId, boolean immediate) {
        if (!TextUtils.isEmpty(posId)) {
            bannerAd = AdDelegate.getAdSdk().fetchAd(posId, new BannerAdCallback(KNormalNewsProvider.this, immediate), false);
        }
    }

    private void showPopupAd(boolean immediate) {
        // The popup uses one fixed position id, which reportAd checks to post it as a plain
        // KMessageItem.
        popupAd = AdDelegate.getAdSdk().fetchAd("116178", new PopupAdCallback(KNormalNewsProvider.this, immediate), false);
        if (popupAd != null) {
            popupAd.setShowType(24);
            notifyKMessageChanged();
            sendAdMessage(popupAd, immediate);
        }
    }

	/**
	 * arg1 carries immediate as 1 or 0 because Message has no boolean field; MyHandler decodes it.
	 */
	private void sendAdMessage(IAd ad, boolean immediate) {
		Message m = Message.obtain();
		m.what = MyHandler.SHOW_AD;
		m.obj = ad;
		if (immediate) {
			m.arg1 = 1;
		} else {
			m.arg1 = 0;
		}
		handler.sendMessage(m);
	}
	
	/**
	 * A null ad counts as a failure. Only the immediate path reacts to it, by refreshing news
	 * instead, while a failed close-news attempt leaves all state untouched.
	 */
	void handleAdResult(IAd ad, boolean immediate) {
		if (ad != null) {
			notifyKMessageChanged();
			reportAd(ad, immediate);
			ScreenSaverNewsTracker.getInstance().recordAdShown();
		} else {
			if (immediate) {
				notifyKMessageChanged();
				scheduleRefresh();
				ScreenSaverNewsTracker.getInstance().recordAdFailed();
			}
		}
	}

	/**
	 * Popup ads become a type-2 KMessageItem and touch no counters. Other ads become a type-1
	 * KAdMessage and restart the news cycle: news-show, close-news and screen-light counts return
	 * to 0, so isNeedShowAd and isBrightIntervalReached must build up again.
	 */
	private void reportAd(IAd ad, boolean immediate) {
		if (ad != null) {
		    if (ad.getPosId().equals("116178")) {
		        KMessageItem kad = new KMessageItem(ad);
		        kad.setTop(true);
	            kad.setShowImage(false);
	            kad.setSticky(false);
	            kad.setFromCache(false);
	            kad.setType(2);
	            postItem(1, kad);
		    } else {
		        KAdMessage kad = new KAdMessage(ad);
		        kad.setTop(true);
	            kad.setShowImage(false);
	            kad.setSticky(false);
	            kad.setFromCache(false);
	            kad.setType(1);
	            postItem(1, kad);
	
	            ActivityTimeRecorder.getInstance().setNewsShowCount(0);
	            ActivityTimeRecorder.getInstance().setCloseNewsCount(0);
	            ActivityTimeRecorder.getInstance().setScreenLightCount(0);
	            newsReady = false;
	
	            // On the close-news path, the first show fixes the start of the 24 h window. That
	            // start is kept until checkCloseNewsAd clears it. The show count is incremented.
	            if (!immediate) {
	                if (ActivityTimeRecorder.getInstance().getCloseAdShowTime() == 0) {
	                    ActivityTimeRecorder.getInstance().setCloseAdShowTime(System.currentTimeMillis());
	                }
	                ActivityTimeRecorder.getInstance().setCloseAdShowCount(ActivityTimeRecorder.getInstance().getCloseAdShowCount() + 1);
	            }
	        }
		}
	}
	
    /**
     * Runs when news is unavailable. The close-news count restarts whenever the locker is off,
     * isCloseNews holds, or the configured days since getCloseNewsTime have not passed. Otherwise
     * each call adds one, and from the seventh call on an ad is tried if the 24 h close-ad window
     * has expired or fewer than the cloud limit were shown in it. Example: limit 2, window started
     * 5 h ago with 1 shown, so showAd(false) runs; with 2 shown it does not.
     */
    private void checkCloseNewsAd() {
        if (!CoverTaskScheduler.getInstance().isLockerEnabled()) {
            ActivityTimeRecorder.getInstance().setCloseNewsCount(0);
        } else {
            Log.d("AdMainLogic", "开启locker");

            if (ActivityTimeRecorder.getInstance().isCloseNews()) {
                ActivityTimeRecorder.getInstance().setCloseNewsCount(0);
            } else {
                Log.d("AdMainLogic", "关闭新闻");
                int closeNewsDayNum = LockerCloudConfiger.getCloseNewsAndShowAdTime();
                long closeNewsTime = ActivityTimeRecorder.getInstance().getCloseNewsTime();
                // A closeNewsTime of 0 means no time was recorded, so the branch is skipped. The L
                // suffix makes the last multiplication long; for one day the threshold is
                // 86,400,000 ms.
                if (closeNewsTime != 0 && System.currentTimeMillis() - closeNewsTime >= (closeNewsDayNum * 24 * 60 * 60 * 1000L)) {
                    //一天后出广告
                    Log.d("AdMainLogic", "一天后出广告");
                    int count = ActivityTimeRecorder.getInstance().getCloseNewsCount();
                    ActivityTimeRecorder.getInstance().setCloseNewsCount(count + 1);
                    // The count is not reset here; reportAd resets it when a full ad is posted, so
                    // the next attempt again needs seven qualifying calls.
                    if (ActivityTimeRecorder.getInstance().getCloseNewsCount() > 6) {
                        //间隔6次刷新一次广告
                        Log.d("AdMainLogic", "间隔6次刷新一次广告");
                        int closeNewsNum = LockerCloudConfiger.getCloseNewsAndShowAdNum();
                        int adShowCount = ActivityTimeRecorder.getInstance().getCloseAdShowCount();
                        long adShowTime = ActivityTimeRecorder.getInstance().getCloseAdShowTime();
                        if (System.currentTimeMillis() - adShowTime >= 24 * 60 * 60 * 1000 || adShowCount < closeNewsNum) {
                            //每天展现X条
                            Log.d("AdMainLogic", "每天展现X条");
                            // For an expired window with shows recorded, clearing both lets
                            // reportAd start a new window at the next non-immediate show.
                            if (System.currentTimeMillis() - adShowTime >= 24 * 60 * 60 * 1000 && adShowCount != 0) {
                                ActivityTimeRecorder.getInstance().setCloseAdShowCount(0);
                                ActivityTimeRecorder.getInstance().setCloseAdShowTime(0);
                            }
                            Log.d("AdMainLogic", "try showAd");
                            showAd(false);
                            // Status is set whether or not fetchAd returned an ad.
                            ProviderStatus.getInstance().setStatus(24);
                        }
                    }
                } else {
                    ActivityTimeRecorder.getInstance().setCloseNewsCount(0);
                }
            }
        }
    }
	
	/**
	 * Example: interval 3; after three items posted by filterNewsWithImages the count is 3 and an
	 * ad is due, then reportAd sets it back to 0.
	 */
	private boolean isNeedShowAd() {
		Log.d(logTag, "isNeedShowAd: KLockerConfigMgr.getInstance().getLockerNewsShowCount() = "
				+ ActivityTimeRecorder.getInstance().getNewsShowCount()
				+ "    "
				+ ", LockerCloudConfiger.gesShowNewsIntervalCount() = "
				+ LockerCloudConfiger.gesShowNewsIntervalCount());
		return ActivityTimeRecorder.getInstance().getNewsShowCount() >= LockerCloudConfiger
				.gesShowNewsIntervalCount();
	}

	@Override
	protected <T> T transform(T t) {
		return t;
	}

	@Override
	protected boolean isEnabled() {
		return true;
	}

	@Override
	protected <T> NotificationAction createAction(T t) {
		return new NewsNotificationAction(this, t);
	}

	@Override
	protected <T> void bindAction(NotificationAction action, T t) {
		KMessageItem item = new KMessageItem(action);
		item.setSticky(false);
		item.setCategory(category);
		item.setType(0);
		item.setShowImage(false);
		item.setTop(true);
		NewsItem news = (NewsItem) t;
		item.setImageUrl(news.getImages().get(0));
		item.setTitle(news.getNews().title());
		item.setSource(news.getNews().source());
		item.setCategories(news.getNews().categories());
		item.setPubTime(parsePubTime(news.getNews().pubtime()));
		item.setFromCache(false);
		postItem(1, item);
		pendingNews = news.getNews();
	}

    /**
     * Any parse failure, null included, yields 0 after printing the stack trace; "abc" gives 0.
     */
    private int parsePubTime(String pubTimeStr) {
        int pubTime = 0;
        try {
            pubTime = Integer.parseInt(pubTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pubTime;
    }

	@Override
	protected boolean isPersistent() {
		return false;
	}

	@Override
	protected <T> void onDataUpdated(T t) {
		if (MessageHintHelper.getInstance().shouldShowHint()) {
			showPendingNews();
		}
	}

	/**
	 * All three must hold; if any fails, onScreenOn takes the close-news ad path in
	 * checkCloseNewsAd.
	 */
	private boolean isNewsAvailable() {
		return newsEnabled
			&& CoverTaskScheduler.getInstance().isLockerEnabled()
			&& ActivityTimeRecorder.getInstance().isCloseNews();
	}
	
	/**
	 * The panel is dismissed first, and removing before posting keeps at most one queued
	 * refreshTask on BackgroundThread however often this runs.
	 */
	private void scheduleRefresh() {
		closeNewsPanel();
		
		BackgroundThread.getInstance().removeCallbacks(refreshTask);
		BackgroundThread.getInstance().post(refreshTask);
	}

	private void closeNewsPanel() {
		if(NewsManager.getInstance().isNewsReady()) {
			CoverHost.getInstance().dismiss();
		}
	}
	
	/**
	 * Without a network nothing is requested. The new-SDK path uses a channel callback; the older
	 * path registers newsListener and NewsManager callbacks before requesting the channel.
	 */
	final void loadNews() {
		if(ConnectivityUtils.isNetworkAvailable(context)) {
			if (NewsViewSdk.getInstance().isNewSdkEnabled()) {
				loadNewsWithCache();
			} else {
				loadNewsList();
			}
		}
	}

	private void loadNewsList() {
		registerNewsSource();
		NewsSDKDataSource.getInstance().requestChannel(chooseNewsCategory());
	}

	private void registerNewsSource() {
		NewsSDKDataSource.getInstance().addListener(newsListener);
		NewsManager.getInstance().init(context, new NewsLoadCallback(KNormalNewsProvider.this),
				new NewsRefreshCallback(KNormalNewsProvider.this),
				new NewsErrorCallback(KNormalNewsProvider.this),
				2
		);
	}

	private void loadNewsWithCache() {
		NewsSDKDataSource.getInstance().requestChannelWithCallback(
				chooseNewsCategory(), new NewsChannelCallback(this), 29);
	}
	
	final void unregisterNews() {
		NewsSDKDataSource.getInstance().removeListener(newsListener);
	}
	
	/**
	 * Requests through the callback path, then queues UNREGISTER_NEWS so newsListener from the
	 * listener path is removed on the handler thread.
	 */
	final void refreshFromSdk() {
		loadNewsWithCache();
		
		handler.sendEmptyMessage(MyHandler.UNREGISTER_NEWS);
	}
	
	void handleNewsList(List<NewsItem> list) {
		// Queued even for a null or empty list, so notifyKMessageChanged runs on every result.
		handler.sendEmptyMessage(MyHandler.REFRESH_LIST);
		
		if (list != null && list.size() > 0) {
			filterNewsWithImages(list);
		}
	}

	/**
	 * Posts only the first item whose imagesList is non-empty, then stops. Screen-light and
	 * close-news counts restart and the news-show count grows by one, moving isNeedShowAd toward
	 * an ad. If no item has images, nothing is posted and counters stay as they were.
	 */
	private <T> void filterNewsWithImages(@NonNull List<T> list) {
		for (T t : list) {
			NewsItem news = (NewsItem) t;
			ArrayList<String> images = news.getNews().imagesList();
			if(images != null && images.size() > 0) {
				sendItem(t);
				
				ActivityTimeRecorder.getInstance().setScreenLightCount(0);
				ActivityTimeRecorder.getInstance().setCloseNewsCount(0);
				ActivityTimeRecorder.getInstance().setNewsShowCount(ActivityTimeRecorder.getInstance().getNewsShowCount() + 1);

				newsReady = true;
				break;
			}
		}
	}
	
	private void incrementScreenLightCount() {
		int currentCount = ActivityTimeRecorder.getInstance().getScreenLightCount();
		ActivityTimeRecorder.getInstance().setScreenLightCount(currentCount + 1);
	}
	
	/**
	 * True when the screen-light count has reached the cloud bright interval; both newsReady
	 * branches compare the same values. Example: interval 4, count reset by a post, true after
	 * four screen-offs.
	 */
	private boolean isBrightIntervalReached() {
		Log.d(logTag, "KLockerConfigMgr.getInstance().getLockerNewsScreenLightCount() = "
				+ ActivityTimeRecorder.getInstance().getScreenLightCount()
				+ " ,,    "
				+ LockerCloudConfiger.getBrightIntervalCount());
		if (newsReady) {
			if (ActivityTimeRecorder.getInstance().getScreenLightCount() >= LockerCloudConfiger.getBrightIntervalCount()) {
				return true;
			}
		} else {
			if (ActivityTimeRecorder.getInstance().getScreenLightCount() >= LockerCloudConfiger.getBrightIntervalCount()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Its only effect is dismissing the secondary view through KMessageManagerWrapper.
	 */
	final void notifyKMessageChanged() {
		KMessageManagerWrapper.getInstance().dismissSecondary();
	}
	
	/**
	 * Integer division gives whole days since the news start time: 36 h gives 1, so channel 29
	 * with the first label; 50 h gives 2, so channel 0 with the second. The label is kept in
	 * category for bindAction.
	 */
	private int chooseNewsCategory() {
		if ((System.currentTimeMillis() - LockerSettings.getInstance().getNewsStartTime()) / (24 * 60 * 60 * 1000L) < 2) {
			category = "热点";
			return 29;
		}
		category = "推荐";
		return 0;
	}

	/**
	 * A null news is ignored; otherwise the title, parsed pubtime, source and categories are
	 * reported with the given type.
	 */
	private void showNewsNotification(ONews onews, int type) {
        if (onews != null) {
            NewsStatsReporter.reportNews(1, type, onews.title(), parsePubTime(onews.pubtime()),
                    onews.source(), onews.categories());
            CameraStats.getInstance().recordNewsShown(true);
        }
    }

	public void showPendingNews() {
		if (pendingNews != null) {
			showNewsNotification(pendingNews, 1);
			CameraStats.getInstance().recordPendingShown(true);
		}
	}

	/**
	 * Static with a weak reference so queued messages do not keep the provider reachable; once it
	 * is collected, messages are dropped.
	 */
	static class MyHandler extends Handler {
	    private WeakReference<KNormalNewsProvider> providerRef;

	    public static final int REFRESH_LIST = 2;
	    public static final int UNREGISTER_NEWS = 3;
	    public static final int SHOW_AD = 4;

	    MyHandler(KNormalNewsProvider provider) {
	        this.providerRef = new WeakReference<KNormalNewsProvider>(provider);
	    }

	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);

	        KNormalNewsProvider provider = providerRef.get();
	        if (provider != null) {
	            // Unknown message codes are ignored.
	            switch (msg.what) {
	                case REFRESH_LIST:
	                    provider.notifyKMessageChanged();
	                    break;
	                case UNREGISTER_NEWS:
	                    provider.unregisterNews();
	                    break;
	                case SHOW_AD:
	                    IAd ad = null;
	                    if (msg.obj != null) {
	                        ad = (IAd) msg.obj;
	                    }
	                    // arg1 values other than 0 or 1 are read as not immediate.
	                    boolean isImmediate = false;
	                    if (msg.arg1 == 1) {
	                        isImmediate = true;
	                    } else if (msg.arg1 == 0) {
	                        isImmediate = false;
	                    }
	                    provider.handleAdResult(ad, isImmediate);
	                    break;
	            }
	        }
	    }
	}
}
