/*
 * Replacement for the merchant API server (stand-in): home and orders. Banners, the home
 * dashboard, delivery and to-store order lists by status step with their counts, order detail, the
 * merchant's order actions (accept, refuse, ship, returns, refunds) and sale codes, each used once.
 * Customers' orders (kept per merchant in Account.extra "orders"), banners and page views come from
 * the seed; amounts are worked out from the items and the merchant's deduction rate (bpScale %).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import stubserver.ApiServer.Account;
import stubserver.ApiServer.Fail;
import stubserver.ApiServer.Req;

class OrderRoutes {
    /** SellerbillStep value (the tab) -> the order statuses on it, for delivery and to-store orders. */
    static final Map<String, List<Integer>> DELIVERY_STEPS = Map.of("1", List.of(5, 6), "2", List.of(7),
            "3", List.of(8, 9, 10, 11, 12, 21), "4", List.of(3));
    static final Map<String, List<Integer>> STORE_STEPS = Map.of("1", List.of(19), "2", List.of(14),
            "3", List.of(8, 9, 10, 11, 12, 21), "4", List.of(3));
    /** Status -> the next statuses the merchant may set: accept 6 / refuse 22, ship 7, return 10 / 12, refund 11 / 21. */
    static final Map<Integer, List<String>> NEXT = Map.of(5, List.of("6", "22"), 6, List.of("7"),
            8, List.of("10", "12"), 9, List.of("11", "21"));
    static final int PAID = 19, CONSUMED = 14;

    static void register(ApiServer s) {
        for (JsonElement e : s.seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (Account a : s.accounts.values()) {
                if (!a.sellerId.equals(o.get("sellerId").getAsString())) continue;
                o.addProperty("orderTime", LocalDate.now().minusDays(o.remove("daysAgo").getAsInt()) + " " + o.remove("at").getAsString());
                if (o.has("modifyTime")) o.addProperty("deadline", System.currentTimeMillis() + o.remove("modifyTime").getAsLong());
                amounts(o, Double.parseDouble(a.bpScale));
                for (JsonElement i : o.getAsJsonArray("shopInfoList")) seedImage(s, i.getAsJsonObject().get("goodImg").getAsString());
                orders(a).add(o);
            }
        }
        for (JsonElement e : s.seed.getAsJsonArray("banners")) seedImage(s, e.getAsJsonObject().get("imgUrl").getAsString());

        s.route("/ssQueryBannerList/1.0/", q -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (!b.get("appType").getAsString().equals(q.p("appType")) || !b.get("bannerType").getAsString().equals(q.p("bannerType"))) continue;
                JsonObject v = b.deepCopy();
                v.addProperty("imgUrl", s.url() + b.get("imgUrl").getAsString());
                out.add(v);
            }
            return out;
        });

        s.route("/bsMdsIndexOrder/1.0/", q -> {
            Account a = q.me();
            String today = LocalDate.now().toString();
            int todayOrders = 0;
            JsonArray dealing = new JsonArray();
            for (JsonObject o : sorted(orders(a))) {
                if (o.get("orderTime").getAsString().startsWith(today)) todayOrders++;
                if (NEXT.containsKey(status(o))) dealing.add(view(s, o));
            }
            JsonObject body = new JsonObject();
            JsonElement views = s.seed.getAsJsonObject("pageViews").get(a.sellerId);
            body.addProperty("pageView", views == null ? "0" : views.getAsString());
            body.addProperty("todayOrders", String.valueOf(todayOrders));
            body.addProperty("dealOrders", String.valueOf(dealing.size()));
            body.add("dealingOrders", dealing);
            return body;
        });

        s.route("/sellerOrderCount/1.0/", q -> {
            List<JsonObject> mine = orders(q.me());
            JsonObject body = new JsonObject();
            for (Map.Entry<String, List<Integer>> e : DELIVERY_STEPS.entrySet()) {
                body.addProperty("SellerbillStep." + e.getKey(), inStep(mine, "2", e.getValue()).size());
            }
            return body;
        });

        s.route("/bsMdsOrderQuery/1.0/", q -> query(s, q, "2", DELIVERY_STEPS));
        s.route("/bsMdsShopOrderQuery/1.0/", q -> query(s, q, "1", STORE_STEPS));

        s.route("/bsMdsOrderInfo/1.0/", q -> view(s, find(q.me(), q.need("orderNo"))));

        s.route("/bsOrderSellerService/1.0/", q -> {
            JsonObject o = find(q.me(), q.need("orderNo"));
            String next = q.need("nextStatus");
            List<String> allowed = NEXT.get(status(o));
            if (allowed == null || !allowed.contains(next)) throw new Fail("订单状态已变更，请刷新后重试");
            if (next.equals("22")) {
                o.addProperty("refuseOrder", q.need("refuseOrder"));
            } else if (next.equals("12") || next.equals("21")) {
                o.addProperty("refuseReason", q.need("refuseReason"));
            } else if (next.equals("7")) {
                o.addProperty("expressName", q.need("expressName"));
                o.addProperty("expressNumber", q.need("expressNumber"));
            }
            o.addProperty("orderStatus", Integer.parseInt(next));
            o.remove("deadline");
            return null;
        });

        s.route("/bsMdsSaleCodeInfo/1.0/", q -> {
            JsonObject o = bySaleCode(q);
            JsonObject body = new JsonObject();
            for (String k : new String[]{"orderNo", "transAmount", "orderTime", "tpDate"}) body.add(k, o.get(k));
            JsonArray names = new JsonArray();
            for (JsonElement i : o.getAsJsonArray("shopInfoList")) names.add(i.getAsJsonObject().get("goodsName"));
            body.add("goodName", names);
            return body;
        });
        s.route("/bsConsumeSaleCode/1.0/", q -> {
            JsonObject o = bySaleCode(q);
            o.addProperty("saleCodeUsed", true);
            o.addProperty("orderStatus", CONSUMED);
            return null;
        });
    }

    /** The merchant's orders, kept in its extra map. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> orders(Account a) {
        return (List<JsonObject>) a.extra.computeIfAbsent("orders", k -> new ArrayList<JsonObject>());
    }

    static int status(JsonObject o) { return o.get("orderStatus").getAsInt(); }

    /** Newest first. */
    static List<JsonObject> sorted(List<JsonObject> orders) {
        List<JsonObject> out = new ArrayList<>(orders);
        out.sort((x, y) -> (y.get("orderTime").getAsString() + y.get("orderNo").getAsString())
                .compareTo(x.get("orderTime").getAsString() + x.get("orderNo").getAsString()));
        return out;
    }

    static List<JsonObject> inStep(List<JsonObject> orders, String tpType, List<Integer> statuses) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : sorted(orders)) {
            if (tpType.equals(o.get("tpType").getAsString()) && statuses.contains(status(o))) out.add(o);
        }
        return out;
    }

    /** One page of a tab's orders, with the counts the tab badges show. */
    static JsonObject query(ApiServer s, Req q, String tpType, Map<String, List<Integer>> steps) {
        List<JsonObject> mine = orders(q.me());
        List<Integer> statuses = steps.get(q.need("queryCondition"));
        if (statuses == null) throw new Fail("查询条件错误");
        int page = Integer.parseInt(q.need("pageNum")), size = Integer.parseInt(q.need("pageSize"));
        List<JsonObject> hits = inStep(mine, tpType, statuses);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(hits.size(), page * size); i++) list.add(view(s, hits.get(i)));
        JsonObject body = new JsonObject();
        body.add("orders", list);
        body.addProperty("sendingCount", inStep(mine, "2", DELIVERY_STEPS.get("1")).size());
        body.addProperty("returnCount", inStep(mine, tpType, steps.get("3")).size());
        body.addProperty("paidCount", inStep(mine, "1", STORE_STEPS.get("1")).size());
        return body;
    }

    static JsonObject find(Account a, String orderNo) {
        for (JsonObject o : orders(a)) if (orderNo.equals(o.get("orderNo").getAsString())) return o;
        throw new Fail("订单不存在");
    }

    static JsonObject bySaleCode(Req q) {
        String code = q.need("saleCode");
        for (JsonObject o : orders(q.me())) {
            if (!o.has("saleCode") || !code.equals(o.get("saleCode").getAsString())) continue;
            if (o.has("saleCodeUsed") && o.get("saleCodeUsed").getAsBoolean()) throw new Fail("该券码已使用");
            if (status(o) != PAID) throw new Fail("该订单当前不能消费");
            return o;
        }
        throw new Fail("券码不存在");
    }

    /** The order as the app sees it: absolute image URLs, the countdown left in ms, no sale code. */
    static JsonObject view(ApiServer s, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("saleCode");
        v.remove("saleCodeUsed");
        v.remove("deadline");
        v.addProperty("modifyTime", o.has("deadline") ? String.valueOf(Math.max(0, o.get("deadline").getAsLong() - System.currentTimeMillis())) : "0");
        for (JsonElement i : v.getAsJsonArray("shopInfoList")) {
            i.getAsJsonObject().addProperty("goodImg", s.url() + i.getAsJsonObject().get("goodImg").getAsString());
        }
        return v;
    }

    /** Item totals, the platform's take (bpScale %), the merchant's cash-back, and what the merchant receives. */
    static void amounts(JsonObject o, double bpScale) {
        double trans = 0, take = 0, back = 0;
        for (JsonElement e : o.getAsJsonArray("shopInfoList")) {
            JsonObject i = e.getAsJsonObject();
            double amount = i.get("appPrice").getAsDouble() * i.get("total").getAsInt();
            double itemTake = amount * bpScale / 100, itemBack = i.has("sellerReturn") ? i.get("sellerReturn").getAsDouble() : 0;
            i.addProperty("totalAmount", money(amount));
            i.addProperty("appTake", money(itemTake));
            i.addProperty("sellerReturn", money(itemBack));
            trans += amount;
            take += itemTake;
            back += itemBack;
        }
        o.addProperty("transAmount", money(trans));
        o.addProperty("payAmount", Double.parseDouble(money(trans)));
        o.addProperty("appTake", money(take));
        o.addProperty("sellerReturn", money(back));
        o.addProperty("receivable", money(trans - take - back));
    }

    static String money(double v) { return String.format("%.2f", v); }

    /** A plain one-colour picture served at a seed image path. */
    static void seedImage(ApiServer s, String path) {
        if (s.stored.containsKey(path)) return;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (path.hashCode() & 0x7F7F7F);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.stored.put(path, new ApiServer.Upload(path, out.toByteArray()));
    }
}
