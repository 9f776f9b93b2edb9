// Stand-in for the ad SDK's own servers (not reachable here): answers the SDK's POSTs on
// 127.0.0.1 from the data files in stubs/sdkserver, looking up the key the request sends.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class SdkServer {
    private static final Path DATA = Paths.get("stubs", "sdkserver");

    private SdkServer() {
    }

    /** Serves on port (0: any free port) until stopped. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/map", exchange -> answer(exchange, "app-map.json", "appKey"));
        server.createContext("/ad/map", exchange -> answer(exchange, "ad-map.json", "advertId"));
        server.createContext("/ad/mat", exchange -> answer(exchange, "ad-mat.json", "adKey"));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String file, String keyField) throws IOException {
        String text;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = new JSONObject(body).optString(keyField);
            Object found = new JSONObject(Files.readString(DATA.resolve(file))).opt(key);
            text = found != null ? found.toString()
                    : new JSONObject().put("code", 0).put("message", "unknown " + keyField + " " + key).toString();
        } catch (JSONException e) {
            text = new JSONObject().toString();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
