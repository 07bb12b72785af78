/*
 * Runs the shop, mall, product, order and address screens after logIn, chaining activities the way
 * a user would. The intent each click starts is read with shadowOf(...).getNextStartedActivity()
 * and used to build the next activity. Lists are checked through row, which lays a RecyclerView
 * out at a fixed size so that view holders exist, while names and text read what the rows show.
 * Some tests read or edit server().db directly, either to set up a case (removing a user's
 * addresses) or to check what a request changed (points, the default flag). fill drives the
 * address form and is shared by the ordering and address tests.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.text;
import static com.hr.guess.TestSupport.toast;
import static com.hr.guess.TestSupport.logIn;
import static com.hr.guess.TestSupport.server;
import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import app.net.ApiService;
import app.net.RetrofitClient;
import com.google.gson.JsonObject;
import com.hr.guess.view.bean.DeliveryAddressResponse;
import com.hr.guess.view.bean.ProductDetailBean;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowLooper;
import androidx.recyclerview.widget.RecyclerView;
import com.hr.guess.R;
import com.hr.guess.view.fragment.Fragment_ShopList;
import com.hr.guess.view.bean.ImgTextBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {


    /** J38: the shop center shows the server's goods and strategies; its links open their screens. */
    @Test
    public void shopCenterShowsGoodsAndStrategies() {
        logIn();
        AcceptCenterAc ac = Robolectric.buildActivity(AcceptCenterAc.class).setup().get();
        // The recommend list fills only after the server answers, so reading it earlier would find
        // it empty.
        waitFor(() -> ac.getRecommendAdapter().getData().size() > 0);
        assertEquals("蓝牙耳机", ac.getRecommendAdapter().getData().get(0).getGoods_name());
        assertEquals("豆芽分怎么赚", ((ImgTextBean) ac.getNewsAdapter().getData().get(0)).getStr());
        RecyclerView tabs = ac.findViewById(R.id.accept_center_recyclerview_tab);
        // Measuring and laying out at 1000 by 1000 makes the tab list create holders; without
        // this, findViewHolderForAdapterPosition would return null.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 1000);
        // The tab at position 3 opens no screen and only shows a toast.
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("暂未开通，尽请期待", toast());
        ac.findViewById(R.id.acceptcenter_tv_rule).performClick();
        Intent rule = shadowOf(ac).getNextStartedActivity();
        // LjgltAc is built from the intent the rule link started, so the page checked is the one
        // that link opens.
        LjgltAc page = Robolectric.buildActivity(LjgltAc.class, rule).setup().get();
        assertEquals("商品兑换后不支持退换。", ((TextView) page.findViewById(R.id.ljgl_tv)).getText().toString().trim());
        ac.findViewById(R.id.acceptcenter_tv_rankinglist).performClick();
        assertEquals(RankingListAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }

    /** J39: the three ranking tabs show their lists. */
    @Test
    public void rankingTabsShowTheirLists() {
        logIn();
        RankingListAc ac = Robolectric.buildActivity(RankingListAc.class).setup().get();
        ViewPager pager = ac.findViewById(R.id.rankinglist_vp);
        waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = ac.findViewById(R.id.rankinglist_tab);
        // Ranking values are compared with the first user row in the server's tables.
        JsonObject user = server().db.getAsJsonArray("users").get(0).getAsJsonObject();
        // One pattern per tab. The first is a percentage, the second the sum of memberFry and
        // memberPoints rounded to a whole number (100.4 and 20.3 give 121), the third a plain
        // number.
        String[] values = {"\\d+%", "" + Math.round(user.get("memberFry").getAsDouble() + user.get("memberPoints").getAsDouble()), "\\d+"};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            // Runs the pager's pending work so the page for the selected tab exists before it is
            // fetched.
            ShadowLooper.idleMainLooper();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            RecyclerView list = page.requireView().findViewById(R.id.fragment_rankinglist_recyclerview);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            // The first argument is the tab's text, so a failure names the tab. Every tab expects
            // the same name on its top row.
            assertEquals(tabs.getTabAt(i).getText() + "", "竞猜达人", ((TextView) row.findViewById(R.id.tvRankingItemName)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.tvRankingItemVal)).getText().toString().matches(values[i]));
        }
    }

    /** Lays a list out and gives the view of its row at that position. */
    static View row(RecyclerView list, int position) {
        // The 1000 by 2000 layout decides which positions get holders; a position that is not laid
        // out gives no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J40: the mall shows the recommended goods it was handed, the categories as tabs and each category's goods. */
    @Test
    public void mallShowsCategoriesAndTheirGoods() {
        logIn();
        AcceptCenterAc center = Robolectric.buildActivity(AcceptCenterAc.class).setup().get();
        waitFor(() -> center.getRecommendAdapter().getData().size() > 0);
        // Position 6 of the shop center's tab list opens the mall.
        row(center.findViewById(R.id.accept_center_recyclerview_tab), 6).performClick();
        ShoppingAc ac = Robolectric.buildActivity(ShoppingAc.class, shadowOf(center).getNextStartedActivity()).setup().get();
        assertEquals("蓝牙耳机", text(row(ac.findViewById(R.id.shoping_recyclerview_recommend), 0), R.id.item_tv_name));
        TabLayout tabs = ac.findViewById(R.id.shoping_tablayout);
        // Categories come from the server, so the test waits for all three tabs before selecting
        // any.
        waitFor(() -> tabs.getTabCount() == 3);
        ViewPager pager = ac.findViewById(R.id.shoping_viewpager);
        // Expected first name and row count for each category tab, by tab index.
        String[] first = {"保温杯", "蓝牙耳机", "保温杯"};
        int[] counts = {3, 2, 1};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).requireView().findViewById(R.id.fragment_shopinglist_recyclerview);
            // Each category loads its own goods, so the count is read only once the adapter has
            // rows.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            assertEquals(counts[i], list.getAdapter().getItemCount());
            assertEquals(first[i], text(row(list, 0), R.id.tvItemName));
        }
        ac.findViewById(R.id.shoping_tv_moreproduct).performClick();
        assertEquals(ProductListAc.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }

    /** The names of the goods a product list shows, in order. */
    static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        // Calls row for every position so each name comes from a bound view. Names are joined with
        // commas and no leading comma; an empty list gives an empty string.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.append(i == 0 ? "" : ",").append(text(row(list, i), R.id.tvItemName));
        return names.toString();
    }

    /** J41: the full product list filters by integral range and category and sorts both ways. */
    @Test
    public void productListFiltersAndSorts() {
        logIn();
        ProductListAc ac = Robolectric.buildActivity(ProductListAc.class).setup().get();
        RecyclerView list = ac.findViewById(R.id.fragment_shopinglist_recyclerview);
        // Later steps compare whole strings, so both which goods show and their order must match.
        waitFor(() -> names(list).equals("保温杯,蓝牙耳机,智能手表"));
        ac.findViewById(R.id.buyproductcategory_options_new_product).performClick();
        row(ac.getMProductQuJianDialog().recyclerView, 3).performClick(); // 51-200
        waitFor(() -> names(list).equals("保温杯,蓝牙耳机"));
        // With the interval filter on, the price option reverses the order of the two goods left.
        ac.findViewById(R.id.buyproductcategory_options_price).performClick();
        waitFor(() -> names(list).equals("蓝牙耳机,保温杯"));
        ac.findViewById(R.id.buyproductcategory_options_new_product).performClick();
        row(ac.getMProductQuJianDialog().recyclerView, 1).performClick(); // 全部
        // Clearing the interval keeps the price order just chosen, so all three goods now show in
        // that order.
        waitFor(() -> names(list).equals("智能手表,蓝牙耳机,保温杯"));
        // The category dialog can only offer categories once they have loaded.
        waitFor(() -> !ac.getGoodsCategories().isEmpty());
        ac.findViewById(R.id.titlebar_right_text).performClick();
        row(ac.getMProductCategroyDialog().recyclerView, 1).performClick(); // 数码
        waitFor(() -> names(list).equals("智能手表,蓝牙耳机"));
        ac.findViewById(R.id.buyproductcategory_options_price).performClick();
        waitFor(() -> names(list).equals("蓝牙耳机,智能手表"));
    }

    /** J41: the product list's page made again for the same fragment (as in a pager) still sorts. */
    @Test
    public void productListMadeAgainStillSorts() {
        logIn();
        ProductListAc ac = Robolectric.buildActivity(ProductListAc.class).setup().get();
        // Detaching and attaching this fragment below destroys and remakes its view, while the
        // fragment object itself stays.
        Fragment_ShopList page = (Fragment_ShopList) ac.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(() -> names(ac.findViewById(R.id.fragment_shopinglist_recyclerview)).equals("保温杯,蓝牙耳机,智能手表"));
        // The old data list, kept so the wait below can tell the new view's load apart from the
        // first one.
        java.util.List<?> shown = page.getAdapter().getData();
        ac.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        ac.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // Looked up again because the remade view holds a new RecyclerView.
        RecyclerView list = ac.findViewById(R.id.fragment_shopinglist_recyclerview);
        waitFor(() -> page.getAdapter().getData() != shown && names(list).equals("保温杯,蓝牙耳机,智能手表")); // the new view's load
        ac.findViewById(R.id.buyproductcategory_options_price).performClick();
        // Sorting by price now acts on the new view's list and reverses the order.
        waitFor(() -> names(list).equals("智能手表,蓝牙耳机,保温杯"));
    }

    /**
     * Builds the activity, runs setup() on it and returns it, with no extra idling.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** J42: a product shows its detail. */
    @Test
    public void productShowsItsDetail() {
        logIn();
        // The asserts below expect product id 1 to be the goods with code G0001 and an original
        // price of 199.0.
        ProductDetailAc ac = open(ProductDetailAc.class, new Intent().putExtra("PRODUCT_ID", "1"));
        waitFor(() -> ac.getBean() != null);
        assertEquals("蓝牙耳机", text(ac, R.id.productdetail_tv_productname));
        assertEquals("商品编号：G0001", text(ac, R.id.productdetail_tv_product_number));
        assertEquals("原价¥199.0", text(ac, R.id.productdetails_tv_product_price1));
        assertEquals("10", ac.getBean().getNnuxfee());
    }

    /** Fills the address form; picks the first area from province.json when pick is set. */
    static void fill(ChangeAddressAc ac, String name, String phone, boolean pick, String detail) {
        ((EditText) ac.findViewById(R.id.change_delivery_address_ed_linkname)).setText(name);
        ((EditText) ac.findViewById(R.id.change_delivery_address_ed_linkmobile)).setText(phone);
        ((EditText) ac.findViewById(R.id.change_delivery_address_ed_detailaddress)).setText(detail);
        if (pick) {
            // The newest dialog before clicking, so a dialog left from an earlier fill is not
            // taken for the new one.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // The area row is clicked again on every poll until a different dialog shows, so a
            // click that opened nothing is retried.
            waitFor(() -> {
                ac.findViewById(R.id.change_delivery_address_tv_area).performClick();
                return ShadowAlertDialog.getLatestAlertDialog() != before;
            });
            // Confirming without scrolling takes the first area, and idling lets the form show it.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** J43 and J48: ordering without an address is refused; with one it takes the points and the order shows in my orders. */
    @Test
    public void orderingWithPointsNeedsAnAddressAndShowsInMyOrders() {
        String uid = String.valueOf(logIn().getId());
        // logIn returns the user whose id the address rows carry as member_id. Removing those rows
        // leaves PayOrderAc with no address to start from.
        server().db.getAsJsonArray("addresses").asList().removeIf(a -> a.getAsJsonObject().get("member_id").getAsString().equals(uid));
        orderWithAndWithoutAddress();
    }

    /**
     * Buys from the detail page, checks the fee rows and quantity buttons, is refused without an
     * address, adds one, pays, then follows the order into my orders and its detail.
     */
    private void orderWithAndWithoutAddress() {
        ProductDetailAc detail = open(ProductDetailAc.class, new Intent().putExtra("PRODUCT_ID", "1"));
        waitFor(() -> detail.getBean() != null);
        detail.findViewById(R.id.productdetail_tv_buy).performClick();
        PayOrderAc pay = open(PayOrderAc.class, shadowOf(detail).getNextStartedActivity());
        // A non-null address list shows the pay page's address request has answered.
        waitFor(() -> pay.getAddressList() != null);
        RecyclerView fees = pay.findViewById(R.id.payorder_recyclerview);
        // For one item at 199.0 the rows agree with a fixed fee of 10.00, 5 percent of the price
        // (9.95) and 2 percent (3.98). Row 0 is the goods total.
        assertEquals("10.00", text(row(fees, 3), R.id.item_tv_value));
        assertEquals("9.95", text(row(fees, 1), R.id.item_tv_value));
        assertEquals("3.98", text(row(fees, 2), R.id.item_tv_value));
        // At quantity 1 the minus button is disabled, so the count cannot drop below one.
        assertFalse(pay.findViewById(R.id.payorder_tv_minus).isEnabled());
        pay.findViewById(R.id.payorder_tv_plus).performClick();
        // Quantity 2 doubles the goods total to 2 × 199.00 = 398.00.
        assertEquals("398.00", text(row(fees, 0), R.id.item_tv_value));
        pay.findViewById(R.id.payorder_tv_minus).performClick();
        assertFalse(pay.findViewById(R.id.payorder_tv_minus).isEnabled());
        pay.findViewById(R.id.productdetail_tv_buy).performClick();
        assertEquals("请先添加地址", toast());
        pay.findViewById(R.id.payorder_tv_add_address).performClick();
        ChangeAddressAc add = open(ChangeAddressAc.class, shadowOf(pay).getNextStartedActivity());
        // Passing true picks the first area, which the address line checked below expects.
        fill(add, "李四", "13912345678", true, "科技园路 2 号");
        add.findViewById(R.id.change_delivery_address_btn_save).performClick();
        waitFor(() -> pay.getAddress() != null);
        assertEquals("李四 13912345678", text(pay, R.id.payorder_tv_linkinfo));
        assertEquals("广东省深圳市南山区 科技园路 2 号", text(pay, R.id.payorder_tv_linkaddress));
        JsonObject user = server().db.getAsJsonArray("users").get(0).getAsJsonObject();
        // The same JsonObject is read again after paying, so the drop shows without a new fetch.
        double before = user.get("memberPoints").getAsDouble();
        pay.findViewById(R.id.productdetail_tv_buy).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_confirm_tv).performClick();
        // With quantity back at 1: 199.00 + 9.95 + 3.98 + 10.00 = 222.93.
        assertEquals(before - 222.93, user.get("memberPoints").getAsDouble(), 0.001);
        // The confirm button on the popup is what starts MyOrderAc.
        MyOrderAc orders = open(MyOrderAc.class, shadowOf(pay).getNextStartedActivity());
        RecyclerView list = page(orders.findViewById(R.id.myorder_viewpager), 0);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("蓝牙耳机", text(row(list, 0), R.id.tvGoodsName));
        row(list, 0).performClick();
        MyOrderDetailAc info = open(MyOrderDetailAc.class, shadowOf(orders).getNextStartedActivity());
        waitFor(() -> text(info, R.id.myorderdetail_tv_productname).equals("蓝牙耳机"));
        assertEquals("待审核,请耐心等待", text(info, R.id.myorderdetail_tv_logistics_remark));
        assertEquals("李四 13912345678", text(info, R.id.myorderdetaiL_tv_linkinfo));
    }

    /** J43: a price of 19.9 bought three times shows and sends its fees and total to the cent. */
    @Test
    public void orderAmountsAreKeptToTheCent() {
        logIn();
        // Built by hand and passed as an extra, so PayOrderAc opens without a detail request. The
        // expected sums below follow from 19.9, the rates 0.05 and 0.02, and the fee 10.
        ProductDetailBean goods = new ProductDetailBean("10", "0.02", new ArrayList<>(),
                new ProductDetailBean.GoodsModel(2, "", "", "", "", 19.9, "水杯", 19.9, 0, "G9", 1, 9, 0.05, 9, 0));
        PayOrderAc pay = open(PayOrderAc.class, new Intent().putExtra("PRODUCT_DETAIL_BEAN", goods));
        // Two clicks raise the quantity from 1 to 3, for goods worth 59.70.
        pay.findViewById(R.id.payorder_tv_plus).performClick();
        pay.findViewById(R.id.payorder_tv_plus).performClick();
        // 59.70 + 2.985 + 1.194 + 10 = 73.879, shown as 73.88. Rounding each part to the cent
        // first (2.99 and 1.19) gives the same total.
        assertEquals("73.88 豆芽分", text(pay, R.id.payorder_tv_pay_price));
        // The request sends the 5 percent part, 2.985, as 2.99.
        assertEquals("2.99", pay.buildOrderRequest().getTaxation());
        assertEquals("73.88", pay.buildOrderRequest().getPoints());
    }

    /** The list of a pager's page. */
    static RecyclerView page(ViewPager pager, int i) {
        // Selects the page and runs the looper so its fragment has a view before the list is
        // fetched.
        pager.setCurrentItem(i);
        ShadowLooper.idleMainLooper();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).requireView().findViewById(R.id.fragment_myorder_recyclerview);
    }

    /** J48: the 已完成 tab holds the delivered order; its detail shows the tracking number and copies the order number. */
    @Test
    public void myOrdersByStateAndTheDetailCopiesTheOrderNumber() {
        logIn();
        MyOrderAc ac = open(MyOrderAc.class, new Intent());
        RecyclerView done = page(ac.findViewById(R.id.myorder_viewpager), 2);
        waitFor(() -> done.getAdapter().getItemCount() > 0);
        // If no row names 保温杯, at stays -1 and the click below has no row to act on.
        int at = -1;
        for (int i = 0; i < done.getAdapter().getItemCount(); i++) {
            // Every row on this tab must carry the done status, not only the one clicked.
            assertEquals("已完成", text(row(done, i), R.id.tvOrderStatus));
            if (text(row(done, i), R.id.tvGoodsName).equals("保温杯")) at = i;
        }
        row(done, at).performClick();
        MyOrderDetailAc info = open(MyOrderDetailAc.class, shadowOf(ac).getNextStartedActivity());
        waitFor(() -> text(info, R.id.myorderdetail_tv_productname).equals("保温杯"));
        assertEquals("配送成功", text(info, R.id.myorderdetail_tv_logistics_remark));
        RecyclerView flow = info.findViewById(R.id.myorderdetail_recyclerview);
        // Three flow rows are expected; row 0 holds the copy button for the order number.
        assertEquals(3, flow.getAdapter().getItemCount());
        row(flow, 0).findViewById(R.id.tvCopy).performClick();
        ClipboardManager clip = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SO20240510001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", toast());
    }

    /** J44: each missing or wrong field has its message; a good address is added, shows the edit title, deleting removes it; a row tap picks. */
    @Test
    public void addressesAreCheckedAddedEditedAndDeleted() throws InterruptedException {
        logIn();
        DeliveryAddressListAc ac = open(DeliveryAddressListAc.class, new Intent());
        ac.findViewById(R.id.delivery_address_tv_addaddress).performClick();
        ChangeAddressAc add = open(ChangeAddressAc.class, shadowOf(ac).getNextStartedActivity());
        // Opened from the add button, the form carries the add title. Opened with an address, it
        // carries the edit title checked later.
        assertEquals("添加地址", text(add, R.id.title));
        // Each step gives a name, a phone, a non-empty marker when an area is picked, and the
        // toast expected. Each step fills one more field than the last, so every save fails on the
        // next missing field.
        String[][] steps = {{"", "", "", "请输入收货人姓名"}, {"王五", "", "", "请输入手机号"}, {"王五", "12345678901", "", "请输入正确的手机号"},
                {"王五", "13712345678", "", "请选择地区"}, {"王五", "13712345678", "pick", "请输入详细地址"}, {"王五", "13712345678", "", "添加成功"}};
        for (String[] step : steps) {
            // Only the last step types a detail address. The area picked in the step before stays
            // set, so the last save passes. Steps are compared by reference.
            fill(add, step[0], step[1], !step[2].isEmpty(), step == steps[5] ? "海岸城 3 栋" : "");
            add.findViewById(R.id.change_delivery_address_btn_save).performClick();
            // A good save finishes the form, and waiting for that ensures the success toast has
            // been shown before it is read.
            if (step == steps[5]) waitFor(add::isFinishing);
            assertEquals(step[3], toast());
        }
        RecyclerView list = ac.findViewById(R.id.delivery_address_recyclerview);
        waitFor(() -> names(ac).contains("王五"));
        // names keeps the adapter's order, so its index is the row's position.
        row(list, names(ac).indexOf("王五")).findViewById(R.id.delivery_address_iv_edit).performClick();
        // The edit screen opens for a result, so its intent is taken from the for-result queue. It
        // is reused below when handing the result back.
        Intent edit = shadowOf(ac).getNextStartedActivityForResult().intent;
        ChangeAddressAc change = open(ChangeAddressAc.class, edit);
        assertEquals("修改地址", text(change, R.id.title));
        // The saved area comes back into the form.
        assertEquals("广东省深圳市南山区", text(change, R.id.change_delivery_address_tv_area));
        change.findViewById(R.id.change_delivery_address_btn_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the list drops the row when the result comes back, before its reload answers
        for (int i = 0; i < 500 && !change.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        // Hands the form's result code back to the list as if the form had returned, with no data.
        shadowOf(ac).receiveResult(edit, shadowOf(change).getResultCode(), null);
        // Checked at once, before any reload could answer.
        assertFalse(names(ac).contains("王五"));
        waitFor(() -> !names(ac).isEmpty() && !names(ac).contains("王五"));
        // A row tap in the list returns that address as the result under the ADDRESS_BEAN extra.
        row(list, 0).performClick();
        assertEquals(names(ac).get(0), shadowOf(ac).getResultIntent().<DeliveryAddressResponse>getParcelableExtra("ADDRESS_BEAN").getAddress_realname());
    }

    /** J44: an address saved with its default switch turned off is no longer the default. */
    @Test
    public void anEditCanTurnTheDefaultOff() {
        java.util.Map<String, Object> mine = new java.util.HashMap<>();
        mine.put("uid", String.valueOf(logIn().getId()));
        // The user's first address, read straight from the API. The checks below expect it to be
        // the default and to match the first row of the server's addresses table.
        DeliveryAddressResponse address = RetrofitClient.getApiRetrofit().create(ApiService.class).myAddressList(mine).blockingFirst().getData().get(0);
        ChangeAddressAc change = open(ChangeAddressAc.class, new Intent().putExtra("ADDRESS_BEAN", address));
        Switch isDefault = change.findViewById(R.id.change_delivery_address_sw);
        assertTrue(isDefault.isChecked());
        isDefault.setChecked(false);
        change.findViewById(R.id.change_delivery_address_btn_save).performClick();
        waitFor(change::isFinishing);
        assertEquals("修改成功", toast());
        // 0 in address_isdefault marks an address that is not the default.
        assertEquals(0, server().db.getAsJsonArray("addresses").get(0).getAsJsonObject().get("address_isdefault").getAsInt());
    }

    /**
     * Real names of the addresses the adapter holds, in adapter order.
     */
    static List<String> names(DeliveryAddressListAc ac) {
        List<String> names = new ArrayList<>();
        for (Object a : ac.getAdapter().getData()) names.add(((DeliveryAddressResponse) a).getAddress_realname());
        return names;
    }

    /** J50: the invite-code screen closes with its close button. */
    @Test
    public void inviteCodeScreenCloses() {
        // No logIn here: the screen closes without a user.
        InputYqmAc ac = open(InputYqmAc.class, new Intent());
        ac.findViewById(R.id.input_yqm_iv_close).performClick();
        assertTrue(ac.isFinishing());
    }
}
