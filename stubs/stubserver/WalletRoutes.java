/*
 * Replacement for the merchant API server (stand-in): the wallet. Turnover and points balances
 * that withdrawals lower, transactions, withdrawal records, bank cards and their binding (reviewed
 * by customer service: review()), daily turnover, reconciliation and promotion earnings. Banks and
 * the seeded merchant's records come from seed.json ("banks", "wallets"); "@N hh:mm:ss" there is a
 * time N days before today.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiServer.Account;
import stubserver.ApiServer.Fail;
import stubserver.ApiServer.Req;

public class WalletRoutes {

    /** One merchant's wallet. */
    public static class Wallet {
        public BigDecimal amount = BigDecimal.ZERO, jfAmount = BigDecimal.ZERO;
        public String remark = "";
        /** The last binding request with its "status": "1" in review, "2" bound, "3" rejected; null = none. */
        public JsonObject binding;
        public final List<JsonObject> cards = new ArrayList<>(), transactions = new ArrayList<>(),
                withdrawals = new ArrayList<>(), turnover = new ArrayList<>(), reconciliation = new ArrayList<>(),
                spread = new ArrayList<>();
        public boolean transNoRead, withdrawNoRead;
        final Account account;
        final ApiServer server;

        Wallet(ApiServer server, Account account) { this.server = server; this.account = account; }

        /** Customer service decides on the binding in review: approved, the card joins the list. */
        public void review(boolean approve) {
            if (binding == null || !"1".equals(binding.get("status").getAsString())) throw new IllegalStateException("no binding in review");
            binding.addProperty("status", approve ? "2" : "3");
            if (approve) addCard();
        }

        void addCard() {
            JsonObject bank = bank(server, binding.get("bankType").getAsInt());
            String no = binding.get("cardNo").getAsString();
            JsonObject c = new JsonObject();
            c.addProperty("cardId", server.nextId());
            c.addProperty("bankLogo", bank.get("bankMinPic").getAsString());
            c.addProperty("userName", binding.get("name").getAsString());
            c.addProperty("bankName", bank.get("bankName").getAsString());
            c.addProperty("cardNo", "**** **** **** " + no.substring(no.length() - 4));
            cards.add(c);
            account.isbinding = true;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static Wallet of(Account a) {
        return (Wallet) a.extra.get("wallet");
    }

    static void register(ApiServer s) {
        JsonObject seeded = s.seed.getAsJsonObject("wallets");
        for (Account a : s.accounts.values()) {
            Wallet w = new Wallet(s, a);
            a.extra.put("wallet", w);
            if (!seeded.has(a.mobile)) continue;
            JsonObject o = seeded.getAsJsonObject(a.mobile);
            w.amount = o.get("amount").getAsBigDecimal();
            w.jfAmount = o.get("jfAmount").getAsBigDecimal();
            w.remark = o.get("remark").getAsString();
            if (o.has("binding")) {
                w.binding = o.getAsJsonObject("binding").deepCopy();
                if ("2".equals(w.binding.get("status").getAsString())) w.addCard();
            }
            rows(o, "transactions", w.transactions);
            rows(o, "withdrawals", w.withdrawals);
            rows(o, "turnover", w.turnover);
            rows(o, "reconciliation", w.reconciliation);
            rows(o, "spread", w.spread);
        }

        s.route("/atsWalletDetailOrRental/1.0/", q -> {
            Wallet w = wallet(s, q);
            BigDecimal spread = BigDecimal.ZERO;
            for (JsonObject r : w.spread) if (!"0".equals(r.get("status").getAsString())) spread = spread.add(r.get("amount").getAsBigDecimal());
            JsonObject o = balances(w);
            o.addProperty("spreadAmount", spread.toPlainString());
            o.addProperty("transNoRead", w.transNoRead ? 1 : 0);
            o.addProperty("withdrawNoRead", w.withdrawNoRead ? 1 : 0);
            return o;
        });
        s.route("/atsDisposableTurnover/1.0/", q -> balances(wallet(s, q)));
        s.route("/atsGetAccountBySeller/1.0/", q -> {
            Wallet w = wallet(s, q);
            JsonObject o = new JsonObject();
            JsonArray accounts = new JsonArray();
            accounts.add(asset(w.amount, "2"));
            accounts.add(asset(w.jfAmount, "9"));
            o.add("account", accounts);
            o.addProperty("remark", w.remark);
            o.addProperty("bankName", w.cards.isEmpty() ? "" : w.cards.get(0).get("bankName").getAsString());
            o.addProperty("bankMinLogo", w.cards.isEmpty() ? "" : w.cards.get(0).get("bankLogo").getAsString());
            return o;
        });
        s.route("/api.php?controller=apisellerinfo&action=checkWithdraw", q -> {
            if (wallet(s, q).cards.isEmpty()) throw new Fail("请先绑定银行卡");
            return null;
        });
        s.route("/atsWithdrawApply/1.0/", q -> {
            Wallet w = wallet(s, q);
            if (w.cards.isEmpty()) throw new Fail("请先绑定银行卡");
            int n;
            try {
                n = Integer.parseInt(q.need("amount"));
            } catch (NumberFormatException e) {
                throw new Fail("转出金额必须为正整数");
            }
            String type = q.need("assetType");
            boolean turnover = "2".equals(type);
            if (!turnover && !"9".equals(type)) throw new Fail("请选择转出类型");
            int step = turnover ? 100 : 10;
            if (n % step != 0 || n < step || n > step * 500) throw new Fail(turnover ? "转出金额须为100的整数倍，100至50000元" : "转出积分须为10的整数倍，10至5000积分");
            BigDecimal v = new BigDecimal(n), left = (turnover ? w.amount : w.jfAmount).subtract(v);
            if (left.signum() < 0) throw new Fail("余额不足");
            if (turnover) w.amount = left;
            else w.jfAmount = left;
            String now = LocalDateTime.now().format(TIME), name = turnover ? "营业额" : "积分";
            JsonObject r = new JsonObject();
            r.addProperty("logId", s.nextId());
            r.addProperty("amount", String.valueOf(n));
            r.addProperty("statusVal", "1");
            r.addProperty("assetName", name);
            r.addProperty("startTime", now);
            r.addProperty("status", "审核中");
            w.withdrawals.add(0, r);
            JsonObject t = new JsonObject();
            t.addProperty("transSerialNo", "T" + s.nextId());
            t.addProperty("transAmount", v.negate().setScale(2).toPlainString());
            t.addProperty("chargeStatus", "2");
            t.addProperty("reason", name + "提现");
            t.addProperty("showTime", now);
            w.transactions.add(0, t);
            w.withdrawNoRead = w.transNoRead = true;
            return null;
        });
        s.route("/atsTransSerialList/1.0/", q -> {
            Wallet w = wallet(s, q);
            JsonArray page = page(w.transactions, q.p("pageNum"), q.p("pageSize"));
            if ("1".equals(q.p("pageNum"))) w.transNoRead = false;
            return page;
        });
        s.route("/atsTakeMoneyList/1.0/", q -> {
            Wallet w = wallet(s, q);
            JsonArray page = page(w.withdrawals, q.p("pageNum"), q.p("pageSize"));
            if ("1".equals(q.p("pageNum"))) w.withdrawNoRead = false;
            return page;
        });
        s.route("/api.php?controller=apisellermoney&action=turnover", q ->
                page(day(wallet(s, q).turnover, "create_time", q.need("sj")), q.p("page"), q.p("pagesize")));
        s.route("/api.php?controller=apisellermoney&action=reconciliation", q ->
                page(day(wallet(s, q).reconciliation, "create_time", q.need("sj")), q.p("page"), q.p("pagesize")));
        s.route("/api.php?controller=apispread&action=getSpreadList", q ->
                page(day(wallet(s, q).spread, "order_time", q.need("time")), q.p("page"), q.p("pagesize")));

        s.route("/atsBankInfoList/1.0/", q -> s.seed.get("banks"));
        s.route("/atsMyBankCardList/1.0/", q -> s.gson.toJsonTree(wallet(s, q).cards));
        s.route("/atsBindingInfo/1.0/", q -> {
            Wallet w = wallet(s, q);
            if (w.binding != null) return w.binding;
            JsonObject none = new JsonObject();
            none.addProperty("status", "0");
            return none;
        });
        s.route("/atsBindingBankCard/1.0/", q -> {
            Wallet w = wallet(s, q);
            if (w.binding != null && "1".equals(w.binding.get("status").getAsString())) throw new Fail("已有绑卡申请正在审核");
            int type;
            try {
                type = Integer.parseInt(q.need("bankType"));
            } catch (NumberFormatException e) {
                type = 0;
            }
            bank(s, type);
            if (!q.need("cardNo").matches("\\d{12,19}")) throw new Fail("请输入正确的银行卡号");
            int id = q.need("idNo").length();
            if (id < 15 || id > 19) throw new Fail("请输入有效的身份证号");
            JsonObject b = new JsonObject();
            b.addProperty("status", "1");
            b.addProperty("bankType", type);
            for (String k : new String[]{"bankName", "cardNo", "name", "idNo", "provinceCode", "cityCode", "bankAddress"}) b.addProperty(k, q.need(k));
            w.binding = b;
            return null;
        });
        s.route("/atsRemoveBankCard/1.0/", q -> {
            Wallet w = wallet(s, q);
            if (w.account.payPwd == null) throw new Fail("请先设置交易密码");
            if (!w.account.payPwd.equals(q.need("pwd"))) throw new Fail("交易密码错误");
            String id = q.need("cardId");
            if (!w.cards.removeIf(c -> id.equals(c.get("cardId").getAsString()))) throw new Fail("银行卡不存在");
            if (w.cards.isEmpty()) {
                w.account.isbinding = false;
                w.binding = null;
            }
            return null;
        });
    }

    private static Wallet wallet(ApiServer s, Req q) {
        Account a = q.me();
        return (Wallet) a.extra.computeIfAbsent("wallet", k -> new Wallet(s, a));
    }

    private static JsonObject bank(ApiServer s, int id) {
        for (JsonElement e : s.seed.getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("bankId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Fail("暂不支持该银行");
    }

    private static JsonObject balances(Wallet w) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", w.amount.toPlainString());
        o.addProperty("jfAmount", w.jfAmount.toPlainString());
        return o;
    }

    private static JsonObject asset(BigDecimal amount, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", amount.toPlainString());
        o.addProperty("assetType", type);
        return o;
    }

    private static List<JsonObject> day(List<JsonObject> rows, String field, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (r.get(field).getAsString().startsWith(date)) out.add(r);
        return out;
    }

    /** Page of a list; page numbers start at 1. */
    private static JsonArray page(List<JsonObject> rows, String page, String size) {
        return ApiServer.page(rows, page == null ? 1 : Integer.parseInt(page), size == null ? 10 : Integer.parseInt(size));
    }

    private static void rows(JsonObject seed, String key, List<JsonObject> into) {
        if (!seed.has(key)) return;
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> f : r.entrySet()) {
                String v = f.getValue().getAsString();
                if (v.startsWith("@")) {
                    int sp = v.indexOf(' ');
                    f.setValue(new JsonPrimitive(LocalDate.now().minusDays(Integer.parseInt(v.substring(1, sp))) + v.substring(sp)));
                }
            }
            into.add(r);
        }
    }
}
