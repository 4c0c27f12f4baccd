/*
 * Replacement for the merchant API server (stand-in): promotion and feedback. Fans and referrers
 * come from the seed ("promo") plus the merchants registered with an invite code; feedback is kept
 * per merchant (seeded with earlier feedback and the service's replies) and read back as the
 * history list and as the thread.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import stubserver.ApiServer.Account;
import stubserver.ApiServer.Fail;
import stubserver.ApiServer.Req;
import stubserver.ApiServer.Upload;

class PromoRoutes {

    static void register(ApiServer s) {
        JsonObject promo = s.seed.getAsJsonObject("promo");

        s.route("/usFansList/1.0/", q -> {
            Account me = q.me();
            List<JsonObject> fans = directFans(s, promo, me);
            int indirect = 0;
            for (JsonObject f : fans) indirect += Integer.parseInt(f.get("indirect_fan").getAsString());
            JsonObject count = new JsonObject();
            count.addProperty("directFans", String.valueOf(fans.size()));
            count.addProperty("indirectFans", String.valueOf(indirect));
            JsonObject body = new JsonObject();
            body.add("fansCount", count);
            body.add("directFansList", page(fans, q, "pageNum", "pageSize"));
            return body;
        });

        s.route("/usReferrerInfomation/1.0/", q -> {
            Account me = q.me();
            Account ref = s.accounts.get((String) me.extra.get("referrer"));
            if (ref != null) {
                JsonObject r = new JsonObject();
                r.addProperty("realName", ref.trueName);
                r.addProperty("nick_name", "");
                r.addProperty("mobile", ref.mobile);
                r.addProperty("head_ico", ref.upic);
                r.addProperty("p_type", "2");
                r.addProperty("userLevel", "0");
                r.addProperty("spreadCode", ref.spreadCode);
                return r;
            }
            JsonElement seeded = promo.getAsJsonObject("referrers").get(me.uid);
            return seeded != null ? seeded : "";
        });

        // type 2: the feedback form; type 1: the history list; no type: the thread's multipart post.
        s.route("/usGetInsertUsFeedback/1.0/", q -> {
            List<JsonObject> list = feedback(s, promo, q.me());
            String type = q.p("type");
            if ("1".equals(type)) {
                List<JsonObject> rows = new ArrayList<>();
                for (int i = list.size() - 1; i >= 0; i--) {
                    JsonObject f = list.get(i), row = new JsonObject();
                    row.addProperty("fContent", f.get("content").getAsString());
                    row.addProperty("updateTime", f.get("time").getAsString());
                    JsonArray images = f.getAsJsonArray("images");
                    for (int k = 0; k < images.size(); k++) {
                        row.add("img" + (k + 1), images.get(k).getAsJsonObject().get("img"));
                    }
                    rows.add(row);
                }
                return page(rows, q, "pageNum", "pageSize");
            }
            JsonArray images = new JsonArray();
            String content;
            if ("2".equals(type)) {
                content = q.need("fContent");
                if (content.length() < 10 || content.length() > 200) throw new Fail("反馈内容需为10到200个字符");
                for (int k = 1; k <= 3; k++) if (q.p("img" + k) != null) images.add(image(q.p("img" + k)));
            } else if (type == null) {
                content = q.p("contents") == null ? "" : q.p("contents");
                for (int k = 0; q.files.containsKey("bit" + k); k++) {
                    Upload u = q.files.get("bit" + k);
                    int dot = u.filename.lastIndexOf('.');
                    images.add(image(s.storeFile("feedback", dot >= 0 ? u.filename.substring(dot + 1) : "jpg", u.bytes)));
                }
                if (content.trim().isEmpty() && images.size() == 0) throw new Fail("反馈内容不能为空");
            } else {
                throw new Fail("不支持的类型");
            }
            JsonObject f = new JsonObject();
            f.addProperty("content", content);
            f.addProperty("seller_id", q.me().sellerId);
            f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            f.add("images", images);
            f.addProperty("re_content", "");
            f.addProperty("admin_id", "");
            f.addProperty("re_time", "");
            list.add(f);
            return "2".equals(type) ? null : f;
        });

        s.route("/api.php?controller=apiprop&action=sellersuggestions", q -> {
            List<JsonObject> list = new ArrayList<>(feedback(s, promo, q.me()));
            Collections.reverse(list);
            return page(list, q, "page", "pagesize");
        });
    }

    /** The seeded fans of this merchant, then the merchants who registered with its invite code. */
    private static List<JsonObject> directFans(ApiServer s, JsonObject promo, Account me) {
        List<JsonObject> fans = new ArrayList<>();
        JsonElement seeded = promo.getAsJsonObject("fans").get(me.uid);
        if (seeded != null) for (JsonElement e : seeded.getAsJsonArray()) fans.add(e.getAsJsonObject());
        for (Account a : s.accounts.values()) {
            if (!me.mobile.equals(a.extra.get("referrer"))) continue;
            int theirs = 0;
            for (Account b : s.accounts.values()) if (a.mobile.equals(b.extra.get("referrer"))) theirs++;
            JsonObject f = new JsonObject();
            f.addProperty("headIco", a.upic);
            f.addProperty("user_type", "2");
            f.addProperty("userLevel", "0");
            f.addProperty("userName", a.mobile);
            f.addProperty("spreadCode", a.spreadCode);
            f.addProperty("indirect_fan", String.valueOf(theirs));
            f.addProperty("realName", a.trueName);
            fans.add(f);
        }
        return fans;
    }

    /** The merchant's feedback, oldest first; starts from the seeded thread. */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> feedback(ApiServer s, JsonObject promo, Account a) {
        return (List<JsonObject>) a.extra.computeIfAbsent("feedback", k -> {
            List<JsonObject> list = new ArrayList<>();
            JsonElement seeded = promo.getAsJsonObject("feedback").get(a.uid);
            if (seeded != null) for (JsonElement e : seeded.getAsJsonArray()) list.add(e.getAsJsonObject().deepCopy());
            return list;
        });
    }

    private static JsonObject image(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("img", url);
        return o;
    }

    private static JsonArray page(List<JsonObject> all, Req q, String numKey, String sizeKey) {
        return ApiServer.page(all, Integer.parseInt(q.need(numKey)), Integer.parseInt(q.need(sizeKey)));
    }
}
