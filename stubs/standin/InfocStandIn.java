// Stand-in for the statistics report server (client: com.cms.plugin.locker.infoc.InfocManager, which
// POSTs its queue as text lines "table<TAB>data"): it checks each batch and records the reports it
// accepts, in order, for whoever started it to read back. It needs no data file.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfocStandIn extends StandInServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String REPORT_PATH = "/infoc/report";

    /** One accepted report. */
    public static final class Report {
        public final String table;
        public final String data;

        Report(String table, String data) {
            this.table = table;
            this.data = data;
        }

        @Override
        public String toString() {
            return table + "\t" + data;
        }
    }

    private final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
    private volatile int batches;

    @Override
    protected void load() {
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        if (!REPORT_PATH.equals(exchange.getRequestURI().getPath())) {
            sendText(exchange, 404, "not found");
            return;
        }
        if (!requireMethod(exchange, "POST")) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("text/plain")) {
            sendText(exchange, 415, "text/plain expected");
            return;
        }
        String body = new String(readBody(exchange), StandardCharsets.UTF_8);
        List<Report> batch = new ArrayList<Report>();
        for (String line : body.split("\n")) {
            if (line.trim().length() == 0) {
                continue;
            }
            int tab = line.indexOf('\t');
            if (tab <= 0) {
                sendText(exchange, 400, "bad line: " + line);
                return;
            }
            batch.add(new Report(line.substring(0, tab), line.substring(tab + 1)));
        }
        if (batch.isEmpty()) {
            sendText(exchange, 400, "no reports");
            return;
        }
        reports.addAll(batch);
        batches++;
        sendText(exchange, 200, "accepted " + batch.size());
    }

    /** Every report accepted so far, oldest first. */
    public List<Report> getReports() {
        synchronized (reports) {
            return new ArrayList<Report>(reports);
        }
    }

    /** The reports of one table, oldest first. */
    public List<Report> getReports(String table) {
        List<Report> result = new ArrayList<Report>();
        for (Report r : getReports()) {
            if (r.table.equals(table)) {
                result.add(r);
            }
        }
        return result;
    }

    /** How many POSTs were accepted. */
    public int getBatchCount() {
        return batches;
    }

    public void clear() {
        reports.clear();
        batches = 0;
    }
}
