/*
 * Part of the back-end replacement (see Server.java): the user's addresses, orders made from one
 * spec or from cart rows (stock checked and taken, totals from the server's own prices), and their
 * payment. Balance pays at once; Alipay and WeChat get their parameters built from the order, and
 * would mark it paid on their notify, which never comes here. The user's orders by state, an
 * order's detail and logistics, cancelling and confirming receipt.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class OrderApi {
    /** The id the app registers with WeChat (PayActivity). */
    static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /** How long an unpaid order may be paid. */
    static final long PAY_SECONDS = 30 * 60;

    static void register(Server s) {
        s.on("/api/shop/my_address", OrderApi::addresses);
        s.on("/api/shop/add_address", OrderApi::saveAddress);
        s.on("/api/shop/del_address", r -> {
            r.db.table("addresses").remove(MallApi.owned(r, "addresses", r.i("id"), "地址"));
            return "已删除";
        });
        s.on("/api/shop/create_order", r -> {
            JsonObject g = MallApi.goods(r, r.i("goods_id"));
            List<Object[]> lines = new ArrayList<>();
            lines.add(new Object[]{g, MallApi.spec(g, r.i("goodsinfo_id")), r.i("num")});
            return order(r, lines);
        });
        s.on("/api/shop/shoppingcar_order", OrderApi::cartOrder);
        s.on("/api/shop/get_order_info", r -> {
            JsonObject o = unpaid(r);
            JsonObject v = new JsonObject();
            v.add("price", o.get("price"));
            v.add("yue", r.user().get("yue"));
            v.addProperty("djs", Math.max(0, secondsLeft(o)));
            return v;
        });
        s.on("/api/shop/yue_zhifu", OrderApi::payByBalance);
        s.on("/api/shop/zhifubao_pay", OrderApi::alipay);
        s.on("/api/shop/weixin_pay", OrderApi::wechat);
        s.on("/api/shop/order_list", OrderApi::list);
        s.on("/api/shop/order_detail", r -> {
            JsonObject v = MallApi.owned(r, "orders", r.i("order_id"), "订单").deepCopy();
            v.add("moren_pjnr", r.db.table("comment_phrases"));
            return v;
        });
        s.on("/api/shop/qx_order", OrderApi::cancel);
        s.on("/api/shop/enter_shouhuo", r -> {
            JsonObject o = MallApi.owned(r, "orders", r.i("order_id"), "订单");
            if (o.get("paystatus").getAsInt() != 3) {
                throw new Server.Fail("订单不是待收货状态");
            }
            o.addProperty("paystatus", 4);
            return "已确认收货";
        });
        s.on("/api/shop/get_wuliu", r -> {
            JsonObject o = MallApi.owned(r, "orders", r.i("order_id"), "订单");
            JsonObject ship = r.db.find("shipments", "order_id", o.get("id").getAsInt());
            if (ship == null) {
                throw new Server.Fail("暂无物流信息");
            }
            JsonObject v = new JsonObject();
            v.add("kuaidi", ship.get("kuaidi"));
            v.add("wuliu", ship.get("wuliu"));
            return v;
        });
    }

    /**
     * One page of the user's orders in a state, newest first; state 4 (received) also lists the
     * completed ones (5). State 6 is the after-sale list: one row per item with a refund or return.
     */
    static Object list(Req r) {
        int uid = MallApi.uid(r), status = r.i("paystatus");
        List<JsonObject> rows = new ArrayList<>();
        if (status == 6) {
            for (JsonObject t : MallApi.newestFirst(r.db.where(AfterSaleApi.REFUNDS, "uid", uid))) {
                JsonObject[] item = AfterSaleApi.item(r, t.get("orderdetail_id").getAsInt());
                JsonObject v = new JsonObject();
                v.add("orderid", item[0].get("orderid"));
                v.add("detail", item[1].deepCopy());
                v.getAsJsonObject("detail").add("order_id", item[0].get("id"));
                rows.add(v);
            }
        } else {
            for (JsonObject o : MallApi.newestFirst(r.db.where("orders", "uid", uid))) {
                int s = o.get("paystatus").getAsInt();
                if (s == status || status == 4 && s == 5) {
                    rows.add(o);
                }
            }
        }
        int size = Math.max(1, r.i("page_count")), from = (Math.max(1, r.i("page")) - 1) * size;
        JsonArray page = new JsonArray();
        rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())).forEach(page::add);
        return page;
    }

    /**
     * Cancels an unpaid or a paid, not yet shipped order (it becomes 0, cancelled): its goods go back
     * to stock, and a paid order's amount back to the balance, written in the ledger as a refund.
     */
    static Object cancel(Req r) {
        JsonObject o = MallApi.owned(r, "orders", r.i("order_id"), "订单");
        int status = o.get("paystatus").getAsInt();
        if (status != 1 && status != 2) {
            throw new Server.Fail("订单当前状态不能取消");
        }
        for (JsonObject d : MallApi.rows(o.getAsJsonArray("detail"))) {
            JsonObject g = MallApi.goods(r, d.get("goods_id").getAsInt());
            JsonObject spec = MallApi.spec(g, d.get("goodsinfo_id").getAsInt());
            spec.addProperty("stock", spec.get("stock").getAsInt() + d.get("num").getAsInt());
            g.addProperty("salesnum", g.get("salesnum").getAsInt() - d.get("num").getAsInt());
        }
        if (status == 2) {
            JsonObject u = r.user();
            BigDecimal price = AccountApi.dec(o, "price");
            u.addProperty("yue", AccountApi.fmt(AccountApi.dec(u, "yue").add(price)));
            AccountApi.record(r, u, price, AccountApi.REFUND);
        }
        o.addProperty("paystatus", 0);
        return "订单已取消";
    }

    /** The user's addresses, each with its phone masked for showing (phone_yc). */
    static Object addresses(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : r.db.where("addresses", "uid", MallApi.uid(r))) {
            JsonObject v = a.deepCopy();
            String phone = a.get("phone").getAsString();
            v.addProperty("phone_yc", phone.length() < 8 ? phone
                    : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
            list.add(v);
        }
        return list;
    }

    /** Adds an address (id 0) or changes one; a default one clears the user's other defaults. */
    static Object saveAddress(Req r) {
        int uid = MallApi.uid(r), id = r.opt("id").isEmpty() ? 0 : r.i("id");
        JsonObject a = id == 0 ? new JsonObject() : MallApi.owned(r, "addresses", id, "地址");
        for (String key : new String[]{"name", "phone", "province", "city", "area", "address"}) {
            a.addProperty(key, r.s(key));
        }
        int isDefault = "1".equals(r.opt("ismoren")) ? 1 : 0;
        if (isDefault == 1) {
            r.db.where("addresses", "uid", uid).forEach(o -> o.addProperty("ismoren", 0));
        }
        a.addProperty("ismoren", isDefault);
        a.addProperty("uid", uid);
        if (id == 0) {
            r.db.insert("addresses", a);
        }
        return "已保存";
    }

    /** An order of the chosen cart rows, which then leave the cart. */
    static Object cartOrder(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        List<Object[]> lines = new ArrayList<>();
        for (String id : r.s("shoppingcar_id").split(",")) {
            JsonObject row = MallApi.owned(r, "carts", Integer.parseInt(id.trim()), "购物车商品");
            JsonObject g = MallApi.goods(r, row.get("goods_id").getAsInt());
            rows.add(row);
            lines.add(new Object[]{g, MallApi.spec(g, row.get("goodsinfo_id").getAsInt()), row.get("num").getAsInt()});
        }
        JsonObject order = order(r, lines);
        MallApi.remove(r.db, "carts", rows);
        return order;
    }

    /** Lines of {goods, spec, num}: all in stock, or none is taken; the total is the specs' prices. */
    static JsonObject order(Req r, List<Object[]> lines) {
        int uid = MallApi.uid(r);
        String person = r.s("person"), phone = r.s("phone"), address = r.s("address");
        for (Object[] line : lines) {
            int num = (int) line[2];
            if (num < 1) {
                throw new Server.Fail("数量至少为1");
            }
            if (num > ((JsonObject) line[1]).get("stock").getAsInt()) {
                throw new Server.Fail(((JsonObject) line[0]).get("name").getAsString() + "库存不足");
            }
        }
        int lineId = 0;
        for (JsonObject o : MallApi.rows(r.db.table("orders"))) {
            for (JsonObject d : MallApi.rows(o.getAsJsonArray("detail"))) {
                lineId = Math.max(lineId, d.get("id").getAsInt());
            }
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray detail = new JsonArray();
        for (Object[] line : lines) {
            JsonObject g = (JsonObject) line[0], spec = (JsonObject) line[1];
            int num = (int) line[2];
            spec.addProperty("stock", spec.get("stock").getAsInt() - num);
            g.addProperty("salesnum", g.get("salesnum").getAsInt() + num);
            BigDecimal amount = new BigDecimal(spec.get("price").getAsString()).multiply(BigDecimal.valueOf(num));
            total = total.add(amount);
            JsonObject d = new JsonObject();
            d.addProperty("id", ++lineId);
            d.add("goods_id", g.get("id"));
            d.add("goodsinfo_id", spec.get("id"));
            d.add("name", g.get("name"));
            d.add("image", g.get("image"));
            d.addProperty("num", num);
            d.add("price", spec.get("price"));
            d.add("goodsinfo_name", spec.get("name"));
            d.addProperty("is_pingjia", 0);
            d.addProperty("sale_status", 0);
            d.addProperty("tuikuan_type", 0);
            d.addProperty("allprice", AccountApi.fmt(amount));
            detail.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("paystatus", 1);
        o.addProperty("price", AccountApi.fmt(total));
        o.addProperty("paytype", 0);
        o.addProperty("fenyongstatus", 0);
        o.addProperty("address", address);
        o.addProperty("person", person);
        o.addProperty("phone", phone);
        o.addProperty("createtime", Db.now());
        o.addProperty("paytime", "");
        o.addProperty("wuliu_name", "");
        o.add("detail", detail);
        o.add("moren_pjnr", new JsonArray());
        o.addProperty("expire_at", System.currentTimeMillis() / 1000 + PAY_SECONDS);
        int id = r.db.insert("orders", o);
        o.addProperty("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", id));
        return o;
    }

    static long secondsLeft(JsonObject order) {
        return order.get("expire_at").getAsLong() - System.currentTimeMillis() / 1000;
    }

    /** The user's order named by orderid, still unpaid. */
    static JsonObject unpaid(Req r) {
        int uid = MallApi.uid(r);
        for (JsonObject o : r.db.where("orders", "orderid", r.s("orderid"))) {
            if (o.get("uid").getAsInt() == uid) {
                if (o.get("paystatus").getAsInt() != 1) {
                    throw new Server.Fail("订单不是待支付状态");
                }
                return o;
            }
        }
        throw new Server.Fail("订单不存在");
    }

    /** An unpaid order whose time to pay has not run out. */
    static JsonObject payable(Req r) {
        JsonObject o = unpaid(r);
        if (secondsLeft(o) <= 0) {
            throw new Server.Fail("订单已超时");
        }
        return o;
    }

    /** Pays from the balance when it covers the total: deducted, and the order is paid (paytype 3). */
    static Object payByBalance(Req r) {
        JsonObject o = payable(r);
        AccountApi.pay(r, r.user(), new BigDecimal(o.get("price").getAsString()), AccountApi.BALANCE);
        o.addProperty("paystatus", 2);
        o.addProperty("paytype", 3);
        o.addProperty("paytime", Db.now());
        Messages.order(r.db, o, "您的订单已支付成功");
        return "支付成功";
    }

    /** The app-pay order string for the order's total. */
    static Object alipay(Req r) {
        JsonObject o = payable(r);
        return AccountApi.alipay(o.get("orderid").getAsString(), o.get("price").getAsString(), "商城订单" + o.get("orderid").getAsString());
    }

    /** The WeChat app-pay parameters for the order. */
    static Object wechat(Req r) {
        return AccountApi.wechat(WX_APP_ID, payable(r).get("orderid").getAsString());
    }
}
