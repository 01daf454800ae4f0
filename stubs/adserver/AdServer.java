/*
 * Stand-in for the Teltelin ad server, an ad service that is not rebuilt here. It answers the
 * SDK's requests so that the ad flow can be run end to end on this machine.
 *
 * A plain Java program on the JDK's own HTTP server, listening on 127.0.0.1:
 *   java stubs/adserver/AdServer.java PORT [DATA_FILE]
 * DATA_FILE (ads.properties beside this file by default) lists the publisher ID / API key pairs
 * and the ads. It prints one line for each request it gets.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {

    private final Properties data;
    private final String base;
    /** The tokens issued, and how many feeds each has been served. */
    private final Map<String, AtomicInteger> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger callbacks = new AtomicInteger();

    AdServer(Properties data, int port) {
        this.data = data;
        this.base = "http://127.0.0.1:" + port;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java AdServer.java PORT [DATA_FILE]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path file = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "adserver", "ads.properties");
        Properties data = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            data.load(in);
        }
        AdServer ads = new AdServer(data, port);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ads::handle);
        server.start();
        System.out.println("[ad server] listening on " + ads.base + " with data from " + file);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + path;
        int status;
        String answer;
        String type = "application/json";
        if (path.equals("/mobile/token")) {
            String publisherId = field(body, "PublisherID");
            String key = field(body, "Key");
            if (key != null && key.equals(data.getProperty("publisher." + publisherId))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, new AtomicInteger());
                status = 200;
                answer = "{\"Status\":\"OK\",\"ErrMsg\":\"\",\"Token\":\"" + token + "\"}";
                line += " publisher " + publisherId + ": token issued";
            } else {
                status = 401;
                answer = "{\"Status\":\"Error\",\"ErrMsg\":\"Invalid publisher ID or API key\",\"Token\":\"\"}";
                line += " publisher " + publisherId + ": refused";
            }
        } else if (path.startsWith("/feed/")) {
            AtomicInteger feeds = tokens.get(String.valueOf(field(body, "Token")));
            status = 200;
            if (feeds == null) {
                answer = feed("[]", "", "Unknown token");
                line += ": unknown token, no ads";
            } else {
                answer = feed(ads(), "feeds=" + feeds.incrementAndGet(), "");
                line += ": ads " + data.getProperty("ads", "") + ", Data sent back: \"" + field(body, "Data") + "\"";
            }
        } else if (path.startsWith("/ad/")) {
            String id = path.substring("/ad/".length());
            status = data.getProperty("ad." + id + ".timer") == null ? 404 : 200;
            type = "text/html";
            answer = "<html><body><h1>" + data.getProperty("ad." + id + ".title", "No such ad") + "</h1></body></html>";
            line += ": ad page";
        } else if (path.startsWith("/callback/")) {
            status = 200;
            answer = "{}";
            line += ": callback " + callbacks.incrementAndGet();
        } else {
            status = 404;
            answer = "{}";
        }
        System.out.println("[ad server] " + line + " -> " + status);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String ads() {
        StringBuilder list = new StringBuilder("[");
        for (String id : data.getProperty("ads", "").split(",")) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            if (list.length() > 1) {
                list.append(',');
            }
            list.append("{\"adID\":\"").append(id)
                    .append("\",\"url\":\"").append(base).append("/ad/").append(id)
                    .append("\",\"timer\":").append(data.getProperty("ad." + id + ".timer", "0"))
                    .append(",\"callback\":\"").append(base).append("/callback/").append(id).append("\"}");
        }
        return list.append(']').toString();
    }

    private static String feed(String ads, String adsData, String error) {
        return "{\"Status\":\"" + (error.isEmpty() ? "OK" : "Error") + "\",\"ErrMsg\":\"" + error + "\",\"Ads\":" + ads
                + ",\"Data\":\"" + adsData + "\",\"HitDailyLimit\":false,\"ScoringRequired\":false}";
    }

    /** The string value of a field of a flat JSON object, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}
