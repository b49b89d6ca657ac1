// Stand-in for the weather server (client: com.obsarel.weather.config.WeatherConfig, net.NetHelper,
// receiver.WeatherUpdater, internal.api.WeatherSnapshot, internal.ui.setting.KCitySelectLayout and
// internal.logic.CityParser): the forecast of a city, found by its key or by the nearest place to a
// location (15 days: the data file's days repeated), and the city search. Data:
// stubs/standin/data/weather.json (each city's weather by day). Point the client at it with
// WeatherConfig.getInstance().setServerUrl(getBaseUrl()).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WeatherStandIn extends StandInServer {
    public static final int DEFAULT_PORT = 8081;
    public static final String DATA_FILE = "weather.json";

    static final int HOURS = 24;
    /** Days of forecast answered: the data file's days, repeated. */
    static final int DAYS = 15;
    private static final String DEFAULT_LANG = "en";

    private final List<JsonObject> cities = new ArrayList<JsonObject>();

    @Override
    protected void load() throws IOException {
        cities.clear();
        for (JsonElement e : readJson(DATA_FILE).getAsJsonObject().getAsJsonArray("cities")) {
            cities.add(e.getAsJsonObject());
        }
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("/weather/forecast".equals(path)) {
            if (requireMethod(exchange, "GET")) {
                serveForecast(exchange, query(exchange));
            }
        } else if ("/api/city/search".equals(path)) {
            if (requireMethod(exchange, "GET")) {
                serveCitySearch(exchange, query(exchange));
            }
        } else {
            sendText(exchange, 404, "not found");
        }
    }

    /** city={key}, or lat and lon (the nearest city); lang picks the texts. */
    private void serveForecast(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject city;
        String key = params.get("city");
        if (key != null && key.length() > 0) {
            city = findByKey(key);
            if (city == null) {
                sendText(exchange, 404, "unknown city " + key);
                return;
            }
        } else if (params.containsKey("lat") && params.containsKey("lon")) {
            Double lat = parseDouble(params.get("lat"));
            Double lon = parseDouble(params.get("lon"));
            if (lat == null || lon == null || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                sendText(exchange, 400, "bad location");
                return;
            }
            city = nearest(lat, lon);
        } else {
            sendText(exchange, 400, "city or lat and lon required");
            return;
        }
        String lang = params.get("lang");
        sendJson(exchange, 200, forecast(city, lang == null || lang.length() == 0 ? DEFAULT_LANG : lang,
                System.currentTimeMillis()));
    }

    private JsonObject forecast(JsonObject city, String lang, long now) {
        TimeZone tz = TimeZone.getTimeZone(city.get("tz").getAsString());
        Calendar cal = Calendar.getInstance(tz, Locale.US);
        cal.setTimeInMillis(now);
        int hourNow = cal.get(Calendar.HOUR_OF_DAY);
        JsonArray days = city.getAsJsonArray("daily");

        JsonObject answer = new JsonObject();
        answer.addProperty("city", city.get("name").getAsString());
        answer.addProperty("cityCode", city.get("key").getAsString());
        answer.addProperty("time", now / 1000);

        JsonObject cur = city.getAsJsonObject("current");
        JsonObject current = new JsonObject();
        current.addProperty("temp", temperatureAt(days.get(0).getAsJsonObject(), hourNow));
        current.addProperty("type", cur.get("type").getAsInt());
        current.addProperty("wind", cur.get("wind").getAsInt());
        current.addProperty("desc", text(cur.get("desc"), lang));
        current.addProperty("aqi", cur.get("aqi").getAsInt());
        current.addProperty("summary", text(cur.get("summary"), lang));
        answer.add("current", current);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(tz);
        Calendar day = (Calendar) cal.clone();
        JsonArray daily = new JsonArray();
        for (int i = 0; i < DAYS; i++) {
            JsonObject d = days.get(i % days.size()).getAsJsonObject().deepCopy();
            d.remove("precipitation");
            d.addProperty("date", dateFormat.format(day.getTime()));
            daily.add(d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        answer.add("daily", daily);

        JsonArray hourly = new JsonArray();
        for (int i = 0; i < HOURS; i++) {
            int dayIndex = Math.min((hourNow + i) / 24, days.size() - 1);
            int hour = (hourNow + i) % 24;
            JsonObject d = days.get(dayIndex).getAsJsonObject();
            JsonObject h = new JsonObject();
            h.addProperty("hour", hour);
            h.addProperty("type", i == 0 ? cur.get("type").getAsInt() : d.get("type").getAsInt());
            h.addProperty("temp", temperatureAt(d, hour));
            h.addProperty("wind", d.get("wind").getAsInt());
            h.addProperty("precipitation", d.get("precipitation").getAsInt());
            hourly.add(h);
        }
        answer.add("hourly", hourly);

        answer.add("sun", city.get("sun"));

        Calendar issued = (Calendar) cal.clone();
        issued.set(Calendar.HOUR_OF_DAY, 0);
        issued.set(Calendar.MINUTE, 0);
        issued.set(Calendar.SECOND, 0);
        issued.set(Calendar.MILLISECOND, 0);
        JsonArray alerts = new JsonArray();
        for (JsonElement e : city.getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject alert = new JsonObject();
            alert.addProperty("type", a.get("type").getAsInt());
            alert.addProperty("level", a.get("level").getAsInt());
            alert.addProperty("city", city.get("name").getAsString());
            alert.addProperty("time", issued.getTimeInMillis() / 1000);
            alert.addProperty("desc", text(a.get("desc"), lang));
            alerts.add(alert);
        }
        answer.add("alerts", alerts);
        return answer;
    }

    /** The day's low at 05:00 rising to its high at 17:00 and back. */
    static int temperatureAt(JsonObject day, int hour) {
        int high = day.get("high").getAsInt();
        int low = day.get("low").getAsInt();
        double f = (1 - Math.cos(2 * Math.PI * (hour - 5) / 24.0)) / 2;
        return (int) Math.round(low + (high - low) * f);
    }

    /** cn is the text typed; a city matches when its name, display name or an alias contains it. */
    private void serveCitySearch(HttpExchange exchange, Map<String, String> params) throws IOException {
        String keyword = params.get("cn");
        if (keyword == null) {
            sendText(exchange, 400, "cn required");
            return;
        }
        String needle = keyword.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        if (needle.length() > 0) {
            for (JsonObject city : cities) {
                if (matches(city, needle)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", city.get("name").getAsString());
                    item.addProperty("key", city.get("key").getAsString());
                    item.addProperty("display", city.get("display").getAsString());
                    found.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("cities", found);
        sendJson(exchange, 200, answer);
    }

    private static boolean matches(JsonObject city, String needle) {
        if (city.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                || city.get("display").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                || city.get("key").getAsString().equals(needle)) {
            return true;
        }
        JsonArray aliases = city.getAsJsonArray("aliases");
        for (int i = 0; aliases != null && i < aliases.size(); i++) {
            if (aliases.get(i).getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject findByKey(String key) {
        for (JsonObject city : cities) {
            if (city.get("key").getAsString().equals(key)) {
                return city;
            }
        }
        return null;
    }

    private JsonObject nearest(double lat, double lon) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject city : cities) {
            double dLat = city.get("lat").getAsDouble() - lat;
            double dLon = Math.abs(city.get("lon").getAsDouble() - lon);
            dLon = Math.min(dLon, 360 - dLon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return best;
    }

    /** A text of the data: a plain string or {"en":..,"zh":..}, in lang or else English. */
    private static String text(JsonElement value, String lang) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (!value.isJsonObject()) {
            return value.getAsString();
        }
        JsonObject texts = value.getAsJsonObject();
        String language = lang.toLowerCase(Locale.ROOT);
        int cut = language.indexOf('_') >= 0 ? language.indexOf('_') : language.indexOf('-');
        if (cut > 0) {
            language = language.substring(0, cut);
        }
        JsonElement chosen = texts.has(language) ? texts.get(language) : texts.get(DEFAULT_LANG);
        return chosen == null ? null : chosen.getAsString();
    }

    private static Double parseDouble(String value) {
        try {
            return Double.valueOf(value.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
