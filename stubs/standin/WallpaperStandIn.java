// Stand-in for the wallpaper server (client: com.pelvinex.wallpaper.data.WallpaperServer, WallpaperHttp,
// WallpaperBean's image URL formats): the category list, the wallpapers of a category page by page,
// and the full-size and preview images. Data: stubs/standin/data/wallpapers.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WallpaperStandIn extends StandInServer {
    public static final int DEFAULT_PORT = 8080;
    public static final String DATA_FILE = "wallpapers.json";

    static final int IMAGE_WIDTH = 90;
    static final int IMAGE_HEIGHT = 160;
    static final int PREVIEW_WIDTH = 45;
    static final int PREVIEW_HEIGHT = 80;

    private static final String PREFIX = "/wallpaper/";
    private static final String PREVIEW_PREFIX = "/wallpaper/preview/";

    private JsonArray categories;
    private final Map<String, JsonObject> wallpapers = new LinkedHashMap<String, JsonObject>();

    @Override
    protected void load() throws IOException {
        JsonObject root = readJson(DATA_FILE).getAsJsonObject();
        categories = root.getAsJsonArray("categories");
        wallpapers.clear();
        for (JsonElement e : root.getAsJsonArray("wallpapers")) {
            JsonObject w = e.getAsJsonObject();
            wallpapers.put(w.get("id").getAsString(), w);
        }
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equalsIgnoreCase(exchange.getRequestMethod()) && !"HEAD".equalsIgnoreCase(exchange.getRequestMethod())) {
            requireMethod(exchange, "GET");
        } else if ("/wallpaper/categories".equals(path)) {
            JsonObject answer = new JsonObject();
            answer.add("categories", categories);
            sendJson(exchange, 200, answer);
        } else if ("/wallpaper/list".equals(path)) {
            serveList(exchange);
        } else if (path.startsWith(PREVIEW_PREFIX)) {
            serveImage(exchange, path.substring(PREVIEW_PREFIX.length()), PREVIEW_WIDTH, PREVIEW_HEIGHT);
        } else if (path.startsWith(PREFIX)) {
            serveImage(exchange, path.substring(PREFIX.length()), IMAGE_WIDTH, IMAGE_HEIGHT);
        } else {
            sendText(exchange, 404, "not found");
        }
    }

    /** category is required; page (from 0) and count are optional: without count the whole list. */
    private void serveList(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        Integer category = parseInt(params.get("category"));
        Integer page = params.containsKey("page") ? parseInt(params.get("page")) : Integer.valueOf(0);
        Integer count = params.containsKey("count") ? parseInt(params.get("count")) : Integer.valueOf(Integer.MAX_VALUE);
        if (category == null || page == null || count == null || page < 0 || count <= 0) {
            sendText(exchange, 400, "bad parameters");
            return;
        }
        if (!hasCategory(category)) {
            sendText(exchange, 404, "no category " + category);
            return;
        }
        List<JsonObject> matching = new ArrayList<JsonObject>();
        for (JsonObject w : wallpapers.values()) {
            for (JsonElement tag : w.getAsJsonArray("tags")) {
                if (tag.getAsInt() == category) {
                    matching.add(w);
                    break;
                }
            }
        }
        long from = (long) page * count;
        JsonArray list = new JsonArray();
        for (long i = from; i < matching.size() && i < from + count; i++) {
            JsonObject w = matching.get((int) i);
            JsonObject item = new JsonObject();
            item.addProperty("id", w.get("id").getAsString());
            item.add("tags", w.get("tags"));
            item.addProperty("label", w.has("label") ? w.get("label").getAsString() : "");
            item.addProperty("user", w.has("user") ? w.get("user").getAsString() : "");
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("wallpapers", list);
        answer.addProperty("total", matching.size());
        answer.addProperty("page", page);
        answer.addProperty("hasMore", from + count < matching.size());
        sendJson(exchange, 200, answer);
    }

    private boolean hasCategory(int id) {
        for (JsonElement c : categories) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /** name is "{id}.jpg" or "{id}.png"; the image has the wallpaper's colour. */
    private void serveImage(HttpExchange exchange, String name, int width, int height) throws IOException {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        JsonObject w = dot < 0 ? null : wallpapers.get(name.substring(0, dot));
        if (w == null || !(ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png"))) {
            sendText(exchange, 404, "not found");
            return;
        }
        String format = ext.equals("png") ? "png" : "jpg";
        byte[] image = solidImage(width, height, parseColor(w.has("color") ? w.get("color").getAsString() : null), format);
        send(exchange, 200, format.equals("png") ? "image/png" : "image/jpeg", image);
    }
}
