/*
 * Drives the live-stream screen under Robolectric against the stub server. The first test fetches
 * the home data list, clicks the first live row through LiveAdapter and builds LivePlayActivity
 * from the intent that click started. It then checks that both team names appear and that tapping
 * an odds row opens a BetDialog with the match text. The second test builds the screen from a live
 * item whose game id the stub does not serve, waits for the toast that follows, and posts a guess
 * event to EventBus to check that no dialog opens and no subscriber fails.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.adapter.LiveAdapter;
import app.guess.dialog.BetDialog;
import app.net.ApiService;
import app.net.RetrofitClient;
import com.hr.guess.TestSupport;
import com.hr.guess.model.LiveBean;
import com.hr.guess.rest.PostData;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;
import app.model.GuessItemHolder;
import com.hr.guess.model.home.GuessItemListBean;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    /** J29: the home live row opens the stream with the game's options; a tap opens the bet dialog. */
    @Test
    public void liveRowOpensStreamWithOptions() {
        TestSupport.server();
        List<LiveBean> lives = RetrofitClient.getApiRetrofit().create(ApiService.class).getIndexDataList(new PostData())
                .blockingFirst().getData().getLiveList();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Clicking the first row's freshly built view records the next started activity on the
        // home activity's shadow; that intent carries the live item into LivePlayActivity.
        new LiveAdapter(home, lives).getView(0, null, null).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<LivePlayActivity> live = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        View root = live.get().getWindow().getDecorView();
        // The detail loads asynchronously, so the test waits for one team name and then asserts
        // the other at once.
        waitFor(() -> TestSupport.withText(root, "Charlie").size() > 0);
        assertEquals(1, TestSupport.withText(root, "Delta").size() > 0 ? 1 : 0);

        // Both tests give the first stored user a realname before logging in and tapping.
        TestSupport.server().db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("realname", "张三");
        try {
            TestSupport.logIn();
            TestSupport.allowTap();
            ((View) TestSupport.withText(root, "2.3").get(0).getParent()).performClick();
            BetDialog bet = (BetDialog) ShadowDialog.getLatestDialog();
            assertEquals("Charlie VS Delta", bet.matchText.getText().toString());
        } finally {
            // Destroyed in finally so a failed assertion still tears the activity down.
            live.destroy();
        }
    }

    /** A guess tap while the live detail has brought no game opens nothing and breaks no subscriber. */
    @Test
    public void aGuessTapWithoutAGameOpensNothing() {
        TestSupport.server().db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("realname", "张三");
        TestSupport.logIn();
        LiveBean unknown = RetrofitClient.getApiRetrofit().create(ApiService.class).getIndexDataList(new PostData())
                .blockingFirst().getData().getLiveList().get(0);
        // An id the stub's data is not expected to hold, so the live detail comes back without a
        // game.
        unknown.setGameId(999999);
        ActivityController<LivePlayActivity> live = Robolectric.buildActivity(LivePlayActivity.class, new Intent().putExtra("mWebUrl", unknown)).setup();
        try {
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            TestSupport.allowTap();
            // Clearing the log first means only lines written while the event below is handled are
            // checked.
            ShadowLog.clear();
            EventBus.getDefault().post(GuessItemHolder.of(new GuessItemListBean()));
            assertNull(ShadowDialog.getLatestDialog());
            // That text is what EventBus logs when a subscriber method throws during dispatch.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("Could not dispatch event"));
        } finally {
            live.destroy();
        }
    }
}
