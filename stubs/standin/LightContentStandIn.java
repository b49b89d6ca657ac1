// Stand-in for the calendar and astro card servers (client: com.pelvinex.sdk.lightcontent.LightContentServer,
// whose sBaseUrl is pointed at getBaseUrl()): the days of a month with their lunar date and the stem-branch of
// their lunar year and month (ICU4J's ChineseCalendar), what is good and bad to do, festivals and holidays; and
// today's reading of a sign. Data: stubs/standin/data/lightcontent.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.ULocale;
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
        calendar.set(year, month - 1, 1, 12, 0);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        ChineseCalendar lunar = new ChineseCalendar();
        DateFormatSymbols symbols = new DateFormatSymbols(lunar, ULocale.CHINESE);
        // 正 二 ... 十 冬 腊, and the 60 names of the cycle from 甲子 to 癸亥.
        String[] lunarMonths = symbols.getMonths(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW);
        String[] cycle = symbols.getYearNames(DateFormatSymbols.FORMAT, DateFormatSymbols.ABBREVIATED);
        DateFormat lunarDay = new SimpleDateFormat("d", ULocale.forLanguageTag("zh-u-ca-chinese-nu-hanidays"));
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
            calendar.set(Calendar.DAY_OF_MONTH, day);
            lunar.setTime(calendar.getTime());
            int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
            int cycleYear = lunar.get(ChineseCalendar.YEAR);
            entry.addProperty("lunar", (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                    + lunarMonths[lunarMonth - 1] + "月" + lunarDay.format(calendar.getTime()));
            entry.addProperty("yi", yi.get(index % yi.size()).getAsString());
            entry.addProperty("ji", ji.get(index % ji.size()).getAsString());
            // The first month of a year is two places on in the cycle from the year: 甲子 year, 丙寅 month.
            entry.addProperty("tgdz", "[" + cycle[cycleYear - 1] + "年 "
                    + cycle[((cycleYear - 1) * 12 + lunarMonth + 1) % 60] + "月]");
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
