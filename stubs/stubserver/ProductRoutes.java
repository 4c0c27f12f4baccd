/*
 * Replacement for the merchant API server (stand-in): products. Each merchant's categories, units
 * and products (cover, slideshow and detail images, status 1 under review, 2 on sale, 3 off the
 * shelf, 4 review failed), and the platform's deduction rates. The seeded merchant's catalogue and
 * the rates come from seed.json ("products", "goodsPoints").
 */
package stubserver;

import static stubserver.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import stubserver.ApiServer.Account;
import stubserver.ApiServer.Fail;
import stubserver.ApiServer.Req;

class ProductRoutes {

    static class Cat { String cataId, cataName; }
    static class Unit { String uomId, uomName; }
    static class Img { String imgId, imgUrl; }
    static class Goods {
        String goodsId, goodsName, appPrice, marketPrice, storeNums, cataId, uomName, discount, goodsDesc;
        String salesVolume = "0";
        int goodStatus = 1;
        Img head;
        List<Img> lbImg = new ArrayList<>(), xqImg = new ArrayList<>();
    }
    static class Store {
        List<Cat> categories = new ArrayList<>();
        List<Unit> units = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
    }

    /** An 8x8 PNG served for the seeded pictures. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP438GAFTEMLQkAccJhwV9bZMsAAAAASUVORK5CYII=");

    private final ApiServer s;
    private final Map<Account, Store> stores = new HashMap<>();
    private int nextId = 5000;

    private ProductRoutes(ApiServer s) { this.s = s; }

    static void register(ApiServer s) {
        ProductRoutes r = new ProductRoutes(s);
        JsonObject seed = s.seed.getAsJsonObject("products");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            Store st = s.gson.fromJson(e.getValue(), Store.class);
            for (Goods g : st.goods) {
                for (Img i : r.images(g)) s.stored.put(i.imgUrl, new ApiServer.Upload(i.imgUrl, PNG));
            }
            r.stores.put(s.accounts.get(e.getKey()), st);
        }
        s.route("/goodsPoints/1.0/", q -> {
            q.me();
            return s.seed.get("goodsPoints");
        });
        s.route("/gsQueryGsCatagoryInfo/1.0/", r::queryCategories);
        s.route("/gsCatagoryInfoService/1.0/", r::changeCategory);
        s.route("/gsQueryGsUomInfo/1.0/", q -> s.gson.toJsonTree(r.store(q).units));
        s.route("/gsUomInfoService/1.0/", r::changeUnit);
        s.route("/gsBaseInfoService/1.0/", r::changeGoods);
        s.route("/gsQueryBaseInfoByGoodsId/1.0/", q -> {
            String id = q.p("goodsId") != null ? q.p("goodsId") : q.need("id");
            return r.detail(r.store(q), r.goods(q, id));
        });
        s.route("/gsQueryBaseInfoByPage/1.0/", q -> {
            int page = Math.max(1, Integer.parseInt(q.need("pageNum"))), size = Integer.parseInt(q.need("pageSize"));
            String status = q.need("status");
            Store st = r.store(q);
            JsonArray out = new JsonArray();
            int skip = (page - 1) * size;
            for (Goods g : st.goods) {
                if (!status.equals(String.valueOf(g.goodStatus))) continue;
                if (skip-- > 0) continue;
                if (out.size() == size) break;
                out.add(r.row(st, g));
            }
            return out;
        });
        s.route("/api.php?controller=apisellermoney&action=sellergoodsout", q -> {
            r.takeOff(r.goods(q, q.need("id")));
            return null;
        });
    }

    private Store store(Req q) {
        return stores.computeIfAbsent(q.me(), a -> new Store());
    }

    private String id() { return String.valueOf(nextId++); }

    private String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : s.url() + path;
    }

    private List<Img> images(Goods g) {
        List<Img> all = new ArrayList<>(g.lbImg);
        all.addAll(g.xqImg);
        if (g.head != null) all.add(g.head);
        return all;
    }

    private Cat category(Store st, String cataId) {
        for (Cat c : st.categories) if (c.cataId.equals(cataId)) return c;
        throw new Fail("商品分类不存在");
    }

    private Goods goods(Req q, String goodsId) {
        for (Goods g : store(q).goods) if (g.goodsId.equals(goodsId)) return g;
        throw new Fail("商品不存在");
    }

    private Object queryCategories(Req q) {
        Store st = store(q);
        String type = q.need("typeId");
        if ("1".equals(type)) return s.gson.toJsonTree(st.categories);
        if (!"2".equals(type)) throw new Fail("不支持的类型");
        Cat c = category(st, q.need("cataId"));
        JsonArray out = new JsonArray();
        for (Goods g : st.goods) if (g.cataId.equals(c.cataId) && g.goodStatus == 2) out.add(row(st, g));
        return out;
    }

    private Object changeCategory(Req q) {
        Store st = store(q);
        String type = q.need("typeId");
        if ("3".equals(type)) {
            Cat c = category(st, q.need("cataId"));
            for (Goods g : st.goods) if (g.cataId.equals(c.cataId)) throw new Fail("该分类下还有商品，不能删除");
            st.categories.remove(c);
            return null;
        }
        String name = q.need("cataName").trim();
        if (name.isEmpty() || name.length() > 5) throw new Fail("分类名称为1-5个字");
        Cat c = "2".equals(type) ? category(st, q.need("cataId")) : null;
        for (Cat o : st.categories) if (o != c && o.cataName.equals(name)) throw new Fail("分类名称已存在");
        if ("1".equals(type)) {
            c = new Cat();
            c.cataId = id();
            st.categories.add(c);
        } else if (c == null) {
            throw new Fail("不支持的类型");
        }
        c.cataName = name;
        return null;
    }

    private Object changeUnit(Req q) {
        Store st = store(q);
        String type = q.need("typeId");
        if ("2".equals(type)) {
            String id = q.need("uomId");
            if (!st.units.removeIf(u -> u.uomId.equals(id))) throw new Fail("单位不存在");
            return null;
        }
        if (!"1".equals(type)) throw new Fail("不支持的类型");
        String name = q.need("uomName").trim();
        if (name.isEmpty() || name.length() > 3) throw new Fail("单位名称为1-3个字");
        for (Unit u : st.units) if (u.uomName.equals(name)) throw new Fail("单位已存在");
        Unit u = new Unit();
        u.uomId = id();
        u.uomName = name;
        st.units.add(u);
        return null;
    }

    private Object changeGoods(Req q) {
        Store st = store(q);
        String type = q.need("typeId");
        if ("3".equals(type)) {
            takeOff(goods(q, q.need("goodsId")));
            return null;
        }
        Goods g;
        if ("1".equals(type)) g = new Goods();
        else if ("2".equals(type)) g = goods(q, q.need("goodsId"));
        else throw new Fail("不支持的类型");
        double price = number(q.need("appPrice"), "平台特价"), market = number(q.need("marketPrice"), "市场价格");
        if (price <= 0 || market <= 0 || price >= 10000 || market >= 10000) throw new Fail("价格须大于0且小于10000");
        if (price > market) throw new Fail("平台特价不可大于市场价格");
        int stock = (int) number(q.need("storeNums"), "库存");
        if (stock < 1 || stock > 9999) throw new Fail("库存须为1-9999");
        category(st, q.need("cataId"));
        String bp = q.me().bpScale;
        if (bp != null && !bp.isEmpty() && number(q.need("discount"), "商品扣点") < Double.parseDouble(bp)) {
            throw new Fail("商品扣点不能低于商家扣点");
        }
        Goods n = new Goods();
        n.head = g.head;
        n.lbImg.addAll(g.lbImg);
        n.xqImg.addAll(g.xqImg);
        JsonObject head = JsonParser.parseString(q.need("headImgUrl")).getAsJsonObject();
        String cover = str(head, "newsImgUrl");
        if (!cover.isEmpty()) {
            n.head = new Img();
            n.head.imgId = id();
            n.head.imgUrl = cover;
        }
        if (n.head == null) throw new Fail("请上传商品封面图片");
        apply(n.lbImg, q.p("lbImgUrl"));
        apply(n.xqImg, q.p("xqImgUrl"));
        if (n.lbImg.isEmpty() || n.lbImg.size() > 3) throw new Fail("商品轮播图为1-3张");
        if (n.xqImg.size() > 10) throw new Fail("商品详情图最多10张");
        g.goodsName = q.need("goodsName");
        g.goodsDesc = q.need("goodsDesc");
        g.uomName = q.need("uomName");
        g.discount = q.need("discount");
        g.appPrice = q.p("appPrice");
        g.marketPrice = q.p("marketPrice");
        g.storeNums = String.valueOf(stock);
        g.cataId = q.p("cataId");
        g.head = n.head;
        g.lbImg = n.lbImg;
        g.xqImg = n.xqImg;
        g.goodStatus = 1;
        if (g.goodsId == null) {
            g.goodsId = id();
            st.goods.add(g);
        }
        return null;
    }

    private void takeOff(Goods g) {
        if (g.goodStatus != 2) throw new Fail("只有在售商品可以下架");
        g.goodStatus = 3;
    }

    /**
     * Applies an image change list [{imgId, oldImgUrl, newsImgUrl}]: no imgId adds, imgId with a
     * new URL replaces, imgId alone removes. A list of stored images [{imgId, imgUrl}] (sent back
     * unchanged) changes nothing.
     */
    private void apply(List<Img> images, String json) {
        if (json == null || json.trim().isEmpty()) return;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("imgUrl")) continue;
            String imgId = str(c, "imgId"), url = str(c, "newsImgUrl");
            Img img = null;
            for (Iterator<Img> it = images.iterator(); it.hasNext(); ) {
                Img i = it.next();
                if (i.imgId.equals(imgId)) {
                    img = i;
                    if (url.isEmpty()) it.remove();
                }
            }
            if (url.isEmpty()) continue;
            if (img == null) {
                if (!imgId.isEmpty()) throw new Fail("图片不存在");
                img = new Img();
                img.imgId = id();
                images.add(img);
            }
            img.imgUrl = url;
        }
    }

    private JsonObject row(Store st, Goods g) {
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", g.goodsId);
        o.addProperty("goodsName", g.goodsName);
        o.addProperty("appPrice", g.appPrice);
        o.addProperty("imgUrl", url(g.head.imgUrl));
        o.addProperty("storeNums", g.storeNums);
        o.addProperty("salesVolume", g.salesVolume);
        o.addProperty("catagoryInfos", category(st, g.cataId).cataName);
        return o;
    }

    private JsonObject detail(Store st, Goods g) {
        JsonObject o = row(st, g);
        o.addProperty("headImgUrl", url(g.head.imgUrl));
        o.addProperty("headImgId", g.head.imgId);
        o.addProperty("marketPrice", g.marketPrice);
        o.addProperty("cataId", g.cataId);
        o.addProperty("cataName", category(st, g.cataId).cataName);
        o.addProperty("uomName", g.uomName);
        o.addProperty("discount", g.discount);
        o.addProperty("goodsDesc", g.goodsDesc);
        o.addProperty("goodStatus", g.goodStatus);
        o.add("lbImg", imgs(g.lbImg));
        o.add("xqImg", imgs(g.xqImg));
        return o;
    }

    private JsonArray imgs(List<Img> list) {
        JsonArray a = new JsonArray();
        for (Img i : list) {
            JsonObject o = new JsonObject();
            o.addProperty("imgId", i.imgId);
            o.addProperty("imgUrl", url(i.imgUrl));
            a.add(o);
        }
        return a;
    }

    private static double number(String v, String name) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(name + "格式错误");
        }
    }
}
