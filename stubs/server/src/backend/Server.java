/*
 * The back-end replacement: a small working stand-in for the app's HTTP API, which can't be had.
 * Plain Java (the JDK's com.sun.net.httpserver and Gson), state in memory, seeded from
 * backend/seed.json. Replies are {"code":200,"msg":"...","content":...}; code 200 is success.
 * Run alone: see README.md.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {
    /** An endpoint: its answer becomes the reply's content; a Fail becomes a failure reply. */
    public interface Handler {
        Object handle(Req r);
    }

    /** A refused request: the reply carries its message and a code other than 200. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** What a handler answers for a reply that leaves "content" out. */
    public static final Object NONE = new Object();

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    public final Db db = new Db();
    private HttpServer http;

    public Server() {
        CommonApi.register(this);
        LoginApi.register(this);
        CompassApi.register(this);
        SettingApi.register(this);
        AccountApi.register(this);
        MallApi.register(this);
        OrderApi.register(this);
        AiApi.register(this);
        AfterSaleApi.register(this);
    }

    /** Registers an endpoint; paths are matched without case and with "//" read as "/". */
    public void on(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** Starts on the loopback interface; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // The app's URLs have "//api": read as text, not as a URI (which would take "api" for a host).
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
            if (path.startsWith(CommonApi.UPLOADS)) {
                byte[] file = db.files.get(path.substring(CommonApi.UPLOADS.length()));
                send(ex, file == null ? 404 : 200, file == null ? "not found".getBytes() : file, "image/jpeg");
                return;
            }
            Handler handler = routes.get(path.toLowerCase());
            if (handler == null) {
                send(ex, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            JsonObject reply = new JsonObject();
            try {
                Object content;
                synchronized (db) {
                    content = handler.handle(new Req(ex, db));
                }
                reply.addProperty("code", 200);
                reply.addProperty("msg", "操作成功");
                reply.add("content", GSON.toJsonTree(content));
                if (content == NONE) reply.remove("content");
            } catch (Fail f) {
                reply.addProperty("code", 400);
                reply.addProperty("msg", f.getMessage());
            }
            // The seed's pictures are named at the address this request came to, as uploads are.
            String json = reply.toString().replace(Db.PICTURES, Req.base(ex) + CommonApi.UPLOADS);
            send(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new Server().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("back-end replacement on http://127.0.0.1:" + port);
    }
}
