// Stand-in for the password-recovery server (client: com.pelvinex.core.net.PasswordSyncClient, used by
// RequestClient and RequestSender): a form POST of pkg, password, type and account. It checks the form
// against the products and password types it knows, keeps the latest record of each account and
// "mails" the password to the account (the mails are kept for reading back). Data:
// stubs/standin/data/password.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class PasswordRecoveryStandIn extends StandInServer {
    public static final int DEFAULT_PORT = 18095;
    public static final String DATA_FILE = "password.json";
    public static final String RECOVER_PATH = "/locker/password/recover";

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** A record as the client sent it. */
    public static final class Record {
        public final String pkg;
        public final String password;
        public final int type;
        public final String account;

        Record(String pkg, String password, int type, String account) {
            this.pkg = pkg;
            this.password = password;
            this.type = type;
            this.account = account;
        }
    }

    /** A mail the server sent. */
    public static final class Mail {
        public final String from;
        public final String to;
        public final String subject;
        public final String body;

        Mail(String from, String to, String subject, String body) {
            this.from = from;
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    private final Set<String> products = new HashSet<String>();
    private final Map<Integer, String> types = new HashMap<Integer, String>();
    private JsonObject mailTemplate;
    private final Map<String, Record> records = new HashMap<String, Record>();
    private final List<Mail> mails = new ArrayList<Mail>();

    @Override
    protected void load() throws IOException {
        JsonObject root = readJson(DATA_FILE).getAsJsonObject();
        products.clear();
        for (JsonElement p : root.getAsJsonArray("products")) {
            products.add(p.getAsString());
        }
        types.clear();
        for (Map.Entry<String, JsonElement> t : root.getAsJsonObject("types").entrySet()) {
            types.put(Integer.valueOf(t.getKey()), t.getValue().getAsString());
        }
        mailTemplate = root.getAsJsonObject("mail");
    }

    @Override
    protected void serve(HttpExchange exchange) throws IOException {
        if (!RECOVER_PATH.equals(exchange.getRequestURI().getPath())) {
            sendText(exchange, 404, "not found");
            return;
        }
        if (!requireMethod(exchange, "POST")) {
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            sendText(exchange, 415, "form expected");
            return;
        }
        Map<String, String> form = params(new String(readBody(exchange), StandardCharsets.UTF_8));
        String pkg = form.get("pkg");
        String password = form.get("password");
        Integer type = parseInt(form.get("type"));
        String account = form.get("account");
        if (pkg == null || pkg.length() == 0 || password == null || password.length() == 0 || type == null
                || account == null || !EMAIL.matcher(account).matches()) {
            sendText(exchange, 400, "pkg, password, type and an e-mail account required");
            return;
        }
        if (!products.contains(pkg)) {
            sendText(exchange, 404, "unknown product " + pkg);
            return;
        }
        if (!types.containsKey(type)) {
            sendText(exchange, 400, "unknown password type " + type);
            return;
        }
        Record record = new Record(pkg, password, type, account);
        Mail mail = new Mail(mailTemplate.get("from").getAsString(), account, mailTemplate.get("subject").getAsString(),
                mailTemplate.get("body").getAsString().replace("{type}", types.get(type)).replace("{pkg}", pkg)
                        .replace("{password}", password));
        synchronized (this) {
            records.put(pkg + "/" + account.toLowerCase(), record);
            mails.add(mail);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        answer.addProperty("to", account);
        sendJson(exchange, 200, answer);
    }

    /** The latest record of an account, or null. */
    public synchronized Record getRecord(String pkg, String account) {
        return records.get(pkg + "/" + account.toLowerCase());
    }

    /** Every mail sent so far, oldest first. */
    public synchronized List<Mail> getMails() {
        return new ArrayList<Mail>(mails);
    }
}
