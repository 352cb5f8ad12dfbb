// Stand-in for the app's server, which can't be had: an in-memory HTTP server on this machine that
// answers the app's API (com.prinevia.masterapp.server.Api) from a state read from
// stubs/server-data.json. Every answer is computed from that state, and the calls change it.
// Run it alone with: java ... server.StubServer [data file]; the tests and the start runner start
// it themselves.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StubServer {

    /**
     * The port that the app's base URL (res/values/strings.xml) names.
     */
    public static final int PORT = 18631;
    private static final String[] AMOUNTS = {"SELF_AMOUNT", "BONUS_AMOUNT", "REFERENCE_AMOUNT", "INVITE_AMOUNT"};

    private final JsonObject state;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();

    private StubServer(JsonObject state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        start(load(args.length > 0 ? args[0] : "stubs/server-data.json"));
        System.out.println("Stand-in server listening on http://127.0.0.1:" + PORT + "/");
    }

    public static JsonObject load(String path) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public static StubServer start(JsonObject state) throws IOException {
        return new StubServer(state);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonElement parsed = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonObject account = find("TOKEN", exchange.getRequestHeaders().getFirst("token"));
        JsonObject answer;
        if (path.equals("register")) {
            answer = register(body);
        } else if (account == null) {
            answer = answer(false, "Please register first", null);
        } else if (path.equals("dailyTask")) {
            answer = dailyTask(account);
        } else if (path.equals("teamCount")) {
            int count = 0;
            for (JsonElement other : state.getAsJsonArray("accounts")) {
                count += string(account, "_id").equals(string(other.getAsJsonObject(), "referredBy")) ? 1 : 0;
            }
            answer = answer(true, "", new JsonPrimitive(count));
        } else if (path.equals("notifications")) {
            JsonArray notifications = state.getAsJsonArray("notifications");
            answer = answer(true, notifications.size() == 0 ? "No notifications yet" : "", notifications);
        } else if (path.equals("walletHistory")) {
            answer = answer(true, "", walletHistory(account));
        } else if (path.equals("withdraw")) {
            answer = answer(true, "", amounts(account));
        } else if (path.equals("withdrawPaytm")) {
            answer = withdrawPaytm(account, string(body, "paytmNo"));
        } else if (path.equals("refer")) {
            answer = refer(account, string(body, "refcode"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The account of that device id, else a new one with a fresh referral code and token.
     */
    private JsonObject register(JsonObject params) {
        JsonObject account = find("deviceId", string(params, "deviceId"));
        if (account == null) {
            JsonArray accounts = state.getAsJsonArray("accounts");
            account = new JsonObject();
            account.addProperty("deviceId", string(params, "deviceId"));
            account.addProperty("_id", "account-" + (accounts.size() + 1));
            String code;
            do {
                code = Integer.toString(random.nextInt(Integer.MAX_VALUE), 36).toUpperCase();
            } while (find("UNIQUE_KEY", code) != null);
            account.addProperty("UNIQUE_KEY", code);
            account.addProperty("TOKEN", UUID.randomUUID().toString());
            account.addProperty("CURRENT_AMOUNT", 0);
            for (String amount : AMOUNTS) {
                account.addProperty(amount, 0);
            }
            account.add("CURRENT_MESSAGE", new JsonArray());
            account.add("history", new JsonArray());
            accounts.add(account);
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"_id", "UNIQUE_KEY", "TOKEN"}) {
            data.add(key, account.get(key));
        }
        return answer(true, "", data);
    }

    /**
     * One task entry: the levels with the account's messages, complete once each level has one.
     */
    private JsonObject dailyTask(JsonObject account) {
        JsonObject entry = state.getAsJsonObject("task").deepCopy();
        JsonArray messages = account.getAsJsonArray("CURRENT_MESSAGE");
        entry.add("CURRENT_MESSAGE", messages.deepCopy());
        entry.addProperty("TODAY_TASK_COMPLETE", messages.size() >= entry.getAsJsonArray("CLICK").size());
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject data = new JsonObject();
        data.add("CURRENT_AMOUNT", account.get("CURRENT_AMOUNT"));
        data.add("KEYWORDS", state.get("keywords"));
        data.add("CHILD_ASSIGN_APP_LIST", list);
        return answer(true, "", data);
    }

    private JsonArray walletHistory(JsonObject account) {
        List<JsonElement> entries = new ArrayList<>();
        for (JsonElement entry : account.getAsJsonArray("history")) {
            entries.add(entry);
        }
        // Dates are written as yyyy-MM-dd HH:mm:ss, so the newest sorts last as text.
        entries.sort((a, b) -> string(b.getAsJsonObject(), "DATE").compareTo(string(a.getAsJsonObject(), "DATE")));
        JsonArray history = new JsonArray();
        for (JsonElement entry : entries) {
            history.add(entry);
        }
        return history;
    }

    private JsonObject amounts(JsonObject account) {
        JsonObject data = new JsonObject();
        data.add("CURRENT_AMOUNT", account.get("CURRENT_AMOUNT"));
        double total = 0;
        for (String amount : AMOUNTS) {
            data.add(amount, account.get(amount));
            total += account.get(amount).getAsDouble();
        }
        data.addProperty("TOTAL_AMOUNT", total);
        data.add("EXPENSES_PRICE", state.get("minimumWithdraw"));
        return data;
    }

    /**
     * Sends the whole current amount to the number, when it is above the minimum.
     */
    private JsonObject withdrawPaytm(JsonObject account, String number) {
        double current = account.get("CURRENT_AMOUNT").getAsDouble();
        if (!(current > state.get("minimumWithdraw").getAsDouble())) {
            return answer(false, "Your balance is not above the minimum withdrawal.", null);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("AMOUNT", -current);
        entry.addProperty("DESCRIPTION", "Withdraw to " + number);
        entry.addProperty("DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        account.getAsJsonArray("history").add(entry);
        account.addProperty("CURRENT_AMOUNT", 0);
        return answer(true, current + " sent to " + number, amounts(account));
    }

    private JsonObject refer(JsonObject account, String code) {
        JsonObject referrer = find("UNIQUE_KEY", code);
        if (referrer == null) {
            return answer(false, "Invalid referral code", null);
        } else if (referrer == account) {
            return answer(false, "You can't use your own referral code", null);
        } else if (string(account, "referredBy") != null) {
            return answer(false, "You have already used a referral code", null);
        }
        account.add("referredBy", referrer.get("_id"));
        return answer(true, "Referral code applied", null);
    }

    private JsonObject answer(boolean status, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("code", state.get("code"));
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    private JsonObject find(String key, String value) {
        for (JsonElement account : state.getAsJsonArray("accounts")) {
            if (value != null && value.equals(string(account.getAsJsonObject(), key))) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
