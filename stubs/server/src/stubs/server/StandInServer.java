/*
 * Stand-in for the app's backend HTTP API, the one behind the ".../v6/" base URL
 * (mobile.functions.php, member.functions.php, api.functions.php), and for the media files,
 * images and web pages its answers link to. It cannot be had, so this small replacement answers
 * only what the app calls, written from the app's own callers. Everything lives in memory, loaded
 * from data.json; every answer is computed from that state.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StandInServer {
    public static final int DEFAULT_PORT = 8765;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<Integer, StandInServer> RUNNING = new HashMap<>();

    private final Path dataFile;
    private HttpServer http;
    private ExecutorService pool;
    private int port;
    private Catalog catalog;
    private Members members;
    private Long clock;

    private StandInServer(Path dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running on that port. */
    public static synchronized StandInServer start(int port) {
        return start(port, null);
    }

    public static synchronized StandInServer start(int port, Path data) {
        StandInServer running = RUNNING.get(port);
        if (running != null) return running;
        StandInServer s = new StandInServer(data != null ? data : findData());
        s.reset();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.port = s.http.getAddress().getPort();
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        RUNNING.put(s.port, s);
        return s;
    }

    public void stop() {
        synchronized (StandInServer.class) {
            RUNNING.values().removeIf(s -> s == this);
        }
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    /** Reloads data.json and forgets sessions, sign-ups and changes made at run time. */
    public synchronized void reset() {
        try {
            JsonObject root = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
            catalog = new Catalog(root);
            members = new Members(root);
            clock = null;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
    }

    /** Sets one app detail (get_app_details), e.g. force_update_version, until the next reset(). */
    public synchronized StandInServer setAppDetail(String key, String value) {
        catalog.setAppDetail(key, value);
        return this;
    }

    /** Stops the server's clock at this epoch second, until the next reset(): stations play what it says then. */
    public synchronized StandInServer setClock(long epochSeconds) {
        clock = epochSeconds;
        return this;
    }

    private long now() {
        return clock != null ? clock : System.currentTimeMillis() / 1000;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://localhost:" + port + "/v6";
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = args.length > 1 ? Paths.get(args[1]) : null;
        StandInServer s = start(port, data);
        System.out.println("stand-in server on " + s.baseUrl() + "/ data " + s.dataFile);
        Thread.currentThread().join();
    }

    /** data.json from -Dstandin.data, else stubs/server/data.json found from the working directory up. */
    private static Path findData() {
        String prop = System.getProperty("standin.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            for (Path p : List.of(dir.resolve("stubs/server/data.json"), dir.resolve("data.json"))) {
                if (Files.isRegularFile(p)) return p;
            }
        }
        throw new IllegalStateException("data.json not found; pass -Dstandin.data=<path>");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rest = path.startsWith("/v6/") ? path.substring(4) : null;
            if (rest == null) {
                sendJson(ex, 404, Catalog.fail("Bulunamadı"));
            } else if (rest.endsWith(".php")) {
                Map<String, String> params = params(ex);
                JsonObject answer;
                synchronized (this) {
                    answer = dispatch(rest, params, ex);
                }
                sendJson(ex, 200, answer);
            } else if (rest.startsWith("media/") && rest.endsWith(".mp3")) {
                String name = rest.substring(6, rest.length() - 4);
                boolean known;
                synchronized (this) {
                    known = catalog.hasMedia(name);
                }
                if (known) send(ex, 200, "audio/mpeg", silentMp3(10));
                else sendJson(ex, 404, Catalog.fail("Dosya bulunamadı"));
            } else if (rest.startsWith("media/") && rest.endsWith(".cue")) {
                JsonObject cue;
                synchronized (this) {
                    cue = catalog.cuePoint(rest.substring(6, rest.length() - 4), now());
                }
                if (cue != null) sendJson(ex, 200, cue);
                else sendJson(ex, 404, Catalog.fail("Yayın bulunamadı"));
            } else if (rest.startsWith("img/") && rest.matches("img/[A-Za-z0-9_-]{1,80}\\.png")) {
                send(ex, 200, "image/png", png(rest.substring(4), rest.contains("_wide")));
            } else {
                String html;
                synchronized (this) {
                    html = catalog.page(rest, query(ex));
                }
                if (html == null) sendJson(ex, 404, Catalog.fail("Bulunamadı"));
                else send(ex, 200, "text/html; charset=utf-8", base(html).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, Catalog.fail("Sunucu hatası: " + e));
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(String script, Map<String, String> p, HttpExchange ex) {
        String cmd = p.getOrDefault("command", "");
        switch (script + "/" + cmd) {
            case "mobile.functions.php/get_app_details": return catalog.appDetails();
            case "mobile.functions.php/get_by_group_id": return catalog.group(p.get("group_id"));
            case "mobile.functions.php/get_station_list": return catalog.stationList();
            case "mobile.functions.php/get_current_song":
                return catalog.currentSongs(p.getOrDefault("station_id", "all"), now());
            case "mobile.functions.php/get_shows": {
                String only = p.getOrDefault("isOnlyPodcasts", p.getOrDefault("is_only_podcasts", "1"));
                return catalog.shows(!"0".equals(only));
            }
            case "mobile.functions.php/get_show": return catalog.show(p.get("show_id"));
            case "member.functions.php/login": return members.login(p, ex.getResponseHeaders());
            case "member.functions.php/signup": return members.signup(p, ex.getResponseHeaders());
            case "member.functions.php/login_facebook": return members.loginFacebook(p, ex.getResponseHeaders());
            case "member.functions.php/send_recover_email": return members.sendRecoverEmail(p);
            case "member.functions.php/update": return members.update(p, ex.getRequestHeaders().get("Cookie"));
            case "api.functions.php/get_profile_details": return members.profileDetails();
            default: return Catalog.fail("Bilinmeyen komut");
        }
    }

    /** Query values, then body values: a JSON object body first, form-urlencoded otherwise. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = query(ex);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
                }
                return p;
            } catch (RuntimeException notJson) {
                // fall through to form parsing
            }
        }
        p.putAll(form(body));
        return p;
    }

    private static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException raw) {
            return s;
        }
    }

    private String base(String text) {
        return text.replace("{base}", baseUrl());
    }

    private void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", base(GSON.toJson(body)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Silent MPEG-2 Layer III audio, 16 kHz mono at 8 kbit/s: 36-byte frames of 576 samples whose
     * side information is all zero, so every frame decodes to silence.
     */
    static byte[] silentMp3(int seconds) {
        int frames = seconds * 16000 / 576;
        byte[] out = new byte[frames * 36];
        for (int i = 0; i < frames; i++) {
            out[i * 36] = (byte) 0xFF;
            out[i * 36 + 1] = (byte) 0xF3;
            out[i * 36 + 2] = (byte) 0x18;
            out[i * 36 + 3] = (byte) 0xC0;
        }
        return out;
    }

    /** A small PNG in a colour taken from its name, with a lighter band so it is not flat. */
    static byte[] png(String name, boolean wide) throws IOException {
        int w = wide ? 160 : 96, h = wide ? 90 : 96;
        int rgb = (name.hashCode() & 0x7F7F7F) | 0x303030;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, y > h * 2 / 3 ? rgb | 0x404040 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
