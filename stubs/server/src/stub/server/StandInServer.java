// Stand-in for the app's backend (which can't be had here): answers the app's paths from what the app sent.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend: the JDK's HTTP server on 127.0.0.1. It answers the paths the app calls
 * (HttpService under /public/api/, matched case-insensitively and by verb) from what the app sent, kept in
 * memory, and from the fixed lists of server-data.json. Handlers are grouped by area (Accounts, Lists).
 */
public final class StandInServer {
    static final String API = "/public/api/";

    interface Handler {
        Reply handle(Request r) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Store store = new Store();
    final Map<String, Object> data;

    private StandInServer(int port) throws IOException {
        data = loadData();
        Accounts.register(this);
        Lists.register(this);
        Find.register(this);
        Orders.register(this);
        Courses.register(this);
        Mine.register(this);
        FollowLists.register(this);
        Shop.register(this);
        Needs.register(this);
        Home.register(this);
        Nearby.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        log("Stand-in server on http://127.0.0.1:" + port());
    }

    /** Starts on 127.0.0.1 at the port, 0 for a free one. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The console lines so far (requests, and the text-message codes the SMS gateway would send). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    /** Adds a path under /public/api/; method "GET", "POST" or "*" for both. */
    void api(String method, String path, Handler h) {
        page(method, API + path, h);
    }

    /** Adds a path from the root. */
    void page(String method, String path, Handler h) {
        routes.put(method + " " + path.toLowerCase(Locale.ROOT), h);
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            Request r = new Request(method, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            String key = path.toLowerCase(Locale.ROOT);
            Handler h = routes.get(method + " " + key);
            if (h == null) h = routes.get("* " + key);
            if (h != null) {
                synchronized (store) {
                    reply = h.handle(r);
                }
            } else if (method.equals("GET") && key.startsWith(Store.UPLOADS)) {
                Request.Part p = store.upload(path.substring(Store.UPLOADS.length()));
                reply = p == null ? Reply.envelope(404, "404", "文件不存在", null) : Reply.bytes(p.type, p.bytes);
            } else {
                reply = Reply.envelope(404, "404", "接口不存在: " + path, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.envelope(500, "500", "服务器错误: " + e, null);
        }
        log(method + " " + path + " -> " + (reply.code != null ? reply.code : String.valueOf(reply.status)));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> loadData() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/server-data.json");
        if (in == null) in = new FileInputStream(new File("stubs/server/data/server-data.json"));
        try {
            return (Map<String, Object>) Json.parse(new String(Request.readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    @SuppressWarnings("unchecked")
    List<String> list(String key) {
        return (List<String>) data.get(key);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}
