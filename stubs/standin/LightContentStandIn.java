// Stand-in for the calendar and astro card servers (client: com.pelvinex.sdk.lightcontent.LightContentServer,
// whose sBaseUrl is pointed at getBaseUrl()): the days of a month with their lunar date, what is good and bad
// to do, festivals and holidays, computed from the date; and today's reading of a sign. Data:
// stubs/standin/data/lightcontent.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Calendar;
import java.util.Map;

public class LightContentStandIn extends StandInServer {
    public static final int DEFAULT_PORT = 18095;
    public static final String DATA_FILE = "lightcontent.json";

    private JsonObject data;

    @Override
    protected void load() throws IOException {
        data = readJson(DATA_FILE).getAsJsonObject();
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!requireMethod(exchange, "GET")) {
            return;
        }
        if ("/api/info/getmonth".equals(path)) {
            serveMonth(exchange);
        } else if ("/api/astro".equals(path)) {
            serveAstro(exchange);
        } else {
            sendText(exchange, 404, "not found");
        }
    }

    /** year and month (1-12) are required; one entry per day of that month, from the 1st. */
    private void serveMonth(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        Integer year = parseInt(params.get("year"));
        Integer month = parseInt(params.get("month"));
        if (year == null || month == null || month < 1 || month > 12) {
            sendText(exchange, 400, "bad parameters");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        JsonArray lunar = data.getAsJsonArray("lunar");
        JsonArray yi = data.getAsJsonArray("yi");
        JsonArray ji = data.getAsJsonArray("ji");
        JsonObject festivals = data.getAsJsonObject("festivals");
        JsonObject holidays = data.getAsJsonObject("holidays");
        JsonArray list = new JsonArray();
        for (int day = 1; day <= days; day++) {
            String monthDay = String.format("%02d%02d", month, day);
            JsonObject entry = new JsonObject();
            entry.addProperty("dateKey", String.format("%04d%s", year, monthDay));
            int index = (year * 372 + month * 31 + day);
            JsonArray lunarMonths = data.getAsJsonArray("lunarMonths");
            entry.addProperty("lunar", lunarMonths.get(index / lunar.size() % lunarMonths.size()).getAsString()
                    + lunar.get(index % lunar.size()).getAsString());
            entry.addProperty("yi", yi.get(index % yi.size()).getAsString());
            entry.addProperty("ji", ji.get(index % ji.size()).getAsString());
            entry.addProperty("tgdz", "[甲子年 丙子月]");
            entry.addProperty("vacationStatus", holidays.has(monthDay) ? holidays.get(monthDay).getAsInt() : 0);
            JsonArray dayFestivals = new JsonArray();
            if (festivals.has(monthDay)) {
                JsonObject festival = new JsonObject();
                festival.addProperty("v", festivals.get(monthDay).getAsString());
                festival.addProperty("p", 3);
                dayFestivals.add(festival);
            }
            entry.add("festivals", dayFestivals);
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        sendJson(exchange, 200, answer);
    }

    /** name is the sign's English name; an unknown sign is 404. */
    private void serveAstro(HttpExchange exchange) throws IOException {
        String name = query(exchange).get("name");
        JsonObject astro = data.getAsJsonObject("astro");
        if (name == null || !astro.has(name.toLowerCase())) {
            sendText(exchange, 404, "no sign " + name);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", astro.get(name.toLowerCase()));
        sendJson(exchange, 200, answer);
    }
}
