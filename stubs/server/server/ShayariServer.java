// Stands in for the app's own server, which can't be had here: it serves the categories, the
// shayari and the ad settings of stubs/server/data.json on a loopback port, answering the app's
// JSON POSTs the way the app reads them. Tests and the start point URLs at it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShayariServer {
    private final JSONObject data;
    private final HttpServer http;

    public ShayariServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/apps.com/", this::answer);
        http.start();
    }

    /** The plain URL of one of the app's requests; it holds "apps.com", so the app uses it as it is. */
    public String url(String request) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/apps.com/" + request;
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestURI().getPath().substring("/apps.com/".length());
        int code = 200;
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch (request) {
                case "splashscreen":
                    answer.put("data", select("categories", "story_app_id", body.getString("story_app_id"), "catagory_id", "catagory_name"));
                    answer.put("appinfo", select("apps", "story_app_id", body.getString("story_app_id"), "banner_id", "fullscreen_id", "showbanner", "showfullscreen"));
                    break;
                case "shayarilist":
                    answer.put("data", select("shayari", "catagory", body.getString("catagory"), "titel", "id", "catagory"));
                    break;
                case "shayarilist_nocat":
                    answer.put("data", select("shayari", "story_app_id", body.getString("story_app_id"), "titel", "id", "catagory"));
                    break;
                case "getAdData":
                    answer.put("data", select("apps", "story_app_id", body.getString("appid"), "showbanner", "showfullscreen", "banner_id", "fullscreen_id"));
                    break;
                default:
                    code = 404;
            }
            answer.put("status", code == 200 ? "true" : "false");
        } catch (JSONException e) {
            code = 400;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The rows of a table whose key holds the value, with only the given fields. */
    private JSONArray select(String table, String key, String value, String... fields) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        JSONArray selected = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString(key).equals(value)) {
                JSONObject picked = new JSONObject();
                for (String field : fields) {
                    picked.put(field, row.get(field));
                }
                selected.put(picked);
            }
        }
        return selected;
    }
}
