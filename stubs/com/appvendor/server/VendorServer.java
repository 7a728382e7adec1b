// Stand-in for the app vendor's config/policy server (advert.appvendor.example, not reachable): answers
// api/queryConfigByKey and api/getPolicyInfo from config.json and policy.json beside this file.
package com.appvendor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class VendorServer {
    private static final Path DATA = Paths.get(System.getProperty("user.dir"), "stubs/com/appvendor/server");
    private final HttpServer server;

    private VendorServer(HttpServer server) {
        this.server = server;
    }

    public static VendorServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/m/api/queryConfigByKey", exchange -> answer(exchange, "config.json", "key"));
        server.createContext("/m/api/getPolicyInfo", exchange -> answer(exchange, "policy.json", "umengid"));
        server.start();
        return new VendorServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/m/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String dataFile, String field) throws IOException {
        int status = 200;
        String json;
        try (Reader data = Files.newBufferedReader(DATA.resolve(dataFile), StandardCharsets.UTF_8)) {
            String key = form(exchange).get(field);
            JsonElement found = key == null ? null : JsonParser.parseReader(data).getAsJsonObject().get(key);
            if (found != null) {
                json = found.toString();
            } else {
                JsonObject notFound = new JsonObject();
                notFound.addProperty("code", 0);
                notFound.addProperty("msg", "not found");
                json = notFound.toString();
            }
        } catch (IOException | RuntimeException e) {
            status = 500;
            json = "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        VendorServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Vendor server stand-in at " + server.baseUrl());
    }
}
