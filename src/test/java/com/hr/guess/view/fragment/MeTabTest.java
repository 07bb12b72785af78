/*
 * Checks the Me tab of MainActivity before and after login, and the guide overlay it shows on
 * first run. meTab selects tab 4 and runs the pending fragment transactions, so meFragment already
 * has a view to read. The tests then read texts by id, check which activity a click starts, and
 * count the decor view's children to follow the guide.
 */
package com.hr.guess.view.fragment;

import static com.hr.guess.TestSupport.text;
import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import app.common.AppUtils;
import com.google.gson.JsonObject;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.view.activity.MainActivity;
import com.hr.guess.view.activity.MessageActivity;
import com.hr.guess.view.activity.ShortcutLoginAc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J10 the Me tab, J11 its first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private static View meTab(ActivityController<MainActivity> main) {
        main.get().tabLayout.getTabAt(4).select();
        main.get().getSupportFragmentManager().executePendingTransactions();
        return main.get().meFragment.getView();
    }

    @Test
    public void showsLoggedOutStateThenTheServersAccount() {
        TestSupport.server();
        // SHOW_GUIDE is set true here, the opposite of what the guide test sets, so no overlay is
        // expected over the tab.
        AppUtils.putBooleanPref("SHOW_GUIDE", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View me = meTab(main);
        assertEquals("注册/登录", text(me, R.id.mine_tv_login));
        assertEquals("登录可享受更多服务", text(me, R.id.mine_tv_phone));
        assertEquals("-", text(me, R.id.mine_tv_leval));
        assertEquals("0.00", text(me, R.id.mine_tv_kd));
        me.findViewById(R.id.message).performClick();
        // While logged out, the message icon leads to ShortcutLoginAc rather than to messages.
        assertEquals(ShortcutLoginAc.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        JsonObject seed = TestSupport.server().db.getAsJsonArray("users").get(0).getAsJsonObject();
        // memberFry 250000 is expected as 25.0W (250000 / 10000 = 25.0), and is saved unchanged
        // under KEDOU.
        seed.addProperty("memberFry", 250000);
        TestSupport.logIn();
        // The tab is expected to show the logged-in account after a pause and resume, and is read
        // again only after that.
        main.pause().resume();
        waitFor(() -> text(me, R.id.mine_tv_login).equals("竞猜达人"));
        // The phone number keeps its first three and last four digits and masks the four between
        // them.
        assertEquals("138****8000", text(me, R.id.mine_tv_phone));
        assertEquals(seed.get("gradename").getAsString(), text(me, R.id.mine_tv_leval));
        assertEquals("25.0W", text(me, R.id.mine_tv_kd));
        assertEquals(String.valueOf(seed.get("memberPoints").getAsDouble()), text(me, R.id.mine_tv_dyf));
        assertEquals("250000", AppUtils.getStringPrefOrEmpty("KEDOU"));
        me.findViewById(R.id.message).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideWalksThroughFiveStepsOnce() {
        TestSupport.logIn();
        AppUtils.putBooleanPref("SHOW_GUIDE", false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        meTab(main);
        ViewGroup decor = (ViewGroup) main.get().getWindow().getDecorView();
        // The guide mask is the decor's last child, so base is its index and one less than the
        // child count.
        int base = decor.getChildCount() - 1;
        for (int step = 1; step <= 5; step++) {
            ViewGroup mask = (ViewGroup) decor.getChildAt(base);
            assertEquals(base + 1, decor.getChildCount());
            mask.getChildAt(0).performClick();
            // Each click on the mask's first child swaps in the next step's mask at the same
            // index, and the fifth click removes it.
            if (step < 5) assertNotSame(mask, decor.getChildAt(base));
        }
        assertEquals(base, decor.getChildCount());
        // A resume does not bring the guide back, so it runs only once.
        main.pause().resume();
        assertEquals(base, decor.getChildCount());
    }
}
