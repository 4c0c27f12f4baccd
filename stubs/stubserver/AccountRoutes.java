/*
 * Replacement for the merchant API server (stand-in): accounts. Dictionaries, login and logout,
 * SMS codes, registration, login and trade (pay) passwords, the sound switch. Passwords arrive as
 * the app's one-way digest and are stored and compared as such.
 */
package stubserver;

import com.alipay.e.a.a.b.b.d;
import stubserver.ApiServer.Account;
import stubserver.ApiServer.Fail;

class AccountRoutes {

    static void register(ApiServer s) {
        s.route("/bmsGetDictVersion/1.0/", q -> s.seed.get("dictVersion").getAsString());
        s.route("/bmsGetDicts/1.1/", q -> s.seed.get("dicts"));

        s.route("/usLogin/1.0/", q -> {
            Account a = s.accounts.get(q.need("userName"));
            if (a == null) throw new Fail("该手机号未注册");
            if (!a.pwd.equals(q.need("userPwd"))) throw new Fail("密码错误");
            s.login(q, a);
            return a.personInfo();
        });
        s.route("/usOutLogin/1.0/", q -> {
            s.logout(q);
            return null;
        });

        s.route("/smsSend/1.0/", q -> {
            String phone = q.need("mobile"), type = q.need("type");
            if ("1".equals(type)) {
                if (s.accounts.containsKey(phone)) throw new Fail("该手机号已注册");
            } else if ("2".equals(type) || "4".equals(type)) {
                if (!s.accounts.containsKey(phone)) throw new Fail("该手机号未注册");
            } else {
                throw new Fail("不支持的短信类型");
            }
            // No message is sent: sendSms only stores the code and prints it, and smsCode hands it
            // to a test.
            s.sendSms(phone, type);
            return null;
        });
        s.route("/checkverificationCode/1.0/", q -> {
            String phone = q.need("userName"), type = q.need("type");
            s.checkSms(phone, type, q.need("verificationCode"), false);
            if ("1".equals(type)) s.verified.add(phone);
            return null;
        });

        // The register form sends no code: the phone must have passed /checkverificationCode/ with
        // type 1, and registering uses that code up.
        s.route("/usRegist/1.0/", q -> {
            String phone = q.need("userName"), pwd = q.need("userPwd");
            if (s.accounts.containsKey(phone)) throw new Fail("该手机号已注册");
            if (!s.verified.contains(phone)) throw new Fail("请先验证手机号");
            Account ref = null;
            String code = q.p("spreadCode");
            if (code != null && !code.isEmpty()) {
                for (Account o : s.accounts.values()) if (code.equals(o.spreadCode)) ref = o;
                if (ref == null) throw new Fail("邀请码不存在");
            }
            s.verified.remove(phone);
            s.codes.remove(phone + "/1");
            Account a = new Account();
            a.uid = s.nextId();
            a.sellerId = a.uid;
            a.mobile = phone;
            a.pwd = pwd;
            a.status = "0";
            a.trueName = "";
            a.upic = "";
            a.sellerBrief = "";
            a.bpScale = "0";
            do {
                a.spreadCode = String.valueOf(100000 + s.random.nextInt(900000));
            } while (spreadCodeTaken(s, a.spreadCode));
            if (ref != null) a.extra.put("referrer", ref.mobile);
            s.accounts.put(phone, a);
            return null;
        });

        s.route("/modifyLoginPwd/1.0/", q -> {
            String type = q.need("type");
            Account a = s.accounts.get(q.need("userName"));
            if (a == null) throw new Fail("该手机号未注册");
            String pwd = q.need("passwordNew");
            if ("1".equals(type)) {
                if (!a.pwd.equals(q.need("oldPwd"))) throw new Fail("原密码错误");
                a.pwd = pwd;
            } else if ("2".equals(type)) {
                s.checkSms(a.mobile, "2", q.need("verificationCode"), true);
                a.pwd = pwd;
            } else if ("4".equals(type)) {
                s.checkSms(a.mobile, "4", q.need("verificationCode"), true);
                a.payPwd = pwd;
            } else {
                throw new Fail("不支持的修改类型");
            }
            return null;
        });

        s.route("/setPayPwd/1.0/", q -> {
            Account a = q.me();
            if (!"6".equals(q.p("type"))) throw new Fail("不支持的设置类型");
            if (a.payPwd != null) throw new Fail("交易密码已设置");
            a.payPwd = q.need("passwordNew");
            return null;
        });
        // SetTradePasswordFragment: oldPwd, passwordNew, type "3". SetTradePasswordActivity: set
        // sends the new digest as "oldpw"; modify sends oldpw = d(d(old) + sj + salt), newpw, sj;
        // forget sends only newpw.
        s.route("/modifyPayPwd/1.0/", q -> {
            Account a = q.me();
            if ("3".equals(q.p("type"))) {
                if (a.payPwd == null) throw new Fail("请先设置交易密码");
                if (!a.payPwd.equals(q.need("oldPwd"))) throw new Fail("原交易密码错误");
                a.payPwd = q.need("passwordNew");
            } else if (q.p("sj") != null) {
                if (a.payPwd == null) throw new Fail("请先设置交易密码");
                if (!d.c(a.payPwd + q.p("sj") + "PLACEHOLDER_SALT").equals(q.need("oldpw"))) throw new Fail("原交易密码错误");
                a.payPwd = q.need("newpw");
            } else if (q.p("newpw") != null) {
                a.payPwd = q.need("newpw");
            } else {
                if (a.payPwd != null) throw new Fail("交易密码已设置");
                a.payPwd = q.need("oldpw");
            }
            return null;
        });
        s.route("/isPayPwd/1.0/", q -> {
            Account a = q.me();
            if (a.payPwd == null) throw new Fail("请先设置交易密码");
            return String.valueOf(a.payPwd.equals(q.need("pwd")));
        });

        s.route("/msSoundStatus/1.0/", q -> {
            Account a = q.me();
            String type = q.need("type");
            if ("1".equals(type)) return a.soundStatus;
            if (!"2".equals(type)) throw new Fail("不支持的类型");
            String v = q.need("soundStatus");
            if (!v.equals("0") && !v.equals("1")) throw new Fail("参数错误 soundStatus");
            a.soundStatus = v;
            return null;
        });
    }

    private static boolean spreadCodeTaken(ApiServer s, String code) {
        for (Account o : s.accounts.values()) if (code.equals(o.spreadCode)) return true;
        return false;
    }
}
