/*
 * Part of the back-end replacement (see Server.java): the mall's catalogue (categories, goods with
 * their specs, banners, comments, offline stores), search with the user's history, the cart and
 * collects.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MallApi {

    static void register(Server s) {
        s.on("/api/shop/index", MallApi::home);
        s.on("/api/shop/goodsdetail", MallApi::detail);
        s.on("/api/shop/goods_pingjia", r -> {
            JsonObject v = new JsonObject();
            v.add("pj_lst", comments(r.db, goods(r, r.i("goods_id")).get("id").getAsInt()));
            return v;
        });
        s.on("/api/shop/goodsearch", MallApi::search);
        s.on("/api/shop/search_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : newestFirst(r.db.where("search_history", "uid", uid(r)))) {
                JsonObject v = new JsonObject();
                v.add("id", h.get("id"));
                v.add("name", h.get("name"));
                list.add(v);
            }
            return list;
        });
        s.on("/api/shop/del_user_search", r -> {
            remove(r.db, "search_history", r.db.where("search_history", "uid", uid(r)));
            return "已清空";
        });
        s.on("/api/shop/add_shoppingcar", MallApi::addToCart);
        s.on("/api/shop/shoppingcar_num", r -> {
            JsonObject row = owned(r, "carts", r.i("id"), "购物车商品");
            setNum(row, r.i("num"), spec(goods(r, row.get("goods_id").getAsInt()), row.get("goodsinfo_id").getAsInt()));
            return "已修改";
        });
        s.on("/api/shop/shoppingcar_list", MallApi::cart);
        s.on("/api/shop/del_shoppingcar", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : r.s("id").split(",")) {
                rows.add(owned(r, "carts", Integer.parseInt(id.trim()), "购物车商品"));
            }
            remove(r.db, "carts", rows);
            return "已删除";
        });
        s.on("/api/shop/shoucang", MallApi::collect);
        s.on("/api/Index/shop_list", r -> r.db.table("stores"));
    }

    /** The signed-in user's id (the user must exist). */
    static int uid(Req r) {
        return r.user().get("id").getAsInt();
    }

    /** The row of the table with this id that belongs to the user, or a refusal naming what. */
    static JsonObject owned(Req r, String table, int id, String what) {
        JsonObject row = r.db.find(table, "id", id);
        if (row == null || row.get("uid").getAsInt() != uid(r)) {
            throw new Server.Fail(what + "不存在");
        }
        return row;
    }

    static void remove(Db db, String table, List<JsonObject> rows) {
        for (JsonObject row : rows) {
            db.table(table).remove(row);
        }
    }

    static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    static JsonObject goods(Req r, int id) {
        JsonObject g = r.db.find("goods", "id", id);
        if (g == null) {
            throw new Server.Fail("商品不存在");
        }
        return g;
    }

    /** The goods' spec (goodsinfo) with this id. */
    static JsonObject spec(JsonObject goods, int id) {
        for (JsonObject spec : rows(goods.getAsJsonArray("gz"))) {
            if (spec.get("id").getAsInt() == id) {
                return spec;
            }
        }
        throw new Server.Fail("规格不存在");
    }

    /** The goods as the lists show it (GoodsInfo). */
    static JsonObject item(JsonObject g) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "name", "image", "price", "goodscate_id", "salesnum"}) {
            v.add(key, g.get(key));
        }
        v.addProperty("num", "");
        v.addProperty("goodsinfo_name", "");
        v.addProperty("is_pingjia", "");
        return v;
    }

    static JsonArray comments(Db db, int goodsId) {
        JsonArray list = new JsonArray();
        newestFirst(db.where("comments", "goods_id", goodsId)).forEach(list::add);
        return list;
    }

    /** Banners, categories by weight, and one page of a category's goods (cate_id 0: all goods). */
    static Object home(Req r) {
        List<JsonObject> cates = rows(r.db.table("categories"));
        cates.sort((a, b) -> b.get("weigh").getAsInt() - a.get("weigh").getAsInt());
        int cate = r.i("cate_id"), size = Math.max(1, r.i("page_size")), from = (Math.max(1, r.i("page")) - 1) * size;
        List<JsonObject> goods = cate == 0 ? rows(r.db.table("goods")) : r.db.where("goods", "goodscate_id", cate);
        JsonObject home = new JsonObject();
        home.add("banner", r.db.table("banners"));
        home.add("cate", new JsonArray());
        cates.forEach(home.getAsJsonArray("cate")::add);
        home.add("goodslist", new JsonArray());
        goods.subList(Math.min(from, goods.size()), Math.min(from + size, goods.size()))
                .forEach(g -> home.getAsJsonArray("goodslist").add(item(g)));
        return home;
    }

    static Object detail(Req r) {
        JsonObject g = goods(r, r.i("goods_id"));
        int id = g.get("id").getAsInt(), uid = r.i("uid"), stock = 0;
        for (JsonObject spec : rows(g.getAsJsonArray("gz"))) {
            stock += spec.get("stock").getAsInt();
        }
        JsonObject d = new JsonObject();
        d.addProperty("is_shoucang", collectOf(r.db, uid, id) == null ? 0 : 1);
        d.addProperty("goods_id", id);
        d.add("name", g.get("name"));
        d.add("img_arr", g.get("images"));
        d.add("price", g.get("price"));
        d.addProperty("stock", stock);
        d.add("gz", g.get("gz"));
        d.add("pj_lst", comments(r.db, id));
        d.addProperty("pj_count", d.getAsJsonArray("pj_lst").size());
        d.addProperty("car_count", r.db.where("carts", "uid", uid).size());
        d.add("contents", g.get("contents"));
        d.add("tuijian", new JsonArray());
        for (JsonObject other : rows(r.db.table("goods"))) {
            if (other != g && d.getAsJsonArray("tuijian").size() < 6) {
                d.getAsJsonArray("tuijian").add(item(other));
            }
        }
        d.add("shop", r.db.table("stores"));
        return d;
    }

    /** Goods whose name holds the keyword; the keyword becomes the newest of the user's history. */
    static Object search(Req r) {
        int uid = uid(r);
        String keyword = r.s("name");
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject h : r.db.where("search_history", "uid", uid)) {
            if (h.get("name").getAsString().equals(keyword)) {
                same.add(h);
            }
        }
        remove(r.db, "search_history", same);
        JsonObject h = new JsonObject();
        h.addProperty("uid", uid);
        h.addProperty("name", keyword);
        h.addProperty("createtime", Db.now());
        r.db.insert("search_history", h);
        JsonArray found = new JsonArray();
        for (JsonObject g : rows(r.db.table("goods"))) {
            if (g.get("name").getAsString().contains(keyword)) {
                found.add(item(g));
            }
        }
        return found;
    }

    static void setNum(JsonObject cartRow, int num, JsonObject spec) {
        if (num < 1) {
            throw new Server.Fail("数量至少为1");
        }
        if (num > spec.get("stock").getAsInt()) {
            throw new Server.Fail("库存不足");
        }
        cartRow.addProperty("num", num);
    }

    /** Adds num of a spec to the cart, to its row if it has one, within the spec's stock. */
    static Object addToCart(Req r) {
        int uid = uid(r);
        JsonObject g = goods(r, r.i("goods_id"));
        JsonObject spec = spec(g, r.i("goodsinfo_id"));
        JsonObject row = null;
        for (JsonObject c : r.db.where("carts", "uid", uid)) {
            if (c.get("goodsinfo_id").getAsInt() == spec.get("id").getAsInt()) {
                row = c;
            }
        }
        int num = r.i("num");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.add("goods_id", g.get("id"));
            row.add("goodsinfo_id", spec.get("id"));
            row.addProperty("createtime", System.currentTimeMillis() / 1000);
            setNum(row, num, spec);
            r.db.insert("carts", row);
        } else {
            setNum(row, num < 1 ? num : row.get("num").getAsInt() + num, spec);
        }
        return "已加入购物车";
    }

    /** The user's cart rows with their goods and spec; type 0 marks a spec out of stock. */
    static Object cart(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : r.db.where("carts", "uid", uid(r))) {
            JsonObject g = goods(r, c.get("goods_id").getAsInt());
            JsonObject spec = spec(g, c.get("goodsinfo_id").getAsInt());
            JsonObject v = c.deepCopy();
            v.add("goods_name", g.get("name"));
            v.add("image", g.get("image"));
            v.add("goodsinfo_name", spec.get("name"));
            v.add("price", spec.get("price"));
            v.add("stock", spec.get("stock"));
            v.addProperty("type", spec.get("stock").getAsInt() > 0 ? 1 : 0);
            list.add(v);
        }
        return list;
    }

    static JsonObject collectOf(Db db, int uid, int goodsId) {
        for (JsonObject c : db.where("collects", "uid", uid)) {
            if (c.get("goods_id").getAsInt() == goodsId) {
                return c;
            }
        }
        return null;
    }

    /** Collects the goods, or takes it out of the collects if it is there. */
    static Object collect(Req r) {
        int uid = uid(r), goodsId = goods(r, r.i("goods_id")).get("id").getAsInt();
        JsonObject row = collectOf(r.db, uid, goodsId);
        if (row != null) {
            r.db.table("collects").remove(row);
            return "已取消收藏";
        }
        row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("goods_id", goodsId);
        row.addProperty("createtime", System.currentTimeMillis() / 1000);
        r.db.insert("collects", row);
        return "已收藏";
    }
}
