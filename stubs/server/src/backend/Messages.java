/* Part of the back-end replacement (see Server.java): the users' notices, listed by /api/index/message_list. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Messages {
    public static final int MEMBER = 1, ORDER = 2, SYSTEM = 3;

    /** Adds a member (1) or system (3) notice for the user. */
    public static JsonObject add(Db db, int uid, int type, String message) {
        return add(db, uid, type, message, 0, null);
    }

    /**
     * Adds a notice for the user; an order notice (2) names its order and the goods shown with it
     * (a row with image, name and goodsinfo_name).
     */
    public static JsonObject add(Db db, int uid, int type, String message, int orderId, JsonObject goods) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("uid", uid);
        row.addProperty("order_id", orderId);
        row.addProperty("message", message);
        row.addProperty("createtime", Db.now());
        row.addProperty("c_date", Db.now().substring(0, 16));
        row.add("order", goods == null ? null : goods.deepCopy());
        db.insert("messages", row);
        return row;
    }

    /** Adds an order notice for the order's user, shown with the order's first goods line. */
    public static JsonObject order(Db db, JsonObject order, String message) {
        JsonArray lines = order.has("detail") ? order.getAsJsonArray("detail") : new JsonArray();
        return add(db, order.get("uid").getAsInt(), ORDER, message, order.get("id").getAsInt(),
                lines.isEmpty() ? null : lines.get(0).getAsJsonObject());
    }
}
