/* Part of the back-end replacement (see Server.java): its state, in memory, seeded from backend/seed.json. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Db {
    /** The seed's tables: each a JSON array of rows with an "id". */
    public final JsonObject data;
    /** Uploaded files, and the seed's pictures, by name. */
    public final Map<String, byte[]> files = new HashMap<>();

    /** How the seed names its pictures (backend/pictures/): each reply names them at the server's own address. */
    public static final String PICTURES = "{pictures}/";

    Db() {
        String seed = new String(read("/backend/seed.json"), StandardCharsets.UTF_8);
        data = JsonParser.parseString(seed).getAsJsonObject();
        Matcher m = Pattern.compile(Pattern.quote(PICTURES) + "([\\w.-]+)").matcher(seed);
        while (m.find()) {
            files.computeIfAbsent(m.group(1), name -> read("/backend/pictures/" + name));
        }
    }

    private static byte[] read(String resource) {
        try (InputStream in = Db.class.getResourceAsStream(resource)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The rows whose field equals value (compared as text). */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row with the next free id, and answers that id. */
    public int insert(String table, JsonObject row) {
        int id = 0;
        for (JsonElement e : table(table)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        row.addProperty("id", id + 1);
        table(table).add(row);
        return id + 1;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
