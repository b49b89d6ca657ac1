/*
 * Shows one news article in a single WebView that every instance of this fragment shares, taken
 * from a pool, and reports reading activity. onCreateView reads the arguments from newInstance,
 * builds the controller, binds the article and calls showNewsDetail. showNewsDetail either renders
 * at once or waits for a DataLoadedEvent once the WebView page is ready. When the article is not
 * cached, renderArticle loads it from the network, and applyLoadedNews hands it back through
 * FragmentHandler. Message 1003 then adds share icons, related news and the root layout. Scrolling
 * updates a read percentage, and onPause and onDestroyView report views, clicks and reading depth.
 */
package com.cmcm.onews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.gags.common.ContextProvider;
import com.cm.olympic.utils.NewsUtils;
import com.cmcm.onews.ad.AdManager;
import com.cmcm.onews.report.NewsConfig;
import com.cmcm.onews.theme.ColorUtils;
import com.cmcm.onews.event.DataLoadedEvent;
import com.cmcm.onews.event.EventDispatcher;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.event.NewsImageEvent;
import com.cmcm.onews.event.NewsLayoutHeightEvent;
import com.cmcm.onews.event.NewsOpenEvent;
import com.cmcm.onews.event.NewsStateEvent;
import com.cmcm.onews.event.NewsTextEvent;
import com.cmcm.onews.event.NightModeChangedEvent;
import com.cmcm.onews.event.ShowLayoutEvent;
import com.cmcm.onews.loader.ContentRequest;
import com.cmcm.onews.loader.DetailLoadResult;
import com.cmcm.onews.loader.ONewsDetailLoader;
import com.cmcm.onews.loader.RelatedRequest;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.sdk.ThemeColors;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.onews.service.LocalServiceSdk;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.ObservableScrollView;
import com.cmcm.onews.ui.ScrollListener;
import com.cmcm.onews.ui.report.DetailActionReporter;
import com.cmcm.onews.ui.ShareIconAnimator;
import com.cmcm.onews.ui.widget.ONewsSdkRelatedView;
import com.cmcm.onews.util.DisplayUtils;
import com.cmcm.onews.util.NetworkInfoHelper;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.PackageUtils;
import com.cmcm.onews.util.share.ShareUtils;
import com.cmcm.onews.util.template.WebViewPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle callbacks, EventDispatcher events and FragmentHandler messages all act on one shared
 * WebView, so many steps first check that the WebView still shows this fragment's contentId.
 */
public class NewsOnePageDetailFragment extends NewsBaseFragment implements
		ScrollListener {

	protected RelativeLayout rootLayout;
	protected ONews news;
	/**
	 * Entry source read from the arguments; 4 forces related news on and marks requests as push,
	 * and 89 turns on the time and click counters kept in NetworkInfoHelper.
	 */
	protected int from;
	protected View progressView;
	protected LinearLayout relatedContainer;
	protected LinearLayout relatedLayout;
	protected LinearLayout shareLayout;
	protected View headerView;
	protected boolean reportEnabled = true;
	protected FragmentHandler handler2;
	/**
	 * Set by trackAdShow and cleared by removeAdView, so AdManager.removeAd is called at most once
	 * for each ad shown.
	 */
	protected boolean adShown;
	protected String relatedContentId;
	/**
	 * Last vertical scroll offset from onScrollChanged; onPause saves it into the arguments bundle
	 * and onResume may restore it.
	 */
	int scrollPosition;
	private String relatedUpack;
	private LinearLayout webContainer;
	private long startTime;
	private boolean showRelated;
	/**
	 * Set only by a ShowLayoutEvent, so onResume makes the root layout visible again only after
	 * that event has arrived.
	 */
	private boolean layoutVisible = false;
	private Bundle savedState;
	/**
	 * Push id when from is 4, otherwise empty; sent with the read report in onDestroyView and then
	 * reset.
	 */
	private String pageSource = "";
	NewsOnePageDetailActivity hostActivity;
	/**
	 * Related news shown or clicked during the current reporting period, keyed by contentId;
	 * drainNews empties the values but keeps the keys.
	 */
	private Map<String, ONews> shownRelatedNews = new HashMap<String, ONews>();
	private Map<String, ONews> clickedNews = new HashMap<String, ONews>();
	List<ONews> pendingNews = new ArrayList<ONews>();
	ObservableScrollView scrollView;
	/**
	 * Static, so every fragment instance in the process uses the same WebView; it is moved between
	 * fragments by detachWebView and attachWebView.
	 */
	private static DetailWebview sharedWebView;
	String contentId;
	String recommendInfo = "";
	String extraInfo = "";
	protected int displayMode;
	/**
	 * -1 means not yet computed; updateReadProgress sets it from the content height and
	 * reportReadProgress uses it as a scale.
	 */
	private int pageStep = -1;
	/**
	 * Highest read percentage seen, from 0 to 100; -1 means no progress has been measured yet.
	 */
	private int readPercent = -1;
	PageController pageController;

	public boolean isReportEnabled() {
		return reportEnabled;
	}

	/**
	 * Packs every value onCreate needs into the arguments bundle, so the fragment can be rebuilt
	 * by the framework without custom constructors.
	 */
	public static NewsOnePageDetailFragment newInstance(ONews news,
			ONewsScenario scenario, int from, String relatedContentId,
			String relatedUpack) {
		NewsOnePageDetailFragment fragment = new NewsOnePageDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(":scenario", scenario);
		bundle.putInt(":from", from);
		bundle.putSerializable(":news", news);
		bundle.putString(":related_contentid", relatedContentId);
		bundle.putString(":related_upack", relatedUpack);
		fragment.setArguments(bundle);
		return fragment;
	}

	protected DetailWebview getWebView() {
		return sharedWebView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are absent only when the fragment was created without newInstance; news then
		// stays null and later steps that read it would fail.
		Bundle bundle = getArguments();
		if (bundle != null) {
			from = bundle.getInt(":from");
			news = (ONews) bundle.getSerializable(":news");
			scenario = (ONewsScenario) bundle
					.getParcelable(":scenario");
			relatedContentId = bundle
					.getString(":related_contentid");
			relatedUpack = bundle.getString(":related_upack");
			LogUtil.debug("DetailFragment mONews=" + news);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.detail_fragment, container, false);

		scrollView = (ObservableScrollView) view
				.findViewById(ViewIds.scroll_view);
		scrollView.setScrollListener(this);

		headerView = view.findViewById(ViewIds.header_view);
		webContainer = (LinearLayout) view.findViewById(ViewIds.web_container);
		rootLayout = (RelativeLayout) view.findViewById(ViewIds.root_layout);
		shareLayout = (LinearLayout) view.findViewById(ViewIds.share_layout);
		relatedContainer = (LinearLayout) view
				.findViewById(ViewIds.related_container);
		relatedLayout = (LinearLayout) view
				.findViewById(ViewIds.related_layout);
		progressView = view.findViewById(ViewIds.progress_view);
		// Push entries (from 4) always show related news; other sources follow the stored
		// NetworkInfoHelper setting.
		showRelated = 4 == from ? true : NetworkInfoHelper.getInstance(
				getContext()).isShowRelated();
		// Related, share and progress views start hidden; setupContent and showRelatedNews reveal
		// them only after the article is ready.
		relatedContainer.setVisibility(View.GONE);
		shareLayout.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		// Order matters: initController must obtain the WebView before prepareNews binds the news
		// to it and before showNewsDetail asks whether the page is ready.
		initController();
		prepareNews();
		showNewsDetail(news);
		trackAdShow();

		return view;
	}

	/**
	 * Removes the ad only while the shared WebView still shows this fragment's article, so a
	 * fragment leaving the screen does not remove an ad now shown for another article.
	 */
	private void removeAdView() {
		if (adShown && getWebView() != null && contentId != null
				&& getWebView().getONews() != null) {
			if (contentId.equals(getWebView().getONews().contentid())) {
				LogUtil.debug("remove AD view");
				AdManager.getInstance().removeAd();
				adShown = false;
			}
		}
	}

	@Override
	public void onDestroyView() {

		// Teardown errors are only printed so that the read report below is still sent.
		try {
			// If the reader never scrolled, the read percentage is measured once here so the
			// report below carries a real value rather than -1.
			if (readPercent < 0) {
				updateReadProgress();
			}
			pageController.release();
			removeAdView();
			super.onDestroyView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.debug("onDestroyView");
		if (getWebView() != null) {
			if (reportEnabled) {
				LocalServiceSdk.reportDetailRead(NewsSdk.INSTAMCE.getAppContext(),
						news, scenario, from, readPercent, pageSource, getHostPageCount(),
						getHostPageIndex(), relatedContentId, relatedUpack);
				pageSource = "";
			}

			// Dropping the static reference makes the next setupWebView take a fresh WebView from
			// the pool when this article was opened as related news.
			if (getWebView().getONews().contentid().equals(relatedContentId))
				sharedWebView = null;
		}
	}

	/**
	 * Removes the shared WebView from whichever parent currently holds it; a View can have only
	 * one parent, so attachWebView in another fragment needs this first.
	 */
	public void detachWebView() {

		if (getWebView() != null) {
			try {
				ViewGroup parent = (ViewGroup) getWebView().getParent();
				if (parent != null) {
					parent.removeView(getWebView());
					LogUtil.debug("[OnPause]detachWebView");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void attachWebView() {

		// Attaches only when the WebView is free, so calling this again while it is already placed
		// does nothing.
		if (getWebView() != null && getWebView().getParent() == null) {
			RelativeLayout.LayoutParams wbParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			webContainer.addView(getWebView(), wbParams);
			LogUtil.debug("[Detail]attach WebView");
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		if (activity instanceof NewsOnePageDetailActivity) {
			hostActivity = (NewsOnePageDetailActivity) activity;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		saveScrollPosition();
		// While sharing (set by shareTo), the WebView stays attached and the layout stays visible,
		// so the article is still there when the share screen closes.
		if (!NewsOnePageDetailActivity.shareInProgress) {
			detachWebView();
			rootLayout.setVisibility(View.INVISIBLE);
		}
		// For entry source 89, adds the seconds since startTime to the stored total; for example
		// 45 s of reading plus a stored 120 gives 165.
		if (89 == from) {
			int totalReadTime = NewsUtils
					.toSeconds(System.currentTimeMillis() - startTime);
			int previousTime = NetworkInfoHelper
					.getInstance(ContextProvider.getContext()).getInt(
							"olympic_game_await_time", 0);
			totalReadTime = totalReadTime + previousTime;
			NetworkInfoHelper.getInstance(
					ContextProvider.getContext()).putInt(
					"olympic_game_await_time", totalReadTime);
		}
		// Sends and clears the related news shown and clicked since the last pause.
		if (reportEnabled) {
			reportPageView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startTime = System.currentTimeMillis();
		attachWebView();

		// Undoes the INVISIBLE set in onPause only if a ShowLayoutEvent has already made the
		// layout visible once.
		if (layoutVisible) {
			rootLayout.setVisibility(View.VISIBLE);
		}

		restoreScrollPosition();
	}

	/**
	 * The PageController is built with whatever getWebView returns, so setupWebView must run first
	 * to make sure it is not null.
	 */
	private void initController() {
		setupWebView();
		attachWebView();
		handler2 = new FragmentHandler(this);
		pageController = new PageController(getActivity(), getWebView(),
				handler2);
	}

	/**
	 * Acts only when the news matches this fragment's article; when the WebView page is not ready
	 * yet it asks for a layout, and the later DataLoadedEvent calls this method again.
	 */
	protected void showNewsDetail(ONews news) {
		if (this.news.contentid().equals(news.contentid())) {
			if (getWebView().isPageReady()) {
				pageController.bindContentId(this.news.contentid());
				pageController.setDisplayMode(displayMode);
				pageController.prepare();
				renderArticle();
			} else {
				EventDispatcher.postPrepareLayout(news);
			}
		}
	}

	/**
	 * startTime is taken here and again on each resume, and used by the from 89 timing in onPause.
	 */
	private void prepareNews() {
		contentId = news.contentid();
		// Another fragment's onDestroyView may have cleared the static WebView, so one is obtained
		// again if needed.
		if (getWebView() == null) {
			setupWebView();
		}
		getWebView().setONews(news);
		pageSource = "";
		// Display mode is read once per bind and later handed to the PageController in
		// showNewsDetail.
		displayMode = NetworkInfoHelper.getInstance(NewsSdk.INSTAMCE.getAppContext())
				.getDisplayMode();
		startTime = System.currentTimeMillis();
	}

	// init Webview
	protected void setupWebView() {
		// Reuses the static WebView when one exists; only the first fragment, or the first after
		// it was cleared, takes one from the pool.
		if (sharedWebView == null) {
			LogUtil.debug("[setupWebView] get from pool");
			sharedWebView = WebViewPool.getInstance().obtainWebView();
		} else {
			LogUtil.debug("[setupWebView] already has");
		}
	}

	// set html to DetailWebview
	private void renderArticle() {
		progressView.setVisibility(View.GONE);
		EventDispatcher.postLoading(false);
		// Resets and activates the controller before deciding the source, so both the cached path
		// and the network path start from a clean state.
		pageController.reset();
		pageController.setActive(true);
		pageController.prepare();
		pageController.setShowRelated(showRelated);
		pageController.setDefineMode(NewsUISdk.INSTAMCE.isEnableDefineMode());
		LogUtil.debug("setHtml isArticleReady=" + getWebView().isArticleReady());
		// A ready article is shown from the WebView at once; otherwise it is fetched and comes
		// back through applyLoadedNews and RenderNewsTask.
		if (getWebView().isArticleReady()) {
			pageController.setupArticle();
			pageController.loadContent(contentId);
			pageController.showArticle();
			EventDispatcher.postArticleReady();
			// Call only when the article is ready.
			scheduleReadyMessage();
		} else {
			loadDetailFromNetwork(contentId, scenario);
		}
	}

	/**
	 * Message 1003 reaches FragmentHandler after one second and runs setupContent.
	 */
	protected void scheduleReadyMessage() {
		handler2.sendEmptyMessageDelayed(1003, 1000L);
	}

	/**
	 * Share icons, related news and a visible root layout are added only after the article is
	 * shown, through message 1003.
	 */
	private void setupContent() {
		setupShareIcons();
		loadRelatedNews();
		showRootLayout();
	}

	// Execute network request
	private void loadDetailFromNetwork(String currentContentId,
			ONewsScenario ONewsScenario) {
		ContentRequest request = new ContentRequest(ONewsScenario);
		request.getContentIds().add(currentContentId);
		// Push entries mark the request so the response header carries a push id, which
		// applyLoadedNews reads.
		if (4 == from)
			request.setPush();

		getWebView().timestamp = System.currentTimeMillis();
		// The callback never touches views directly; results go back to the UI thread as tasks
		// posted on handler2.
		new ONewsDetailLoader() {
			@Override
			protected void onLoadResultInBackground(DetailLoadResult pp) {
				super.onLoadResultInBackground(pp);
				try {
					if (pp.isError()) {

						handler2.post(new ShowLoadErrorTask(
								NewsOnePageDetailFragment.this));
					} else {
						LogUtil.debug("[loadDetail onLoadResultInBackground] : "
								+ pp.response.getNewsList().toString());
						ONews detailOnews = (ONews) pp.response.getNewsList()
								.get(0);
						applyLoadedNews(detailOnews, pp);
					}
				} catch (Exception e) {
					EventDispatcher.postLoadFailed();
					handler2.post(new ShowLoadErrorTask(
							NewsOnePageDetailFragment.this));
					e.printStackTrace();
				}
			}
		}.execute(request);
	}

	/**
	 * The content is got from the network , set data to NewsDetail layout
	 * */
	private void applyLoadedNews(ONews detailOnews, DetailLoadResult pp) {
		// check the contentid is equal
		String currentContentId = detailOnews.contentid();
		String displayingContentId = getWebView().getONews().contentid();
		// The shared WebView may have moved to another article while the request ran; a response
		// for a different contentId is dropped and reported as a failure.
		if (displayingContentId.equals(currentContentId)) {
			// Fields are copied into the existing news object instead of replacing it, so
			// references held by the WebView and the reports stay valid.
			news.body(detailOnews.body());
			news.headimage(detailOnews.headimage());
			news.bodyimages(detailOnews.bodyimages());
			news.title(detailOnews.title());
			news.images(detailOnews.images());
			news.originalurl(detailOnews.originalurl());
			news.url(detailOnews.url());
			news.pubtime(detailOnews.pubtime());
			news.source(detailOnews.source());
			news.summary(detailOnews.summary());
			news.author(detailOnews.author());
			news.categories(detailOnews.categories());
			news.comments(detailOnews.comments());
			news.eroticscore(detailOnews.eroticscore());
			news.newsyscore(detailOnews.newsyscore());
			news.ctype(detailOnews.ctype());
			news.cpid(detailOnews.cpid());

			// A cpack that is already set is kept; only an empty one is filled from the response.
			if (TextUtils.isEmpty(news.cpack())) {
				news.cpack(detailOnews.cpack());
			}

			getWebView().setONews(news);

			// For push entries the push id becomes pageSource, is handed to the host activity and
			// is reported at once.
			if (4 == from) {

				pageSource = pp.response.getHeader()
						.getPushId();
				if (hostActivity != null) {
					hostActivity.setPushId(pp.response
							.getHeader().getPushId());
					hostActivity.setNewsCtype(news.ctype());
				}

				DetailActionReporter.reportPush(pageSource, news);
			} else {
				pageSource = "";
			}
			handler2.post(new RenderNewsTask(NewsOnePageDetailFragment.this));
		} else {
			EventDispatcher.postLoadFailed();
			LogUtil.debug("[loadDetail]this response is toooooooo slow .... contentId had changed!");
		}
	}

	@SuppressWarnings("unchecked")
	private void loadRelatedNews() {

		// Related news is requested for the same category as the current scenario; the result
		// comes back as message 1002.
		RelatedRequest request = new RelatedRequest(
				ONewsScenario.forRelated(scenario.getCategory()));
		new RelatedNewsTask(this).executeRequest(request.build(news.contentid(),
				scenario.getCategory()));
	}

	/**
	 * A link opened from the article is passed to the host activity's showToast, and only while
	 * the fragment is not finishing.
	 */
	private void openInActivity(String webUrl) {
		if (!isFinishing()) {
			FragmentActivity activity = getActivity();
			if (activity instanceof NewsOnePageDetailActivity) {
				NewsOnePageDetailActivity actvt = (NewsOnePageDetailActivity) activity;
				actvt.showToast(webUrl);
			}
		}
	}

	public ObservableScrollView getScrollView() {
		return scrollView;
	}

	@Override
	public void onEventInUiThread(NewsEvent pw) {
		// Events can arrive before the controller exists or after the fragment is finishing; both
		// cases are ignored.
		if (isFinishing() || pageController == null)
			return;

		if (pw instanceof NewsStateEvent) {
			NewsStateEvent stateEvent = (NewsStateEvent) pw;
			if (stateEvent.isEnabled()) {
				pageController.enableState(stateEvent.getKey(),
						stateEvent.getValue());
			} else {
				pageController.disableState(stateEvent.getKey(),
						stateEvent.getValue());
			}
		} else if (pw instanceof NewsTextEvent) {
			NewsTextEvent jsInvokeEvent = (NewsTextEvent) pw;
			pageController.handleEventData(jsInvokeEvent.getData());
		} else if (pw instanceof NewsImageEvent) {
			NewsImageEvent implUrlEvent = (NewsImageEvent) pw;
			pageController.handleEventData(implUrlEvent.getData());
		} else if (pw instanceof NewsOpenEvent) {
			NewsOpenEvent linkOpenEvent = (NewsOpenEvent) pw;
			openInActivity(linkOpenEvent.getUrl());
		} else if (pw instanceof DataLoadedEvent && getWebView().isPageReady()) {
			showNewsDetail(((DataLoadedEvent) pw).getNews());
		} else if (pw instanceof ShowLayoutEvent) {
			showLayout();
		} else if (pw instanceof NewsLayoutHeightEvent) {
			if (getWebView() != null) {
				NewsLayoutHeightEvent event = (NewsLayoutHeightEvent) pw;
				int height = event.getHeight();
				// The event height is scaled by screen density; for example 500 at density 3.0
				// gives a WebView 1500 pixels tall and as wide as the screen.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						getResources().getDisplayMetrics().widthPixels,
						(int) (height * getResources().getDisplayMetrics().density));

				getWebView().setLayoutParams(params);
			}
		} else if (pw instanceof NightModeChangedEvent) {
			handleNightModeChanged((NightModeChangedEvent) pw);
		}
	}

	/**
	 * Passes the host activity's getReadTimeTotal value, or 0 without a host activity, into the
	 * read report.
	 */
	public int getHostPageIndex() {
		return hostActivity != null ? hostActivity.getReadTimeTotal() : 0;
	}

	public int getHostPageCount() {
		return hostActivity != null ? hostActivity.getClickType() : 0;
	}

	private void recordClick(ONews news) {
		if (news == null) {
			return;
		}

		// A contentId is added only once per fragment; after drainNews it keeps its key with a
		// null value, so it is never added or reported again.
		if (!clickedNews.containsKey(news.contentid())) {
			clickedNews.put(news.contentid(), news);
			if (LogUtil.DEBUG) {
				LogUtil.debug(String.format("关联点击新闻id  %s", news.contentid()));
			}
		}

		NewsConfig.getInstance().markClicked(news.contentid());

	}

	private void recordShownNews(ONews news) {
		if (news == null) {
			return;
		}

		// Same rule as recordClick: each related item is counted at most once per fragment, while
		// NewsConfig is told on every call.
		if (!shownRelatedNews.containsKey(news.contentid())) {
			shownRelatedNews.put(news.contentid(), news);
			if (LogUtil.DEBUG) {
				LogUtil.debug(String.format("关联展示新闻id  %s", news.contentid()));
			}
		}
		NewsConfig.getInstance().markShown(news.contentid());
	}

	public void reportPageView() {
		DetailActionReporter.reportRelated(scenario, drainNews(shownRelatedNews),
				drainNews(clickedNews), recommendInfo, news.contentid());
	}

	/**
	 * Returns the values that are not null and sets each one to null, keeping the keys; an entry
	 * that was already drained fails the instanceof test and is skipped.
	 */
	private List<ONews> drainNews(Map<String, ONews> srcNews) {
		List<ONews> news = new ArrayList<ONews>();
		Iterator<Map.Entry<String, ONews>> iter = srcNews.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, ONews> entry = iter.next();
			if (entry.getValue() instanceof ONews) {
				news.add(entry.getValue());
				entry.setValue(null);
			}
		}

		return news;
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldX, int oldY) {
		scrollPosition = y;
		updateReadProgress();
	}

	public void restoreScrollPosition() {
		Bundle intentExtra = getArguments();
		// Restores only when this instance saved a position during an earlier pause; the value is
		// read back from the arguments bundle.
		if (intentExtra != null && savedState != null) {
			savedState = intentExtra.getBundle("saveState");
			scrollPosition = savedState.getInt("webViewScrollPosition", 0);
			if (scrollPosition != 0) {
				// The scroll is posted so that it runs after layout, when the view can scroll that
				// far.
				scrollView.post(new ScrollToNewsTask(this));

			}

		}

	}

	private void saveScrollPosition() {
		Bundle intentExtra = getArguments();
		if (intentExtra != null) {
			// The same Bundle is reused and stored in the arguments, so the last saved offset
			// survives until restoreScrollPosition reads it.
			if (savedState == null) {
				savedState = new Bundle();
			}
			savedState.putInt("webViewScrollPosition", scrollPosition);
			intentExtra.putBundle("saveState", savedState);
		}

	}

	private void trackAdShow() {
		boolean isConnected = NetworkUtils
				.isNetworkConnected(hostActivity);
		// Ads are requested only when related news is on and the network is connected; the
		// background is applied either way.
		if (showRelated && isConnected) {
			Map<String, String> extraInfo = new HashMap<String, String>();
			LogUtil.verbose("cpid" + news.cpid());
			LogUtil.verbose("newsid" + news.contentid());
			extraInfo.put("cpid", news.cpid());
			extraInfo.put("newsid", news.contentid());
			AdManager.getInstance().showAd(rootLayout,
					extraInfo);
			adShown = true;
			// The second report value depends on whether rootLayout has any children after showAd.
			if (rootLayout.getChildCount() > 0) {
				DetailActionReporter.reportAd(scenario, "1", "1", "1");
			} else {
				DetailActionReporter.reportAd(scenario, "1", "0", "1");
			}

		}
		applyBackground();
	}

	@Override
	protected void handleNightModeChanged(NightModeChangedEvent pw) {
		super.handleNightModeChanged(pw);

		// Each themed part is repainted: background, controller define mode, header and every
		// related item view.
		applyBackground();
		if (pageController != null) {
			pageController.setDefineMode(NewsUISdk.INSTAMCE.isEnableDefineMode());
		}
		applyHeaderTheme();
		refreshRelatedViews();
	}

	private void applyHeaderTheme() {
		if (headerView != null) {
			headerView.setBackgroundColor(ColorUtils
					.getColor(ThemeColors.detail_background));
		}
		TextView lastReadTv = (TextView) headerView
				.findViewById(ViewIds.last_read_text);
		lastReadTv.setTextColor(ColorUtils
				.getColor(ThemeColors.detail_text));
	}

	private void refreshRelatedViews() {
		if (relatedLayout != null) {
			int childCount = relatedLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = relatedLayout.getChildAt(i);
				if (child instanceof ONewsSdkRelatedView) {
					((ONewsSdkRelatedView) child).updateColors();
				}
			}
		}
	}

	/**
	 * Every theme refresh and trackAdShow repaint the root with the current detail background
	 * color.
	 */
	private void applyBackground() {
		rootLayout.setBackgroundColor(ColorUtils
				.getColor(ThemeColors.detail_background));
	}

	private void showLayout() {
		layoutVisible = true;
		rootLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Read percentage is (scrollY + screen height) * 100 / (content height * scale); with height
	 * 2000, scale 2.0, scrollY 1000 and screen 1000 this is 2000 * 100 / 4000 = 50.
	 */
	private void updateReadProgress() {
		if (getWebView() == null || scrollView == null) {
			return;
		}
		int originHeight = getWebView().getContentHeight();
		float totalHeight = originHeight * getWebView().getScale();
		int scroollY = scrollView.getScrollY();
		int screenHeight = DisplayUtils.getScreenHeight();
		if (readPercent < 100 && 0 != totalHeight) {
			int finalTop = scroollY + screenHeight;
			// pageStep is fixed the first time as content height / 101, for example 2000 / 101 =
			// 19; a height under 101 gives 0, and it is computed again on the next call.
			if (pageStep <= 0) {
				pageStep = originHeight / 101;
			}
			int progress = (int) (finalTop * 100 / totalHeight);
			// The percentage only grows, and values over 100 are ignored, so each report moves
			// forward.
			if (readPercent < progress && progress <= 100) {
				readPercent = progress;
				reportReadProgress();
			}

		}
	}

	/**
	 * Scales the read percentage onto pageStep and records the pending news whose slots near the
	 * end have been reached; with pageStep 19, 3 pending and 90%, the result is 17, so items 0 and
	 * 1 (slots 16 and 17) are recorded.
	 */
	private void reportReadProgress() {
		int holdSize = pendingNews.size();
		int finalProgress = (int) (readPercent * pageStep * 1.0f / 100);
		if (finalProgress >= pageStep - holdSize) {
			for (int i = 0; i < holdSize; i++) {
				if (finalProgress >= pageStep - holdSize + i) {
					ONews needReportedNews = pendingNews.get(i);
					recordShownNews(needReportedNews);
				}
			}
		}

	}

	private void showRelatedNews(List<ONews> newsList) {
		// A null or empty list leaves the related section hidden.
		if (newsList != null && newsList.size() > 0) {
			relatedContainer.setVisibility(View.VISIBLE);

			relatedLayout.setOrientation(LinearLayout.VERTICAL);
			relatedLayout.setPadding(DisplayUtils.dp2px(18), DisplayUtils.dp2px(0),
					DisplayUtils.dp2px(18), DisplayUtils.dp2px(0));
			// Items and dividers alternate; three items give view, divider, view, divider, view,
			// with no divider after the last.
			for (int i = 0; i < newsList.size(); i++) {
				final ONews news = newsList.get(i);
				ONewsSdkRelatedView relatedView = new ONewsSdkRelatedView(
						NewsSdk.INSTAMCE.getAppContext(), news, showRelated);
				relatedView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A click records the item, counts it for entry source 89, drops this
						// article's ad and asks the host activity to open the related article with
						// the current article's contentId.
						recordClick(news);
						if (hostActivity != null) {
							countNewsClick();
							removeAdView();

							hostActivity.openRelatedNews(news, scenario,
									NewsOnePageDetailFragment.this.news
											.contentid(), recommendInfo);
						}
					}
				});

				relatedLayout.addView(relatedView);
				if (i != newsList.size() - 1) {
					relatedLayout
							.addView(View.inflate(NewsSdk.INSTAMCE.getAppContext(),
									LayoutIds.related_divider, null));
				}

			}

		}
	}

	/**
	 * Adds one to the stored click counter, but only for entry source 89.
	 */
	final void countNewsClick() {
		if (89 == from) {
			int totalClicks = NetworkInfoHelper
					.getInstance(ContextProvider.getContext()).getInt(
							"olympic_game_news_clicks", 0);
			totalClicks = totalClicks + 1;
			NetworkInfoHelper.getInstance(
					ContextProvider.getContext()).putInt(
					"olympic_game_news_clicks", totalClicks);

		}
	}

	/**
	 * Shown only when the SDK option is on; each app icon is made visible only when its package is
	 * installed, and the more button is never hidden here.
	 */
	private void setupShareIcons() {

		if (NewsUISdk.INSTAMCE.isDetailPageShowShareIcons()) {
			shareLayout.setVisibility(View.VISIBLE);

			final ShareIconAnimator animator = new ShareIconAnimator();
			LinearLayout layout = (LinearLayout) View.inflate(
					NewsSdk.INSTAMCE.getAppContext(), LayoutIds.share_panel,
					null);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			animator.animate(layout, View.GONE);
			layout.setPadding(DisplayUtils.dp2px(18),
					DisplayUtils.dp2px(16), DisplayUtils.dp2px(18),
					DisplayUtils.dp2px(28));

			ImageView facebookShareLayout = (ImageView) layout
					.findViewById(ViewIds.share_facebook);
			ImageView twitterShareLayout = (ImageView) layout
					.findViewById(ViewIds.share_twitter);
			ImageView weChatShareLayout = (ImageView) layout
					.findViewById(ViewIds.share_whatsapp);
			ImageView hikeShareLayout = (ImageView) layout
					.findViewById(ViewIds.share_hike);
			ImageView gpShareLayout = (ImageView) layout
					.findViewById(ViewIds.share_gplus);
			ImageView moreShareLayout = (ImageView) layout
					.findViewById(ViewIds.share_more);
			if (PackageUtils.isInstalled(
					NewsSdk.INSTAMCE.getAppContext(),
					"com.facebook.katana")) {
				facebookShareLayout.setVisibility(View.VISIBLE);
			}
			if (PackageUtils.isInstalled(
					NewsSdk.INSTAMCE.getAppContext(),
					"com.twitter.android")) {
				twitterShareLayout.setVisibility(View.VISIBLE);
			}
			if (PackageUtils.isInstalled(
					NewsSdk.INSTAMCE.getAppContext(),
					"com.whatsapp")) {
				weChatShareLayout.setVisibility(View.VISIBLE);
			}
			if (PackageUtils.isInstalled(
					NewsSdk.INSTAMCE.getAppContext(),
					"com.bsb.hike")) {
				hikeShareLayout.setVisibility(View.VISIBLE);
			}
			if (PackageUtils.isInstalled(
					NewsSdk.INSTAMCE.getAppContext(),
					"com.google.android.apps.plus")) {
				gpShareLayout.setVisibility(View.VISIBLE);
			}

			animator.animate(layout, View.VISIBLE);

			facebookShareLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareTo("com.facebook.katana");
				}
			});
			twitterShareLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareTo("com.twitter.android");
				}
			});

			gpShareLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareTo("com.google.android.apps.plus");
				}
			});

			hikeShareLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareTo("com.bsb.hike");
				}
			});

			weChatShareLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareTo("com.whatsapp");
				}
			});

			moreShareLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareTo("more");
				}
			});

			shareLayout.addView(layout);
		}
	}

	/**
	 * Setting shareInProgress before sharing keeps onPause from detaching the WebView while the
	 * share screen is in front.
	 */
	private void shareTo(String pkg) {
		WebViewPool.reportAction(4, news.contentid());
		NewsOnePageDetailActivity.shareInProgress = true;
		ShareUtils.share(NewsSdk.INSTAMCE.getAppContext(),
				pkg, news.title(), getWebView().getShareUrl(), "");
		EventDispatcher.postAction(2);
	}

	private void showRootLayout() {
		if (rootLayout != null) {
			rootLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Holds the fragment weakly so delayed messages do not keep a destroyed fragment alive; it is
	 * created during onCreateView, so it runs on that thread's looper.
	 */
	public class FragmentHandler extends Handler {
		private final WeakReference<NewsOnePageDetailFragment> fragmentRef;

		public FragmentHandler(NewsOnePageDetailFragment fragment) {
			fragmentRef = new WeakReference<NewsOnePageDetailFragment>(
					fragment);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A message that arrives after the fragment has been collected does nothing; 1003 runs
			// setupContent and 1002 shows the related list when one is attached.
			NewsOnePageDetailFragment fragment = fragmentRef.get();
			if (fragment != null)
				switch (msg.what) {
				case 1003:
					setupContent();
					break;
				case 1002:
					if (msg.obj != null) {
						fragment.showRelatedNews((List<ONews>) msg.obj);
					}
					break;
				default:
					break;
				}
			super.handleMessage(msg);
		}
	}
}
