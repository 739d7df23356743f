/* Part of the back-end replacement (see Server.java): profile edits, account deletion, the notices and the collects. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class SettingApi {
    static void register(Server s) {
        s.on("/api/index/edit_userinfo", SettingApi::edit);
        s.on("/api/Login/zhuxiao", SettingApi::delete);
        s.on("/api/index/message_list", SettingApi::messages);
        s.on("/api/shop/get_shoucang", SettingApi::collects);
    }

    /** Changes the fields sent, and only them; the inviter's code can be bound once. */
    static Object edit(Req r) {
        JsonObject user = r.user();
        if (!r.opt("sex").isEmpty() && r.i("sex") != 1 && r.i("sex") != 2) {
            throw new Server.Fail("参数错误sex");
        }
        String code = r.opt("othercode").trim();
        if (!code.isEmpty()) {
            JsonObject inviter = r.db.find("users", "mycode", code);
            if (!user.get("othercode").getAsString().isEmpty()) {
                throw new Server.Fail("已绑定邀请码");
            } else if (inviter == null) {
                throw new Server.Fail("邀请码不存在");
            } else if (inviter == user) {
                throw new Server.Fail("不能绑定自己的邀请码");
            }
            user.addProperty("othercode", code);
            user.addProperty("pid", inviter.get("id").getAsString());
            user.addProperty("pnickname", inviter.get("nickname").getAsString());
            user.addProperty("pmobile", inviter.get("mobile").getAsString());
        }
        if (!r.opt("sex").isEmpty()) {
            user.addProperty("sex", r.i("sex"));
        }
        // The screens show the nickname as "name".
        for (String[] f : new String[][]{{"nickname", "name"}, {"nickname", "nickname"}, {"content", "content"}, {"avatar", "avatar"}}) {
            if (!r.opt(f[0]).isEmpty()) {
                user.addProperty(f[1], r.opt(f[0]));
            }
        }
        return "";
    }

    /** Deletes the account: none of the sign-ins finds it any more. */
    static Object delete(Req r) {
        JsonObject user = r.user();
        r.db.table("users").remove(user);
        return null;
    }

    /** The user's notices, newest first. */
    static Object messages(Req r) {
        JsonArray list = new JsonArray();
        MallApi.newestFirst(r.db.where("messages", "uid", MallApi.uid(r))).forEach(list::add);
        return list;
    }

    /** The user's collected goods, newest first, each with its goods as the lists show it and its specs' names. */
    static Object collects(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : MallApi.newestFirst(r.db.where("collects", "uid", MallApi.uid(r)))) {
            JsonObject g = r.db.find("goods", "id", c.get("goods_id").getAsInt());
            if (g != null) {
                List<String> specs = new ArrayList<>();
                MallApi.rows(g.getAsJsonArray("gz")).forEach(spec -> specs.add(spec.get("name").getAsString()));
                JsonObject row = c.deepCopy(), goods = MallApi.item(g);
                goods.addProperty("goodsinfo_name", String.join("/", specs));
                row.add("goods", goods);
                list.add(row);
            }
        }
        return list;
    }
}
