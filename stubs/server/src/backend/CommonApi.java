/* Part of the back-end replacement (see Server.java): the user's record, uploads and the start image. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CommonApi {
    static final String UPLOADS = "/uploads/";

    static void register(Server s) {
        s.on("/api/index/my_info", CommonApi::myInfo);
        s.on("/api/Index/duo_file", CommonApi::upload);
        s.on("/api/Login/start_image", r -> r.db.data.get("start_images"));
    }

    /** The user as the app reads it: every field but the password. */
    static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("pass");
        return v;
    }

    static Object myInfo(Req r) {
        return view(r.user());
    }

    /** Stores each uploaded file and answers their URLs, joined by commas. */
    static Object upload(Req r) {
        List<String> urls = new ArrayList<>();
        for (List<Object[]> list : r.files.values()) {
            for (Object[] file : list) {
                String name = (r.db.files.size() + 1) + "_" + ((String) file[0]).replaceAll("[^A-Za-z0-9._-]", "_");
                r.db.files.put(name, (byte[]) file[1]);
                urls.add(r.base + UPLOADS + name);
            }
        }
        if (urls.isEmpty()) {
            throw new Server.Fail("请选择文件");
        }
        return String.join(",", urls);
    }
}
