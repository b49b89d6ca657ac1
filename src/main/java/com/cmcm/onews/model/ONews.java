package com.cmcm.onews.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One news record as the news server sends it. Each field is read with name() and written with
 * name(value); the JSON keys are the field names.
 */
public class ONews implements Serializable {
    private static final long serialVersionUID = 1L;
    private String action;
    private String author;
    private String body;
    private String bodyimages;
    private String bodyvideos;
    private String categories;
    private String comments;
    private String contentid;
    private String cpack;
    private String cpid;
    private String ctype;
    private String display;
    private String dtitle;
    private String editortag;
    private String data;
    private String eroticscore;
    private String headimage;
    private String images;
    private String keywords;
    private String lastupdatetime;
    private String newsyscore;
    private String originalurl;
    private String pubtime;
    private String pulltime;
    private String socialscore;
    private String source;
    private String summary;
    private String title;
    private String url;
    private String clickcount;
    private String commentcount;
    private String likecount;
    private String dislikecount;
    private String sharecount;
    private String bodysize;
    private String stickttl;
    private int flag;
    private int stick;
    private int x_seq;
    private int x_ctimes;
    private int x_stimes;
    private int x_offline;
    private int x_bookmark;
    private int isread;
    private String duration;
    private String bodyimgcnt;
    private String misc;
    private String titlebg;
    private String icon;
    private String borderimg;
    private String tag;
    private String clicktitle;
    private String clicktype;
    private String clickparam;
    private String info;
    private int cancomment;
    private ArrayList<ONews> datanewses;
    private transient Object gagsVideo;

    public ONews() {
    }

    public String action() {
        return action;
    }

    public ONews action(String action) {
        this.action = action;
        return this;
    }

    public String author() {
        return author;
    }

    public ONews author(String author) {
        this.author = author;
        return this;
    }

    public String body() {
        return body;
    }

    public ONews body(String body) {
        this.body = body;
        return this;
    }

    public String bodyimages() {
        return bodyimages;
    }

    public ONews bodyimages(String bodyimages) {
        this.bodyimages = bodyimages;
        return this;
    }

    public String bodyvideos() {
        return bodyvideos;
    }

    public ONews bodyvideos(String bodyvideos) {
        this.bodyvideos = bodyvideos;
        return this;
    }

    public String categories() {
        return categories;
    }

    public ONews categories(String categories) {
        this.categories = categories;
        return this;
    }

    public String comments() {
        return comments;
    }

    public ONews comments(String comments) {
        this.comments = comments;
        return this;
    }

    public String contentid() {
        return contentid;
    }

    public ONews contentid(String contentid) {
        this.contentid = contentid;
        return this;
    }

    public String cpack() {
        return cpack;
    }

    public ONews cpack(String cpack) {
        this.cpack = cpack;
        return this;
    }

    public String cpid() {
        return cpid;
    }

    public ONews cpid(String cpid) {
        this.cpid = cpid;
        return this;
    }

    public String ctype() {
        return ctype;
    }

    public ONews ctype(String ctype) {
        this.ctype = ctype;
        return this;
    }

    public String display() {
        return display;
    }

    public ONews display(String display) {
        this.display = display;
        return this;
    }

    public String dtitle() {
        return dtitle;
    }

    public ONews dtitle(String dtitle) {
        this.dtitle = dtitle;
        return this;
    }

    public String editortag() {
        return editortag;
    }

    public ONews editortag(String editortag) {
        this.editortag = editortag;
        return this;
    }

    public String eroticscore() {
        return eroticscore;
    }

    public ONews eroticscore(String eroticscore) {
        this.eroticscore = eroticscore;
        return this;
    }

    public String headimage() {
        return headimage;
    }

    public ONews headimage(String headimage) {
        this.headimage = headimage;
        return this;
    }

    public String images() {
        return images;
    }

    public ONews images(String images) {
        this.images = images;
        return this;
    }

    public String keywords() {
        return keywords;
    }

    public ONews keywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public String lastupdatetime() {
        return lastupdatetime;
    }

    public ONews lastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
        return this;
    }

    public String newsyscore() {
        return newsyscore;
    }

    public ONews newsyscore(String newsyscore) {
        this.newsyscore = newsyscore;
        return this;
    }

    public String originalurl() {
        return originalurl;
    }

    public ONews originalurl(String originalurl) {
        this.originalurl = originalurl;
        return this;
    }

    public String pubtime() {
        return pubtime;
    }

    public ONews pubtime(String pubtime) {
        this.pubtime = pubtime;
        return this;
    }

    public String pulltime() {
        return pulltime;
    }

    public ONews pulltime(String pulltime) {
        this.pulltime = pulltime;
        return this;
    }

    public String socialscore() {
        return socialscore;
    }

    public ONews socialscore(String socialscore) {
        this.socialscore = socialscore;
        return this;
    }

    public String source() {
        return source;
    }

    public ONews source(String source) {
        this.source = source;
        return this;
    }

    public String summary() {
        return summary;
    }

    public ONews summary(String summary) {
        this.summary = summary;
        return this;
    }

    public String title() {
        return title;
    }

    public ONews title(String title) {
        this.title = title;
        return this;
    }

    public String url() {
        return url;
    }

    public ONews url(String url) {
        this.url = url;
        return this;
    }

    public String clickcount() {
        return clickcount;
    }

    public ONews clickcount(String clickcount) {
        this.clickcount = clickcount;
        return this;
    }

    public String commentcount() {
        return commentcount;
    }

    public ONews commentcount(String commentcount) {
        this.commentcount = commentcount;
        return this;
    }

    public String likecount() {
        return likecount;
    }

    public ONews likecount(String likecount) {
        this.likecount = likecount;
        return this;
    }

    public String dislikecount() {
        return dislikecount;
    }

    public ONews dislikecount(String dislikecount) {
        this.dislikecount = dislikecount;
        return this;
    }

    public String sharecount() {
        return sharecount;
    }

    public ONews sharecount(String sharecount) {
        this.sharecount = sharecount;
        return this;
    }

    public String bodysize() {
        return bodysize;
    }

    public ONews bodysize(String bodysize) {
        this.bodysize = bodysize;
        return this;
    }

    public String stickttl() {
        return stickttl;
    }

    public ONews stickttl(String stickttl) {
        this.stickttl = stickttl;
        return this;
    }

    public int flag() {
        return flag;
    }

    public ONews flag(int flag) {
        this.flag = flag;
        return this;
    }

    public int stick() {
        return stick;
    }

    public ONews stick(int stick) {
        this.stick = stick;
        return this;
    }

    public int x_seq() {
        return x_seq;
    }

    public ONews x_seq(int x_seq) {
        this.x_seq = x_seq;
        return this;
    }

    public int x_ctimes() {
        return x_ctimes;
    }

    public ONews x_ctimes(int x_ctimes) {
        this.x_ctimes = x_ctimes;
        return this;
    }

    public int x_stimes() {
        return x_stimes;
    }

    public ONews x_stimes(int x_stimes) {
        this.x_stimes = x_stimes;
        return this;
    }

    public int x_offline() {
        return x_offline;
    }

    public ONews x_offline(int x_offline) {
        this.x_offline = x_offline;
        return this;
    }

    public int x_bookmark() {
        return x_bookmark;
    }

    public ONews x_bookmark(int x_bookmark) {
        this.x_bookmark = x_bookmark;
        return this;
    }

    public String getDuration() {
        return duration;
    }

    public String getBodyimgcnt() {
        return bodyimgcnt;
    }

    public String getMisc() {
        return misc;
    }

    public String getTitlebg() {
        return titlebg;
    }

    public String getIcon() {
        return icon;
    }

    public String getBorderimg() {
        return borderimg;
    }

    public String getTagWeird() {
        return tag;
    }

    public String getClicktitle() {
        return clicktitle;
    }

    public String getClicktype() {
        return clicktype;
    }

    public String getClickparam() {
        return clickparam;
    }

    public String getMatchInfo() {
        return info;
    }

    public boolean isRead() {
        return isread != 0;
    }

    public ONews isread(int isread) {
        this.isread = isread;
        return this;
    }

    public int canComment() {
        return cancomment;
    }

    public String data() {
        return data;
    }

    public ArrayList<ONews> dataNewsesList() {
        return datanewses;
    }

    public Object getGagsVideo() {
        return gagsVideo;
    }

    public void setGagsVideo(Object gagsVideo) {
        this.gagsVideo = gagsVideo;
    }

    public ArrayList<String> imagesList() {
        return toList(images);
    }

    public ArrayList<String> keywordsList() {
        return toList(keywords);
    }

    private static ArrayList<String> toList(String jsonArray) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonArray)) {
            try {
                JSONArray array = new JSONArray(jsonArray);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Fills this record from a JSON object with the server's keys; array values are kept as their
     * JSON text.
     */
    public ONews fromJSONObject(JSONObject json) {
        if (json == null) {
            return this;
        }
        try {
            ONews parsed = new Gson().fromJson(flatten(json).toString(), ONews.class);
            copyFrom(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A copy with array and object values as their JSON text, but for the records an album holds
     * (datanewses), each of them flattened alike.
     */
    private static JSONObject flatten(JSONObject json) throws JSONException {
        JSONObject copy = new JSONObject(json.toString());
        JSONArray names = copy.names();
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                String name = names.getString(i);
                Object value = copy.get(name);
                if (value instanceof JSONArray && "datanewses".equals(name)) {
                    JSONArray records = new JSONArray();
                    for (int k = 0; k < ((JSONArray) value).length(); k++) {
                        records.put(flatten(((JSONArray) value).getJSONObject(k)));
                    }
                    copy.put(name, records);
                } else if (value instanceof JSONArray) {
                    copy.put(name, value.toString());
                } else if (value instanceof JSONObject) {
                    copy.put(name, value.toString());
                }
            }
        }
        return copy;
    }

    private void copyFrom(ONews n) {
        for (java.lang.reflect.Field field : ONews.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (java.lang.reflect.Modifier.isStatic(mod) || java.lang.reflect.Modifier.isTransient(mod)) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(this, field.get(n));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return "ONews{" + contentid + ", " + title + "}";
    }
}
