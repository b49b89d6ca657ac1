/*
 * Holds SDK-wide settings in one enum constant: server host pair and endpoint paths, supported
 * content types, actions and display modes, product and channel ids, language, scenarios and
 * callback hooks. The use* methods store the context, pick the host pair and initialise
 * ONewsProvider, and a context has to be stored before setBaseDependence runs, since that method
 * passes it to the dependence's init. The getters for content type, action and display read the
 * holder object when one is set and fall back to the plain field otherwise. Requests, storage and
 * clearing go to the NewsTransport, NewsStorage and NewsStorageManager singletons. The only result
 * kept here is the timeout config. Most setters return this so calls can be chained.
 */
package com.cmcm.onews.sdk;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.cm.tracer.TracerLog;
import com.cmcm.onews.model.ActionNames;
import com.cmcm.onews.model.CityList;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.RecommendNewsResult;
import com.cmcm.onews.model.SupportedCType;
import com.cmcm.onews.model.TimeOutConfig;
import com.cmcm.onews.model.VideoUrlResult;
import com.cmcm.onews.storage.NewsStorage;
import com.cmcm.onews.storage.NewsStorageManager;
import com.cmcm.onews.storage.ONewsProvider;
import com.cmcm.onews.transport.NewsTransport;

import java.util.ArrayList;
import java.util.List;

/**
 * An enum with a single constant makes one shared instance per class loader. Both public names
 * point to that same constant.
 */
public enum NewsSdk {
    @Deprecated
    INSTAMCE;
    public static final String APP_LAN = "en";
    public static final boolean DEBUG_OPT = false;
    /**
     * Assigned in the static block after the constant exists, so INSTANCE and INSTAMCE are the
     * same object and share all state.
     */
    public static final NewsSdk INSTANCE;
    public static final String SDK_VERSION = "5.1.46";
    private static String domesticHost = "https://cn.news.example/";
    private static String domesticReportHost = "https://cn.news.example/news/report";
    /**
     * Both hosts stay empty strings until a use* method runs, so getNewsHost and getNewsReportHost
     * return "" before then.
     */
    String newsHost = "";
    String newsReportHost = "";
    private String uuid;
    BadNewsReporter badNewsReporter;
    String supportedCType = SupportedCType.DEFAULT;
    /**
     * Fallback action, used when no ActionHolder is set. setSupportedAction(null) restores this
     * same value.
     */
    int supportedAction = 38;
    int logLevel = 0;
    int channelId = 0;
    String productId = "";
    String newsLanguage = "";
    /**
     * A non-null holder takes precedence over the matching plain field in the getters. If the
     * holder's value changes later, the getter reflects the change without the setter being called
     * again.
     */
    CTypeHolder ctypeHolder = null;
    ActionHolder actionHolder = null;
    String supportedDisplay = "0x18b";
    DisplayHolder displayHolder = null;
    /**
     * Set by onAppAttached, setContext and every use* method. It is read when a dependence is
     * initialised and when a push behaviour is reported.
     */
    Context appContext = null;
    private BaseDependence dependence = null;
    /**
     * Replaced only by setSupportedScenario with a non-null list.
     */
    List<ONewsScenario> supportedScenarios = ONewsScenario.defaultScenarios();
    Intent detailsBackTo = null;
    String requestTag = "";
    ExtraRequestParamsBuilder extraRequestParamsBuilder = new ExtraRequestParamsBuilder();
    PushMessageBehavior pushBehavior = null;
    /**
     * Returned by getNewsLimit. This class has no setter for it, so it keeps its initial value.
     */
    private int maxNewsNum = 500;
    /**
     * Separate from maxNewsNum. It is stored as an int and widened to long by its getter.
     */
    private int limitNewsNum = 0;
    /**
     * Starts true. useOverseas and useOverseasIN clear it, useDomestic sets it, and the develop
     * variants leave whatever value was there before.
     */
    private boolean cnVersion = true;
    private StatsTracker stats = new StatsTracker();
    private List<ONewsScenario> onewsScenarios;
    /**
     * Endpoint paths are relative and each ends in "?" so a query string can follow directly.
     */
    private String freshApi = "news/fresh?";
    private String detailsApi = "news/detail?";
    private String relatedApi = "news/recommend?";
    private String interestApi = "news/interest?";
    private String albumApi = "news/album?";
    private String videoApi = "video/url?";
    private String cityApi = "location/city?";
    private String timeoutConfApi = "rss/toconf?";
    private String eurocupHomeApi = "news/album/eurocup_home?";
    private String eurocupDetailApi = "news/album/eurocup_detail?";
    private String voteStatusApi = "vote/status?";
    private String voteApi = "vote/vote?";
    private String channelsApi = "news/channels?";
    /**
     * Filled only by getTimeOutConfig and null until that runs.
     */
    private TimeOutConfig cachedTimeOutConfig;

    static {
        INSTANCE = INSTAMCE;
    }

    protected int getNewsLimit() {
        return this.maxNewsNum;
    }

    /**
     * Stores the context and puts callerId into ONewsProvider's static field. Unlike the use*
     * methods, it neither initialises the provider nor selects hosts.
     */
    public void onAppAttached(Context context, String callerId) {
        this.appContext = context;
        ONewsProvider.callerId = callerId;
    }

    public NewsSdk setContext(Context context) {
        this.appContext = context;
        return this;
    }

    public boolean isCNVersion() {
        return this.cnVersion;
    }

    /**
     * Besides the host pair, this also sets the language to zh_CN. A later call to another use*
     * method replaces the hosts and cnVersion, but the language stays zh_CN.
     */
    public NewsSdk useDomestic(Context context) {
        this.appContext = context;
        this.newsHost = domesticHost;
        this.newsReportHost = domesticReportHost;
        ONewsProvider.init(context);
        setONewsLanguage("zh_CN");
        this.cnVersion = true;
        return this;
    }

    public NewsSdk useOverseasIN(Context context) {
        this.appContext = context;
        this.newsHost = "http://in.news.example/";
        this.newsReportHost = "http://in.news.example/news/report";
        ONewsProvider.init(context);
        this.cnVersion = false;
        return this;
    }

    public NewsSdk useOverseas(Context context) {
        this.appContext = context;
        this.newsHost = "http://news.example/";
        this.newsReportHost = "http://news.example/news/report";
        ONewsProvider.init(context);
        this.cnVersion = false;
        return this;
    }

    /**
     * Leaves cnVersion and the news language as earlier calls left them.
     */
    public NewsSdk useDevelop(Context context) {
        this.appContext = context;
        this.newsHost = "http://test.news.example/";
        this.newsReportHost = "http://test.news.example/news/report";
        ONewsProvider.init(context);
        return this;
    }

    /**
     * The news host differs from the report host here. The report host matches the one useDevelop
     * sets.
     */
    public NewsSdk useAlbumDevelop(Context context) {
        this.appContext = context;
        this.newsHost = "http://10.60.82.130/";
        this.newsReportHost = "http://test.news.example/news/report";
        ONewsProvider.init(context);
        return this;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    @Deprecated
    public NewsSdk setSupportedCType(String cType) {
        this.supportedCType = cType;
        this.ctypeHolder = new CTypeHolder();
        this.ctypeHolder.setCType(this.supportedCType);
        return this;
    }

    /**
     * A null holder resets the type to SupportedCType.DEFAULT.
     */
    public NewsSdk setSupportedCType(CTypeHolder cTypeHolder) {
        this.ctypeHolder = cTypeHolder;
        if (this.ctypeHolder != null) {
            this.supportedCType = this.ctypeHolder.getCType();
        } else {
            this.supportedCType = SupportedCType.DEFAULT;
        }
        return this;
    }

    /**
     * Example: after setSupportedCType(holder), if the holder is later changed to X, this returns
     * X. The supportedCType field, which dump prints, still holds the value read at set time.
     */
    public String getSupportedCType() {
        return this.ctypeHolder != null ? this.ctypeHolder.getCType() : this.supportedCType;
    }

    @Deprecated
    public NewsSdk setSupportedAction(int action) {
        this.supportedAction = action;
        this.actionHolder = new ActionHolder();
        this.actionHolder.setAction(this.supportedAction);
        return this;
    }

    /**
     * A null holder drops back to the default action value 38.
     */
    public NewsSdk setSupportedAction(ActionHolder actionHolder) {
        this.actionHolder = actionHolder;
        if (this.actionHolder != null) {
            this.supportedAction = this.actionHolder.getAction();
        } else {
            this.supportedAction = 38;
        }
        return this;
    }

    /**
     * Converts getSupportedAction's result, so a holder's current value wins over the field.
     */
    public String getSupportedActionAsString() {
        return ActionNames.toActionString(getSupportedAction());
    }

    public int getSupportedAction() {
        return this.actionHolder != null ? this.actionHolder.getAction() : this.supportedAction;
    }

    @Deprecated
    public NewsSdk setSupportedDisplay(String display) {
        this.supportedDisplay = display;
        this.displayHolder = new DisplayHolder();
        this.displayHolder.setDisplay(this.supportedDisplay);
        return this;
    }

    /**
     * Unlike the CType and action setters, a null holder leaves supportedDisplay at its previous
     * value, and the getter then falls back to that value.
     */
    public NewsSdk setSupportedDisplay(DisplayHolder displayHolderr) {
        this.displayHolder = displayHolderr;
        if (this.displayHolder != null) {
            this.supportedDisplay = this.displayHolder.getDisplay();
        }
        return this;
    }

    @Deprecated
    public String display() {
        // Same lookup as getSupportedDisplay: the holder first, then the field.
        return this.displayHolder != null ? this.displayHolder.getDisplay() : this.supportedDisplay;
    }

    public String getSupportedDisplay() {
        return this.displayHolder != null ? this.displayHolder.getDisplay() : this.supportedDisplay;
    }

    public String getProductId() {
        return this.productId;
    }

    public NewsSdk setProductId(String productId2) {
        this.productId = productId2;
        return this;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public NewsSdk setChannelId(int channelId2) {
        this.channelId = channelId2;
        return this;
    }

    /**
     * init runs with the current appContext before the dependence is stored. If no context has
     * been set yet, init receives null.
     */
    public NewsSdk setBaseDependence(BaseDependence dependence2) {
        dependence2.init(this.appContext);
        this.dependence = dependence2;
        return this;
    }

    public BaseDependence getDependence() {
        return this.dependence;
    }

    @Deprecated
    public List<ONewsScenario> scenarios() {
        return this.supportedScenarios;
    }

    public List<ONewsScenario> getSupportedScenario() {
        return this.supportedScenarios;
    }

    /**
     * Copies the elements into a new list, so later edits to the caller's list do not reach the
     * SDK. A null argument keeps the current list.
     */
    public NewsSdk setSupportedScenario(List<ONewsScenario> scenarios) {
        if (scenarios != null) {
            this.supportedScenarios = new ArrayList<>();
            this.supportedScenarios.addAll(scenarios);
        }
        return this;
    }

    public String getNewsHost() {
        return this.newsHost;
    }

    public String getNewsReportHost() {
        return this.newsReportHost;
    }

    /**
     * The endpoint getters return only path fragments. API_VOTE gives the vote-status path and
     * API_VOTE_REPORT the vote path; API_MATCH_DETAILS and API_EUROCUP give the two album paths.
     */
    public String API_RELATED() {
        return this.relatedApi;
    }

    public String API_FESRSH() {
        return this.freshApi;
    }

    public String API_DETAILS() {
        return this.detailsApi;
    }

    public String API_MATCH_DETAILS() {
        return this.eurocupDetailApi;
    }

    public String API_INTEREST() {
        return this.interestApi;
    }

    public String API_ALBUM() {
        return this.albumApi;
    }

    public String API_VIDEO() {
        return this.videoApi;
    }

    public String API_CITY() {
        return this.cityApi;
    }

    public String API_TIMEOUTCONF() {
        return this.timeoutConfApi;
    }

    public String API_VOTE() {
        return this.voteStatusApi;
    }

    public String API_VOTE_REPORT() {
        return this.voteApi;
    }

    public String API_EUROCUP() {
        return this.eurocupHomeApi;
    }

    public String API_CHANNELS() {
        return this.channelsApi;
    }

    public StatsTracker getStats() {
        return this.stats;
    }

    public NewsSdk setTracerLogEnabled(boolean flag) {
        TracerLog.setEnabled(flag);
        return this;
    }

    public NewsSdk setLogLevel(int logLevel2) {
        this.logLevel = logLevel2;
        LogUtil.setLogLevel(this.logLevel);
        return this;
    }

    /**
     * Writes the configuration to logcat under the tag "onews". It prints the raw supportedCType
     * and supportedAction fields, not the holder values, and the two database version numbers are
     * fixed literals here.
     */
    public NewsSdk dump() {
        StringBuilder sb = new StringBuilder();
        sb.append("======================= [ ONEWS SDK] =======================").append("\n");
        sb.append("  HOST.news    : ").append(this.newsHost).append("\n");
        sb.append("     * RELATED : ").append(this.relatedApi).append("\n");
        sb.append("     * REFRESH : ").append(this.freshApi).append("\n");
        sb.append("     * DETAILS : ").append(this.detailsApi).append("\n");
        sb.append("     * INTEREST: ").append(this.interestApi).append("\n");
        sb.append("  HOST.report  : ").append(this.newsReportHost).append("\n");
        sb.append("------------------------------------------------------------").append("\n");
        sb.append("  PRODUCT ID   : ").append(this.productId).append("\n");
        sb.append("  CTYPE        : ").append(this.supportedCType).append("\n");
        sb.append("  ACTION       : ").append(this.supportedAction).append("\n");
        sb.append("  LOG_LEVEL    : ").append(this.logLevel).append("\n");
        sb.append("  SCENARIOS    : ").append(this.supportedScenarios).append("\n");
        sb.append("  Onews DB ver             : ").append(26).append("\n");
        sb.append("  ResponseHeader DB ver    : ").append(4).append("\n");
        Log.i("onews", sb.toString() + "\n");
        return this;
    }

    public NewsSdk setONewsLanguage(String language) {
        this.newsLanguage = language;
        return this;
    }

    public String getONewsLanguage() {
        return this.newsLanguage;
    }

    /**
     * Unlike setONewsLanguage, this also notifies NewsStorageManager of the change. That is why
     * the method is marked for use off the main thread.
     */
    @WorkerThread
    public void changeNewsLanguage(String language) {
        this.newsLanguage = language;
        NewsStorageManager.getInstance().onLanguageChanged();
    }

    public NewsSdk setDetailsBackTo(Intent backTo) {
        this.detailsBackTo = backTo;
        return this;
    }

    public Intent getDetailsBackTo() {
        return this.detailsBackTo;
    }

    @Deprecated
    public String getUUID() {
        return this.uuid;
    }

    @Deprecated
    public NewsSdk setUUID(String uuid2) {
        this.uuid = uuid2;
        return this;
    }

    public boolean deleteSingleONews(ONewsScenario scenario, ONews onews) {
        return NewsStorage.getInstance().deleteNews(scenario, onews);
    }

    /**
     * Returns the transport's result directly, with nothing cached here.
     */
    public RecommendNewsResult getRecommandNews(ONewsScenario scenario, String docid, String commentId) {
        return NewsTransport.getInstance().requestRecommendNews(scenario, docid, commentId);
    }

    public ExtraRequestParamsBuilder getExtraRequestParamsBuilder() {
        return this.extraRequestParamsBuilder;
    }

    public VideoUrlResult getVideoUrl(String source, String docid) {
        return NewsTransport.getInstance().requestVideoUrl(source, docid);
    }

    public CityList getCitys() {
        return NewsTransport.getInstance().requestCities();
    }

    public NewsSdk setPushMessageBehavior(PushMessageBehavior behavior) {
        this.pushBehavior = behavior;
        return this;
    }

    /**
     * Dropped silently when no behaviour is registered. The stored appContext is passed along with
     * action and data.
     */
    public void reportPushMessageBehavior(int action, String data) {
        if (this.pushBehavior != null) {
            this.pushBehavior.report(this.appContext, action, data);
        }
    }

    /**
     * If there is no scenario info or no service city, the chain throws; any exception is caught
     * and turned into null.
     */
    public String getServiceCityName(ONewsScenario scenario) {
        try {
            return NewsStorage.getInstance().getScenarioInfo(scenario).getServiceCity().getName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup as getServiceCityName, returning the city id instead. Any failure yields null.
     */
    public String getServiceCityId(ONewsScenario scenario) {
        try {
            return NewsStorage.getInstance().getScenarioInfo(scenario).getServiceCity().getId();
        } catch (Exception e) {
            return null;
        }
    }

    public NewsSdk setBadNewsReport(BadNewsReporter reporter) {
        this.badNewsReporter = reporter;
        return this;
    }

    /**
     * Dropped silently when no reporter has been set.
     */
    public void reportBadUrl(BadUrlInfo badUrlInfo) {
        if (this.badNewsReporter != null) {
            this.badNewsReporter.report(badUrlInfo);
        }
    }

    /**
     * Clearing is handled entirely by NewsStorageManager for the given scenario.
     */
    public void clearNews(ONewsScenario scenario) {
        NewsStorageManager.getInstance().clearScenario(scenario);
    }

    public void setONewsScenarios(List<ONewsScenario> scenarios) {
        this.onewsScenarios = scenarios;
    }

    public List<ONewsScenario> getONewsScenarios() {
        // Returns the stored list, or null if setONewsScenarios was never called.
        return this.onewsScenarios != null ? this.onewsScenarios : null;
    }

    /**
     * Returns the last value fetched by getTimeOutConfig without a request; null before the first
     * fetch.
     */
    public TimeOutConfig getCachedRssTimeOutCfg() {
        return this.cachedTimeOutConfig;
    }

    /**
     * Makes a request on every call and overwrites the cache with whatever comes back, including
     * null.
     */
    public TimeOutConfig getTimeOutConfig() {
        this.cachedTimeOutConfig = NewsTransport.getInstance().requestTimeOutConfig();
        return this.cachedTimeOutConfig;
    }

    public void setLimitNewsNum(int num) {
        this.limitNewsNum = num;
    }

    public long getLimitNewsNum() {
        return (long) this.limitNewsNum;
    }

    /**
     * Returns the transport's raw string response unparsed.
     */
    public String requestChannels() {
        return NewsTransport.getInstance().requestChannels();
    }
}
