/*
 * Shows one news article in an embedded web page template, with a banner ad above it, a native
 * list of related articles below it, and up to two ads placed inside that list. The constructor
 * builds the web views and loads the local template. setData records the article, and a
 * DataLoadedEvent sends control to onDataLoaded. That method either swaps in a plain web view for
 * original-page articles, or clears the template, writes the title and body and requests related
 * news. Results and clicks come back through onEvent. Detaching reports read depth, stay times and
 * related items seen, releases ads and unregisters the screen-off receiver.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.StringRes;
import com.cmcm.newsviewsdk.image.ImageLoader;
import com.cmcm.newsviewsdk.report.AdReport;
import com.cmcm.newsviewsdk.report.NewsActionReport;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.sdk.SdkConfig;
import com.cmcm.newsviewsdk.util.AdSourceUtil;
import com.cmcm.newsviewsdk.util.NewsUtils;
import com.cmcm.newsviewsdk.util.ScenarioUtil;
import com.cmcm.newsviewsdk.util.ViewHelper;
import com.cmcm.onews.event.CancelUpdateEvent;
import com.cmcm.onews.event.DataLoadedEvent;
import com.cmcm.onews.event.EventDispatcher;
import com.cmcm.onews.event.ImageLoadEvent;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.event.RelatedNewsClickEvent;
import com.cmcm.onews.event.RelatedNewsEvent;
import com.cmcm.onews.event.ShowAdEvent;
import com.cmcm.onews.loader.DetailsLoader;
import com.cmcm.onews.loader.LoadRequest;
import com.cmcm.onews.loader.LoadResult;
import com.cmcm.onews.loader.RelatedNewsLoader;
import com.cmcm.onews.loader.RelatedNewsRequest;
import com.cmcm.onews.model.DisplayType;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.storage.ONewsProvider;
import com.cmcm.onews.ui.item.NewsItem;
import com.cmcm.onews.util.DimenUtils;
import com.cmcm.onews.util.LocaleUtils;
import com.cmcm.onews.util.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements ScrollCallback because createWebView registers this view as the locker view's scroll
 * listener.
 */
public class NativeDetailView extends BaseDetailView implements ScrollCallback {


	private final String templateName = "onews__template_locker";
	private final String imgTitleId = "imgTitle_img";
	/**
	 * Font codes matched by setFontStyle. Codes 1 and 2 (small and normal) are written inline
	 * there, and fontMax matches no case.
	 */
	private final int fontLarge = 3;
	private final int fontXLarge = 4;
	private final int fontMax = 5;
	/**
	 * Fixed content ids given to the two ad rows. They key newsById and are matched in
	 * insertRelatedAd and bindAdClick to choose placement and click handling.
	 */
	private final String relatedAd1Id = "RELATED_AD_ID1";
	private final String relatedAd2Id = "RELATED_AD_ID2";
	/**
	 * Static and read only by loadScenarios during construction: 1 and 0 choose how newsScenario
	 * is built, and any other value leaves it null.
	 */
	public static int scenarioMode = 0;
	/**
	 * When false, reportNewsArea scales the read percentage by 0.3. onDetachedFromWindow resets
	 * it.
	 */
	public static boolean fullTextMode = false;
	/**
	 * Static, so it reflects whichever instance was attached or detached last.
	 */
	public static boolean attached = false;

	private ContainerCallback containerCallback;

	LockerDetailWebView lockerView;
	WebView webView;
	private ViewGroup adContainer;
	private JSInterface jsInterface;

	/**
	 * Cleared by setData. When true, onDataLoaded refills the template; otherwise it re-dispatches
	 * the current news.
	 */
	boolean needsReload;

	/** 顶部主打广告 */
	IAd bannerAd;

	/** 相关新闻广告位置一 */
	IAd relatedAd1;

	/** 相关新闻广告位置二 */
	IAd relatedAd2;

	/**
	 * Added in initLayout, but loadPage's removeAllViews takes them out again. topContainer is
	 * passed to insertRelatedAd only to pass its non-null check.
	 */
	View topContainer;
	View bottomContainer;

	private Context context;
	private List<ONews> relatedNews;
	private List<View> relatedViews;
	private LinearLayout relatedContainer;
	private ViewGroup relatedRootLayout;
	/**
	 * Holds ad entries built by insertRelatedAd, keyed by their fixed ids, so a
	 * RelatedNewsClickEvent can look up which entry to open.
	 */
	Map<String, ONews> newsById = new HashMap<String,ONews>();
	/**
	 * These two flags make the hide report (5) and show report (6) fire at most once per instance.
	 */
	private boolean shownReported;
	private boolean visibleReported;
	/**
	 * Set to the elapsed-realtime clock on attach. stopTiming turns it into a duration.
	 */
	private long startTime;

	/**
	 * Copied from data.enabled in setData. stopTiming only converts startTime while this is true.
	 */
	private boolean timing = false;

	/**
	 * Set by setData and never null afterwards. fetchBody's callback compares loaded ids against
	 * it.
	 */
	private String newsContentId;


    private ONewsScenario newsScenario;
    ONewsScenario commandScenario;

    /**
     * Number of related items already reported as seen. reportReadItems starts from here, so an
     * item is not reported twice within one attach. Detach resets it.
     */
    private int readCount = 0;

	public NativeDetailView(Context context) {
		this(context, null);
	}

	public NativeDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initLayout(context);

	}

	/**
	 * Runs in the constructor, before any setData. createWebView must come first because loadPage
	 * uses the lockerView and webView it assigns.
	 */
	private void initLayout(Context context) {

		this.context = context;

		relatedViews = new ArrayList<View>();


		topContainer = new FrameLayout(context);
		addView(topContainer);

		bottomContainer = new FrameLayout(context);
		addView(bottomContainer);

		createWebView(context);
		loadPage();

		loadScenarios();
	}

	public void setContainerCallback(ContainerCallback containerCallback) {
		this.containerCallback = containerCallback;
	}

	private ScreenOffReceiverTemp screenReceiver;
	@Override
	protected void onAttachedToWindow() {
		// Each attach registers a new screen-off receiver, and the matching detach unregisters it.
		super.onAttachedToWindow();
		attached = true;
		startTime = SystemClock.elapsedRealtime();
		screenReceiver = new ScreenOffReceiverTemp();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(screenReceiver, intentFilter);

		registerHook();
	}

	private void registerHook(){
	}

	/**
	 * Example: attached at 10000 ms and stopped at 25000 ms leaves startTime at 15000. Clearing
	 * timing makes a second call leave that value untouched.
	 */
	private void stopTiming(){
		if (timing) {
			startTime = SystemClock.elapsedRealtime() - startTime;
		}
		timing = false;
	}


	@Override
	protected void onDetachedFromWindow() {
		// The reports read lockerView's scroll measurements and readCount, so they run before
		// readCount and the static flags are reset.
		super.onDetachedFromWindow();

		releaseAds();

		reportNewsArea();
		reportCommandArea();

        reportNewsStay();
        reportCommandStay();

		stopTiming();

		fullTextMode = false;
		attached = false;
        readCount = 0;
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this relies on onAttachedToWindow having run first.
		context.unregisterReceiver(screenReceiver);
	}

	/**
	 * commandScenario is created with 5 unconditionally. newsScenario is created with 5 in mode 1.
	 * In mode 0 it is created with 32 when the config pos type is 5 and with 11 otherwise. Mode 0
	 * with no config leaves it null.
	 */
	private void loadScenarios(){
        commandScenario = ScenarioUtil.create(5);
        if ( scenarioMode == 1) {
            newsScenario = ScenarioUtil.create(5);
        }

        if ( scenarioMode == 0) {
            SdkConfig config = NewsViewSdk.getInstance().getConfig();
            if (config != null) {
                newsScenario = ScenarioUtil
                        .create((config.getPosType() == 5) ? 32
                                : 11);
            }
        }
	}

	/**
	 * Shown height over total height gives a percentage, which is then multiplied by 100 into an
	 * int. Example: 500 shown of 2000 gives 25; outside full-text mode that becomes 7.5, and the
	 * report gets 750. Nothing is reported if either height is zero or negative.
	 */
	private void reportNewsArea(){
		float height = lockerView.getWebViewContentHeight();
        float _top = lockerView.getNewsHasShowHeight();
		if (height <= 0 || _top <= 0) {
			return ;
		}
		float read = (_top / height) * 100;
		if (!fullTextMode) {
			read *= 0.3;
		}
		int _read = (int) (read * 100);
		NewsNavigator.reportReadPercent(newsScenario, news, _read);
	}

	final void reportNewsStay(){
		long fullTime = lockerView.getNewsAreaStayTime();
		// Milliseconds are truncated to whole seconds: 12999 ms reports 12.
		int _time =(int) (fullTime / 1000L);
		NewsNavigator.reportNewsStayTime(newsScenario,news, _time);
	}


	/**
	 * Turns the shown fraction of the related area into a count of items seen, rounding up only
	 * when the fraction part exceeds 0.05. With 10 items, 430 of 1000 gives 4.3 and reports 5
	 * items, while 4.03 reports 4.
	 */
	final void reportCommandArea(){
		float height = lockerView.getCommandHeight();
		float _top = lockerView.getCommandHasShowHeight();
		if (height <= 0 || _top <= 0) {
			return ;
		}
		float read = (_top / height) * relatedNews.size();
		int read1 = (int) read;
		if (read - read1 > 0.05) {
			read1+=1;
		}
		reportReadItems(read1);
	}

    /**
     * Reports only indices from readCount up to readMax, exclusive, each wrapped with
     * commandScenario, then sets readCount to readMax. If readMax is not above readCount, an empty
     * list is still passed on.
     */
    private void reportReadItems(int readMax) {
        List<NewsItem> readItems = new ArrayList<NewsItem>();
        for (int i = readCount; i<readMax; i++){
            ONews n = relatedNews.get(i);
            NewsDetailRequest request = new NewsDetailRequest(n, commandScenario);
            readItems.add(request);
        }

        NewsNavigator.reportRelatedShown(commandScenario, readItems);
        readCount = readMax;
    }

	final void reportCommandStay(){
		int time = (int) (lockerView.getCommandAreaStayTime()/ 1000L);
		NewsNavigator.reportCommandStayTime(commandScenario,news,time);
	}

	/**
	 * Tells each fetched ad it is no longer shown; slots never filled are skipped.
	 */
	private void releaseAds(){
		if (bannerAd != null) {
			bannerAd.onAdUnShow();
		}

		if (relatedAd1 != null) {
			relatedAd1.onAdUnShow();
		}

		if (relatedAd2 != null) {
			relatedAd2.onAdUnShow();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewHelper.hideSoftInput(lockerView);

		if (lockerView != null) {
			lockerView.clearFocus();
			lockerView.setFocusable(false);
		}

		return super.dispatchTouchEvent(ev);
	}

	public void scrollToTop() {
		if (lockerView != null) {
			lockerView.fullScroll(ScrollView.FOCUS_UP);

			ViewHelper.hideSoftInput(lockerView);
			lockerView.clearFocus();
			lockerView.setFocusable(false);
		}
		// Action 3 is reported with the title, or with an empty string when there is no news.
		new NewsActionReport().report(3, news == null ? "" : news.title());
	}

	/**
	 * Uses the locker view's embedded WebView, or a separate one for original-page articles.
	 * Whichever is chosen gets the client, the JavaScript bridge and the settings.
	 * disableAccessibility must run after this choice because it reflects on webView.
	 */
	private void createWebView(Context context) {
		lockerView = LockerDetailWebView.newInstance(context);
		adContainer = lockerView.getAdContainer();

		relatedContainer = lockerView.getRelatedNewsContainer();
		relatedRootLayout = lockerView.getRelatedNewsRootLayout();
		lockerView.setOnScrollChangedCallback(this);

		webView = lockerView.getWebView();
		if (NewsUtils.isOriginalPage(news)) {
			webView = new WebView(context);
		}

		webView.setWebViewClient(new DetailWebViewClient(this));
		disableAccessibility();

		jsInterface = new JSInterface();
		// Page scripts reach JSInterface's methods through the global name news.
		webView.addJavascriptInterface(jsInterface, "news");

		configureWebSettings();
	}


	/**
	 * Replaces every child. An original-page article shows the bare webView loading its
	 * originalurl; any other article shows the locker view loading the asset template.
	 */
	private void loadPage() {
		if (lockerView != null) {
			removeAllViews();

			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);

			String templateUrl = getTemplateUrl();

			if (NewsUtils.isOriginalPage(news)) {
				addView(webView, params);
				templateUrl = news.originalurl();
			} else {
				addView(lockerView, params);
			}

			webView.loadUrl(templateUrl);
		}
	}

	/**
	 * Maps 1 to small, 2 to normal, 3 to large and 4 to xlarge through a template function. Any
	 * other value, including fontMax, sends nothing.
	 */
	private void setFontStyle(int style) {
		switch (style) {

			case 1:
				webView.loadUrl("javascript:setFontStyle('small')");
				break;

			case 2:
				webView.loadUrl("javascript:setFontStyle('normal')");
				break;

			case fontLarge:
				webView.loadUrl("javascript:setFontStyle('large')");
				break;

			case fontXLarge:
				webView.loadUrl("javascript:setFontStyle('xlarge')");
				break;

			default:
				break;
		}
	}

	/**
	 * Runs only on API 17. Reflection walks from the WebView provider to its accessibility
	 * injector and sets that manager's mIsEnabled to false. Any exception from missing members is
	 * printed and swallowed; because the field write is the last step, a failure leaves the flag
	 * as it was.
	 */
	private void disableAccessibility() {

		if (Build.VERSION.SDK_INT == 17) {

			try {
				Object webViewCore = WebView.class.getMethod("getWebViewProvider")
						.invoke(webView);
				Method method = webViewCore.getClass().getDeclaredMethod(
						"getAccessibilityInjector");
				method.setAccessible(true);
				Object accessibilityInjector = method.invoke(webViewCore);
				method.setAccessible(false);
				Field field = accessibilityInjector.getClass().getDeclaredField(
						"mAccessibilityManager");
				field.setAccessible(true);
				Object accessibilityManager = field.get(accessibilityInjector);
				field.setAccessible(false);
				field = accessibilityManager.getClass().getDeclaredField("mIsEnabled");
				field.setAccessible(true);
				field.set(accessibilityManager, false);
				field.setAccessible(false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void configureWebSettings() {
		WebSettings webSettings = webView.getSettings();
		if (null != webSettings) {
			try {

				// Appends a token to the existing user agent, so the default string stays.
				webSettings.setUserAgentString(webSettings.getUserAgentString() + " Liebao");
				// The template is driven entirely by javascript: URLs, so script must be on.
				webSettings.setJavaScriptEnabled(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setDefaultTextEncodingName("UTF-8");
				webSettings.setUseWideViewPort(true);
				webSettings.setDomStorageEnabled(true);

				// Pinch zoom stays enabled but the on-screen zoom buttons are hidden.
				webSettings.setDisplayZoomControls(false);


				webSettings.setBlockNetworkImage(false);

                // Both of these setters are guarded by API level checks.
                if (Build.VERSION.SDK_INT >= 17) {
                    webSettings.setAllowUniversalAccessFromFileURLs(false);

                }

                if (Build.VERSION.SDK_INT >= 21)
                {
                    webSettings.setMixedContentMode(0);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Set outside the try so downloads are handled even if a settings call throws.
		webView.setDownloadListener(new DetailDownloadListener(this));
	}

	@Override
	public void initHandler() {
		DetailHandler.init();
	}

	@Override
	public void onPageShow() {

		if (containerCallback != null) {
			containerCallback.onPageShow();
		}

		loadBannerAd();

		if (!visibleReported) {
			new NewsActionReport().report(6, news == null ? "" : news.title());
			visibleReported = true;
		}
	}

	@Override
	public void onPageResume() {
	}

	@Override
	public void onPageHide() {

        if (containerCallback != null) {
            containerCallback.onPageHide();
        }

        if (!shownReported) {
            new NewsActionReport().report(5, news == null ? "" : news.title());
            shownReported = true;
        }
	}

	@Override
	public void onPageStop() {
		if (containerCallback != null) {
			containerCallback.onPageStop();
		}
	}

	/**
	 * Uses the slot-0 pos id. The field is replaced on each call, but showBannerAd adds a view
	 * only while the container is empty, so repeated calls do not stack banners.
	 */
	private void loadBannerAd() {
		bannerAd = AdDelegate.getAdSdk().fetchAd(getPosIdFor(0), new BannerAdListener(this), false);
		showBannerAd(bannerAd);
	}

	/**
	 * Locks on the container so the empty check and the add happen together. It then binds and
	 * shows an ad view, attaches the operator listener, and reports action 1 in slot 1 plus a
	 * pos-level view count.
	 */
	private void showBannerAd(IAd ad) {

		if (ad != null && adContainer != null) {
			synchronized (adContainer) {
				if (adContainer.getChildCount() <= 0) {

					final IAdView adView = AdDelegate.getAdSdk().createAdView(getContext(), 0, null, null);

					if (adView != null) {

						adView.bindData(ad);
						adView.show();
						adContainer.addView((View) adView);
						adContainer.setVisibility(View.VISIBLE);

						adView.setAdOperatorListener(new BannerAdOperatorListener(this, ad));

						reportAd(ad, (byte) 1, (byte) 1);
						AdDelegate.getAdSdk().reportAdView(getBannerPosId(),0,1,null);

					}
				}
			}
		}
	}


	/**
	 * Chooses the banner pos id from the config pos type; with no config it returns an empty
	 * string.
	 */
	private String getBannerPosId(){

		String posId = "";
		SdkConfig config = NewsViewSdk.getInstance().getConfig();

		if(config == null){
			return posId;
		}

		int posType = config.getPosType();

		if (posType == 2) {
			posId = "700013";
		}else if (posType == 3) {
			posId = "700019";
		}else if (posType == 5) {
			posId = "700021";
		}else{
			posId = "700010";
		}

		return posId;

	}

	/**
	 * Pos type 2 gets its own id; every other type shares one. No config gives an empty string.
	 */
	private String getRelatedPosId(){

		String posId = "";
		SdkConfig config = NewsViewSdk.getInstance().getConfig();
		if (config == null){
			return posId;
		}

		int posType = config.getPosType();
		if (posType == 2) {
			posId = "700014";

		}else {
			posId = "700010";
		}

		return posId;

	}

	/**
	 * Called on a ShowAdEvent. It reveals the container only if a banner has already been added.
	 */
	private void showAdContainer() {
		if (adContainer != null && adContainer.getChildCount() > 0) {
			adContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds one row per item, with a divider between rows. A row click disables the row, opens
	 * the item through listener with the current scenario, then re-enables the row. With at least
	 * 3 items the first ad is fetched after the third row; with at least 8, the second is fetched
	 * at the last row.
	 */
	void setRelatedNews(List<ONews> newsList) {

		this.relatedNews = newsList;

		if (newsList != null && newsList.size() > 0) {

			relatedRootLayout.setVisibility(View.VISIBLE);

			relatedContainer.setOrientation(LinearLayout.VERTICAL);

			relatedContainer.setPadding(DimenUtils.dp2px(18),DimenUtils.dp2px(0),
					DimenUtils.dp2px(18),DimenUtils.dp2px(0));


			relatedViews.clear();

			int size = newsList.size();
			for (int i = 0; i < size; i++) {
				final ONews item = newsList.get(i);

				ONewsSdkRelatedView itemLayout = new ONewsSdkRelatedView(getContext(), item,true);
				itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						v.setClickable(false);
						if (listener != null) {
							listener.openDetail(item, scenario);
						}
						v.setClickable(true);
					}
				});

				relatedContainer.addView(itemLayout);

				if(i != size -1){
					relatedContainer.addView(View.inflate(getContext(), LayoutRes.relatedDivider,null));
				}

				// Example: rows sit at 0, 2, 4 with dividers at 1, 3. insertRelatedAd then puts a
				// divider at 3 and the ad at 4, pushing the old divider to 5 and the third row to
				// 6. The ad ends up between the second and third rows.
				if (size >= 3 &&  i == 2) {
					loadRelatedAd1();

                } else if(size >= 8 && i == size-1) {
                    loadRelatedAd2();
                }

			}

		}
	}

	/**
	 * A null ad gives null. Without a cover image the entry is plain display type 1. With a cover
	 * it is type 2, and images is a JSON array of the cover URL followed by the source code, so
	 * firstImageUrl reads the cover.
	 */
	private ONews buildNewsFromAd(IAd ad) {

		ONews curNews = null;

		if (ad != null) {

			curNews = new ONews();
			if (TextUtils.isEmpty(ad.getAdCoverImageUrl())) {
				curNews.display(DisplayType.of(1));
			} else {
				JSONArray images = new JSONArray();
				images.put(ad.getAdCoverImageUrl());
				images.put(getAdSourceCode(ad));
				curNews.images(images.toString());
				curNews.display(DisplayType.of(2));
			}

			curNews.title(ad.getAdTitle());
			curNews.source(getResources().getString(StringRes.adSource));


		}

		return curNews;
	}
    /**
     * 获取广告来源
     */
	private String getAdSourceCode(IAd ad) {
		// Ad source types 5, 3 and 4 map to fixed source types, and type 1 is resolved from the
		// ad's resource type. Any other type gives an empty string.
		String adSource = "";
		if(ad != null){
		    switch(ad.getAdSourceType()){
                case 5:
                    adSource = AdSourceUtil.fromSourceType(4);
                    break;
                case 3:
                    adSource = AdSourceUtil.fromSourceType(2);
                    break;
                case 1:
                    adSource = AdSourceUtil.fromResType(ad.getResType());
                    break;
                case 4:
                    adSource = AdSourceUtil.fromSourceType(1);
                    break;
                default:

                    break;
            }

		}
		return adSource;
	}

	/**
	 * Index 0 selects the banner id; any other index selects the related-ad id. Pos types 2 and 4
	 * share a pair. An unlisted type or missing config returns an empty string.
	 */
	private String getPosIdFor(int index) {
		String posId = "";
		SdkConfig config = NewsViewSdk.getInstance().getConfig();
		if (config == null) {
			return posId;
		}
		int type = config.getPosType();

		if (type == 2
				||type == 4) {
			if (index == 0) {
				posId = "116279";
			} else {
				posId = "116280";
			}
		}else if (type == 1) {
			if (index == 0) {
				posId = "116271";
			}else {
				posId = "116272";
			}
		}else if (type == 3) {
			if (index == 0) {
				posId = "116288";
			}else {
				posId = "116289";
			}
		}else if (type == 5) {
			if (index == 0) {
				posId = "116281";
			}else {
				posId = "116282";
			}
		}else if (type == 6) {
			if (index == 0) {
				posId = "116285";
			}else {
				posId = "116286";
			}
		}

		return posId;
	}

	private void loadRelatedAd1() {
		// Both related slots use the index-1 pos id. fetchAd may return null, which
		// insertRelatedAd must handle.
		relatedAd1 = AdDelegate.getAdSdk().fetchAd(getPosIdFor(1), new RelatedAd1Listener(this), false);
		insertRelatedAd(relatedAd1, relatedAd1Id, topContainer);

	}

	private void loadRelatedAd2() {
		relatedAd2 = AdDelegate.getAdSdk().fetchAd(getPosIdFor(1), new RelatedAd2Listener(this), false);
		insertRelatedAd(relatedAd2, relatedAd2Id, topContainer);

	}

	/**
	 * The early return needs both ad and webView null. It tags the built entry with the slot id
	 * and records it in newsById. Type-5 sources have their clicks stripped before onAdShow. The
	 * first slot goes at fixed positions 3 and 4; the second is appended. Three reports follow.
	 * adsLayout is only checked for null.
	 */
	private void insertRelatedAd(IAd ad, String contentId, View adsLayout) {
		if ((ad == null && webView == null)
				|| TextUtils.isEmpty(contentId) || adsLayout == null) {
			return;
		}

		ONews adNews = buildNewsFromAd(ad);

		if (adNews != null) {
			adNews.contentid(contentId);
			newsById.put(adNews.contentid(), adNews);

			final ONewsSdkRelatedView item = new ONewsSdkRelatedView(getContext(), adNews,true);
			disableAdClicks(ad, item);

			//报展现
			ad.onAdShow(item);

			bindAdClick(item, adNews, ad);

			if(TextUtils.equals(contentId, relatedAd1Id)){
				relatedContainer.addView(View.inflate(getContext(), LayoutRes.relatedDivider,null), 3);
				relatedContainer.addView(item, 4);
			}
			if(TextUtils.equals(contentId, relatedAd2Id)){
				relatedContainer.addView(View.inflate(getContext(), LayoutRes.relatedDivider,null));
				relatedContainer.addView(item);
			}
			relatedViews.add(item);

			AdDelegate.getAdSdk().reportAdView(ad.getPosId(), 0, 3, ad);
			reportAd(ad, (byte) 1, (byte) 2);
			AdDelegate.getAdSdk().reportAdView(getRelatedPosId(), 0, 1, null);
		}
	}

	/**
	 * Type-5 sources get no listener, matching disableAdClicks. Otherwise a click forwards to the
	 * ad and reports action 2 in slot 2, with the view unclickable until the handlers return.
	 */
	private void bindAdClick(View item, ONews adNews, final IAd ad) {
		if(item == null || adNews == null){
			return;
		}

		if(isSpecialSource(ad.getAdSourceType())){
			return;
		}

		if (TextUtils.equals(adNews.contentid(), relatedAd1Id) || (TextUtils.equals(adNews.contentid(),  relatedAd2Id) && ad != null)) {

			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setClickable(false);

					ad.onAdClick();

					AdDelegate.getAdSdk().reportAdView(ad.getPosId(), 0, 5, ad);
					reportAd(ad, (byte) 2, (byte) 2);

					v.setClickable(true);

				}
			});
		}
	}

	@Override
	public void onDestroy() {
		DetailHandler.release();
	}

	@Override
	public void setData(DetailData data) {

	    needsReload = false;
		super.setData(data);
		newsContentId = data.news.contentid();
        if (newsContentId == null) {
            newsContentId = "";
        }

        timing = data.enabled;
	}

	/**
	 * For original-page articles, builds a fresh web view, which also replaces lockerView, and
	 * loads it. The previous WebView is destroyed only after the new one has replaced it.
	 * Returning true stops onDataLoaded from touching the template.
	 */
	private boolean reloadIfNeeded() {

		if (NewsUtils.isOriginalPage(news)) {
			WebView previous = webView;
			createWebView(context);
			loadPage();
			if (previous != null) {
				previous.destroy();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onDataLoaded() {
		if (reloadIfNeeded()) {
			return;
		}

		if (needsReload) {
			cleanContent();
			setFontStyle(2);
			setTemplateTitle();
			loadArticleContent();
			loadBannerAd();
			new NewsActionReport().report(1, news == null ? "" : news.title());
		}
		else {
			EventDispatcher.dispatchNews(news);
		}
	}

	@Override
	public boolean consumeBackPress() {
		super.consumeBackPress();
		boolean can = false;
		if(webView.canGoBack()){
			webView.goBack();
			can = true;
		}
		return can;
	}

	private void cleanContent() {
		webView.loadUrl("javascript:cleanContent()");
	}

	/**
	 * Null becomes an empty string before encoding. For example A&B becomes A&amp;B.
	 */
	private String htmlEncodeOrEmpty(String src) {
		return TextUtils.htmlEncode(TextUtils.isEmpty(src) ? "" : src);
	}

	private static String jsString(String src) {
		String s = String.valueOf(src);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}


	/**
	 * Malformed JSON, an empty array or a non-string first element throws inside the try, and the
	 * method returns an empty string.
	 */
	private String firstImageUrl(String serializedJsonArray) {
		String url = "";
		try {
			JSONArray images = new JSONArray(serializedJsonArray);
			url = (String) images.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	private class JSInterface {

		@JavascriptInterface
		@SuppressWarnings("unused")
		public String getArticle() {
			// Gives the page the body of the current news; this is how the article text reaches
			// the template.
			return news.body();
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void loadRelateNews() {
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void cleanContent() {
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void clickRelateNews(String contentId) {
		}
	}

	/**
	 * Registered only for ACTION_SCREEN_OFF while the view is attached.
	 */
	private class ScreenOffReceiverTemp extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	/**
	 * Display types 2, 4 and 8 send has_image with the first image URL; type 1 and any other type
	 * send no_image. Title and source are HTML-encoded, then JS-escaped. Items with a null or
	 * empty content id are not sent. Exceptions are logged and swallowed.
	 */
	private void pushRelatedNews(ONews n) {
		try {

			String image = "no_image";
			String imageUrl = "";
			if (DisplayType.of(1).equals(n.display())) {
				image = "no_image";
			} else if (DisplayType.of(2)
					.equals(n.display())) {
				image = "has_image";
				imageUrl = firstImageUrl(n.images());
			} else if (DisplayType.of(4).equals(
					n.display())) {
				image = "has_image";
				imageUrl = firstImageUrl(n.images());
			} else if (DisplayType.of(8).equals(
					n.display())) {
				image = "has_image";
				imageUrl = firstImageUrl(n.images());
			}

			String title = htmlEncodeOrEmpty(n.title());
			String source = htmlEncodeOrEmpty(n.source());
			LogUtil.debug("[setRelateNews] javascript:setRelatedNews('" + image
					+ "','" + title + "','" + source + "','" + imageUrl + "', '"
					+ n.contentid() + "')");
			if(n.contentid() != null && !n.contentid().equals("")){
				webView.loadUrl("javascript:setRelatedNews('" + jsString(image) + "','" + jsString(title)
						+ "','" + jsString(source) + "','" + jsString(imageUrl) + "', '" + jsString(n.contentid()) + "')");
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("[setRelatedNews] error");
		}
	}

	/**
	 * Posts the load 100 ms later on the handler. It is skipped when no image loader is configured
	 * or the id is null or empty.
	 */
	public void scheduleImageLoad(final String id, final String url) {
		ImageLoader imageLoader = NewsViewSdk.getInstance().getImageLoader();
		if (imageLoader != null && id != null && !"".equals(id)) {
			handler.postDelayed(new ImageLoadTask(this, imageLoader, id, url), 100L);
		}
	}

	@Override
	protected void onEvent(NewsEvent e) {

		super.onEvent(e);

		if (e != null) {

			if (e instanceof DataLoadedEvent) {
				onDataLoaded();
			} else if (e instanceof RelatedNewsEvent) {
				RelatedNewsEvent ce = (RelatedNewsEvent) e;
				pushRelatedNews(ce.getNews());
			} else if (e instanceof ImageLoadEvent) {
				ImageLoadEvent ne = (ImageLoadEvent) e;
				if (ne.isImage()) {
					scheduleImageLoad(ne.getKey(), ne.getValue());
				} else {
					scheduleTitleLoad(ne.getKey(), ne.getValue());
				}

			} else if (e instanceof CancelUpdateEvent) {
				if (webView != null) {
					((CancelUpdateEvent) e).handle();
				}
			} else if (e instanceof RelatedNewsClickEvent) {
				RelatedNewsClickEvent ce = (RelatedNewsClickEvent) e;
				String contentId = ce.getContentId();
				ONews n = newsById.get(contentId);
				if (n != null) {
					if (listener != null) {
						listener.openDetail(n, scenario);
					}
				}
			} else if (e instanceof ShowAdEvent) {
				showAdContainer();
			}
		}
	}

	/**
	 * Builds the file URL of the template's HTML file in the app's asset folder.
	 */
	public String getTemplateUrl() {
		return String.format("file:///android_asset/%s", templateName+".html");
	}


	/**
	 * Passes four localized labels to the template in one call. Any exception, such as a missing
	 * string, is printed and the labels are left unset.
	 */
	private void setLanguageStrings() {

		try {
			Context con = getContext();
			String more = LocaleUtils.getString(con, StringRes.more);
			String release = LocaleUtils.getString(con, StringRes.release);
			String viewAll = LocaleUtils.getString(con, StringRes.viewAll);
			String prepareNet = LocaleUtils.getString(con, StringRes.prepareNet);

			LogUtil.debug("javascript:setLanguage('" + more + "', '" + release
					+ "', '" + viewAll + "', '" + prepareNet + "')");
			webView.loadUrl("javascript:setLanguage('" + more + "', '" + release
					+ "', '" + viewAll + "', '" + prepareNet + "')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void displayOnewDiv(boolean display) {
		// The boolean is sent as the text true or false inside quotes.
		webView.loadUrl("javascript:displayONewDiv('" + display + "')");
	}

	/**
	 * Takes the URL first and the id second. Only the URL is checked before posting the load with
	 * the same 100 ms delay.
	 */
	private void scheduleTitleLoad(final String url, final String id) {
		ImageLoader imageLoader = NewsViewSdk.getInstance().getImageLoader();
		if (imageLoader != null && url != null && !"".equals(url)) {
			handler.postDelayed(new TitleImageLoadTask(this, imageLoader, url, id), 100L);
		}
	}

	/**
	 * Does nothing without a head image. Otherwise it reserves space from the size encoded in the
	 * URL, then loads the picture into the imgTitle element.
	 */
	final void setHeadImage() {
		String headImage = news.headimage();
		if (headImage == null || "".equals(headImage)) {
			return;
		}

		setImgTitleOccupy(headImage);

		String id = imgTitleId;
		scheduleTitleLoad(headImage, id);
	}

	/**
	 * Needs at least five underscore-separated parts and reads the fourth and fifth as width and
	 * height, stripping .jpg or .png. Example: a_b_c_640_480.jpg gives 640 and 480. With fewer
	 * parts nothing is sent.
	 */
	private void setImgTitleOccupy(String imgUrl) {

		String[] data = imgUrl.split("_");

		if(data.length >= 5){
			String imgWidth = data[3];
			String imgHeight = data[4].replace(".jpg", "").replace(".png", "");

			LogUtil.debug("[setImgTitleOccupy] width : "+imgWidth);
			LogUtil.debug("[setImgTitleOccupy] height : "+imgHeight);
			webView.loadUrl("javascript:setImgTitleOccupy('" + jsString(imgWidth) + "', '" + jsString(imgHeight) + "')");
		}



	}

	private void setArticle(String contentId) {
		try {
			// Only the content id is passed here; the body is available to the page through
			// JSInterface.getArticle.
			webView.loadUrl("javascript:setArticle('"+ jsString(contentId) +"')");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * With a body already present, it fills the head image and article, then requests related
	 * news. Without one, fetchBody loads the article, and its result returns through the event
	 * dispatcher.
	 */
	private void loadArticleContent() {

		String contentId = news.contentid();
		EventDispatcher.dispatchLoading(false);

		setLanguageStrings();
		displayOnewDiv(true);

		if (!TextUtils.isEmpty(news.body())) {

			setHeadImage();

			setArticle(contentId);
			// Strips click and touch listeners from this whole view tree. Rows added later by
			// setRelatedNews keep the listeners they are given.
			disableClicks(this);
			// Asked with the article: without a body the page is filled again when the body comes.
			requestRelatedNews();

		} else {
			fetchBody(newsContentId, scenario);
		}
	}

	/**
	 * Builds its own scenario from the pos type, ignoring the scenario argument. A missing config
	 * falls back to pos type 5, giving 32; otherwise 11. Loading runs in the background.
	 * onPostExecute runs on the main thread and re-dispatches only items whose id matches
	 * newsContentId.
	 */
	private void fetchBody(String contentID, ONewsScenario scenario) {


		SdkConfig config = null;
		if(null != NewsViewSdk.getInstance()){
			config = NewsViewSdk.getInstance().getConfig();
		}
		int posID = 5;
		if (null != config) {
			posID = config.getPosType();
		}
		ONewsScenario newsScenario = posID == 5 ? ScenarioUtil.create(32) : ScenarioUtil.create(11);

		DetailsLoader loader = new DetailsLoader(newsScenario);
		loader.getContentIds().add(contentID);

		new AsyncTask<DetailsLoader, Integer, List<ONews>>() {
			@Override
			protected List<ONews> doInBackground(DetailsLoader... loaders) {
				DetailsLoader loader = loaders[0];
				LoadResult ns = loader.load();

				return ns.getNews();
			}

			@Override
			protected void onPostExecute(List<ONews> news) {
				if (news != null) {
					for (ONews item : news) {
						if (item.contentid().equals(newsContentId)) {
							EventDispatcher.dispatchNews(item);
						}
					}
				}
			}
		}.execute(new DetailsLoader[]{loader});

	}

	/**
	 * Converts the publish time relative to the current clock, then formats it. An empty input
	 * gives an empty string.
	 */
	private String formatTime(String time) {
		String t = "";
		if (!TextUtils.isEmpty(time)) {
			t = LocaleUtils.formatTime(time,
					System.currentTimeMillis());
			t = TimeUtils.format(t);
		}

		return t;
	}

	/**
	 * Each field is HTML-encoded, then JS-escaped. Empty fields are sent as empty strings, and the
	 * time goes through formatTime.
	 */
	final void setTemplateTitle() {

		ONews item = news;

		LogUtil.info("[setTemplateTitle]");
		String title = item.title();
		title = TextUtils.isEmpty(title) ? "" : TextUtils.htmlEncode(title);
		String source = item.source();
		source = TextUtils.isEmpty(source) ? "" : TextUtils.htmlEncode(source);
		String time = item.pubtime();

		time = TextUtils.isEmpty(time) ? "" : formatTime(time);

		webView.loadUrl("javascript:setTitleDiv('" + jsString(title) + "', '" + jsString(source)
				+ "', '" + jsString(time) + "')");


	}

	/**
	 * When the ids match, copies the loaded fields onto the existing news object, keeps an
	 * existing non-empty cpack, and posts ArticleLoadTask to the handler. A mismatched id
	 * dispatches a failure instead.
	 */
	private void updateNewsFromLoader(final ONews n, LoadRequest loader) {

		String contentId = n.contentid();
		if (news.contentid().equals(contentId)) {
			news.body(n.body());
			news.headimage(n.headimage());
			news.bodyimages(n.bodyimages());

			news.title(n.title());
			news.images(n.images());
			news.originalurl(n.originalurl());
			news.url(n.url());
			news.pubtime(n.pubtime());
			news.source(n.source());
			news.summary(n.summary());
			news.author(n.author());
			news.categories(n.categories());
			news.comments(n.comments());
			news.eroticscore(n.eroticscore());
			news.newsyscore(n.newsyscore());
			news.ctype(n.ctype());
			news.cpid(n.cpid());
			if(TextUtils.isEmpty(news.cpack())){
				news.cpack(n.cpack());
			}

			handler.post(new ArticleLoadTask(this));
		} else {
			EventDispatcher.dispatchFailed();
		}
	}

	/**
	 * Creates a scenario with 5 and requests items related to the current content id in that
	 * scenario's category.
	 */
	private void requestRelatedNews() {
		final ONewsScenario scenario = ScenarioUtil.create(5);

		RelatedNewsLoader loader = new RelatedNewsLoader(scenario);
		RelatedNewsTask task = new RelatedNewsTask(this);
		task.start(new RelatedNewsRequest[]{loader.createRequest(news.contentid(), scenario.getCategory())});
	}

	/**
	 * Writes the loader state into the scenario table row whose scenario column equals the state's
	 * key. Failures are printed and ignored.
	 */
	private void updateScenarioRecord(LoadResult loader) {
		try {
			NewsSdk.INSTAMCE.getAppContext().getContentResolver().update(
					ONewsProvider.SCENARIO_URI, loader.getState().toContentValues(),
					"scenario=? ",
					new String[] { loader.getState().getScenario().getKey() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a bitmap into a base64 JPEG string off the UI thread and hands it to the page's setImg
	 * with the target element id.
	 */
	private static class ConvertImgTask extends
			AsyncTask<Bitmap, Integer, ByteArrayOutputStream> {

		private String mId;
		private WebView mWebView;

		public ConvertImgTask(WebView webView, String id) {
			mId = id;
			mWebView = webView;
		}

		@Override
		protected ByteArrayOutputStream doInBackground(Bitmap... params) {

			ByteArrayOutputStream baos = null;

			Bitmap bm = params[0];
			if (bm != null) {
				baos = new ByteArrayOutputStream();
				// Compresses as JPEG at quality 100, then encodes URL-safe base64 without line
				// breaks.
				bm.compress(CompressFormat.JPEG, 100, baos);
				byte[] b = baos.toByteArray();
				// A second stream holds only the ASCII base64 text, so result.toString() yields
				// the string passed to the page.
				baos = new ByteArrayOutputStream();
				byte[] encoded = Base64.encode(b, Base64.URL_SAFE | Base64.NO_WRAP);
				baos.write(encoded, 0, encoded.length);
			}

			// A null bitmap returns null, and onPostExecute then sends nothing.
			return baos;
		}

		@Override
		protected void onPostExecute(ByteArrayOutputStream result) {
			if (result != null) {
				mWebView.loadUrl("javascript:setImg('" + jsString(mId) + "', '"
						+ jsString(result.toString()) + "')");
			}
		}
	}

	void convertImage(String id, Bitmap bitmap) {
		// Captures the webView current at call time; a WebView created later by reloadIfNeeded
		// will not receive this image.
		new ConvertImgTask(webView, id).execute(new Bitmap[]{bitmap});
	}

	/**
	 * Callers in this view pass (1,1) from showBannerAd, (1,2) when a related ad is inserted, and
	 * (2,2) on its click. type also selects the ad type code.
	 */
	private void reportAd(IAd ad, byte opt, byte type) {

		if (null != ad) {
			AdReport reporter = new AdReport();
			reporter.setAction(opt);
			reporter.setSlot(type);
			reporter.setPosId(ad.getPosId());

			reporter.setSourceType((byte) ad.getAdSourceType());
			reporter.setExtra("");
			reporter.setFlag((byte) 0);
			reporter.setCount(0);

			reporter.setAdTypeCode(getAdTypeCode(type));

			reporter.report();
		}

	}

	/**
	 * Looks up a code from the pos type and slot. A chid of 1 gets the first value; anything else
	 * gets the second. Example: pos type 3 gives 17 for slot 1 and 18 for slot 2. No config or an
	 * unlisted type gives 0.
	 */
	private byte getAdTypeCode(int chid) {
		byte typeCode = 0;
		SdkConfig config = NewsViewSdk.getInstance().getConfig();

		if (config == null) {
			return typeCode;
		}

		int posType = config.getPosType();
		if (posType ==2) {

			typeCode = (byte) ((chid == 1) ? 6 : 14);

		}else if (posType ==3) {
			typeCode = (byte) ((chid == 1) ? 17 : 18);
		}else if (posType ==4) {
			typeCode = (byte) ((chid == 1) ? 19 : 20);
		}else if (posType ==5) {
			typeCode = (byte) ((chid == 1) ? 23 : 24);
		}else  if (posType ==1) {
			typeCode = (byte) ((chid == 1) ? 12 : 16);
		}else  if (posType ==6) {
			typeCode = (byte) ((chid == 1) ? 25 : 26);
		}else{
			typeCode = 0;
		}

		return typeCode;
	}

	/**
	 * 设置点击广告后事件处理
	 *
	 * @param ad   当前广告
	 * @param item 广告绑定控件
	 */
	private void disableAdClicks(IAd ad, View item) {

		//某些特殊渠道不进行跳转
		if (ad != null && item != null) {
			// Only source type 5 qualifies. Its row loses every click and touch listener, and
			// bindAdClick skips the same type.
			if(isSpecialSource(ad.getAdSourceType())){
				disableClicks(item);
			}
		}
	}

	/**
	 * Depth-first over the view and all descendants, clearing the click listener, the clickable
	 * flag and the touch listener of each.
	 */
	public void disableClicks(final View view) {

		if(view != null){
			view.setOnClickListener(null);
			view.setClickable(false);
			view.setOnTouchListener(null);

			if (view instanceof ViewGroup) {
				//如果是ViewGroup遍历子元素
				ViewGroup vg = (ViewGroup) view;
				for (int i = 0; i < vg.getChildCount(); i++) {
					disableClicks(vg.getChildAt(i));
				}
			}
		}
	}

	private boolean isSpecialSource(int sourceType){
		// Type 5 is the only special source. getAdSourceCode maps the same type to source type 4.
		boolean iSs = sourceType == 5;
		return iSs;
	}

}
