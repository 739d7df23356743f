/* Part of the back-end replacement (see Server.java): the AI room assessment (AI测房): the reading of
 * the plan's orientation for the owner's 命卦, saved with the uploaded photos as a type-2 analysis
 * (fenxi_detail serves it); the lists of saved analyses; whether an assessment is still unread. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;

class AiApi {
    static void register(Server s) {
        s.on("/api/Login/ai_ceping", AiApi::assess);
        s.on("/api/Login/fsfx_log", r -> {
            int type = r.i("type");
            JsonArray list = new JsonArray();
            for (JsonObject a : MallApi.newestFirst(r.db.where("analyses", "uid", r.user().get("id").getAsInt()))) {
                if (a.get("type").getAsInt() == type) list.add(record(a));
            }
            return list;
        });
        // "1" while one of the user's assessments has not been opened yet (fenxi_detail marks it read).
        s.on("/api/Login/pd_fsfx_log", r -> {
            for (JsonObject a : r.db.where("analyses", "uid", r.user().get("id").getAsInt())) {
                if (a.get("type").getAsInt() == 2 && a.get("read").getAsInt() == 0) return "1";
            }
            return "0";
        });
    }

    /** A saved analysis as the records list shows it; its "出生日期" is the full birth date. */
    static JsonObject record(JsonObject a) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"id", "uid", "createtime", "sex", "date"}) {
            v.add(key, a.get(key));
        }
        v.add("year", a.get("yangli"));
        return v;
    }

    static Object assess(Req r) {
        JsonObject user = r.user();
        String sex = r.s("sex");
        JsonObject plan = r.db.find("ai_orientations", "id", r.i("fangwei"));
        if (!sex.equals("男") && !sex.equals("女") || plan == null) {
            throw new Server.Fail("参数错误");
        }
        String images = r.s("images");
        String uploads = r.base + CommonApi.UPLOADS;
        for (String url : images.split(",")) {
            if (!url.startsWith(uploads) || !r.db.files.containsKey(url.substring(uploads.length()))) {
                throw new Server.Fail("图片未上传");
            }
        }
        LocalDate birth = CompassApi.date(r.s("yangli"));
        int facing = Arrays.asList(CompassApi.DIRS).indexOf(plan.get("facing").getAsString());
        int house = (facing + 4) % 8;
        int ming = CompassApi.mingGua(birth, sex.equals("女"));
        boolean match = CompassApi.group(ming).equals(CompassApi.group(house));
        String mingName = CompassApi.TRIGRAMS.charAt(ming) + "";
        String houseName = CompassApi.TRIGRAMS.charAt(house) + "";
        String[] own = CompassApi.stars(ming);
        StringBuilder good = new StringBuilder();
        for (String star : new String[]{"生气", "天医", "延年"}) {
            good.append(good.length() > 0 ? "、" : "").append(CompassApi.DIRS[Arrays.asList(own).indexOf(star)]).append("（").append(star).append("）");
        }

        JsonObject a = new JsonObject();
        a.addProperty("uid", user.get("id").getAsInt());
        a.addProperty("type", 2);
        a.addProperty("images", images);
        a.addProperty("remark", r.opt("remark"));
        a.addProperty("fangwei", r.s("fangwei"));
        a.addProperty("year", r.s("year"));
        a.addProperty("yangli", birth.toString());
        a.addProperty("yinli", CompassApi.lunar(birth));
        a.addProperty("sex", sex);
        a.addProperty("sanyuan", "");
        a.addProperty("mingge", mingName + "命（" + CompassApi.group(ming) + "命）");
        a.addProperty("mingzhai", houseName + "宅（" + CompassApi.group(house) + "宅），命宅" + (match ? "相配" : "不配"));
        a.addProperty("bazhai_geju", "坐" + CompassApi.DIRS[house] + "向" + CompassApi.DIRS[facing]);
        a.addProperty("wenchangwei", "");
        a.addProperty("content", "");
        a.addProperty("fangwei_name", plan.get("name").getAsString());
        a.addProperty("fangwei_content", "户型坐" + CompassApi.DIRS[house] + "向" + CompassApi.DIRS[facing] + "，为" + houseName
                + "宅（" + CompassApi.group(house) + "宅）。" + plan.get("text").getAsString() + "宅主" + birth.getYear() + "年生" + sex
                + "命，命卦为" + mingName + "（" + CompassApi.group(ming) + "命），命宅" + (match ? "相配，宜依宅之格局布置。" : "不配，宜以命卦吉方为重。")
                + "命主吉方为" + good + "，宜于此安床、设书桌。（据" + images.split(",").length + "张照片分析）");
        a.addProperty("kefu_id", CompassApi.kefu(r));
        a.add("jiugognge_content", new JsonArray());
        a.add("goods", CompassApi.recommended(r));
        JsonArray shops = new JsonArray();
        MallApi.rows(r.db.table("stores")).stream().limit(3).forEach(shops::add);
        a.add("shops", shops);
        a.addProperty("read", 0);
        a.addProperty("date", LocalDate.now().toString());
        a.addProperty("createtime", Db.now());
        return r.db.insert("analyses", a);
    }
}
