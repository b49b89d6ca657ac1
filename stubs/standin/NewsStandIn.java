// Stand-in for the news server (client: com.cmcm.onews.transport.NewsTransport with the API paths of
// com.cmcm.onews.sdk.NewsSdk, used by com.cmcm.newsviewsdk.data.NewsDataService and the news loaders):
// channels, pages of a channel's news by x_seq, detail bodies, albums (a record that holds its news),
// related news, video addresses, cities, page-load timeouts, the news pages themselves, their
// images and the videos of the video news (each one the small file stubs/standin/data/video.mp4).
// A news of a negative age is still to come: lists hold it once the clock (passTime) reaches its pubtime.
// Data: stubs/standin/data/news.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class NewsStandIn extends StandInServer {
    public static final int DEFAULT_PORT = 18090;
    public static final String DATA_FILE = "news.json";
    public static final String VIDEO_FILE = "video.mp4";

    static final int MAX_COUNT = 50;
    static final int RELATED_COUNT = 5;
    static final int IMAGE_WIDTH = 60;
    static final int IMAGE_HEIGHT = 40;

    private static final Pattern SCENARIO = Pattern.compile("0x[0-9a-fA-F]{6}");

    private JsonArray channels;
    private JsonArray cities;
    private JsonObject timeout;
    private final Map<String, JsonObject> news = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> albums = new HashMap<String, JsonObject>();
    /** Each channel's news, newest first. */
    private final Map<Integer, List<JsonObject>> byChannel = new HashMap<Integer, List<JsonObject>>();
    /** x_seq of each news in each channel: the newest has the highest. */
    private final Map<Integer, Map<String, Integer>> seqs = new HashMap<Integer, Map<String, Integer>>();
    private long startSeconds;
    private volatile long passedSeconds;
    private byte[] video;

    @Override
    protected void load() throws IOException {
        JsonObject root = readJson(DATA_FILE).getAsJsonObject();
        channels = root.getAsJsonArray("channels");
        cities = root.getAsJsonArray("cities");
        timeout = root.getAsJsonObject("timeout");
        startSeconds = System.currentTimeMillis() / 1000;
        video = Files.readAllBytes(dataFile(VIDEO_FILE).toPath());
        news.clear();
        albums.clear();
        byChannel.clear();
        seqs.clear();
        for (JsonElement c : channels) {
            byChannel.put(c.getAsJsonObject().get("id").getAsInt(), new ArrayList<JsonObject>());
        }
        for (JsonElement e : root.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            news.put(n.get("contentid").getAsString(), n);
            for (JsonElement ch : n.getAsJsonArray("channels")) {
                List<JsonObject> list = byChannel.get(ch.getAsInt());
                if (list != null) {
                    list.add(n);
                }
            }
        }
        for (JsonElement e : root.getAsJsonArray("albums")) {
            albums.put(e.getAsJsonObject().get("contentid").getAsString(), e.getAsJsonObject());
        }
        for (Map.Entry<Integer, List<JsonObject>> entry : byChannel.entrySet()) {
            List<JsonObject> list = entry.getValue();
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Integer.compare(a.get("age").getAsInt(), b.get("age").getAsInt());
                }
            });
            Map<String, Integer> seq = new HashMap<String, Integer>();
            for (int i = 0; i < list.size(); i++) {
                seq.put(list.get(i).get("contentid").getAsString(), list.size() - i);
            }
            seqs.put(entry.getKey(), seq);
        }
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
            requireMethod(exchange, "GET");
        } else if (path.startsWith("/img/")) {
            serveImage(exchange, path.substring("/img/".length()));
        } else if (path.startsWith("/n/")) {
            servePage(exchange, path.substring("/n/".length()));
        } else if (path.startsWith("/video/") && path.endsWith(".mp4")) {
            JsonObject n = news.get(path.substring("/video/".length(), path.length() - 4));
            if (n == null || !n.has("videosource")) {
                sendText(exchange, 404, "not found");
            } else {
                send(exchange, 200, "video/mp4", video);
            }
        } else {
            Map<String, String> params = query(exchange);
            if (!route(path)) {
                sendText(exchange, 404, "not found");
            } else if (!params.containsKey("pid") || !params.containsKey("v")) {
                sendText(exchange, 400, "pid and v required");
            } else if ("/news/channels".equals(path)) {
                sendJson(exchange, 200, ok(channels));
            } else if ("/news/fresh".equals(path)) {
                serveFresh(exchange, params);
            } else if ("/news/detail".equals(path)) {
                serveDetail(exchange, params);
            } else if ("/news/recommend".equals(path)) {
                serveRelated(exchange, params);
            } else if ("/video/url".equals(path)) {
                serveVideo(exchange, params);
            } else if ("/location/city".equals(path)) {
                JsonObject answer = ok(null);
                answer.add("cities", cities);
                sendJson(exchange, 200, answer);
            } else {
                sendJson(exchange, 200, ok(timeout));
            }
        }
    }

    private static boolean route(String path) {
        return "/news/channels".equals(path) || "/news/fresh".equals(path) || "/news/detail".equals(path)
                || "/news/recommend".equals(path) || "/video/url".equals(path) || "/location/city".equals(path)
                || "/rss/toconf".equals(path);
    }

    /** channel, mode (first, refresh or more), seq and count; the filters ctype, action and display. */
    private void serveFresh(HttpExchange exchange, Map<String, String> params) throws IOException {
        Integer channel = parseInt(params.get("channel"));
        Integer seq = parseInt(params.get("seq"));
        Integer count = parseInt(params.get("count"));
        String mode = params.get("mode");
        Filter filter = Filter.of(params);
        if (!validScenario(params) || channel == null || seq == null || seq < 0 || count == null || count <= 0
                || count > MAX_COUNT || filter == null
                || !("first".equals(mode) || "refresh".equals(mode) || "more".equals(mode))) {
            sendText(exchange, 400, "bad parameters");
            return;
        }
        List<JsonObject> list = byChannel.get(channel);
        if (list == null) {
            sendText(exchange, 404, "no channel " + channel);
            return;
        }
        Map<String, Integer> channelSeqs = seqs.get(channel);
        JsonArray page = new JsonArray();
        for (JsonObject n : list) {
            int x = channelSeqs.get(n.get("contentid").getAsString());
            boolean wanted = seq == 0 || "first".equals(mode) || ("more".equals(mode) ? x < seq : x > seq);
            if (wanted && filter.accepts(n) && published(n)) {
                page.add(record(n, x, false));
                if (page.size() == count) {
                    break;
                }
            }
        }
        sendJson(exchange, 200, ok(page));
    }

    /** contentid: ids of news or albums separated by commas; unknown ids are left out. */
    private void serveDetail(HttpExchange exchange, Map<String, String> params) throws IOException {
        String ids = params.get("contentid");
        if (!validScenario(params) || ids == null || ids.trim().length() == 0) {
            sendText(exchange, 400, "bad parameters");
            return;
        }
        JsonArray found = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject n = news.get(id.trim());
            if (n != null) {
                found.add(record(n, seqOf(n), true));
            } else if (albums.containsKey(id.trim())) {
                found.add(album(albums.get(id.trim())));
            }
        }
        sendJson(exchange, 200, ok(found));
    }

    /** The newest news sharing a channel with contentid (other than the mixed channel 0). */
    private void serveRelated(HttpExchange exchange, Map<String, String> params) throws IOException {
        String id = params.get("contentid");
        if (!validScenario(params) || id == null || id.length() == 0
                || !(params.containsKey("category") || params.containsKey("commentid"))) {
            sendText(exchange, 400, "bad parameters");
            return;
        }
        JsonObject origin = news.get(id);
        if (origin == null) {
            sendText(exchange, 404, "no news " + id);
            return;
        }
        int home = homeChannel(origin);
        JsonArray related = new JsonArray();
        Map<String, Integer> channelSeqs = seqs.get(home);
        for (JsonObject n : byChannel.get(home)) {
            if (n != origin && related.size() < RELATED_COUNT && published(n)) {
                related.add(record(n, channelSeqs.get(n.get("contentid").getAsString()), false));
            }
        }
        sendJson(exchange, 200, ok(related));
    }

    /** source and contentid of a video news. */
    private void serveVideo(HttpExchange exchange, Map<String, String> params) throws IOException {
        String source = params.get("source");
        String id = params.get("contentid");
        if (source == null || id == null || id.length() == 0) {
            sendText(exchange, 400, "bad parameters");
            return;
        }
        JsonObject n = news.get(id);
        if (n == null || !n.has("videosource") || !n.get("videosource").getAsString().equals(source)) {
            sendText(exchange, 404, "no video " + id);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", videoUrl(id));
        sendJson(exchange, 200, ok(data));
    }

    /** /n/{contentid}.html: the news as a web page (its url, and the original url of a news that is no video). */
    private void servePage(HttpExchange exchange, String name) throws IOException {
        JsonObject n = name.endsWith(".html") ? news.get(name.substring(0, name.length() - 5)) : null;
        if (n == null) {
            sendText(exchange, 404, "not found");
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(n.get("title").getAsString())
                + "</title></head><body><h1>" + escape(n.get("title").getAsString()) + "</h1>" + body(n) + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** /img/{contentid}_{k}.jpg, k below the news' image count. */
    private void serveImage(HttpExchange exchange, String name) throws IOException {
        int sep = name.lastIndexOf('_');
        JsonObject n = sep > 0 && name.endsWith(".jpg") ? news.get(name.substring(0, sep)) : null;
        Integer k = n == null ? null : parseInt(name.substring(sep + 1, name.length() - 4));
        if (n == null || k == null || k < 0 || k >= n.get("images").getAsInt()) {
            sendText(exchange, 404, "not found");
            return;
        }
        int rgb = parseColor(n.get("color").getAsString());
        int shade = k * 0x20;
        rgb = (Math.max(0, ((rgb >> 16) & 0xFF) - shade) << 16) | (Math.max(0, ((rgb >> 8) & 0xFF) - shade) << 8)
                | Math.max(0, (rgb & 0xFF) - shade);
        send(exchange, 200, "image/jpeg", solidImage(IMAGE_WIDTH, IMAGE_HEIGHT, rgb, "jpg"));
    }

    /** A news as the client reads it; with the body for the detail answer. */
    private JsonObject record(JsonObject n, int seq, boolean withBody) {
        String id = n.get("contentid").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("contentid", id);
        r.addProperty("title", n.get("title").getAsString());
        r.addProperty("source", n.get("source").getAsString());
        r.addProperty("author", n.get("author").getAsString());
        r.addProperty("summary", n.get("summary").getAsString());
        r.addProperty("pubtime", String.valueOf(startSeconds - 60L * n.get("age").getAsInt()));
        r.addProperty("x_seq", seq);
        r.addProperty("ctype", n.get("ctype").getAsString());
        r.addProperty("action", n.get("action").getAsString());
        r.addProperty("display", display(n));
        JsonArray images = images(n);
        r.add("images", images);
        if (images.size() > 0) {
            r.addProperty("headimage", images.get(0).getAsString());
        }
        r.add("keywords", n.get("keywords"));
        JsonArray categories = new JsonArray();
        for (JsonElement ch : n.getAsJsonArray("channels")) {
            categories.add(new JsonPrimitive(ch.getAsString()));
        }
        r.add("categories", categories);
        r.addProperty("url", getBaseUrl() + "/n/" + id + ".html");
        r.addProperty("originalurl", n.has("videosource") ? videoUrl(id) : getBaseUrl() + "/n/" + id + ".html");
        if (n.has("duration")) {
            r.addProperty("duration", n.get("duration").getAsString());
        }
        if (withBody) {
            String body = body(n);
            r.addProperty("body", body);
            r.addProperty("bodysize", String.valueOf(body.length()));
            r.add("bodyimages", images);
            r.addProperty("bodyimgcnt", String.valueOf(images.size()));
        }
        return r;
    }

    /** An album as the client reads it: its record, holding the records of its news (datanewses). */
    private JsonObject album(JsonObject a) {
        JsonObject r = new JsonObject();
        r.addProperty("contentid", a.get("contentid").getAsString());
        r.addProperty("title", a.get("title").getAsString());
        r.addProperty("ctype", a.get("ctype").getAsString());
        r.addProperty("action", a.get("action").getAsString());
        JsonArray records = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("news")) {
            JsonObject n = news.get(id.getAsString());
            records.add(record(n, seqOf(n), false));
        }
        r.add("datanewses", records);
        return r;
    }

    /** Puts the stand-in's clock forward by the given minutes. */
    public void passTime(int minutes) {
        passedSeconds += 60L * minutes;
    }

    private boolean published(JsonObject n) {
        return startSeconds - 60L * n.get("age").getAsInt() <= System.currentTimeMillis() / 1000 + passedSeconds;
    }

    private String videoUrl(String id) {
        return getBaseUrl() + "/video/" + id + ".mp4";
    }

    private JsonArray images(JsonObject n) {
        JsonArray images = new JsonArray();
        for (int k = 0; k < n.get("images").getAsInt(); k++) {
            images.add(new JsonPrimitive(getBaseUrl() + "/img/" + n.get("contentid").getAsString() + "_" + k + ".jpg"));
        }
        return images;
    }

    /** 0x01 text only, 0x02 one image, 0x08 three images. */
    private static String display(JsonObject n) {
        int images = n.get("images").getAsInt();
        return images == 0 ? "0x01" : images < 3 ? "0x02" : "0x08";
    }

    private static String body(JsonObject n) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement p : n.getAsJsonArray("paragraphs")) {
            sb.append("<p>").append(escape(p.getAsString())).append("</p>");
        }
        return sb.toString();
    }

    private int seqOf(JsonObject n) {
        int home = homeChannel(n);
        return seqs.get(home).get(n.get("contentid").getAsString());
    }

    private int homeChannel(JsonObject n) {
        return n.getAsJsonArray("channels").get(0).getAsInt();
    }

    private static boolean validScenario(Map<String, String> params) {
        String scenario = params.get("scenario");
        return scenario != null && SCENARIO.matcher(scenario).matches();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** What the client says it can show: hex bit masks; an absent mask lets everything through. */
    private static final class Filter {
        final long ctype;
        final long action;
        final long display;

        private Filter(long ctype, long action, long display) {
            this.ctype = ctype;
            this.action = action;
            this.display = display;
        }

        static Filter of(Map<String, String> params) {
            Long ctype = mask(params.get("ctype"));
            Long action = mask(params.get("action"));
            Long display = mask(params.get("display"));
            return ctype == null || action == null || display == null ? null : new Filter(ctype, action, display);
        }

        boolean accepts(JsonObject n) {
            return (hex(n.get("ctype").getAsString()) & ctype) != 0 && (hex(n.get("action").getAsString()) & action) != 0
                    && (hex(display(n)) & display) != 0;
        }

        private static Long mask(String value) {
            if (value == null || value.length() == 0) {
                return -1L;
            }
            try {
                return hex(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private static long hex(String value) {
            String s = value.trim().toLowerCase();
            return s.startsWith("0x") ? Long.parseLong(s.substring(2), 16) : Long.parseLong(s);
        }
    }
}
