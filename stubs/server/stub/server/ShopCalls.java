// Stands in for the app's backend (the points shop, orders, coupons, recharge and rankings).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stub.server.StubServer.need;
import static stub.server.StubServer.str;

/**
 * Goods bought with 豆芽分 (orders: 20 待审核, 30 待发货, 40 配送中, 50 已完成, 0 已取消; gold orders, type ≠ 0, are WalletCalls'), coupons,
 * recharge orders (left unpaid until a test marks one paid) and the rankings computed from bets.
 */
public class ShopCalls {

    private final StubServer server;
    private final AccountCalls accounts;
    private final WalletCalls wallet;

    ShopCalls(StubServer server, AccountCalls accounts, WalletCalls wallet) {
        this.server = server;
        this.accounts = accounts;
        this.wallet = wallet;
    }

    private static String stateText(int state) {
        switch (state) {
            case 20: return "待审核";
            case 30: return "待发货";
            case 40: return "配送中";
            case 50: return "已完成";
            default: return "已取消";
        }
    }

    private JsonObject goods(String id) {
        JsonObject g = server.find("goods", "id", id);
        if (g == null) throw new StubServer.Refused("商品不存在");
        return g;
    }

    /** The recommended goods and the award articles. */
    public JsonObject getShoppingIndex(JsonObject p) {
        JsonObject r = new JsonObject();
        JsonArray goods = new JsonArray(), strategy = new JsonArray(), rules = new JsonArray();
        for (JsonElement e : server.table("goods")) if (e.getAsJsonObject().get("recommend").getAsBoolean()) goods.add(e);
        for (JsonElement e : server.table("articles")) (str(e.getAsJsonObject(), "typeCode").equals("strategy") ? strategy : rules).add(e);
        r.add("goodsList", goods);
        r.add("awardStrategyList", strategy);
        r.add("awardRulesList", rules);
        JsonObject user = str(p, "uid").isEmpty() ? null : server.find("users", "id", str(p, "uid"));
        r.addProperty("memberPoints", user == null ? 0 : user.get("memberPoints").getAsDouble());
        return r;
    }

    /** Goods of a category ("1": all) within an integral range, ordered by integral, a page at a time. */
    public JsonObject getGoodsList(JsonObject p) {
        String gcid = str(p, "gcid"), min = str(p, "minIntegral"), max = str(p, "maxIntegral");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            double integral = g.get("goods_integral").getAsDouble();
            if ((gcid.isEmpty() || gcid.equals("1") || gcid.equals(str(g, "gc_id")))
                    && (min.isEmpty() || integral >= Double.parseDouble(min)) && (max.isEmpty() || integral <= Double.parseDouble(max))) found.add(g);
        }
        found.sort((a, b) -> Double.compare(a.get("goods_integral").getAsDouble(), b.get("goods_integral").getAsDouble()));
        if ("inteDesc".equals(str(p, "orderby"))) Collections.reverse(found);
        JsonArray sorted = new JsonArray();
        found.forEach(sorted::add);
        JsonObject r = new JsonObject();
        r.addProperty("banner", str(server.db, "shopBanner"));
        r.add("goodsCategory", server.table("goodsCategories"));
        r.add("goodsList", StubServer.page(sorted, p));
        return r;
    }

    public JsonObject getGoodsModel(JsonObject p) {
        JsonObject g = goods(need(p, "id", "缺少商品"));
        JsonObject r = new JsonObject();
        JsonArray album = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("goodsimage_url", str(g, "goods_image"));
        picture.add("goods_id", g.get("id"));
        album.add(picture);
        r.add("album", album);
        r.add("goodsModel", g);
        r.addProperty("Nnuxfee", str(server.db, "freight"));
        r.addProperty("ServiceRate", str(server.db, "serviceRate"));
        return r;
    }

    /** A goods order paid with 豆芽分; the total is priced here and must match the one shown. */
    public Object addorder(JsonObject p) {
        JsonObject user = accounts.user(str(p, "uid"));
        JsonObject g = goods(need(p, "goodsId", "缺少商品"));
        int num = Integer.parseInt(need(p, "buynum", "请选择数量"));
        if (num <= 0) throw new StubServer.Refused("数量不正确");
        JsonObject address = server.find("addresses", "id", need(p, "addressId", "请选择收货地址"));
        if (address == null || !str(address, "member_id").equals(str(user, "id"))) throw new StubServer.Refused("请选择收货地址");
        double price = g.get("goods_price").getAsDouble() * num, tax = cents(g.get("goods_taxation").getAsDouble() * price);
        double service = cents(Double.parseDouble(str(server.db, "serviceRate")) * price), freight = Double.parseDouble(str(server.db, "freight"));
        double total = cents(price + tax + service + freight);
        if (Math.abs(total - Double.parseDouble(need(p, "points", "缺少金额"))) > 0.01) throw new StubServer.Refused("订单金额有误，请刷新后重试");
        int id = server.nextId("orders");
        String sn = "SO" + System.currentTimeMillis() + id;
        wallet.move(user, "memberPoints", -total, "shop", "兑换商品 " + str(g, "goods_name"), sn);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("uid", str(user, "id"));
        o.addProperty("type", 0);
        o.addProperty("ordersn", sn);
        o.addProperty("addtime", AccountCalls.now());
        o.addProperty("goodsname", str(g, "goods_name"));
        o.addProperty("goodsimage", str(g, "goods_image"));
        o.addProperty("buynum", num);
        o.addProperty("unitPrice", g.get("goods_price").getAsDouble());
        o.addProperty("taxation", tax);
        o.addProperty("servicecharge", service);
        o.addProperty("freight", freight);
        o.addProperty("payamount", total);
        o.addProperty("state", 20);
        o.addProperty("shippingcode", "");
        o.addProperty("shippingecode", "");
        o.addProperty("realname", str(address, "address_realname"));
        o.addProperty("mobphone", str(address, "address_mobphone"));
        o.addProperty("areainfo", str(address, "area_info"));
        o.addProperty("address", str(address, "address_detail"));
        server.table("orders").add(o);
        return null;
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** The user's orders of a state group: "0" all, "1" open, "2" done, "3" cancelled. */
    public JsonArray getorderlist(JsonObject p) {
        String uid = str(accounts.user(str(p, "uid")), "id"), group = str(p, "state");
        JsonArray list = new JsonArray();
        for (JsonElement e : wallet.rowsOf("orders", "uid", uid)) {
            JsonObject o = e.getAsJsonObject();
            int state = o.get("state").getAsInt();
            boolean gold = o.get("type").getAsInt() != 0;
            String g = gold ? (state == 4 ? "2" : state == 5 ? "3" : "1") : state == 50 ? "2" : state == 0 ? "3" : "1";
            if (!group.isEmpty() && !group.equals("0") && !group.equals(g)) continue;
            JsonObject v = new JsonObject();
            v.add("id", o.get("id"));
            v.add("type", o.get("type"));
            v.add("createdate", o.get("addtime"));
            v.add("goodsimage", o.get("goodsimage"));
            v.add("goodsname", o.get("goodsname"));
            v.add("payamount", o.get("payamount"));
            v.addProperty("state", gold ? new String[]{"待审核", "待发码", "已发码", "待回购", "回购成功", "取消"}[state] : stateText(state));
            list.add(v);
        }
        return list;
    }

    public JsonObject getgoodsorderinfo(JsonObject p) {
        JsonObject o = server.find("orders", "id", need(p, "id", "缺少订单"));
        if (o == null) throw new StubServer.Refused("订单不存在");
        JsonObject info = o.deepCopy();
        info.addProperty("stateStr", stateText(o.get("state").getAsInt()));
        JsonObject receipt = new JsonObject();
        for (String f : new String[]{"realname", "mobphone", "areainfo", "address"}) receipt.add(f, info.remove(f));
        JsonArray receipts = new JsonArray();
        receipts.add(receipt);
        JsonObject r = new JsonObject();
        r.add("orderinfo", info);
        r.add("receiptinfo", receipts);
        return r;
    }

    // ---- coupons ----

    /** The user's coupons: usable (status "1"), used ("2") and expired ("0"). */
    public JsonObject couponList(JsonObject p) {
        String uid = str(accounts.user(str(p, "uid")), "id"), today = AccountCalls.now().substring(0, 10);
        JsonArray sure = new JsonArray(), used = new JsonArray(), overdue = new JsonArray();
        for (JsonElement e : wallet.rowsOf("coupons", "uid", uid)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            boolean isUsed = c.remove("used").getAsBoolean(), expired = str(c, "enddate").compareTo(today) < 0;
            c.addProperty("status", isUsed ? "2" : expired ? "0" : "1");
            (isUsed ? used : expired ? overdue : sure).add(c);
        }
        JsonObject r = new JsonObject();
        r.add("sureData", sure);
        r.add("usedData", used);
        r.add("overdueData", overdue);
        return r;
    }

    /** Uses a coupon: its amount is credited as 科豆. */
    public StubServer.Answer postCoupon(JsonObject p) {
        JsonObject user = accounts.user(str(p, "uid"));
        JsonObject c = server.find("coupons", "id", need(p, "vid", "缺少优惠券"));
        if (c == null || !str(c, "uid").equals(str(user, "id"))) throw new StubServer.Refused("优惠券不存在");
        if (c.get("used").getAsBoolean() || str(c, "enddate").compareTo(AccountCalls.now().substring(0, 10)) < 0) {
            throw new StubServer.Refused("优惠券不可用");
        }
        c.addProperty("used", true);
        wallet.move(user, "memberFry", c.get("amount").getAsDouble(), "coupon", str(c, "title"), "CP" + str(c, "id"));
        return new StubServer.Answer("领取成功", null);
    }

    // ---- recharge (answers unpaid) ----

    private JsonObject recharge(JsonObject p, String type) {
        JsonObject user = accounts.user(str(p, "userId"));
        double amount = Double.parseDouble(need(p, "amount", "请选择充值金额"));
        if (amount <= 0) throw new StubServer.Refused("充值金额不正确");
        JsonObject o = new JsonObject();
        o.addProperty("id", server.nextId("recharges"));
        o.addProperty("uid", str(user, "id"));
        o.addProperty("orderNumber", "RC" + System.currentTimeMillis() + o.get("id").getAsInt());
        o.addProperty("amount", amount);
        o.addProperty("type", type);
        o.addProperty("paid", false);
        server.table("recharges").add(o);
        return o;
    }

    /** An Alipay order string for a new, unpaid recharge order. */
    public String aliPay(JsonObject p) {
        JsonObject o = recharge(p, "1");
        // The string carries only the trade number, amount and subject, unsigned; an Alipay
        // app-payment order string also carries the app id, method and a signature.
        return "out_trade_no=" + str(o, "orderNumber") + "&total_amount=" + str(o, "amount") + "&subject=科豆充值";
    }

    /** WeChat Pay parameters for a new, unpaid recharge order. */
    public JsonObject wxPpay(JsonObject p) {
        JsonObject o = recharge(p, "2");
        JsonObject r = new JsonObject();
        // appid and partnerid stay empty here, whereas WeChat Pay's app payment needs the real app
        // and merchant ids; the prepayid below is this server's recharge order number, not one
        // issued by WeChat Pay.
        r.addProperty("appid", "");
        r.addProperty("partnerid", "");
        r.addProperty("prepayid", str(o, "orderNumber"));
        r.addProperty("pack", "Sign=WXPay");
        r.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.addProperty("sign", StubServer.sign(r));
        return r;
    }

    /** For a test: the payment of a recharge order arrives; its amount is credited as 科豆, once. */
    public void markPaid(String orderNumber) {
        synchronized (server) {
            JsonObject o = server.find("recharges", "orderNumber", orderNumber);
            if (o == null || o.get("paid").getAsBoolean()) return;
            o.addProperty("paid", true);
            wallet.move(server.find("users", "id", str(o, "uid")), "memberFry", o.get("amount").getAsDouble(), "recharge", "充值", orderNumber);
        }
    }

    // ---- rankings ----

    /** From the settled bets: win rate, wealth (both balances) and the amount staked, per user. */
    public JsonObject rankingList(JsonObject p) {
        List<JsonObject> rate = new ArrayList<>(), fortune = new ArrayList<>(), water = new ArrayList<>();
        for (JsonElement e : server.table("users")) {
            JsonObject u = e.getAsJsonObject();
            int won = 0, settled = 0, staked = 0;
            for (JsonElement b : wallet.rowsOf("bets", "uid", str(u, "id"))) {
                int status = b.getAsJsonObject().get("status").getAsInt();
                staked += b.getAsJsonObject().get("fry").getAsInt();
                if (status == 1 || status == 2) settled++;
                if (status == 1) won++;
            }
            JsonObject r = new JsonObject(), f = new JsonObject(), w = new JsonObject();
            r.addProperty("uname", str(u, "membername"));
            r.addProperty("winRate", settled == 0 ? "0%" : Math.round(100.0 * won / settled) + "%");
            f.addProperty("uname", str(u, "membername"));
            f.addProperty("wealth", Math.round(u.get("memberFry").getAsDouble() + u.get("memberPoints").getAsDouble()));
            w.addProperty("uname", str(u, "membername"));
            w.addProperty("amounts", staked);
            rate.add(r);
            fortune.add(f);
            water.add(w);
        }
        JsonObject result = new JsonObject();
        result.add("rateOfReturnList", sorted(rate, "winRate"));
        result.add("fortuneList", sorted(fortune, "wealth"));
        result.add("waterList", sorted(water, "amounts"));
        return result;
    }

    private static JsonArray sorted(List<JsonObject> rows, String field) {
        rows.sort((a, b) -> Double.compare(number(b, field), number(a, field)));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    private static double number(JsonObject row, String field) {
        return Double.parseDouble(str(row, field).replace("%", ""));
    }
}
