/* Part of the back-end replacement (see Server.java): one request's fields and files. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final Db db;
    /** scheme://host:port this request came to, for the URLs the replies name. */
    public final String base;
    private final Map<String, String> fields = new HashMap<>();
    /** Uploaded files by field name, each as {file name, bytes}. */
    public final Map<String, List<Object[]>> files = new HashMap<>();

    Req(HttpExchange ex, Db db) {
        this.db = db;
        base = base(ex);
        try {
            parse(ex);
        } catch (IOException e) {
            throw new Server.Fail("请求无法读取");
        }
    }

    static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private void parse(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                    .getAsJsonObject().entrySet()) {
                fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, byte[] boundary) {
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = between(head, "name=\"");
            String filename = head.contains("filename=\"") ? between(head, "filename=\"") : null;
            if (filename == null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Object[]{filename, data});
            }
            at = next;
        }
    }

    private static String between(String s, String open) {
        int i = s.indexOf(open) + open.length();
        return s.substring(i, s.indexOf('"', i));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The field, or "" when it was not sent. */
    public String opt(String key) {
        return fields.getOrDefault(key, "");
    }

    /** A field that must be sent and not be empty. */
    public String s(String key) {
        String v = opt(key).trim();
        if (v.isEmpty()) {
            throw new Server.Fail("缺少参数" + key);
        }
        return v;
    }

    public int i(String key) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            throw new Server.Fail("参数错误" + key);
        }
    }

    /** The user named by the uid field. */
    public JsonObject user() {
        JsonObject u = db.find("users", "id", i("uid"));
        if (u == null) {
            throw new Server.Fail("用户不存在");
        }
        return u;
    }
}
