// Stands in for the app's backend (addresses, bank cards, balances and their flows).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.server.StubServer.need;
import static stub.server.StubServer.str;

/**
 * Delivery addresses, bank cards, the two balances (科豆 memberFry, 豆芽分 memberPoints) with their
 * flow rows (type 1 credit, 2 debit), and the exchange of points into fry.
 */
public class WalletCalls {

    private final StubServer server;
    private final AccountCalls accounts;

    WalletCalls(StubServer server, AccountCalls accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    /** The rows of a table that belong to a user (field member_id or uid), newest first. */
    JsonArray rowsOf(String table, String field, String uid) {
        JsonArray rows = new JsonArray();
        JsonArray all = server.table(table);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (str(all.get(i).getAsJsonObject(), field).equals(uid)) rows.add(all.get(i));
        }
        return rows;
    }

    /**
     * Moves a balance of the user (memberFry or memberPoints) by amount (negative to take) and
     * writes its flow row; refuses to go below zero.
     */
    void move(JsonObject user, String balance, double amount, String mold, String remarks, String orderNumber) {
        double now = user.get(balance).getAsDouble() + amount;
        if (now < 0) throw new StubServer.Refused(balance.equals("memberFry") ? "科豆余额不足" : "豆芽分余额不足");
        user.addProperty(balance, now);
        String table = balance.equals("memberFry") ? "fryflow" : "pointsflow";
        JsonObject row = new JsonObject();
        row.addProperty("id", server.nextId(table));
        row.addProperty("uid", str(user, "id"));
        row.addProperty("addtime", AccountCalls.now());
        row.addProperty("amount", Math.abs(amount));
        row.addProperty("balance", now);
        row.addProperty("type", amount >= 0 ? 1 : 2);
        row.addProperty("mold", mold);
        row.addProperty("remarks", remarks);
        row.addProperty("orderNumber", orderNumber);
        server.table(table).add(row);
    }

    // ---- addresses ----

    /** The user's addresses, the default first. */
    public JsonArray myAddressList(JsonObject p) {
        String uid = str(accounts.user(str(p, "uid")), "id");
        JsonArray rows = rowsOf("addresses", "member_id", uid), list = new JsonArray();
        for (JsonElement e : rows) if (e.getAsJsonObject().get("address_isdefault").getAsInt() == 1) list.add(e);
        for (JsonElement e : rows) if (e.getAsJsonObject().get("address_isdefault").getAsInt() != 1) list.add(e);
        return list;
    }

    /** Add, update and delete answer with the address's id (the app reads a non-null data). */
    public StubServer.Answer addAddress(JsonObject p) {
        JsonObject user = accounts.user(str(p, "uid"));
        JsonObject a = new JsonObject();
        a.addProperty("id", server.nextId("addresses"));
        a.addProperty("member_id", user.get("id").getAsInt());
        a.addProperty("address_isdefault", 0);
        server.table("addresses").add(a);
        fill(a, p);
        return new StubServer.Answer("添加成功", a.get("id"));
    }

    public StubServer.Answer updateAddress(JsonObject p) {
        JsonObject a = address(p, accounts.user(str(p, "uid")));
        fill(a, p);
        return new StubServer.Answer("修改成功", a.get("id"));
    }

    public StubServer.Answer deleteAddress(JsonObject p) {
        JsonObject a = server.find("addresses", "id", need(p, "id", "缺少地址"));
        if (a == null) throw new StubServer.Refused("地址不存在");
        server.table("addresses").remove(a);
        return new StubServer.Answer("删除成功", a.get("id"));
    }

    private JsonObject address(JsonObject p, JsonObject user) {
        JsonObject a = server.find("addresses", "id", str(p, "id"));
        if (a == null || !str(a, "member_id").equals(str(user, "id"))) throw new StubServer.Refused("地址不存在");
        return a;
    }

    private void fill(JsonObject a, JsonObject p) {
        a.addProperty("address_realname", need(p, "realname", "请输入收货人姓名"));
        a.addProperty("address_mobphone", need(p, "mobphone", "请输入手机号"));
        a.addProperty("area_info", need(p, "areaInfo", "请选择地区"));
        a.addProperty("address_detail", need(p, "detail", "请输入详细地址"));
        if ("1".equals(str(p, "isdefault"))) {
            for (JsonElement e : rowsOf("addresses", "member_id", str(a, "member_id"))) e.getAsJsonObject().addProperty("address_isdefault", 0);
        }
        if (p.has("isdefault")) a.addProperty("address_isdefault", "1".equals(str(p, "isdefault")) ? 1 : 0);
    }

    // ---- bank cards ----

    public JsonArray getBindCardList(JsonObject p) {
        return rowsOf("bankcards", "member_id", str(accounts.user(str(p, "userId")), "id"));
    }

    /** Adds a card; its bank comes from the card number's prefix. The first card is the default. */
    public StubServer.Answer bindCard(JsonObject p) {
        JsonObject user = accounts.user(str(p, "userId"));
        String card = need(p, "bankcard", "请输入银行卡号").replace(" ", "");
        if (!card.matches("\\d{16,19}")) throw new StubServer.Refused("银行卡号格式不正确");
        JsonObject bank = null;
        for (JsonElement e : server.table("banks")) if (card.startsWith(str(e.getAsJsonObject(), "prefix"))) bank = e.getAsJsonObject();
        if (bank == null) throw new StubServer.Refused("暂不支持该银行的卡");
        JsonArray mine = rowsOf("bankcards", "member_id", str(user, "id"));
        for (JsonElement e : mine) if (str(e.getAsJsonObject(), "bankcard").equals(card)) throw new StubServer.Refused("该银行卡已绑定");
        JsonObject c = new JsonObject();
        c.addProperty("id", server.nextId("bankcards"));
        c.addProperty("member_id", user.get("id").getAsInt());
        c.addProperty("bankcard", card);
        c.addProperty("bankname", str(bank, "bankname"));
        c.addProperty("banklogo", str(bank, "banklogo"));
        c.addProperty("cardtype", "储蓄卡");
        c.addProperty("realname", need(p, "realname", "请输入持卡人姓名"));
        c.addProperty("idcard", need(p, "idcard", "请输入身份证号"));
        c.addProperty("mobile", need(p, "mobile", "请输入预留手机号"));
        c.addProperty("subBranch", str(p, "subBranch"));
        c.addProperty("province", "");
        c.addProperty("city", "");
        c.addProperty("addtime", AccountCalls.now());
        c.addProperty("bankcard_isdefault", mine.size() == 0 ? 1 : 0);
        server.table("bankcards").add(c);
        return new StubServer.Answer("绑定成功", null);
    }

    public StubServer.Answer updateBankCardDefault(JsonObject p) {
        JsonObject card = card(p);
        for (JsonElement e : rowsOf("bankcards", "member_id", str(card, "member_id"))) e.getAsJsonObject().addProperty("bankcard_isdefault", 0);
        card.addProperty("bankcard_isdefault", 1);
        return new StubServer.Answer("设置成功", null);
    }

    /** Removes a card; when it was the default, the newest card left becomes the default. */
    public StubServer.Answer unBindCard(JsonObject p) {
        JsonObject card = card(p);
        server.table("bankcards").remove(card);
        JsonArray left = rowsOf("bankcards", "member_id", str(card, "member_id"));
        if (card.get("bankcard_isdefault").getAsInt() == 1 && left.size() > 0) left.get(0).getAsJsonObject().addProperty("bankcard_isdefault", 1);
        return new StubServer.Answer("解绑成功", null);
    }

    private JsonObject card(JsonObject p) {
        JsonObject user = accounts.user(str(p, "userId"));
        JsonObject card = server.find("bankcards", "id", need(p, "bindId", "缺少银行卡"));
        if (card == null || !str(card, "member_id").equals(str(user, "id"))) throw new StubServer.Refused("银行卡不存在");
        return card;
    }

    // ---- balances ----

    public JsonObject getuserfryflow(JsonObject p) {
        JsonObject user = accounts.user(str(p, "uid"));
        JsonObject r = new JsonObject();
        r.add("fry", user.get("memberFry"));
        r.add("frozenfry", user.get("frozenFry"));
        r.add("fryflow", rowsOf("fryflow", "uid", str(user, "id")));
        return r;
    }

    public JsonObject getuserpointsflow(JsonObject p) {
        JsonObject user = accounts.user(str(p, "uid"));
        JsonObject r = new JsonObject();
        r.add("points", user.get("memberPoints"));
        r.add("frozenpoints", user.get("frozenPoints"));
        r.add("pointsflow", rowsOf("pointsflow", "uid", str(user, "id")));
        return r;
    }

    /** Moves fry 豆芽分 into 科豆, one for one. */
    public Object pointsexchangefry(JsonObject p) {
        JsonObject user = accounts.user(str(p, "userId"));
        String fry = need(p, "fry", "请输入兑换数量");
        if (!fry.matches("[1-9]\\d{0,8}(\\.0*)?")) throw new StubServer.Refused("兑换数量不正确");
        String order = "EX" + System.currentTimeMillis();
        move(user, "memberPoints", -Double.parseDouble(fry), "exchange", "兑换科豆", order);
        move(user, "memberFry", Double.parseDouble(fry), "exchange", "豆芽分兑换", order);
        return null;
    }

    // ---- gold (orders kept with the shop's, type 1 bar / 2 sand; state 0 待审核 … 4 回购成功, 5 取消) ----

    public JsonArray getRate(JsonObject p) {
        return server.table("rates");
    }

    private double rate(String type) {
        return Double.parseDouble(str(server.find("rates", "data_type", type), "data_value"));
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** A new gold order of num bars (10 g each) or grains of sand (0.2 g each), priced from today's rates. */
    private JsonObject goldOrder(JsonObject user, String type, String num) {
        if (!type.equals("1") && !type.equals("2")) throw new StubServer.Refused("商品不存在");
        if (!num.matches("[1-9]\\d{0,4}")) throw new StubServer.Refused("数量不正确");
        int n = Integer.parseInt(num), id = server.nextId("orders");
        String kind = type.equals("1") ? "goldbar" : "goldsand";
        double unit = rate("goldPrice") * (type.equals("1") ? 10 : 0.2), amount = unit * n;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("uid", str(user, "id"));
        o.addProperty("type", Integer.parseInt(type));
        o.addProperty("ordersn", "GO" + System.currentTimeMillis() + id);
        o.addProperty("addtime", AccountCalls.now());
        o.addProperty("goodsname", type.equals("1") ? "金条" : "金砂");
        o.addProperty("goodsimage", "");
        o.addProperty("buynum", n);
        o.addProperty("unitPrice", cents(unit));
        o.addProperty("amount", cents(amount));
        o.addProperty("taxation", cents(rate(kind + "Taxation") * n));
        o.addProperty("servicecharge", cents(amount * rate(kind + "Servicecharge")));
        o.addProperty("preferentialamount", cents(amount * rate(kind + "Preferentialamount")));
        o.addProperty("damage", cents(rate(kind + "Damage") * n));
        o.addProperty("state", 0);
        return o;
    }

    private double money(JsonObject o, String field) {
        return o.get(field).getAsDouble();
    }

    /** Gold delivered to an address: amount, service charge, tax and freight, paid with 豆芽分; the total must match the one shown. */
    public Object addGoldOrder(JsonObject p) {
        JsonObject user = accounts.user(str(p, "uid"));
        JsonObject address = server.find("addresses", "id", need(p, "addressId", "请选择地址"));
        if (address == null || !str(address, "member_id").equals(str(user, "id"))) throw new StubServer.Refused("请选择地址");
        String goods = str(p, "goodsId");
        JsonObject o = goldOrder(user, goods.equals("7") ? "1" : goods.equals("8") ? "2" : "", str(p, "buynum"));
        double freight = rate("goldExchangeExpenses");
        double total = cents(money(o, "amount") + money(o, "servicecharge") + money(o, "taxation") + freight);
        if (Math.abs(total - Double.parseDouble(need(p, "points", "缺少金额"))) > 0.05) throw new StubServer.Refused("订单金额有误，请刷新后重试");
        o.addProperty("freight", freight);
        o.addProperty("payamount", total);
        o.addProperty("amountcollected", 0);
        o.addProperty("addressID", address.get("id").getAsInt());
        o.addProperty("realname", str(address, "address_realname"));
        o.addProperty("mobphone", str(address, "address_mobphone"));
        o.addProperty("areainfo", str(address, "area_info"));
        o.addProperty("address", str(address, "address_detail"));
        move(user, "memberPoints", -total, "gold", "兑换" + str(o, "goodsname"), str(o, "ordersn"));
        server.table("orders").add(o);
        return null;
    }

    /** Gold bought with 豆芽分 and bought back to a bound card: the card receives the amount less the buy-back loss. */
    public Object exchangeGold(JsonObject p) {
        JsonObject user = accounts.user(str(p, "userId"));
        JsonObject card = server.find("bankcards", "id", str(p, "bankId"));
        if (card == null || !str(card, "member_id").equals(str(user, "id"))) throw new StubServer.Refused("请先添加银行卡");
        JsonObject o = goldOrder(user, str(p, "type"), str(p, "num"));
        double total = cents(money(o, "amount") + money(o, "taxation") + money(o, "servicecharge") - money(o, "preferentialamount"));
        o.addProperty("freight", 0);
        o.addProperty("payamount", total);
        o.addProperty("amountcollected", cents(money(o, "amount") - money(o, "damage")));
        o.addProperty("bankcardID", card.get("id").getAsInt());
        o.addProperty("realname", str(card, "realname"));
        o.addProperty("bankname", str(card, "bankname"));
        o.addProperty("bankcard", str(card, "bankcard"));
        move(user, "memberPoints", -total, "gold", "兑换" + str(o, "goodsname"), str(o, "ordersn"));
        server.table("orders").add(o);
        return null;
    }

    /** A gold order as its record and detail read it. */
    private static JsonObject goldView(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.add("memberid", o.get("uid"));
        v.add("buycount", o.get("buynum"));
        v.add("createdate", o.get("addtime"));
        v.add("ordernumber", o.get("ordersn"));
        return v;
    }

    public JsonArray goldOrderList(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : rowsOf("orders", "uid", str(accounts.user(str(p, "userId")), "id"))) {
            if (e.getAsJsonObject().get("type").getAsInt() != 0) list.add(goldView(e.getAsJsonObject()));
        }
        return list;
    }

    public JsonObject goldOrderDetail(JsonObject p) {
        JsonObject o = server.find("orders", "id", need(p, "id", "缺少订单"));
        if (o == null || o.get("type").getAsInt() == 0) throw new StubServer.Refused("订单不存在");
        return goldView(o);
    }
}
