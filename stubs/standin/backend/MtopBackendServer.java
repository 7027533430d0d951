/* Stand-in for the app's backend (the maker's mtop gateway and the services behind it, which can't be had): a
 * small HTTP server on this machine that answers each api and version from a JSON file in a folder that whoever
 * runs it fills. No answer is written into code.
 *
 * Folder layout: <folder>/<api>/<version>.json, e.g. data/mtop.jym.appserver.home.get/1.0.json. The file is the
 * whole answer: {"ret": ["SUCCESS::调用成功"], "data": {...}}. A missing "ret" is taken as success, and "api" and
 * "v" are filled in when missing. To answer a business error, write its code in "ret", e.g.
 * {"ret": ["FAIL_BIZ_ITEM_SOLD::已售出"]}; an expired session is {"ret": ["FAIL_SYS_SESSION_EXPIRED::..."]}.
 * With no file for an api and version it answers HTTP 404 with ret FAIL_SYS_API_NOT_FOUNDED.
 *
 * Requests come from the mtop stand-in (mtopsdk.mtop.intf.MtopBuilder) as GET or POST /gw/<api>/<version>/; the
 * data of each (the form field "data") is kept, and requestsTo(api) gives them.
 *
 * It also answers the app's plain http api (JymaoHttpClient posts to <app host>/app/<Module>/<action>) from
 * <folder>/app/<Module>/<action>.json, sent as it is, e.g. {"stateCode": 20000000, "isSucc": true, "data": [...]};
 * with no such file it answers HTTP 404. The app takes that host from its saved domain settings ("restorekey_jym_domain",
 * appUrl, kept by JymDomainInitConfig and app.domain.DomainInitConfig), which whoever runs it sets to getAppHost();
 * the app asks for https, which its http client carries as plain http to this server when the caller registers a
 * plain "https" scheme on it.
 * Start: in-process, MtopBackendServer.start(folder, 0).useAsGateway() (a free port; sets the system property
 * mtop.gateway to it); or on its own, java ... standin.backend.MtopBackendServer <folder> [port] (port 8765 by
 * default, the gateway's default address). */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MtopBackendServer implements Closeable {
    private static final String GATEWAY_PROPERTY = "mtop.gateway";
    private static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final File folder;
    private final Map<String, List<String>> requests = new ConcurrentHashMap<>();
    private boolean gatewaySet;
    private String previousGateway;

    private MtopBackendServer(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    /** Starts answering from folder on 127.0.0.1:port (0 takes a free port). */
    public static MtopBackendServer start(File folder, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        MtopBackendServer backend = new MtopBackendServer(http, folder);
        http.createContext("/gw/", backend::answer);
        http.createContext("/app/", backend::answerApp);
        http.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getGatewayUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** host:port of this server, the form the app's domain setting takes. */
    public String getAppHost() {
        return "127.0.0.1:" + getPort();
    }

    /** Points the mtop stand-in of this process at this server (system property mtop.gateway) until close(). */
    public MtopBackendServer useAsGateway() {
        if (!gatewaySet) {
            previousGateway = System.getProperty(GATEWAY_PROPERTY);
            gatewaySet = true;
        }
        System.setProperty(GATEWAY_PROPERTY, getGatewayUrl());
        return this;
    }

    /** The data (JSON) of each request this server got for the api, in the order they came. */
    public List<String> requestsTo(String api) {
        return new ArrayList<>(requests.getOrDefault(api, List.of()));
    }

    @Override
    public void close() {
        server.stop(0);
        if (gatewaySet) {
            if (previousGateway == null) {
                System.clearProperty(GATEWAY_PROPERTY);
            } else {
                System.setProperty(GATEWAY_PROPERTY, previousGateway);
            }
            gatewaySet = false;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getRawPath().substring("/gw/".length()).split("/");
            String api = parts.length > 0 ? URLDecoder.decode(parts[0], "UTF-8") : "";
            String version = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
            String form = "POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            for (String field : form == null ? new String[0] : form.split("&")) {
                if (field.startsWith("data=")) {
                    requests.computeIfAbsent(api, key -> new CopyOnWriteArrayList<>())
                            .add(URLDecoder.decode(field.substring("data=".length()), "UTF-8"));
                }
            }
            File file = answerFile(api, version);
            if (file == null || !file.isFile()) {
                send(exchange, 404, envelope(api, version, "FAIL_SYS_API_NOT_FOUNDED::API不存在"));
                return;
            }
            JsonObject answer;
            try {
                JsonElement parsed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (!parsed.isJsonObject()) {
                    throw new JsonParseException("not a JSON object");
                }
                answer = parsed.getAsJsonObject();
            } catch (JsonParseException e) {
                send(exchange, 500, envelope(api, version, "FAIL_SYS_SERVICE_INNER_FAULT::" + file.getName() + ": " + e.getMessage()));
                return;
            }
            if (!answer.has("api")) {
                answer.addProperty("api", api);
            }
            if (!answer.has("v")) {
                answer.addProperty("v", version);
            }
            if (!answer.has("ret")) {
                JsonArray ret = new JsonArray();
                ret.add("SUCCESS::调用成功");
                answer.add("ret", ret);
            }
            send(exchange, 200, answer);
        } finally {
            exchange.close();
        }
    }

    private void answerApp(HttpExchange exchange) throws IOException {
        try {
            File file = folder;
            for (String part : exchange.getRequestURI().getRawPath().substring(1).split("/")) {
                String name = URLDecoder.decode(part, "UTF-8");
                file = safe(name) ? new File(file, name) : null;
                if (file == null) {
                    break;
                }
            }
            file = file == null ? null : new File(file.getParentFile(), file.getName() + ".json");
            if (file == null || !file.isFile()) {
                JsonObject missing = new JsonObject();
                missing.addProperty("isSucc", false);
                missing.addProperty("message", "no answer for " + exchange.getRequestURI().getRawPath());
                send(exchange, 404, missing);
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** <folder>/<api>/<version>.json; null for names that would leave the folder. */
    private File answerFile(String api, String version) {
        if (!safe(api) || !safe(version)) {
            return null;
        }
        return new File(new File(folder, api), version + ".json");
    }

    private static boolean safe(String name) {
        return !name.isEmpty() && !name.equals(".") && !name.equals("..") && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    private static JsonObject envelope(String api, String version, String ret) {
        JsonObject answer = new JsonObject();
        answer.addProperty("api", api);
        answer.addProperty("v", version);
        JsonArray codes = new JsonArray();
        codes.add(ret);
        answer.add("ret", codes);
        answer.add("data", new JsonObject());
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "mtop-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        MtopBackendServer backend = start(folder, port);
        System.out.println("mtop backend stand-in on " + backend.getGatewayUrl() + ", answers from " + folder.getAbsolutePath());
    }
}
