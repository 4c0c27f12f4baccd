/*
 * Replacement for the merchant API server (stand-in): the shop. Its profile and settings, the
 * opening steps (basic info, certification, which puts the merchant under review), the deposit and
 * its payment orders (nothing pays them here), and what others own from the seed: the region tree,
 * the main business categories and the deposit amount.
 */
package stubserver;

import static stubserver.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Base64;
import java.util.UUID;
import stubserver.ApiServer.Account;
import stubserver.ApiServer.Fail;

class ShopRoutes {
    private static final String[] CERT_KEYS = {"picFront", "picBack", "paperImg", "gouuppic", "taxpic"};

    static void register(ApiServer s) {
        JsonObject seed = s.seed.getAsJsonObject("shop");
        byte[] icon = Base64.getDecoder().decode(seed.get("categoryIcon").getAsString());
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            String path = "/files/cata/" + c.getAsJsonObject().get("cataId").getAsString() + ".png";
            s.stored.put(path, new ApiServer.Upload(path, icon));
        }

        s.route("/msGetInfo/1.0/", q -> {
            Account a = q.me();
            JsonObject shop = shop(s, a), o = new JsonObject();
            if ("2".equals(q.p("type"))) {
                for (String k : new String[]{"minConsume", "allowshiptype", "isClosed", "bStartTime", "bEndTime"}) o.add(k, shop.get(k));
                return o;
            }
            // A new merchant has no basic info yet: empty address and area.
            JsonObject info = shop.has("info") ? shop.getAsJsonObject("info") : new JsonObject();
            o.addProperty("trueName", a.trueName);
            o.addProperty("headIco", a.upic);
            o.addProperty("phone", shop.get("phone").getAsString());
            o.addProperty("sellerBrief", a.sellerBrief);
            o.addProperty("address", str(info, "address"));
            o.addProperty("area", str(info, "provinceName") + str(info, "cityName") + str(info, "countyName")
                    + str(info, "townName") + str(info, "villageName"));
            o.addProperty("cataName", categoryName(seed, str(info, "cataId")));
            o.add("imgUrls", shop.get("imgUrls"));
            return o;
        });

        s.route("/msInfoEdit/1.0/", q -> {
            Account a = q.me();
            JsonObject shop = shop(s, a);
            if ("2".equals(q.p("type"))) {
                String min = q.need("minConsume"), ship = q.need("allowshiptype"), closed = q.need("isClosed");
                if (!min.matches("\\d+(\\.\\d{1,2})?")) throw new Fail("最低消费金额格式错误");
                if (!ship.matches("1|2|1,2")) throw new Fail("参数错误 allowshiptype");
                if (!closed.matches("[12]")) throw new Fail("参数错误 isClosed");
                if (closed.equals("1")) {
                    String start = q.need("bStartTime"), end = q.need("bEndTime");
                    if (hour(start) >= hour(end)) throw new Fail("开始营业时间须早于结束营业时间");
                    shop.addProperty("bStartTime", start);
                    shop.addProperty("bEndTime", end);
                }
                shop.addProperty("minConsume", min);
                shop.addProperty("allowshiptype", ship);
                shop.addProperty("isClosed", closed);
                return null;
            }
            String phone = q.need("phone"), brief = q.p("sellerBrief") == null ? "" : q.p("sellerBrief");
            if (brief.chars().map(c -> c < 0x80 ? 1 : 2).sum() > 200) throw new Fail("店铺介绍不能超过100个字");
            JsonArray images = shop.getAsJsonArray("imgUrls").deepCopy();
            if (q.p("imgUrls") != null && !q.p("imgUrls").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(q.p("imgUrls")).getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    String id = str(c, "imgId"), url = str(c, "newsImgUrl");
                    if (id.isEmpty()) {
                        if (!url.isEmpty()) images.add(image(s.nextId(), url));
                        continue;
                    }
                    int i = indexOf(images, id);
                    if (i < 0) throw new Fail("图片不存在");
                    if (url.isEmpty()) images.remove(i);
                    else images.set(i, image(id, url));
                }
            }
            if (images.size() > 6) throw new Fail("店铺图片最多6张");
            String head = q.p("newsHeadIco");
            if (head != null && !head.isEmpty()) a.upic = head;
            shop.addProperty("phone", phone);
            shop.add("imgUrls", images);
            a.sellerBrief = brief;
            return null;
        });

        s.route("/msAmount/1.0/", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("isPayDeposit", q.me().isPayDeposit ? "1" : "0");
            o.addProperty("deposit", seed.get("deposit").getAsString());
            return o;
        });

        s.route("/bsOrderPay/1.0/", q -> {
            Account a = q.me();
            String type = q.need("payType");
            if (!"3".equals(q.p("dealType"))) throw new Fail("不支持的交易类型");
            if (a.isPayDeposit) throw new Fail("保证金已缴纳");
            String no = "D" + s.nextId(), deposit = seed.get("deposit").getAsString();
            JsonObject o = new JsonObject();
            if ("1".equals(type)) {
                // Only the trade number, subject and amount go into this order string, with no app
                // id, method or signature; Alipay's app payment expects those, so the payment
                // cannot go through.
                o.addProperty("orderInfo", "out_trade_no=" + no + "&subject=保证金&total_amount=" + deposit);
            } else if ("2".equals(type)) {
                o.addProperty("appid", "wx_merchant_app");
                o.addProperty("partnerid", "1900000109");
                o.addProperty("prepayid", "wx" + no);
                o.addProperty("package", "Sign=WXPay");
                o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                o.addProperty("sign", com.alipay.e.a.a.b.b.d.c(no + deposit));
            } else if ("3".equals(type)) {
                o.addProperty("sign", no);
            } else {
                throw new Fail("不支持的支付方式");
            }
            a.extra.put("depositOrder", no);
            return o;
        });

        s.route("/msInfoPut/1.0/", q -> {
            Account a = q.me();
            JsonObject shop = shop(s, a), info = new JsonObject();
            String cataId = q.need("cataId"), name = q.need("trueName"), point = q.need("bucklepoint");
            if (categoryName(seed, cataId).isEmpty()) throw new Fail("主营类目不存在");
            boolean knownPoint = false;
            for (JsonElement p : s.seed.getAsJsonArray("goodsPoints")) knownPoint |= point.equals(str(p.getAsJsonObject(), "agPoint"));
            if (!knownPoint) throw new Fail("商家扣点不存在");
            JsonObject province = find(seed.getAsJsonArray("regions"), "provinceId", q.need("provinceId"));
            JsonObject city = find(province.getAsJsonArray("cityList"), "cityId", q.need("cityId"));
            JsonObject county = find(city.getAsJsonArray("countyList"), "countyId", q.need("countyId"));
            JsonArray towns = seed.getAsJsonObject("towns").getAsJsonArray(q.need("countyId"));
            JsonObject town = find(towns == null ? new JsonArray() : towns, "townId", q.need("townId"));
            String villageId = q.p("villageId") == null ? "" : q.p("villageId");
            String villageName = villageId.isEmpty() ? "" : str(find(town.getAsJsonArray("villageList"), "villageId", villageId), "villageName");
            String head = q.p("newsHeadIco") == null || q.p("newsHeadIco").isEmpty() ? a.upic : q.p("newsHeadIco");
            if (head == null || head.isEmpty()) throw new Fail("请上传店铺头像");
            for (String k : new String[]{"cataId", "bucklepoint", "lat", "lng", "provinceId", "cityId", "countyId", "townId"}) {
                info.addProperty(k, q.p(k) == null ? "" : q.p(k));
            }
            info.addProperty("address", q.need("address"));
            info.addProperty("villageId", villageId);
            info.addProperty("provinceName", str(province, "provinceName"));
            info.addProperty("cityName", str(city, "cityName"));
            info.addProperty("countyName", str(county, "countyName"));
            info.addProperty("townName", str(town, "townName"));
            info.addProperty("villageName", villageName);
            shop.add("info", info);
            a.trueName = name;
            a.upic = head;
            return null;
        });

        s.route("/msVerifiedPut/1.0/", q -> {
            Account a = q.me();
            JsonObject shop = shop(s, a);
            if (!shop.has("info")) throw new Fail("请先填写店铺基本信息");
            String vtype = q.need("vtype");
            if (!vtype.matches("[12]")) throw new Fail("参数错误 vtype");
            JsonObject old = shop.has("verified") ? shop.getAsJsonObject("verified") : new JsonObject(), v = new JsonObject();
            v.addProperty("vtype", vtype);
            v.addProperty("legalName", q.need("legalName"));
            v.addProperty("legalId", q.need("legalId"));
            v.addProperty("licenseNo", q.need("licenseNo"));
            for (String k : CERT_KEYS) v.addProperty(k, str(old, k));
            for (JsonElement e : JsonParser.parseString(q.need("verifiedImgUrls")).getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                int t = Integer.parseInt(str(c, "imgUrlType"));
                if (t < 1 || t > 5) throw new Fail("参数错误 imgUrlType");
                if (!str(c, "newsImgUrl").isEmpty()) v.addProperty(CERT_KEYS[t - 1], str(c, "newsImgUrl"));
            }
            for (int t = 0; t < (vtype.equals("1") ? 3 : 5); t++) {
                if (str(v, CERT_KEYS[t]).isEmpty()) throw new Fail("请上传完整的证件照片");
            }
            JsonArray images = old.has("imgUrls") ? old.getAsJsonArray("imgUrls").deepCopy() : new JsonArray();
            if (q.p("imgUrls") != null && !q.p("imgUrls").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(q.p("imgUrls")).getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    String id = str(c, "imgId"), url = str(c, "newsImgUrl");
                    if (url.isEmpty()) continue;
                    if (id.isEmpty()) {
                        images.add(image(s.nextId(), url));
                    } else if (indexOf(images, id) >= 0) {
                        images.set(indexOf(images, id), image(id, url));
                    } else {
                        throw new Fail("图片不存在");
                    }
                }
            }
            if (images.size() > 6) throw new Fail("资质图片最多6张");
            v.add("imgUrls", images);
            shop.add("verified", v);
            shop.addProperty("refuseContent", "");
            a.status = "2";
            return null;
        });

        // The last basic info, certification and refusal reason in one object, whatever the type.
        s.route("/msGetInfoVerifiedPut/1.0/", q -> {
            Account a = q.me();
            JsonObject shop = shop(s, a), o = new JsonObject();
            if (shop.has("info")) for (String k : shop.getAsJsonObject("info").keySet()) o.add(k, shop.getAsJsonObject("info").get(k));
            if (shop.has("verified")) for (String k : shop.getAsJsonObject("verified").keySet()) o.add(k, shop.getAsJsonObject("verified").get(k));
            if (!o.has("imgUrls")) o.add("imgUrls", new JsonArray());
            o.addProperty("trueName", a.trueName);
            o.addProperty("headIco", a.upic);
            o.addProperty("refuseContent", str(shop, "refuseContent"));
            return o;
        });

        s.route("/msProvinceCityCounty/1.0/", q -> seed.get("regions"));
        s.route("/msTownVillage/1.0/", q -> {
            JsonArray towns = seed.getAsJsonObject("towns").getAsJsonArray(q.need("countyId"));
            if (towns == null) throw new Fail("地区不存在");
            return towns;
        });

        s.route("/msGetCatas/1.0/", q -> {
            if (!"3".equals(q.p("type"))) throw new Fail("不支持的类型");
            JsonArray out = seed.getAsJsonArray("categories").deepCopy();
            for (JsonElement c : out) {
                JsonObject o = c.getAsJsonObject();
                o.addProperty("cataIcon", s.url() + "/files/cata/" + o.get("cataId").getAsString() + ".png");
            }
            return out;
        });
    }

    /** The merchant's shop: its seeded one, or an empty one for a new merchant. */
    static JsonObject shop(ApiServer s, Account a) {
        JsonObject shop = (JsonObject) a.extra.get("shop");
        if (shop == null) {
            JsonObject seeded = s.seed.getAsJsonObject("shop").getAsJsonObject("shops").getAsJsonObject(a.mobile);
            shop = seeded != null ? seeded.deepCopy() : JsonParser.parseString("{\"phone\":\"" + a.mobile
                    + "\",\"imgUrls\":[],\"minConsume\":\"0\",\"allowshiptype\":\"1,2\",\"isClosed\":\"1\","
                    + "\"bStartTime\":\"\",\"bEndTime\":\"\",\"refuseContent\":\"\"}").getAsJsonObject();
            a.extra.put("shop", shop);
        }
        return shop;
    }

    private static int hour(String label) {
        String digits = label.replaceAll("\\D", "");
        if (digits.isEmpty()) throw new Fail("营业时间格式错误");
        return Integer.parseInt(digits);
    }

    private static JsonObject image(String id, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("imgId", id);
        o.addProperty("oldImgUrl", url);
        return o;
    }

    private static int indexOf(JsonArray images, String id) {
        for (int i = 0; i < images.size(); i++) if (id.equals(str(images.get(i).getAsJsonObject(), "imgId"))) return i;
        return -1;
    }

    private static JsonObject find(JsonArray list, String key, String id) {
        for (JsonElement e : list) if (id.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        throw new Fail("地区不存在");
    }

    private static String categoryName(JsonObject seed, String cataId) {
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            for (JsonElement child : c.getAsJsonObject().getAsJsonArray("childrenList")) {
                if (cataId.equals(str(child.getAsJsonObject(), "cataId"))) return str(child.getAsJsonObject(), "name");
            }
        }
        return "";
    }
}
