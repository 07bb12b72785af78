/*
 * Exercises the wallet screens (bills, recharge, point exchange, coupons, bank cards and gold
 * exchange) through their activities, reading and editing server().db to set up and check balances
 * and rows. start builds an activity and idles the main looper for 100 ms. click clears the toast
 * shadow, clicks and waits for an exact toast. row lays a list out at 1080 by 4000, and find scans
 * its rows by text. user() and balance() read the server's user row itself, so a value read before
 * an action and again after it shows the change. rows and lastOrder only look at rows whose uid is
 * "1".
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.text;
import static com.hr.guess.TestSupport.allowTap;
import static com.hr.guess.TestSupport.toast;
import static com.hr.guess.TestSupport.logIn;
import static com.hr.guess.TestSupport.server;
import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.hr.guess.view.fragment.Fragment_keDou;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The wallet jobs J21–J24, J45–J47 and J49 through their screens, on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * The first row of the server's users table, which the tests treat as the user logIn signs in.
     */
    static JsonObject user() {
        return server().db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Reads the field anew on each call, so it reflects the latest server change.
     */
    static double balance(String field) {
        return user().get(field).getAsDouble();
    }

    /**
     * 100 ms of idle main looper after setup runs what the activity posted while starting.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return a;
    }

    static void click(Activity a, int id, String expectedToast) {
        click(a.getWindow().getDecorView(), id, expectedToast);
    }


    /**
     * Resets the toast first so the wait cannot pass on an older toast with the same text, then
     * waits for an exact match.
     */
    static void click(View root, int id, String expectedToast) {
        ShadowToast.reset();
        root.findViewById(id).performClick();
        waitFor(() -> expectedToast.equals(toast()));
    }

    /** The row views of a list, laid out. */
    static View row(RecyclerView list, int position) {
        // Exact 1080 by 4000 specs give a fixed size. findViewByPosition returns null for a
        // position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The position of the first row whose view id shows text ending with value, or -1. */
    static int find(RecyclerView list, int id, String value) {
        // Matches on the ending, so a card can be found by its last digits, such as 1111.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (text(row(list, i), id).endsWith(value)) return i;
        return -1;
    }

    static JsonArray rows(String table) {
        JsonArray mine = new JsonArray();
        // Keeps rows whose uid reads "1", in table order, so the last kept row is that user's
        // newest.
        for (JsonElement e : server().db.getAsJsonArray(table)) if ("1".equals(e.getAsJsonObject().get("uid").getAsString())) mine.add(e);
        return mine;
    }

    /**
     * Checks both bill pages: points first, then fry after its tab is selected.
     */
    @Test
    public void billsShowTheServersBalancesAndFlows() {
        logIn();
        BillAc bill = start(BillAc.class, new Intent().putExtra("BILL_TYPE", 1));
        List<Fragment> pages = bill.getSupportFragmentManager().getFragments();
        // The fragment list is not assumed to be in tab order. k is the index of the
        // Fragment_keDou page, which shows memberFry, and 1 - k is the other page.
        int k = pages.get(0) instanceof Fragment_keDou ? 0 : 1;
        View fry = pages.get(k).requireView(), points = pages.get(1 - k).requireView();
        waitFor(() -> text(points, R.id.bill_tv_balance).length() > 0);
        // The balance shows as String.valueOf of the double, so for example 120 reads as 120.0.
        assertEquals(String.valueOf(balance("memberPoints")), text(points, R.id.bill_tv_balance));
        assertEquals("已冻结0.0豆芽分", text(points, R.id.bill_tv_frozenpoints));
        ((com.androidkun.xtablayout.XTabLayout) bill.findViewById(R.id.bill_tablayout)).getTabAt(0).select();
        waitFor(() -> text(fry, R.id.bill_tv_balance).length() > 0);
        assertEquals(String.valueOf(balance("memberFry")), text(fry, R.id.bill_tv_balance));
        JsonArray fryflow = rows("fryflow");
        // The user's last fryflow row is the newest and is expected at the top of the list.
        String newest = fryflow.get(fryflow.size() - 1).getAsJsonObject().get("remarks").getAsString();
        assertEquals(newest, text(row(fry.findViewById(R.id.fragment_bill_recyclerview), 0), R.id.item_remarks));
    }

    @Test
    public void rechargeSendsTheChosenAmountAndUnpaidLeavesTheBalance() {
        logIn();
        double fry = balance("memberFry");
        RechargeAc recharge = start(RechargeAc.class, new Intent());
        // Row 1 of the amount list plus one click on plus gives 100.0, as the button text below
        // confirms.
        row(recharge.findViewById(R.id.recharge_recyclerview), 1).performClick();
        recharge.findViewById(R.id.recharge_tv_plus).performClick();
        assertEquals("充值100.0科豆", text(recharge, R.id.recharge_btn));
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertTrue(recharge.getPayPopup().isShowing());
        int before = server().db.getAsJsonArray("recharges").size();
        // The first pay option ends with the unpaid toast but still leaves one new recharge row.
        click(recharge.getPayPopup().contentView, R.id.choice_opt_first_ll, "支付未完成");
        JsonArray orders = server().db.getAsJsonArray("recharges");
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(before).getAsJsonObject();
        assertEquals(100.0, order.get("amount").getAsDouble(), 0);
        assertFalse(order.get("paid").getAsBoolean());
        // The unpaid order leaves memberFry where it was.
        assertEquals(fry, balance("memberFry"), 0);
    }

    @Test
    public void rechargeByWeChatMakesAnOrderAndNeedsTheWeChatApp() {
        logIn();
        RechargeAc recharge = start(RechargeAc.class, new Intent());
        recharge.findViewById(R.id.recharge_btn).performClick();
        int before = server().db.getAsJsonArray("recharges").size();
        // The WeChat option records its order with type "2" even though the app is missing.
        click(recharge.getPayPopup().contentView, R.id.choice_opt_second_ll, "请先安装微信");
        assertEquals("2", server().db.getAsJsonArray("recharges").get(before).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void weChatsPayAnswerIsShownAndTheScreenCloses() {
        // No login: the entry activity only reports the answer it is handed.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, new Intent());
        PayResp paid = new PayResp();
        // errCode 0 is the success code of a WeChat pay answer.
        paid.errCode = 0;
        entry.onResp(paid);
        assertEquals("微信支付成功", toast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void exchangingPointsRaisesFryByTheAmount() {
        logIn();
        double fry = balance("memberFry"), points = balance("memberPoints");
        CreditsExchangeAc exchange = start(CreditsExchangeAc.class, new Intent());
        ((TextView) exchange.findViewById(R.id.credits_exchange_ed)).setText("10");
        // Ten points show as ten to be gained, one for one.
        assertEquals("可兑换10 颗科豆", text(exchange, R.id.credits_exchange_tv_kedou));
        exchange.findViewById(R.id.credits_exchange_btn).performClick();
        waitFor(exchange::isFinishing);
        // Equal steps of 10 in both balances show the exchange moves points into fry one for one.
        assertEquals(fry + 10, balance("memberFry"), 0);
        assertEquals(points - 10, balance("memberPoints"), 0);
    }

    @Test
    public void exchangingMoreThanThePointsIsRefused() {
        logIn();
        double fry = balance("memberFry");
        CreditsExchangeAc exchange = start(CreditsExchangeAc.class, new Intent());
        ((TextView) exchange.findViewById(R.id.credits_exchange_ed)).setText(String.valueOf((long) balance("memberPoints") + 1));
        // The amount typed is one above the whole points balance, so the save is refused and fry
        // stays put.
        click(exchange, R.id.credits_exchange_btn, "不能大于当前可兑换科豆数量");
        assertEquals(fry, balance("memberFry"), 0);
    }

    @Test
    public void claimingACouponMovesItToTheUsedTab() {
        logIn();
        CouponActivity coupons = start(CouponActivity.class, new Intent());
        List<Fragment> tabs = coupons.getSupportFragmentManager().getFragments();
        RecyclerView sure = tabs.get(0).requireView().findViewById(R.id.rv), used = tabs.get(1).requireView().findViewById(R.id.rv);
        // Waits until the claimable tab lists the coupon by title.
        waitFor(() -> find(sure, R.id.item_title, "新人科豆券") >= 0);
        double fry = balance("memberFry");
        // fry is read just before the claim, so the 20 checked below comes from this coupon alone.
        row(sure, find(sure, R.id.item_title, "新人科豆券")).findViewById(R.id.content_cl).performClick();
        waitFor(() -> find(used, R.id.item_title, "新人科豆券") >= 0);
        // Claiming switches the pager to tab 1, the used tab.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) coupons.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("已\n使\n用", text(row(used, find(used, R.id.item_title, "新人科豆券")), R.id.tv_right));
        assertEquals(fry + 20, balance("memberFry"), 0);
    }

    /** A coupon list whose refresh failed (no network) can be pulled again. */
    @Test
    public void aFailedCouponRefreshCanBePulledAgain() {
        logIn();
        CouponActivity coupons = start(CouponActivity.class, new Intent());
        // The same two-pull offline check as for my guesses, on the first coupon tab.
        com.github.jdsjlzx.recyclerview.LRecyclerView sure = coupons.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv);
        waitFor(() -> find(sure, R.id.item_title, "新人科豆券") >= 0);
        TestSupport.offline(() -> {
            for (int pull = 0; pull < 2; pull++) {
                ShadowToast.reset();
                sure.refresh();
                waitFor(() -> "网络连接失败，请检查网络".equals(toast()));
            }
        });
    }

    /** Leaving the points bill before its answer came is no crash. */
    @Test
    public void leavingThePointsBillBeforeItsAnswerIsNoCrash() throws InterruptedException {
        logIn();
        org.robolectric.android.controller.ActivityController<BillAc> bill = Robolectric.buildActivity(BillAc.class, new Intent()).setup();
        List<Fragment> pages = bill.get().getSupportFragmentManager().getFragments();
        // Only the fry page's first load is awaited; the other tab is selected later, inside the
        // lock.
        View fry = pages.get(pages.get(0) instanceof Fragment_keDou ? 0 : 1).requireView();
        waitFor(() -> text(fry, R.id.bill_tv_balance).length() > 0);
        List<Throwable> crashes = new java.util.ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add); // where an answer's callback that throws ends up
        try {
            synchronized (server()) { // the server answers once the page is gone
                ((com.androidkun.xtablayout.XTabLayout) bill.get().findViewById(R.id.bill_tablayout)).getTabAt(1).select();
                bill.pause().stop().destroy();
            }
            // Gives the server time to answer once the lock is released, then runs what that
            // answer posted.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            // An empty list prints as []; any throwable passed to the handler fails the test with
            // its text.
            assertEquals("[]", crashes.toString());
        } finally {
            // Restores the default handler so later tests are not affected.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }

    /**
     * Sets the text of the view with that id; EditText fields qualify as TextViews.
     */
    static void fill(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Adds a card through AddBankCardAc as the user types it. */
    static void addCard(String number) throws ReflectiveOperationException {
        AddBankCardAc add = start(AddBankCardAc.class, new Intent());
        fill(add, R.id.add_bankcard_ed_name, "张三");
        fill(add, R.id.add_bankcard_ed_idcard, "440301199001011234");
        fill(add, R.id.add_bankcard_ed_bankcard, number);
        fill(add, R.id.add_bankcard_ed_bankbranch, "南山支行");
        fill(add, R.id.add_bankcard_ed_mobile, "13800138000");
        allowTap();
        click(add, R.id.add_bankcard_btn_save, "绑定成功");
        // A successful bind closes the screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void aBankCardIsAddedMadeDefaultAndUnbound() throws ReflectiveOperationException {
        logIn();
        AddBankCardAc add = start(AddBankCardAc.class, new Intent());
        // An empty form is refused on its first field, the name.
        click(add, R.id.add_bankcard_btn_save, "请输入姓名");
        fill(add, R.id.add_bankcard_ed_name, "张三");
        fill(add, R.id.add_bankcard_ed_idcard, "440301199001011234");
        fill(add, R.id.add_bankcard_ed_bankcard, "6222020000001111");
        fill(add, R.id.add_bankcard_ed_bankbranch, "南山支行");
        fill(add, R.id.add_bankcard_ed_mobile, "1380013");
        // With every other field filled, a seven-digit phone is refused.
        click(add, R.id.add_bankcard_btn_save, "请输入正确手机号");
        // Two cards are bound; the one ending in 1111 is checked below.
        addCard("6217000000002222");
        addCard("6222020000001111");

        MyBankCardAc cards = start(MyBankCardAc.class, new Intent());
        RecyclerView list = cards.findViewById(R.id.my_bankcard_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int mine = find(list, R.id.tvBankCardNo, "1111");
        assertEquals("中国工商银行", text(row(list, mine), R.id.tvBankName));
        // A newly bound card does not carry the default mark yet.
        assertNotEquals(View.VISIBLE, row(list, mine).findViewById(R.id.tvDefaultBankCard).getVisibility());
        int at = mine;
        // Tapping the card's row sets it as default.
        click(row(list, at), R.id.llBankCard, "设置成功");
        waitFor(() -> row(list, at).findViewById(R.id.tvDefaultBankCard).getVisibility() == View.VISIBLE);

        // Kept so the check can see that unbinding removes exactly one row.
        int count = list.getAdapter().getItemCount();
        row(list, at).findViewById(R.id.tvDeleteBankCard).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否解除绑定？", shadowOf(confirm).getMessage().toString());
        // Reset after the dialog opens, so the wait below reads only the unbind toast.
        ShadowToast.reset();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "解绑成功".equals(toast()) && list.getAdapter().getItemCount() == count - 1);
    }

    /** A verified user's card is bound under the ID number behind the masked one shown and locked. */
    @Test
    public void aVerifiedUsersCardCarriesTheRealIdNumber() {
        // Setting realname and idenum on the server's user row before logIn makes this user
        // verified.
        user().addProperty("realname", "张三");
        user().addProperty("idenum", "440301199001011234");
        logIn();
        AddBankCardAc add = start(AddBankCardAc.class, new Intent());
        // The 18-digit number shows its first three and last three digits with twelve stars
        // between, and the field is locked.
        assertEquals("440************234", text(add, R.id.add_bankcard_ed_idcard));
        assertFalse(add.findViewById(R.id.add_bankcard_ed_idcard).isEnabled());
        fill(add, R.id.add_bankcard_ed_bankcard, "6222020000004444");
        fill(add, R.id.add_bankcard_ed_bankbranch, "南山支行");
        fill(add, R.id.add_bankcard_ed_mobile, "13800138000");
        allowTap();
        click(add, R.id.add_bankcard_btn_save, "绑定成功");
        JsonArray cards = server().db.getAsJsonArray("bankcards");
        // The stored card carries the full number, not the masked text the screen shows.
        assertEquals("440301199001011234", cards.get(cards.size() - 1).getAsJsonObject().get("idcard").getAsString());
    }

    static GoldExchangeAc goldScreen() {
        logIn();
        // 1000 extra points so the exchanges below are not refused for the balance.
        user().addProperty("memberPoints", balance("memberPoints") + 1000);
        GoldExchangeAc gold = start(GoldExchangeAc.class, new Intent());
        waitFor(() -> text(gold, R.id.gold_exchange_tv_gold_remark).startsWith("今日金价450.00元/克"));
        // Both prices are multiples of the day's 450.00: 4500.00 is ten times it and 90.00 a fifth
        // of it.
        assertEquals("4500.00/根", text(gold, R.id.gold_exchange_tv_gold_price));
        gold.findViewById(R.id.gold_exchange_tv_goldtab2).performClick();
        assertEquals("90.00/颗", text(gold, R.id.gold_exchange_tv_gold_price));
        // The second kind stays selected for the test that goes on from here.
        return gold;
    }

    static JsonObject lastOrder() {
        // Only this user's rows, so the last one is the order just made.
        JsonArray orders = rows("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void goldByMailBecomesAnOrderWithItsDetail() {
        GoldExchangeAc gold = goldScreen();
        // Mail delivery needs the screen to have picked an address before submitting.
        waitFor(() -> gold.getSelectedAddress() != null);
        double points = balance("memberPoints");
        gold.findViewById(R.id.gold_exchange_tv_submit).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        JsonObject order = lastOrder();
        // The server row is read as soon as the popup shows, so the order is already stored by
        // then.
        assertEquals(101.4, order.get("payamount").getAsDouble(), 0.001);
        // The request sends the screen's computed service charge as a string.
        assertEquals(String.valueOf(gold.getServicePriceJsSw()), gold.buildOrderRequest().getServicecharge());
        assertEquals(points - 101.4, balance("memberPoints"), 0.001);
        // Confirming the popup opens my orders.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_confirm_tv).performClick();
        assertEquals(MyOrderAc.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());

        GoldOrderDetailAc detail = start(GoldOrderDetailAc.class, new Intent().putExtra("id", order.get("id").getAsString()));
        waitFor(() -> text(detail, R.id.goldorderdetail_product_name).equals("金砂"));
        assertEquals("数量:1", text(detail, R.id.goldorderdetail_product_number));
        RecyclerView flow = detail.findViewById(R.id.goldorderdetail_recyclerview_order);
        click(row(flow, 0), R.id.tvCopy, "已复制");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(order.get("ordersn").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void goldByBankPaymentNeedsACardAndShowsInTheRecords() throws ReflectiveOperationException {
        JsonArray cards = server().db.getAsJsonArray("bankcards");
        // Walks from the end so removing a row does not shift rows still to be checked. This
        // leaves member 1 with no card.
        for (int i = cards.size() - 1; i >= 0; i--) if (cards.get(i).getAsJsonObject().get("member_id").getAsInt() == 1) cards.remove(i);
        GoldExchangeAc gold = goldScreen();
        gold.findViewById(R.id.goldexchange_tv_gold).performClick();
        // With no card bound, submitting the bank way is refused.
        click(gold, R.id.gold_exchange_tv_submit, "请先添加银行卡");

        gold.findViewById(R.id.gold_exchange_tv_add_bankcard).performClick();
        assertEquals(AddBankCardAc.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());
        // The card is bound through its own screen; the gold screen then shows that card's bank
        // once it has refreshed.
        addCard("6228480000003333");
        waitFor(() -> text(gold, R.id.gold_exchange_tv_bankname).equals("中国农业银行"));
        double points = balance("memberPoints");
        gold.findViewById(R.id.gold_exchange_tv_submit).performClick();
        // The submit has been answered once the next activity is queued.
        waitFor(() -> shadowOf(gold).peekNextStartedActivity() != null);
        assertEquals(ExchangeSubmitAc.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());
        // The bank way takes 90.95 for the same single unit that cost 101.4 by mail.
        assertEquals(points - 90.95, balance("memberPoints"), 0.001);
        ExchangeSubmitAc submitted = start(ExchangeSubmitAc.class, new Intent());
        // Six seconds of looper time lets the submitted screen finish by itself.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(submitted.isFinishing());

        gold.findViewById(R.id.gold_exchange_tv_forrecord).performClick();
        assertEquals(ForRecordListAc.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());
        ForRecordListAc records = start(ForRecordListAc.class, new Intent());
        RecyclerView list = records.findViewById(R.id.forrecord_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("金砂兑换", text(row(list, 0), R.id.item_bleach_type));
        assertEquals("共付：90.95豆芽分", text(row(list, 0), R.id.item_money));
        row(list, 0).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        // The top record row opens the detail of the user's newest order.
        assertEquals(lastOrder().get("id").getAsString(), open.getStringExtra("id"));
        ForRecordDetailAc detail = start(ForRecordDetailAc.class, open);
        waitFor(() -> text(detail, R.id.forrecord_detail_tv_status).equals("待审核"));
        assertEquals("1 金砂", text(detail, R.id.forrecord_detail_tv_buycount));
        RecyclerView rows = detail.findViewById(R.id.forrecord_detail_recyclerview);
        // Row 6 of the detail list holds the bank name.
        assertEquals("中国农业银行", text(row(rows, 6), R.id.item_detail_value));
    }
}
