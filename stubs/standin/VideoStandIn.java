// Stand-in for the short-video server and its report server (client: com.cmcm.toupai.protocol with
// VideoListRequestFactory (POST /video/list), VideoDetailRequest (POST /video/detail, the video id
// under the empty key) and com.cmcm.toupai.report.ReportRequest (POST /video/report, "data" = a JSON
// array of report items)): pages of videos by offset, one video by id, the reports it accepts in
// order for whoever started it to read back, and the video files and cover images. Data:
// stubs/standin/data/videos.json. Point the client at it with VideoListRequestFactory.HOST and
// ReportConst.HOST = getBaseUrl().
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoStandIn extends StandInServer {
    public static final int DEFAULT_PORT = 18091;
    public static final String DATA_FILE = "videos.json";
    static final int MAX_COUNT = 20;

    private final Map<String, JsonObject> videos = new LinkedHashMap<String, JsonObject>();
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<JsonObject>());

    @Override
    protected void load() throws IOException {
        videos.clear();
        for (JsonElement e : readJson(DATA_FILE).getAsJsonObject().getAsJsonArray("videos")) {
            videos.put(e.getAsJsonObject().get("vid").getAsString(), e.getAsJsonObject());
        }
    }

    /** The report items accepted so far, in order. */
    public List<JsonObject> getReports() {
        synchronized (reports) {
            return new ArrayList<JsonObject>(reports);
        }
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/v/") && path.endsWith(".mp4")) {
            JsonObject v = videos.get(path.substring(3, path.length() - 4));
            if (v == null) {
                sendText(exchange, 404, "not found");
            } else {
                send(exchange, 200, "video/mp4", ("video " + v.get("vid").getAsString() + " "
                        + v.get("duration").getAsInt() + "s").getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            JsonObject v = videos.get(path.substring(5, path.length() - 4));
            if (v == null) {
                sendText(exchange, 404, "not found");
            } else {
                send(exchange, 200, "image/png", solidImage(160, 90, parseColor(v.get("color").getAsString()), "png"));
            }
            return;
        }
        if (!"/video/list".equals(path) && !"/video/detail".equals(path) && !"/video/report".equals(path)) {
            sendText(exchange, 404, "not found");
            return;
        }
        if (!requireMethod(exchange, "POST")) {
            return;
        }
        Map<String, String> params = params(new String(readBody(exchange), StandardCharsets.UTF_8));
        if (!"1".equals(params.get("pid")) || !"1".equals(params.get("v"))) {
            sendText(exchange, 400, "pid and v required");
        } else if ("/video/list".equals(path)) {
            serveList(exchange, params);
        } else if ("/video/detail".equals(path)) {
            JsonObject v = videos.get(params.get(""));
            JsonObject answer = answer(v == null ? 1 : 0);
            JsonArray data = new JsonArray();
            if (v != null) {
                data.add(video(v));
            }
            answer.add("data", data);
            sendJson(exchange, 200, answer);
        } else {
            serveReport(exchange, params.get("data"));
        }
    }

    /** dir "" or "3": the newest page; "2": the page after offset. */
    private void serveList(HttpExchange exchange, Map<String, String> params) throws IOException {
        Integer count = parseInt(params.get("count"));
        String dir = params.get("dir");
        Integer offset = "2".equals(dir) ? parseInt(params.get("offset")) : Integer.valueOf(0);
        if (count == null || count <= 0 || count > MAX_COUNT || offset == null || offset < 0
                || !("".equals(dir) || "2".equals(dir) || "3".equals(dir))) {
            sendText(exchange, 400, "bad parameters");
            return;
        }
        List<JsonObject> all = new ArrayList<JsonObject>(videos.values());
        int end = Math.min(all.size(), offset + count);
        JsonArray data = new JsonArray();
        for (int i = offset; i < end; i++) {
            data.add(video(all.get(i)));
        }
        JsonObject answer = answer(0);
        answer.add("data", data);
        answer.addProperty("count", data.size());
        answer.addProperty("offset", String.valueOf(end));
        answer.addProperty("more", end < all.size() ? "1" : "0");
        answer.addProperty("upack", "page" + offset);
        sendJson(exchange, 200, answer);
    }

    private void serveReport(HttpExchange exchange, String data) throws IOException {
        JsonArray items;
        try {
            items = JsonParser.parseString(data == null ? "" : data).getAsJsonArray();
        } catch (RuntimeException e) {
            sendText(exchange, 400, "data must be a JSON array");
            return;
        }
        for (JsonElement item : items) {
            if (!item.isJsonObject() || !item.getAsJsonObject().has("ac")) {
                sendText(exchange, 400, "each item needs ac");
                return;
            }
        }
        for (JsonElement item : items) {
            reports.add(item.getAsJsonObject());
        }
        sendJson(exchange, 200, answer(0));
    }

    private JsonObject video(JsonObject v) {
        String vid = v.get("vid").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("vid", vid);
        out.addProperty("title", v.get("title").getAsString());
        out.addProperty("duration", v.get("duration").getAsInt());
        out.addProperty("views", v.get("views").getAsInt());
        out.addProperty("url", getBaseUrl() + "/v/" + vid + ".mp4");
        JsonArray image = new JsonArray();
        image.add(getBaseUrl() + "/img/" + vid + ".png");
        out.add("image", image);
        out.addProperty("cpack", "c_" + vid);
        return out;
    }

    private static JsonObject answer(int ret) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", String.valueOf(ret));
        answer.addProperty("stime", String.valueOf(System.currentTimeMillis() / 1000));
        return answer;
    }
}
