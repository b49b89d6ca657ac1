/*
 * Wraps a server ONews item with the display state a news list needs. wrap, or a subclass factory,
 * hands a fresh object to populate, which copies ids and action, pulls a video URL for some
 * actions, copies card fields for one content type and then calls parseStyle. parseStyle turns the
 * hex display code into a StyleType and may flag the item as a joke, which getDetailType later
 * reads together with type, action and clickType to pick a detail screen. toJson rebuilds a JSON
 * object from the wrapped ONews alone, so wrapper setters do not change its output.
 */
package com.cm.olympic.newsbean;

import android.text.TextUtils;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.task.SourceKey;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News implements Serializable {
    private ONews news;
    private ONewsScenario originalScenario;
    private ONewsScenario scenario;
    private SourceKey pk;
    /**
     * Set true only by parseStyle for display code 0x40; getDetailType checks it before anything
     * else, so it wins over type and action.
     */
    private boolean isJoke = false;
    public enum ADType { NONE, NOAD, AD }
    private boolean pinned = false;
    private boolean visible = true;
    /**
     * parseStyle picks the ad style variants only if this is already AD when it runs; populate
     * calls parseStyle at its end, so a later change to AD needs another parseStyle call to take
     * effect.
     */
    private ADType adType = ADType.NONE;
    private String remark = "";
    public long sortOrder = -2;
    private long lastClickTime = -1;
    private int readCount = 0, shareCount = 0, commentCount = 0;
    private String displayTitle;
    /**
     * With webPage, getDetailType returns newsDetailLink whatever the action is.
     */
    private Type type = Type.nativePage;
    /**
     * Filled by populate only for actions 0x100 or 0x800, from the "url" of the first bodyvideos
     * entry; stays null otherwise.
     */
    private String videoUrl;
    /**
     * parseStyle sets 1 for the small picture ad style and 2 for the big picture ad style.
     */
    private int adStyle = 1;
    private String action;
    private AdClickType adClickType = AdClickType.wholeViewClickType;
    public int spanSize = 1;
    private long lastViewTime = 0;
    public int readState = 0;
    public int clickState = 0;

    /**
     * Transient, so Java serialization skips it and a deserialized object has false.
     */
    public transient boolean needsRefresh = false;

    /**
     * Whole seconds since the epoch at construction; the integer division drops milliseconds, e.g.
     * 1234 ms gives 1.
     */
    private long createTime = System.currentTimeMillis() / 1000;

    /**
     * This field and the seven after it are filled by populate only when ctype is exactly
     * "0x20000".
     */
    private String title;
    private String titleBg;
    private String icon;
    private String borderImg;
    private String tag;
    private String clickTitle;
    private String clickParam;
    private String clickType;
    private String contentId;
    private String cType;
    private StyleType styleType;



    /**
     * Leaves news null; populate must run before parseStyle, which reads news.display().
     */
    public News(ONewsScenario scenario){
        this.originalScenario = scenario;
    }

    public static News wrap(ONews news, ONewsScenario scenario){
        News newsWrap = new News(scenario);
        return populate(news, newsWrap);
    }

    /**
     * Overwrites fields on the given object and returns that same object; news must be non-null
     * because its getters are called at once.
     */
    protected  static News populate(ONews news, News newsWrap){
        newsWrap.news = news;
        newsWrap.contentId = news.contentid();
        newsWrap.cType = news.ctype();
        newsWrap.action = news.action();
        // The action match ignores case, so "0X800" also pulls a video URL; both null checks test
        // the value just copied from news.action().
        if(newsWrap.action!=null&& news.action() != null && ((news.action().toLowerCase().equals("0x100") || news.action().toLowerCase().equals("0x800")))){
            try {
                // A null or empty bodyvideos is skipped; malformed JSON is printed by the catch
                // below and videoUrl stays unset, while a first entry lacking "url" gives an empty
                // string from optString.
                if(!TextUtils.isEmpty(news.bodyvideos())) {
                    JSONArray bodyvideos = new JSONArray(news.bodyvideos());
                    if (bodyvideos.length() > 0) {  //获取url
                        JSONObject jsonObject = (JSONObject) bodyvideos.get(0);
                        if (jsonObject != null)
                            newsWrap.videoUrl = jsonObject.optString("url");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Unlike the action test, this compare is case-sensitive.
        if(news.ctype() != null && news.ctype().equals("0x20000")){
            newsWrap.title = news.title();
            newsWrap.titleBg = news.getTitlebg();
            newsWrap.icon = news.getIcon();
            newsWrap.borderImg = news.getBorderimg();
            newsWrap.tag = news.getTagWeird();
            newsWrap.clickTitle = news.getClicktitle();
            newsWrap.clickType = news.getClicktype();
            newsWrap.clickParam = news.getClickparam();
        }
        // Runs last so it reads the wrapped news; it may also set isJoke.
        newsWrap.parseStyle();
        return newsWrap;
    }

    public void setClickType(String clickType){
        this.clickType = clickType;
    }

    public String getClickType(){
        return clickType;
    }


    public void setClickParam(String clickParam){
        this.clickParam = clickParam;
    }

    public String getClickParam(){
        return clickParam;
    }

    /**
     * Falls back to the scenario passed to the constructor when no routed scenario was set.
     */
    public ONewsScenario getScenario() {
        if (scenario == null) {
            return getOriginalScenario();
        } else {
            return scenario;
        }
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public SourceKey getPk() {
        return pk;
    }

    public void setPkFromString(String pkString) {
        this.pk = SourceKey.parse(pkString);
    }

    public void setPk(SourceKey pk) {
        this.pk = pk;
    }


    public ONews getNews() {
        return news;
    }

    // 获取原始的 scenario
    public ONewsScenario getOriginalScenario() {
        return originalScenario;
    }

    /**
     * These news-backed getters return an empty string when no ONews is wrapped.
     */
    public String getBody(){
        return news == null ? "" : news.body();
    }

    public String getPubTime(){
        return news == null ? "" : news.pubtime();
    }

    public String getContentId(){
        return contentId;
    }

    public String getCType(){
        return cType;
    }

    public void setCType(String cType){
        this.cType = cType;
    }

    public String getAction(){
        return action;
    }

    public void setAction(String action){
        this.action = action;
    }

    public ArrayList<String> getKeywords(){
        return news == null ? new ArrayList<>() : news.keywordsList();
    }

    public String getCpack(){
        return news == null ? "" : news.cpack();
    }

    /**
     * Parses the like count as a decimal int, e.g. "12" gives 12; "", "1.5" or a null string throw
     * NumberFormatException and give 0.
     */
    public int getLikeCount() {
        if (news == null){
            return 0;
        }
        try {
            return Integer.valueOf(news.likecount());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getTitle(){
        return news == null ? "" : news.title();
    }

    public String getSource(){
        return news == null ? "" : news.source();
    }

    /**
     * Checks in order: joke flag, web page type, then the action compared lowercased, so "0X200"
     * picks picDetail.
     */
    public NewsDetailType getDetailType() {
        if(isJoke){
            return NewsDetailType.jokeDetail;
        }else if(type == Type.webPage){
            return NewsDetailType.newsDetailLink;
        }else{
            if(!TextUtils.isEmpty(getAction())) {
                if (getAction().toLowerCase().equals("0x20")) {//专题卡片
                    return NewsDetailType.subjectDetail;
                } else if (getAction().toLowerCase().equals("0x200")) {//图集卡片
                    return NewsDetailType.picDetail;
                } else if (getAction().toLowerCase().equals("0x8000")) {
                    if(TextUtils.isEmpty(getClickType())){
                        return NewsDetailType.newsTopicDetail;
                    }else if(getClickType().equals("2")){
                        return NewsDetailType.newsTopicDetail;
                    }else if(getClickType().equals("4")){
                        return NewsDetailType.newsDetail;
                    }
                }
            }

            // Reached for an empty action, an action not listed above, or an unmatched 0x8000
            // clickType.
            return NewsDetailType.newsDetail;
        }
    }

    public void setStyleType(StyleType styleType){
        this.styleType = styleType;
    }

    public ADType getAdType() {
        return adType;
    }

    /**
     * Drops the first two characters and reads the rest as hex, e.g. "0x40" gives 64 and "0x2000"
     * gives 8192. A null display, one shorter than two characters, or non-hex digits make the
     * caught exception keep the default 1, giving TEXT.
     */
    public void parseStyle(){
        String style = news.display();
        int styleParsed = 1;
        try{
            styleParsed = Integer.parseInt(style.substring(2), 16);
        }catch (Exception e){
        }

        switch (styleParsed) {
            case 1:
                setStyleType(News.StyleType.TEXT);
                break;
            case 2:
                setStyleType(News.StyleType.SMALL_PICTURE);
                // The ad variants depend on adType at the time of this call, not when the item is
                // shown.
                if (getAdType() == News.ADType.AD) {
                    setStyleType(News.StyleType.SMALL_PICTURE_AD);
                    adStyle = 1;
                }
                break;
            case 4:
                setStyleType(News.StyleType.MULTI_PICTURE);
                break;
            case 8: {
                setStyleType(News.StyleType.BIG_PICTURE);
                if (getAdType() == News.ADType.AD) {
                    setStyleType(News.StyleType.BIG_PICTURE_AD);
                    adStyle = 2;
                }
                break;
            }
            case 0x40: {
                setStyleType(News.StyleType.MULTILINE_TEXT);
                // Only ever set to true here; re-parsing another style later leaves the flag on.
                isJoke = true;
                break;
            }
            case 0x200: {
                setStyleType(News.StyleType.TOPIC_BIG_PICTURE);
                break;
            }
            case 0x2000: {
                setStyleType(News.StyleType.TOPIC_CARD);
                break;
            }
            // Unlisted codes such as 0x10 (16) also fall back to TEXT.
            default:
                setStyleType(News.StyleType.TEXT);
                break;
        }
    }


    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    /**
     * parseStyle yields only TEXT, the picture styles and their ad variants, MULTILINE_TEXT and
     * the two topic styles; any other value must come through setStyleType.
     */
    public enum StyleType {
        TEXT, BIG_PICTURE, SMALL_PICTURE, MULTI_PICTURE,
        SMALL_PICTURE_AD, BIG_PICTURE_AD,//广告样式拆开
        MULTILINE_TEXT, MULTI_TEXT_MULTI_PICS, TABLE, EMPTY, VIDEO, LAST_SCREEN_TIP, LOCALNEWS_TIP,
        TOPIC_BIG_PICTURE,//专题卡片
        TOPIC_CARD//话题卡片
    }
    public static enum NewsDetailType { newsDetail,/*新闻详情页*/jokeDetail,/*笑话详情页*/newsDetailLink,subjectDetail,/*专题详情页*/picDetail,newsTopicDetail/*话题详情页*/}

    public static enum Type { nativePage, webPage, newsCardList,video}
    public static enum ListType {
        INDEX, RANK, OTHERS, CARD, DUANZI, VIDEO,HOME, LOCALNEWS
    }
    /**
     * Never returns null: null, empty, the literal "null" or malformed input all give an empty
     * array.
     */
    public JSONArray toJsonArray(String fromString){
        JSONArray array = null;
        if(!TextUtils.isEmpty(fromString) && !"null".equals(fromString)) {
            try {
                array = new JSONArray(fromString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(array == null){
            array = new JSONArray();
        }
        return array;
    }

    /**
     * Same rules as toJsonArray, giving an empty object for null, empty, "null" or malformed
     * input.
     */
    public JSONObject toJsonObject(String fromString){
        JSONObject objectJson = null;
        if(!TextUtils.isEmpty(fromString) && !"null".equals(fromString)) {
            try {
                objectJson = new JSONObject(fromString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(objectJson == null){
            objectJson = new JSONObject();
        }
        return objectJson;
    }

    /**
     * Reads only the wrapped ONews, so values changed through setAction, setCType or setClickType
     * are not reflected; with org.json a null value leaves its key out.
     */
    public JSONObject toJson(){
        if(getNews() == null){
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        ONews news = getNews();
        try {
            jsonObject.put("contentid",news.contentid());
            jsonObject.put("ctype",news.ctype());
            jsonObject.put("title",news.title());
            jsonObject.put("author",news.author());
            jsonObject.put("summary",news.summary());
            jsonObject.put("pubtime",news.pubtime());
            jsonObject.put("display",news.display());
            jsonObject.put("source",news.source());
            jsonObject.put("originalurl",news.originalurl());
            jsonObject.put("url",news.url());
            jsonObject.put("action",news.action());
            jsonObject.put("newsyscore",news.newsyscore());
            jsonObject.put("socialscore",news.socialscore());
            jsonObject.put("eroticscore",news.eroticscore());
            jsonObject.put("clickcount",news.clickcount());
            jsonObject.put("likecount",news.likecount());
            jsonObject.put("dislikecount",news.dislikecount());
            jsonObject.put("sharecount",news.sharecount());
            jsonObject.put("commentcount",news.commentcount());
            jsonObject.put("cpack",news.cpack());
            jsonObject.put("body",news.body());
            jsonObject.put("headimage",news.headimage());
            jsonObject.put("x_bookmark",news.x_bookmark());
            jsonObject.put("x_offline",news.x_offline());
            jsonObject.put("x_stimes",news.x_stimes());
            jsonObject.put("x_ctimes",news.x_ctimes());
            jsonObject.put("x_seq",news.x_seq());
            jsonObject.put("x_offline", news.x_offline());
            jsonObject.put("bodysize",news.bodysize());
            jsonObject.put("isread",news.isRead());
            jsonObject.put("flag",news.flag());
            jsonObject.put("stick",news.stick());
            jsonObject.put("stickttl",news.stickttl());
            jsonObject.put("bodyvideos",news.bodyvideos());
            jsonObject.put("dtitle",news.dtitle());
            jsonObject.put("lastupdatetime",news.lastupdatetime());
            jsonObject.put("cpid",news.cpid());
            jsonObject.put("pulltime",news.pulltime());
            jsonObject.put("duration",news.getDuration());
            jsonObject.put("bodyimgcnt",news.getBodyimgcnt());
            jsonObject.put("misc",news.getMisc());
            jsonObject.put("titlebg",news.getTitlebg());
            jsonObject.put("icon",news.getIcon());
            jsonObject.put("borderimg",news.getBorderimg());
            jsonObject.put("tag",news.getTagWeird());
            jsonObject.put("clicktitle",news.getClicktitle());
            jsonObject.put("clicktype",news.getClicktype());
            jsonObject.put("clickparam",news.getClickparam());
            jsonObject.put("cancomment",news.canComment());
            // "info" is always present, as an empty object when the match info is missing or
            // unreadable.
            jsonObject.put("info",toJsonObject(news.getMatchInfo()));
            // List fields are added only for non-empty strings; the string "null" passes this test
            // and becomes an empty array.
            if(!TextUtils.isEmpty(news.images())) {
                jsonObject.put("images", toJsonArray(news.images()));
            }
            if(!TextUtils.isEmpty(news.comments())) {
                jsonObject.put("comments", toJsonArray(news.comments()));
            }
            if(!TextUtils.isEmpty(news.keywords())) {
                jsonObject.put("keywords", toJsonArray(news.keywords()));
            }
            if(!TextUtils.isEmpty(news.categories())) {
                jsonObject.put("categories", toJsonArray(news.categories()));
            }
            if(!TextUtils.isEmpty(news.bodyimages())) {
                jsonObject.put("bodyimages", toJsonArray(news.bodyimages()));
            }
            if(!TextUtils.isEmpty(news.data())) {
                jsonObject.put("data", toJsonArray(news.data()));
            }
            if(!TextUtils.isEmpty(news.editortag())) {
                jsonObject.put("editortag", toJsonArray(news.editortag()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /** 控制广告被点击的点 */
    public static enum AdClickType{
        buttonClickType,
        wholeViewClickType,
    };

    public static  enum  MoreInfoType{
        NONE,
        APPRAISE,
        SUMMARY
    }
}
