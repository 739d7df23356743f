/* Part of the back-end replacement (see Server.java): the compass tab: Chinese lunar dates, the
 * 八宅 (Eight Mansions) reading saved as the user's analysis record, saved analyses by id, and the
 * articles (锦囊). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class CompassApi {
    /** The 24 mountains clockwise from 337.5°, as the compass names them; each three lie in one direction. */
    static final String MOUNTAINS = "壬子癸丑艮寅甲卯乙辰巽巳丙午丁未坤申庚酉辛戌乾亥";
    /** The eight directions clockwise from north, and the trigram of each (后天八卦). */
    static final String[] DIRS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    static final String TRIGRAMS = "坎艮震巽离坤兑乾";
    /** Each trigram's lines: bit 0 the bottom line, bit 2 the top, 1 = yang. */
    static final int[] LINES = {2, 4, 1, 6, 5, 0, 3, 7};
    /** The 洛书 number's trigram (1 坎 ... 9 离; 5 has none). */
    static final String LUOSHU = "坎坤震巽 乾兑艮离";
    /** 大游年: changing the lines top, middle, bottom, middle, top, middle, bottom gives these stars in turn. */
    static final String[] STARS = {"生气", "五鬼", "延年", "六煞", "祸害", "天医", "绝命"};
    static final int[] FLIPS = {4, 2, 1, 2, 4, 2, 1};
    /** The nine palaces row by row, south at the top as the 洛书 is drawn: direction indexes, -1 the centre. */
    static final int[] GRID = {3, 4, 5, 2, -1, 6, 1, 0, 7};

    static void register(Server s) {
        s.on("/api/Index/yang_to_yin", r -> lunar(date(r.s("date"))));
        s.on("/api/Login/fengshui_fenxi", CompassApi::reading);
        s.on("/api/Login/fenxi_detail", r -> {
            JsonObject row = r.db.find("analyses", "id", r.i("id"));
            if (row == null || row.get("uid").getAsInt() != r.user().get("id").getAsInt()) {
                throw new Server.Fail("记录不存在");
            }
            row.addProperty("read", 1);
            return row;
        });
        s.on("/api/Index/jinnang_list", r -> r.db.table("articles"));
    }

    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            throw new Server.Fail("日期格式错误");
        }
    }

    /** The Chinese lunar date, e.g. 2024-02-10 -> "甲辰年正月初一" (闰 before a leap month). */
    static String lunar(LocalDate d) {
        SimpleDateFormat f = new SimpleDateFormat("U年MMMMd", "d=hanidays", new ULocale("zh@calendar=chinese"));
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(Date.from(d.atTime(12, 0).atZone(ZoneId.of("Asia/Shanghai")).toInstant()));
    }

    /** The star of each direction for a house or person of the trigram t (伏位 its own direction). */
    static String[] stars(int t) {
        String[] at = new String[8];
        at[t] = "伏位";
        int lines = LINES[t];
        for (int i = 0; i < STARS.length; i++) {
            lines ^= FLIPS[i];
            for (int j = 0; j < 8; j++) {
                if (LINES[j] == lines) at[j] = STARS[i];
            }
        }
        return at;
    }

    static String group(int t) {
        return "坎震巽离".indexOf(TRIGRAMS.charAt(t)) >= 0 ? "东四" : "西四";
    }

    /** The personal trigram (命卦) from the birth date (the year turns at 立春, about 4 February) and sex. */
    static int mingGua(LocalDate birth, boolean female) {
        int y = birth.getYear() - (birth.isBefore(LocalDate.of(birth.getYear(), 2, 4)) ? 1 : 0);
        int k = female ? (y % 9 + 4) % 9 : (11 - y % 9) % 9;
        k = k == 0 ? 9 : k == 5 ? (female ? 8 : 2) : k;
        return TRIGRAMS.indexOf(LUOSHU.charAt(k - 1));
    }

    static Object reading(Req r) {
        JsonObject user = r.user();
        String sex = r.s("sex");
        String mountain = r.s("fangwei");
        int m = MOUNTAINS.indexOf(mountain);
        if (!sex.equals("男") && !sex.equals("女") || mountain.length() != 1 || m < 0) {
            throw new Server.Fail("参数错误");
        }
        LocalDate birth = date(r.s("yangli"));
        int ming = mingGua(birth, sex.equals("女"));
        int house = m / 3;
        boolean match = group(ming).equals(group(house));
        String mingName = TRIGRAMS.charAt(ming) + "";
        String houseName = TRIGRAMS.charAt(house) + "";
        String[] at = stars(house);

        JsonObject a = new JsonObject();
        a.addProperty("uid", user.get("id").getAsInt());
        a.addProperty("type", 1);
        a.addProperty("point", r.s("point"));
        a.addProperty("year", r.s("year"));
        a.addProperty("yangli", birth.toString());
        a.addProperty("yinli", lunar(birth));
        a.addProperty("sex", sex);
        a.addProperty("sanyuan", r.s("sanyuan"));
        a.addProperty("mingge", mingName + "命（" + group(ming) + "命）");
        a.addProperty("mingzhai", houseName + "宅（" + group(house) + "宅），命宅" + (match ? "相配" : "不配"));
        a.addProperty("bazhai_geju", "坐" + mountain + "向" + MOUNTAINS.charAt((m + 12) % 24));
        a.addProperty("wenchangwei", "");
        a.addProperty("fangwei_name", "");
        a.addProperty("fangwei_content", "");
        a.addProperty("kefu_id", kefu(r));
        JsonArray grid = new JsonArray();
        for (int g : GRID) {
            JsonObject cell = new JsonObject();
            if (g < 0) {
                cell.addProperty("name", "宅主");
                cell.addProperty("fangwei", "中");
                cell.addProperty("show", "中宫");
                cell.addProperty("shuxing", houseName + "宅");
                cell.addProperty("is_men", "0");
                cell.addProperty("tankuang_content", "本宅坐" + mountain + "山，为" + houseName + "宅（" + group(house)
                        + "宅）；宅主命卦为" + mingName + "（" + group(ming) + "命），命宅" + (match ? "相配。" : "不配。"));
            } else {
                JsonObject star = r.db.find("bazhai_stars", "name", at[g]);
                cell.addProperty("name", at[g]);
                cell.addProperty("fangwei", DIRS[g]);
                cell.addProperty("show", star.get("show").getAsString());
                cell.addProperty("shuxing", star.get("star").getAsString() + star.get("element").getAsString());
                cell.addProperty("is_men", g == (house + 4) % 8 ? "1" : "0");
                cell.addProperty("tankuang_content", DIRS[g] + "方（" + TRIGRAMS.charAt(g) + "）" + at[g] + "："
                        + star.get("text").getAsString());
            }
            grid.add(cell);
        }
        a.add("jiugognge_content", grid);
        String[] own = stars(ming);
        StringBuilder good = new StringBuilder();
        for (String s : new String[]{"生气", "天医", "延年"}) {
            for (int j = 0; j < 8; j++) {
                if (own[j].equals(s)) good.append(good.length() > 0 ? "、" : "").append(DIRS[j]).append("（").append(s).append("）");
            }
        }
        a.addProperty("content", birth.getYear() + "年生" + sex + "命，命卦为" + mingName + "，属" + group(ming) + "命；此宅坐"
                + mountain + "山，为" + houseName + "宅，属" + group(house) + "宅，命宅" + (match ? "相配，宅之吉方亦合命主。" : "不配，宜以命卦吉方为重。")
                + "命主吉方为" + good + "，宜于此安床、开门、设书桌；宅之绝命、五鬼位宜少停留，可置镇宅之物化解。");
        a.add("goods", recommended(r));
        a.add("shops", nearest(r, r.s("point")));
        a.addProperty("date", LocalDate.now().toString());
        a.addProperty("createtime", Db.now());
        r.db.insert("analyses", a);
        return a;
    }

    /** The mall's three best-selling goods, as its lists show them. */
    static JsonArray recommended(Req r) {
        List<JsonObject> goods = MallApi.rows(r.db.table("goods"));
        goods.sort(Comparator.comparingInt((JsonObject g) -> -g.get("salesnum").getAsInt()));
        JsonArray list = new JsonArray();
        goods.stream().limit(3).forEach(g -> list.add(MallApi.item(g)));
        return list;
    }

    /** The offline stores nearest the point ("lng,lat") first, at most three. */
    static JsonArray nearest(Req r, String point) {
        double[] p = lngLat(point);
        List<JsonObject> stores = MallApi.rows(r.db.table("stores"));
        stores.sort(Comparator.comparingDouble((JsonObject s) -> {
            double[] q = lngLat(s.get("point").getAsString());
            return Math.hypot((q[0] - p[0]) * Math.cos(Math.toRadians(p[1])), q[1] - p[1]);
        }));
        JsonArray list = new JsonArray();
        stores.stream().limit(3).forEach(list::add);
        return list;
    }

    static double[] lngLat(String point) {
        try {
            String[] v = point.split(",");
            return new double[]{Double.parseDouble(v[0]), Double.parseDouble(v[1])};
        } catch (RuntimeException e) {
            throw new Server.Fail("位置错误");
        }
    }

    /** The master the consult button chats with: the first consultant (a user of type 2), 0 if there is none. */
    static int kefu(Req r) {
        List<JsonObject> masters = r.db.where("users", "type", 2);
        return masters.isEmpty() ? 0 : masters.get(0).get("id").getAsInt();
    }
}
