/*
 * Checks the screens reached from the profile tab against the stub server: the VIP center for a
 * freshly registered user, the message tabs and detail, the help list and its web pages, the about
 * page's rows, and the home-key receiver of CompatHomeKeyActivity. Follow-up screens are built
 * from the intent the previous screen started, and the text of web pages is read through page.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.text;
import static com.hr.guess.TestSupport.page;
import static com.hr.guess.TestSupport.waitFor;
import static com.hr.guess.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.view.fragment.Fragment_Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J17 VIP, J18 messages, J19 help, J20 about. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so the helper lays
     * it out at 1080 by 1920 before asking for the holder at a position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void vipShowsGrowthAndTheGradeList() {
        // A new user starts at growth 0, so the screen shows the lowest grade and 500 points to
        // the next one.
        LoginTest.newUser("17618082001");
        VipCenterAc vip = Robolectric.buildActivity(VipCenterAc.class).setup().get();
        waitFor(() -> text(vip, R.id.vip_center_tv_leval).equals("青铜会员"));
        assertEquals("当前成长值0还差500成长值到达下一级", text(vip, R.id.vip_center_leval_tv_remark));
        assertEquals("0/500", text(vip, R.id.vip_center_tv_progress));
        assertEquals(500, ((ProgressBar) vip.findViewById(R.id.vip_center_progressBar)).getMax());
        RecyclerView grades = vip.findViewById(R.id.vip_center_leval_recyclerview);
        // Three grades come from the stub; the third row lists that grade's welfare.
        assertEquals(3, grades.getAdapter().getItemCount());
        assertEquals("专属客服", text(row(grades, 2), R.id.tvWelfare));
    }

    @Test
    public void messagesListByTabAndOpen() {
        LoginTest.newUser("17618082002");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Fragment_Message all = (Fragment_Message) messages.fragmentList.get(0);
        Fragment_Message notices = (Fragment_Message) messages.fragmentList.get(2);
        waitFor(() -> all.messageAdapter.getItemCount() == 1);
        // The notices tab has not loaded yet, so its empty view stays hidden until the tab is
        // selected.
        assertEquals(View.GONE, notices.emptyView.getVisibility());
        messages.tabLayout.getTabAt(2).select();
        waitFor(() -> notices.emptyView.getVisibility() == View.VISIBLE);
        // The holder is created and bound by hand, so the first message's row can be clicked
        // without laying out the list.
        RecyclerView.ViewHolder holder = all.messageAdapter.onCreateViewHolder(all.recyclerView, 0);
        all.messageAdapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        Activity detail = Robolectric.buildActivity(MessageDetailAc.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        assertEquals("平台公告", text(detail, R.id.title));
        assertEquals("消息详情", text(detail.findViewById(R.id.titleBarLayout), R.id.title));
        assertEquals("本周末赛事竞猜开放滚盘。", text(detail, R.id.content));
    }

    @Test
    public void helpListsTheServersEntriesAndOpensThem() throws Exception {
        TestSupport.server();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = help.findViewById(R.id.lv_help);
        // The list fills asynchronously from the server's two entries.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("如何竞猜", text(first, 2131297114));
        list.performItemClick(first, 0, 0);
        Intent web = shadowOf(help).getNextStartedActivity();
        assertEquals("帮助中心", web.getStringExtra("mTitleStr"));
        assertTrue(page(web.getStringExtra("mWebUrl")).contains("进入赛事详情"));
    }

    @Test
    public void aboutShowsVersionAgreementsCacheAndCall() throws Exception {
        TestSupport.server();
        AboutAc about = Robolectric.buildActivity(AboutAc.class).setup().get();
        assertTrue(text(about, R.id.about_tv_appversion).startsWith("版本号"));
        RecyclerView rows = about.findViewById(R.id.about_recyclerview);
        // Row 1 opens an agreement page served by the local stub.
        row(rows, 1).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertTrue(web.getStringExtra("mWebUrl").startsWith("http://127.0.0.1:"));
        assertTrue(page(web.getStringExtra("mWebUrl")).contains("用户协议"));
        // Row 3 shows the cache size, ending in B; the file created next gives the clear action
        // something to delete.
        assertTrue(text(row(rows, 3), R.id.item_tv_content).endsWith("B"));
        java.io.File cached = new java.io.File(about.getCacheDir(), "picked_image.jpg");
        assertTrue(cached.createNewFile());
        row(rows, 3).performClick();
        assertEquals("清除成功", toast());
        assertFalse(cached.exists());
        // After clearing, the size text is empty.
        assertEquals("", text(row(rows, 3), R.id.item_tv_content));
        // Row 4 starts a call to the number checked below.
        row(rows, 4).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000123456", call.getDataString());
    }

    @Test
    public void homeKeyIsNoticedWhileShown() {
        ActivityController<CompatHomeKeyActivity> screen = Robolectric.buildActivity(CompatHomeKeyActivity.class).setup();
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // A close-system-dialogs broadcast with reason recentapps does not set the flag; only
        // reason homekey does.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.get().homeKeyPressed);
        RuntimeEnvironment.getApplication().sendBroadcast(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().homeKeyPressed);
        screen.stop().destroy();
        // After stop and destroy, the watcher's receiver must no longer be registered.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            assertFalse(w.getBroadcastReceiver() == screen.get().homeKeyWatcher.receiver);
    }
}
