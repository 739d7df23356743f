/*
 * Part of the back-end replacement (see Server.java): comments on the items of received orders
 * (they join the goods' comments) and after-sale: a refund or a return of an item, cancelled while
 * the merchant has not answered, and a return parcel's carrier and tracking number once the
 * merchant agreed. The merchant's side (agreeing, refusing, refunding) is not an endpoint: the
 * seed holds records already in those states.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class AfterSaleApi {
    /** After-sale records, one per item: the item's sale_status is the record's progress. */
    static final String REFUNDS = "refunds";

    static void register(Server s) {
        s.on("/api/shop/pj_order", AfterSaleApi::comment);
        s.on("/api/shop/get_pingjia", AfterSaleApi::comments);
        s.on("/api/shop/del_pingjia", r -> {
            r.db.table("comments").remove(MallApi.owned(r, "comments", r.i("id"), "评价"));
            return Server.NONE;
        });
        s.on("/api/shop/tuikuan", AfterSaleApi::apply);
        s.on("/api/shop/tuikuan_detail", AfterSaleApi::detail);
        s.on("/api/shop/qx_tuikuan", r -> {
            JsonObject[] item = item(r, r.i("orderdetail_id"));
            JsonObject t = record(r, item[1]);
            if (item[1].get("sale_status").getAsInt() != 1 || t.get("is_scdh").getAsInt() != 0) {
                throw new Server.Fail("当前售后不能取消");
            }
            item[1].addProperty("sale_status", 0);
            item[1].addProperty("tuikuan_type", 0);
            r.db.table(REFUNDS).remove(t);
            return "已取消";
        });
        s.on("/api/shop/get_kuaidi", r -> {
            r.user();
            return r.db.table("couriers");
        });
        s.on("/api/shop/add_wuliu_info", AfterSaleApi::returnParcel);
        s.on("/api/shop/get_tuihuo_wuliu", r -> {
            JsonObject t = record(r, item(r, r.i("orderdetail_id"))[1]);
            if (t.get("is_scdh").getAsInt() == 0) {
                throw new Server.Fail("暂无物流信息");
            }
            // The uploaded courier and number; no tracking steps are held for a return parcel.
            JsonObject kuaidi = new JsonObject(), v = new JsonObject();
            kuaidi.add("kdgs", t.get("wuliu_name"));
            kuaidi.add("code", t.get("logistics"));
            v.add("kuaidi", kuaidi);
            v.add("wuliu", new JsonArray());
            return v;
        });
    }

    /** The user's order line with this id: {order, line}. */
    static JsonObject[] item(Req r, int id) {
        for (JsonObject o : r.db.where("orders", "uid", MallApi.uid(r))) {
            for (JsonObject d : MallApi.rows(o.getAsJsonArray("detail"))) {
                if (d.get("id").getAsInt() == id) {
                    return new JsonObject[]{o, d};
                }
            }
        }
        throw new Server.Fail("订单商品不存在");
    }

    static JsonObject record(Req r, JsonObject line) {
        JsonObject t = r.db.find(REFUNDS, "orderdetail_id", line.get("id").getAsInt());
        if (t == null) {
            throw new Server.Fail("售后记录不存在");
        }
        return t;
    }

    static JsonArray split(String urls) {
        JsonArray list = new JsonArray();
        for (String url : urls.split(",")) {
            if (!url.isBlank()) {
                list.add(url.trim());
            }
        }
        return list;
    }

    /**
     * Comments an uncommented item of a received order (1 to 5 stars each for goods, delivery and
     * service, text, the uploaded images); the order is completed once all its items are commented.
     */
    static Object comment(Req r) {
        JsonObject[] item = item(r, r.i("orderdetail_id"));
        JsonObject o = item[0], d = item[1], u = r.user();
        if (o.get("paystatus").getAsInt() < 4 || d.get("is_pingjia").getAsInt() != 0) {
            throw new Server.Fail("该商品不能评价");
        }
        JsonObject c = new JsonObject();
        c.add("uid", u.get("id"));
        c.add("goods_id", d.get("goods_id"));
        c.add("goodsinfo_name", d.get("goodsinfo_name"));
        c.add("name", u.get("nickname"));
        c.add("avatar", u.get("avatar"));
        c.addProperty("message", r.opt("message"));
        for (String key : new String[]{"sp_pingjia", "wuliu_pingjia", "fuwu_pingjia"}) {
            int stars = (int) Double.parseDouble(r.s(key));
            if (stars < 1 || stars > 5) {
                throw new Server.Fail("请选择1到5星");
            }
            c.addProperty(key, stars);
        }
        c.addProperty("images", r.opt("images"));
        c.add("img_arr", split(r.opt("images")));
        c.addProperty("createtime", Db.now());
        r.db.insert("comments", c);
        d.addProperty("is_pingjia", 1);
        boolean all = true;
        for (JsonObject line : MallApi.rows(o.getAsJsonArray("detail"))) {
            all &= line.get("is_pingjia").getAsInt() == 1;
        }
        if (all) {
            o.addProperty("paystatus", 5);
        }
        return "评价成功";
    }

    /** The user's comments, newest first, with the goods' cover and name and the images as a list. */
    static Object comments(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : MallApi.newestFirst(r.db.where("comments", "uid", MallApi.uid(r)))) {
            JsonObject g = MallApi.goods(r, c.get("goods_id").getAsInt());
            JsonObject v = new JsonObject();
            v.add("id", c.get("id"));
            v.add("image", g.get("image"));
            v.add("images", c.get("img_arr"));
            v.add("name", g.get("name"));
            v.addProperty("goodsinfo_name", AccountApi.text(c, "goodsinfo_name"));
            v.add("message", c.get("message"));
            for (String key : new String[]{"sp_pingjia", "wuliu_pingjia", "fuwu_pingjia"}) {
                v.add(key, c.has(key) ? c.get(key) : c.get("sp_pingjia"));
            }
            v.add("committime", c.get("createtime"));
            list.add(v);
        }
        return list;
    }

    /**
     * Applies for a refund (type 1) or a return (2) of an item of a received order that has no
     * after-sale yet: the item's whole amount, with a reason, a description and the uploaded images.
     */
    static Object apply(Req r) {
        JsonObject[] item = item(r, r.i("orderdetail_id"));
        JsonObject o = item[0], d = item[1];
        int type = r.i("tuikuan_type");
        if (type != 1 && type != 2) {
            throw new Server.Fail("售后类型错误");
        }
        if (o.get("paystatus").getAsInt() < 4 || d.get("sale_status").getAsInt() != 0
                || o.get("fenyongstatus").getAsInt() == 1) {
            throw new Server.Fail("该商品不能申请售后");
        }
        JsonObject t = new JsonObject();
        t.add("uid", o.get("uid"));
        t.add("order_id", o.get("id"));
        t.add("orderdetail_id", d.get("id"));
        t.addProperty("tuikuan_type", type);
        t.addProperty("tuikuan_reason", r.s("tuikuan_reason"));
        t.addProperty("tuikuan_describe", r.opt("tuikuan_describe"));
        t.add("tuikuan_images", split(r.opt("tuikuan_images")));
        t.add("tuikuan_price", d.get("allprice"));
        t.addProperty("add_tuikuan_time", Db.now());
        t.addProperty("tongyi_tuihuo", 0);
        t.addProperty("is_scdh", 0);
        for (String key : new String[]{"enter_tuikuan_time", "jujue_yuanyin", "logistics", "wuliu_name", "kdcompanycode"}) {
            t.addProperty(key, "");
        }
        r.db.insert(REFUNDS, t);
        d.addProperty("sale_status", 1);
        d.addProperty("tuikuan_type", type);
        return "申请已提交";
    }

    /** An item's after-sale record with the item, its order number and the return address. */
    static Object detail(Req r) {
        JsonObject[] item = item(r, r.i("orderdetail_id"));
        JsonObject d = item[1];
        JsonObject v = record(r, d).deepCopy();
        for (String key : new String[]{"name", "image", "num", "price", "goodsinfo_name", "sale_status"}) {
            v.add(key, d.get(key));
        }
        v.add("order_code", item[0].get("orderid"));
        v.add("tuihuo_address", r.db.data.get("return_address"));
        return v;
    }

    /** The return parcel's carrier and tracking number, once the merchant agreed to the return. */
    static Object returnParcel(Req r) {
        JsonObject[] item = item(r, r.i("orderdetail_id"));
        JsonObject t = record(r, item[1]);
        if (t.get("tuikuan_type").getAsInt() != 2 || t.get("tongyi_tuihuo").getAsInt() != 1
                || item[1].get("sale_status").getAsInt() != 1 || t.get("is_scdh").getAsInt() != 0) {
            throw new Server.Fail("当前售后不能提交物流");
        }
        JsonObject courier = r.db.find("couriers", "kdcompanycode", r.s("kdcompanycode"));
        if (courier == null) {
            throw new Server.Fail("快递公司不存在");
        }
        t.add("kdcompanycode", courier.get("kdcompanycode"));
        t.add("wuliu_name", courier.get("wuliu_name"));
        t.addProperty("logistics", r.s("logistics"));
        t.addProperty("is_scdh", 1);
        return "提交成功";
    }
}
