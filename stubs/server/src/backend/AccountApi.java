/*
 * Part of the back-end replacement (see Server.java): the wallet (balance, commission, the ledger
 * "account_records", the Alipay account, top-up and withdraw), member plans and memberships, the
 * two-level invitation tree and a master's customers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

class AccountApi {
    /** Ledger record types, named by the app's R.array.acount_record_type; 2, 4 and 6 are outgoing. */
    static final int TOPUP = 1, WITHDRAW = 2, COMMISSION = 3, MEMBER = 4, REFUND = 5, BALANCE = 6;
    /** The ledger that every payment writes: uid, type, money, createtime (from_uid for a commission). */
    static final String LEDGER = "account_records";
    /** Payments started with Alipay or WeChat; they stay unpaid until the payment service notifies. */
    static final String ORDERS = "pay_orders";

    static void register(Server s) {
        s.on("/api/index/zhanghu_detail", AccountApi::account);
        s.on("/api/index/bangding_zfb", AccountApi::bindAlipay);
        s.on("/api/index/add_tixian", AccountApi::withdraw);
        s.on("/api/index/czye_zfb", r -> alipay(order(r, "topup", "alipay", money(r), 0)));
        s.on("/api/shop/wx_yue_cz", r -> wechat(order(r, "topup", "wechat", money(r), 0)));
        s.on("/api/index/members", r -> r.db.table("members"));
        s.on("/api/index/members_yue_zhifu", AccountApi::memberByBalance);
        s.on("/api/index/members_zfb_pay", r -> alipay(memberOrder(r, "alipay")));
        s.on("/api/shop/weixin_hy_pay", r -> wechat(memberOrder(r, "wechat")));
        s.on("/api/index/my_fenxiao", AccountApi::distribution);
        s.on("/api/index/my_user", AccountApi::customers);
    }

    static Object account(Req r) {
        JsonObject u = r.user();
        JsonObject a = new JsonObject();
        a.add("id", u.get("id"));
        a.addProperty("name", text(u, "name"));
        a.addProperty("avatar", text(u, "avatar"));
        a.addProperty("yue", fmt(dec(u, "yue")));
        a.addProperty("yongjin", fmt(commission(r.db, u.get("id").getAsInt(), null)));
        a.addProperty("zhifubao_code", text(u, "zhifubao_code"));
        a.addProperty("zhifubao_name", text(u, "zhifubao_name"));
        JsonArray records = new JsonArray();
        List<JsonObject> rows = r.db.where(LEDGER, "uid", u.get("id").getAsInt());
        for (int i = rows.size() - 1; i >= 0; i--) {
            records.add(rows.get(i));
        }
        a.add("yj_detail", records);
        return a;
    }

    static Object bindAlipay(Req r) {
        JsonObject u = r.user();
        u.addProperty("zhifubao_code", r.s("zhifubao_code"));
        u.addProperty("zhifubao_name", r.s("zhifubao_name"));
        return "绑定成功";
    }

    /** Withdraws to the bound Alipay account: at most the balance, which drops at once. */
    static Object withdraw(Req r) {
        JsonObject u = r.user();
        BigDecimal money = money(r);
        if (text(u, "zhifubao_code").isEmpty()) {
            throw new Server.Fail("请先绑定支付宝账号");
        }
        pay(r, u, money, WITHDRAW);
        return "提现申请已提交";
    }

    static Object memberByBalance(Req r) {
        JsonObject u = r.user();
        JsonObject plan = plan(r);
        pay(r, u, dec(plan, "price"), MEMBER);
        // A membership that has not ended yet is extended from its end date, otherwise from today.
        LocalDate from = LocalDate.now();
        String etime = text(u, "etime");
        if (u.get("is_member").getAsInt() == 1 && !etime.isEmpty() && !LocalDate.parse(etime.substring(0, 10)).isBefore(from)) {
            from = LocalDate.parse(etime.substring(0, 10));
        }
        String end = from.plusDays(plan.get("days").getAsInt()).toString();
        u.addProperty("is_member", 1);
        u.add("member_id", plan.get("id"));
        u.addProperty("etime", end);
        Messages.add(r.db, u.get("id").getAsInt(), Messages.MEMBER, "您已成功开通" + text(plan, "name") + "，有效期至" + end);
        return "会员订购成功";
    }

    /** Takes money from the balance ("余额不足" when short) and writes the ledger record. */
    static void pay(Req r, JsonObject u, BigDecimal money, int type) {
        BigDecimal yue = dec(u, "yue");
        if (money.compareTo(yue) > 0) {
            throw new Server.Fail("余额不足");
        }
        u.addProperty("yue", fmt(yue.subtract(money)));
        record(r, u, money, type);
    }

    /** Writes the ledger record of money moved to or from the user's balance. */
    static void record(Req r, JsonObject u, BigDecimal money, int type) {
        JsonObject rec = new JsonObject();
        rec.add("uid", u.get("id"));
        rec.addProperty("type", type);
        rec.addProperty("money", fmt(money));
        rec.addProperty("createtime", Db.now());
        r.db.insert(LEDGER, rec);
    }

    static JsonObject plan(Req r) {
        JsonObject plan = r.db.find("members", "id", r.i("members_id"));
        if (plan == null) {
            throw new Server.Fail("会员类型不存在");
        }
        return plan;
    }

    static JsonObject memberOrder(Req r, String way) {
        JsonObject plan = plan(r);
        return order(r, "member", way, dec(plan, "price"), plan.get("id").getAsInt());
    }

    static JsonObject order(Req r, String kind, String way, BigDecimal money, int membersId) {
        JsonObject o = new JsonObject();
        o.add("uid", r.user().get("id"));
        o.addProperty("kind", kind);
        o.addProperty("way", way);
        o.addProperty("money", fmt(money));
        o.addProperty("members_id", membersId);
        o.addProperty("status", 0);
        o.addProperty("createtime", Db.now());
        o.addProperty("out_trade_no", (kind.equals("topup") ? "CZ" : "HY") + System.currentTimeMillis() + "_" + (r.db.table(ORDERS).size() + 1));
        r.db.insert(ORDERS, o);
        return o;
    }

    static String alipay(JsonObject o) {
        return alipay(text(o, "out_trade_no"), text(o, "money"), text(o, "kind").equals("topup") ? "余额充值" : "会员订购");
    }

    /** The app-pay order string PayTask takes (unsigned: the replacement holds no merchant key). */
    static String alipay(String tradeNo, String amount, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        return "app_id=compass&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
                + URLEncoder.encode(Db.now(), StandardCharsets.UTF_8)
                + "&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8);
    }

    static JsonObject wechat(JsonObject o) {
        return wechat("YOUR_WX_APP_ID", text(o, "out_trade_no"));
    }

    /** The parameters of WeChat's app pay (PayReq) for the trade, signed over their sorted fields (MD5). */
    static JsonObject wechat(String appId, String tradeNo) {
        JsonObject p = new JsonObject();
        p.addProperty("appid", appId);
        p.addProperty("partnerid", "compass");
        // WeChat Pay issues the prepay id through its unified order; this stub makes it from the
        // trade number.
        p.addProperty("prepayid", "wx" + tradeNo);
        p.addProperty("package", "Sign=WXPay");
        p.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.addProperty("timestamp", System.currentTimeMillis() / 1000);
        StringBuilder sign = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            sign.append(sign.length() == 0 ? "" : "&").append(k).append('=').append(p.get(k).getAsString());
        }
        // WeChat Pay's own signing appends &key= and the merchant's API key to these sorted fields
        // before the MD5; this stub hashes the fields alone.
        p.addProperty("sign", md5(sign.toString()));
        return p;
    }

    /** The user's invitees (users whose pid is the user) and theirs, with the commission each brought. */
    static Object distribution(Req r) {
        JsonObject u = r.user();
        int uid = u.get("id").getAsInt();
        JsonArray users = new JsonArray();
        List<JsonObject> direct = r.db.where("users", "pid", uid);
        for (JsonObject d : direct) {
            JsonArray second = new JsonArray();
            BigDecimal brought = commission(r.db, uid, d.get("id"));
            for (JsonObject s : r.db.where("users", "pid", d.get("id").getAsInt())) {
                BigDecimal b = commission(r.db, uid, s.get("id"));
                brought = brought.add(b);
                JsonObject row = person(s);
                row.addProperty("yongjin", fmt(b));
                second.add(row);
            }
            JsonObject row = person(d);
            row.addProperty("yongjin", fmt(brought));
            row.addProperty("ren_num", second.size());
            row.add("ren_arr", second);
            row.addProperty("aboolean", false);
            users.add(row);
        }
        JsonObject info = person(u);
        info.addProperty("z_yongjin", fmt(commission(r.db, uid, null)));
        info.addProperty("z_ren_num", direct.size());
        info.add("user", users);
        return info;
    }

    /** A master's customers (users whose dashiid is the master), their name containing the filter. */
    static Object customers(Req r) {
        JsonArray list = new JsonArray();
        String name = r.opt("name").trim();
        for (JsonObject c : r.db.where("users", "dashiid", r.user().get("id").getAsInt())) {
            if (text(c, "name").contains(name)) {
                JsonObject row = person(c);
                for (String k : new String[]{"mobile", "sex", "content"}) {
                    row.add(k, c.get(k));
                }
                list.add(row);
            }
        }
        return list;
    }

    static JsonObject person(JsonObject u) {
        JsonObject p = new JsonObject();
        p.add("id", u.get("id"));
        p.addProperty("name", text(u, "name"));
        p.addProperty("avatar", text(u, "avatar"));
        return p;
    }

    /** The commissions paid to uid, all of them or those brought by one user. */
    static BigDecimal commission(Db db, int uid, JsonElement from) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject rec : db.where(LEDGER, "uid", uid)) {
            if (rec.get("type").getAsInt() == COMMISSION && (from == null || text(rec, "from_uid").equals(from.getAsString()))) {
                sum = sum.add(dec(rec, "money"));
            }
        }
        return sum;
    }

    static BigDecimal money(Req r) {
        try {
            BigDecimal m = new BigDecimal(r.s("money"));
            if (m.signum() > 0) {
                return m;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new Server.Fail("请输入正确的金额");
    }

    static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static BigDecimal dec(JsonObject row, String field) {
        String t = text(row, field);
        return t.isEmpty() ? BigDecimal.ZERO : new BigDecimal(t);
    }

    static String fmt(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
