/* Part of the back-end replacement (see Server.java): sign-in, SMS codes, registration and the text pages. */
package backend;

import com.google.gson.JsonObject;

import java.util.concurrent.ThreadLocalRandom;

class LoginApi {
    static void register(Server s) {
        s.on("/api/Login/login", LoginApi::login);
        s.on("/api/Login/get_sendsms", LoginApi::sendSms);
        s.on("/api/Login/code_login", LoginApi::codeLogin);
        s.on("/api/Login/register", LoginApi::register);
        s.on("/api/Login/submitpassword", LoginApi::submitPassword);
        s.on("/api/Login/wxregister", LoginApi::otherLogin);
        s.on("/api/Login/band_mobile", LoginApi::bindMobile);
        s.on("/api/index/about", r -> {
            JsonObject page = r.db.find("abouts", "type", r.i("type"));
            if (page == null) {
                throw new Server.Fail("内容不存在");
            }
            return page;
        });
    }

    static Object login(Req r) {
        JsonObject user = r.db.find("users", "mobile", r.s("mobile"));
        if (user == null || !user.get("pass").getAsString().equals(r.s("pass"))) {
            throw new Server.Fail("手机号或密码错误");
        }
        return CommonApi.view(user);
    }

    /**
     * Issues a new code for the mobile (it replaces the one before). A code goes to the phone by SMS only, never in the
     * reply; there is no SMS here, so the console shows it as the phone would, and tests read it from sms_codes.
     */
    static Object sendSms(Req r) {
        String mobile = r.s("mobile");
        r.db.table("sms_codes").remove(r.db.find("sms_codes", "mobile", mobile));
        JsonObject row = new JsonObject();
        row.addProperty("mobile", mobile);
        row.addProperty("code", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
        r.db.insert("sms_codes", row);
        System.out.println("SMS to " + mobile + ": " + row.get("code").getAsString());
        return Server.NONE;
    }

    /** Checks the code sent for the mobile: a right code is used up, a wrong one refused. */
    static void checkCode(Req r, String mobile) {
        JsonObject row = r.db.find("sms_codes", "mobile", mobile);
        if (row == null || !row.get("code").getAsString().equals(r.s("code"))) {
            throw new Server.Fail("验证码错误");
        }
        r.db.table("sms_codes").remove(row);
    }

    static Object codeLogin(Req r) {
        String mobile = r.s("mobile");
        JsonObject user = r.db.find("users", "mobile", mobile);
        if (user == null) {
            throw new Server.Fail("该手机号未注册");
        }
        checkCode(r, mobile);
        return CommonApi.view(user);
    }

    static Object register(Req r) {
        String mobile = r.s("mobile");
        String pass = r.s("pass");
        if (r.db.find("users", "mobile", mobile) != null) {
            throw new Server.Fail("该手机号已注册");
        }
        String othercode = r.opt("othercode").trim();
        JsonObject inviter = othercode.isEmpty() ? null : r.db.find("users", "mycode", othercode);
        if (!othercode.isEmpty() && inviter == null) {
            throw new Server.Fail("邀请码不存在");
        }
        checkCode(r, mobile);
        JsonObject user = newUser(r, mobile, "");
        user.addProperty("pass", pass);
        user.addProperty("othercode", othercode);
        if (inviter != null) {
            user.addProperty("pid", inviter.get("id").getAsString());
            user.addProperty("pnickname", inviter.get("nickname").getAsString());
            user.addProperty("pmobile", inviter.get("mobile").getAsString());
        }
        return CommonApi.view(user);
    }

    /** A new user row with every field the app reads, its own invitation code, and no password yet. */
    static JsonObject newUser(Req r, String mobile, String nickname) {
        JsonObject u = new JsonObject();
        for (String f : new String[]{"pid", "pnickname", "pmobile", "name", "avatar", "othercode", "etime",
                "content", "qqopenid", "unionid", "token", "rongyun_token", "dashiid", "pass"}) {
            u.addProperty(f, "");
        }
        for (String f : new String[]{"is_member", "member_id", "member", "server", "type2", "sex"}) {
            u.addProperty(f, 0);
        }
        u.addProperty("status", 1);
        u.addProperty("type", 1);
        u.addProperty("yue", "0.00");
        u.addProperty("yongjin", "0.00");
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", nickname.isEmpty() ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : nickname);
        u.add("name", u.get("nickname")); // the screens show the nickname as "name" (see SettingApi)
        u.addProperty("createtime", Db.now());
        int id = r.db.insert("users", u);
        u.addProperty("mycode", String.format("TX%04d", id));
        return u;
    }

    static Object submitPassword(Req r) {
        String mobile = r.s("mobile");
        String pass = r.s("pass");
        JsonObject user = r.db.find("users", "mobile", mobile);
        if (user == null) {
            throw new Server.Fail("该手机号未注册");
        }
        checkCode(r, mobile);
        user.addProperty("pass", pass);
        return "";
    }

    /** The user field that holds a platform's account: type 1 WeChat (unionid), type 2 QQ (openid). */
    static String[] account(Req r) {
        int type = r.i("type");
        if (type != 1 && type != 2) {
            throw new Server.Fail("参数错误type");
        }
        return type == 1 ? new String[]{"unionid", r.s("unionid")} : new String[]{"qqopenid", r.s("qq_openid")};
    }

    /** Signs in the user bound to the WeChat or QQ account; an unbound account must first bind a mobile. */
    static Object otherLogin(Req r) {
        String[] account = account(r);
        JsonObject user = r.db.find("users", account[0], account[1]);
        if (user == null) {
            throw new Server.Fail("请绑定手机号");
        }
        return CommonApi.view(user);
    }

    /** Binds the WeChat or QQ account to the mobile (a new user if the mobile has none) and signs in. */
    static Object bindMobile(Req r) {
        String mobile = r.s("mobile");
        String[] account = account(r);
        checkCode(r, mobile);
        JsonObject user = r.db.find("users", "mobile", mobile);
        if (user == null) {
            user = newUser(r, mobile, r.opt("nickname"));
            user.addProperty("avatar", r.opt("avatar"));
        }
        user.addProperty(account[0], account[1]);
        return CommonApi.view(user);
    }
}
