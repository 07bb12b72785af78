/*
 * Opens the detail screen for seed game 101 and checks its tabs and the bet flow against the stub
 * server. The game is fetched through the real API and passed in the intent with a tab index, and
 * each helper waits for the pages or the quiz adapter before returning. Bets go through betDialog,
 * which marks the first seed user verified, logs in and taps the 1.85 option. Balances are then
 * read from that user's live server record. The activity opened last is kept in a static field so
 * it can be destroyed after each test.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import app.guess.dialog.BetDialog;
import app.guess.dialog.QuizInviteDialog;
import app.net.ApiService;
import app.net.RetrofitClient;
import com.google.gson.JsonObject;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.model.home.GamesListBean;
import com.hr.guess.rest.PostData;
import androidx.recyclerview.widget.RecyclerView;
import com.hr.guess.view.fragment.competition.Fragment_CombatLive;
import com.hr.guess.view.fragment.competition.Fragment_Quiz;
import com.hr.guess.view.fragment.competition.Fragment_Review;
import com.hr.guess.widget.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stub.server.GameCalls;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {
    /**
     * First seed user in the server data, held live, so property changes reach the server and the
     * server's writes show here.
     */
    private JsonObject user;
    /**
     * Static because the static open helpers set it; it holds only the activity opened last in a
     * test.
     */
    private static ActivityController<EventDetailsActivity> opened;

    @Before
    public void keepUser() {
        user = TestSupport.server().db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @After
    public void leaveTheBus() {
        opened.destroy(); // leaves the bus, which outlives the test
    }

    private static GamesListBean game(String id) {
        PostData p = new PostData();
        p.put("gameId", id);
        // Synchronous call; the first data entry is the game.
        return RetrofitClient.getApiRetrofit().create(ApiService.class).getMatchDataByGameId(p).blockingFirst().getData().get(0);
    }

    /** Opens game 101 on a tab, as a schedule row does, and waits for its pages. */
    private static EventDetailsActivity open(int tab) {
        return open(game("101"), tab);
    }

    private static EventDetailsActivity open(GamesListBean game, int tab) {
        // Extras as a schedule row sends them: the game under teamList, plus the starting tab.
        Intent intent = new Intent().putExtra("teamList", game).putExtra("tabIndex", tab);
        opened = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup();
        EventDetailsActivity details = opened.get();
        // fragments is set once the detail screen has built its pages.
        waitFor(() -> details.fragments != null);
        return details;
    }

    /** Opens game 101 on its quiz tab and waits for its options. */
    private static EventDetailsActivity open() {
        EventDetailsActivity details = open(1);
        // Tab 1 is the quiz, whose adapter appears once the options have loaded.
        waitFor(() -> ((Fragment_Quiz) details.fragments.get(1)).adapter != null);
        return details;
    }

    /** Taps an option by its odds text. */
    private static void tapOption(EventDetailsActivity details, String odds) {
        // Clears the tap filter, then taps the parent of the first TextView showing those odds,
        // which is the option's cell.
        TestSupport.allowTap();
        ((View) TestSupport.withText(details.getWindow().getDecorView(), odds).get(0).getParent()).performClick();
    }

    private static void setAmount(BetDialog bet, String amount) {
        bet.customInput.setText(amount);
        // Clears the tap filter so the confirm that follows is not dropped.
        TestSupport.allowTap();
    }

    private BetDialog betDialog(EventDetailsActivity details) {
        // A realname makes the user count as verified; without it, the tap leads to VerifysAc.
        user.addProperty("realname", "张三");
        TestSupport.logIn();
        // Remembers the current dialog so the wait needs a new BetDialog, not one left from an
        // earlier round in the same test.
        Dialog before = ShadowDialog.getLatestDialog();
        tapOption(details, "1.85");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BetDialog && ShadowDialog.getLatestDialog() != before);
        return (BetDialog) ShadowDialog.getLatestDialog();
    }

    /** J28: the detail's header shows the game; its quiz tab lists the options with closed ones marked 封盘. */
    @Test
    public void detailShowsQuizOptions() {
        EventDetailsActivity details = open();
        assertEquals("101", details.gameIdText.getText().toString());
        assertEquals("Alpha", details.team1NameTop.getText().toString());
        View root = details.getWindow().getDecorView();
        assertEquals(1, TestSupport.withText(root, "全局").size());
        assertEquals(1, TestSupport.withText(root, "第一局").size());
        List<TextView> closed = TestSupport.withText(root, "封盘");
        assertEquals(2, closed.size());
        // The cell of a closed option is disabled.
        assertFalse(((View) closed.get(0).getParent()).isEnabled());
        assertEquals(1, TestSupport.withText(root, "2.1").size());
    }

    /** J28: a group row's box, reused for another group, shows that group's own state. */
    @Test
    public void reusedGroupRowShowsItsGroupsBox() {
        Fragment_Quiz quiz = (Fragment_Quiz) open().fragments.get(1);
        // Binds group 0 into a fresh row, then reuses that same row for group 1 and back, so the
        // box must follow the group, not the view.
        View row = quiz.adapter.getGroupView(0, true, null, quiz.listView);
        CheckBox box = row.findViewById(R.id.check_box);
        box.performClick();
        assertTrue(box.isChecked());
        quiz.adapter.getGroupView(1, true, row, quiz.listView);
        assertFalse(box.isChecked());
        quiz.adapter.getGroupView(0, true, row, quiz.listView);
        assertTrue(box.isChecked());
    }

    /** J28: a quiz page made again for the same fragment (as in a pager) groups its options once; the old countdown stops. */
    @Test
    public void quizPageMadeAgainKeepsItsGroupsAndOneCountdown() {
        EventDetailsActivity details = open();
        Fragment_Quiz quiz = (Fragment_Quiz) details.fragments.get(1);
        int groups = quiz.groupTitles.size();
        View old = quiz.requireView();
        // Detaching destroys the page's view, and old keeps a reference to the detached one.
        details.getSupportFragmentManager().beginTransaction().detach(quiz).commitNow();
        String shown = countdown(old);
        // Three seconds of looper time: if the text is unchanged, the old countdown has stopped.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(shown, countdown(old));
        details.getSupportFragmentManager().beginTransaction().attach(quiz).commitNow();
        // Marks the page visible as a pager would after attaching; the group count must not
        // double.
        quiz.setUserVisibleHint(true);
        assertEquals(groups, quiz.groupTitles.size());
        assertEquals(groups, quiz.adapter.getGroupCount());
    }

    private static String countdown(View quiz) {
        return TestSupport.text(quiz, R.id.hour_text) + TestSupport.text(quiz, R.id.minute_text) + TestSupport.text(quiz, R.id.second_text)
                + TestSupport.text(quiz, R.id.tick_text);
    }

    /** J28: the quiz of a game a month ahead says it is not open yet. */
    @Test
    public void quizOfAGameNextMonthIsNotOpenYet() {
        GamesListBean game = game("101");
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 1);
        // Begin time is one month from today at 20:00:00, in the date-time form the game carries.
        game.setBeginTime(new SimpleDateFormat("yyyy-MM-dd").format(later.getTime()) + " 20:00:00");
        EventDetailsActivity details = open(game, 1);
        Fragment_Quiz quiz = (Fragment_Quiz) details.fragments.get(1);
        waitFor(() -> quiz.adapter != null);
        assertEquals(View.VISIBLE, quiz.warningLayout.getVisibility());
    }

    /** J28: the overview tab shows the teams' review from the game's info; the live tab lists its video. */
    @Test
    public void detailShowsOverviewAndVideo() {
        EventDetailsActivity details = open(0);
        RecyclerView review = ((Fragment_Review) details.fragments.get(0)).recyclerView;
        waitFor(() -> review.getAdapter() != null);
        assertEquals(1, TestSupport.withText(review, "连胜×3").size());
        assertEquals(1, TestSupport.withText(review, "连败×2").size());
        assertEquals(1, TestSupport.withText(review, "5胜 1平 2负").size());
        // Page 3 is the live tab, which holds the video list.
        details.viewPager.setCurrentItem(3);
        RecyclerView videos = ((Fragment_CombatLive) details.fragments.get(3)).recyclerView;
        assertEquals(1, TestSupport.withText(videos, "Alpha VS Bravo 赛前分析").size());
    }

    /** J30 + J31: a verified user's bet lowers the balance, opens the invite, whose send shows the bet's detail. */
    @Test
    public void betLowersBalanceAndShowsDetail() {
        EventDetailsActivity details = open();
        BetDialog bet = betDialog(details);
        // The seed user's balance as the dialog shows it.
        assertEquals("1500", bet.balanceText.getText().toString());
        setAmount(bet, "100");
        // 100 at odds 1.85 gives 185.00.
        assertEquals("185.00豆芽分", bet.pointsText.getText().toString());
        bet.confirmButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuizInviteDialog);
        // After the bet, the server's memberFry stands at 900.
        assertEquals(900, user.get("memberFry").getAsInt());

        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.quiz_invite_send_btn).performClick();
        // Sending the invite starts MyQuizActivity for that bet.
        Intent next = shadowOf(details).getNextStartedActivity();
        MyQuizActivity quiz = Robolectric.buildActivity(MyQuizActivity.class, next).setup().get();
        waitFor(() -> quiz.fryView.getText().length() > 0);
        assertEquals("全场获胜", quiz.betTitleView.getText().toString());
        assertEquals("Alpha", quiz.oddsNameView.getText().toString());
    }

    /** J30 gates: logged out goes to login, an unverified user to VerifysAc. */
    @Test
    public void tapSendsLoggedOutToLoginAndUnverifiedToVerify() {
        EventDetailsActivity details = open();
        tapOption(details, "1.85");
        // When logged out, the tap starts the shortcut login screen.
        assertEquals(ShortcutLoginAc.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        TestSupport.logIn();
        tapOption(details, "1.85");
        // When logged in without a realname, the tap shows a toast and then starts VerifysAc.
        waitFor(() -> "未完成实名认证,请先进行实名认证".equals(TestSupport.toast()));
        assertEquals(VerifysAc.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** J30: an amount over the balance goes to recharge; over the limit is refused. */
    @Test
    public void amountOverBalanceOrLimitIsRefused() {
        EventDetailsActivity details = open();
        BetDialog bet = betDialog(details);
        setAmount(bet, "1501");
        // 1501 is one over the shown 1500, so the button turns into the recharge prompt and a tap
        // opens RechargeAc.
        assertEquals("余额不足,请充值", bet.confirmButton.getText().toString());
        bet.confirmButton.performClick();
        assertEquals("余额不足,请充值", TestSupport.toast());
        assertEquals(RechargeAc.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // More memberFry, picked up by the new dialog because betDialog logs in again; 6000 is
        // over the 5000 per-bet limit, so memberFry stays 9000.
        user.addProperty("memberFry", 9000);
        bet = betDialog(details);
        setAmount(bet, "6000");
        bet.confirmButton.performClick();
        assertEquals("限5000科豆/笔", TestSupport.toast());
        assertEquals(9000, user.get("memberFry").getAsInt());
    }

    /** J30: odds that moved come back as the new odds; the next tap adopts them, the one after bets at them. */
    @Test
    public void changedOddsAreAdoptedBeforeBetting() {
        EventDetailsActivity details = open();
        BetDialog bet = betDialog(details);
        GameCalls games = TestSupport.server().calls(GameCalls.class);
        // Changes the odds on the server before confirming, so the bet is answered with the new
        // odds.
        games.setOdds(1, 2.0);
        TestSupport.allowTap();
        bet.confirmButton.performClick();
        waitFor(() -> bet.confirmButton.getText().toString().equals("接受赔率变化"));
        assertEquals(View.VISIBLE, bet.changeNotice.getVisibility());
        TestSupport.allowTap();
        // The second tap only adopts the new odds, which show as @2.0 right after the tap.
        bet.confirmButton.performClick();
        assertEquals("@2.0", bet.oddsText.getText().toString());
        TestSupport.allowTap();
        // The third tap bets at 2.0 and opens the invite.
        bet.confirmButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuizInviteDialog);
    }

    /** J30: half and a third of a balance that does not divide bet the floored amount the button shows. */
    @Test
    public void halfAndThirdBetTheAmountShown() {
        EventDetailsActivity details = open();
        // With memberPoints at 0, the cases trace as follows. 151 halved floors to 75, 75 × 1.85 =
        // 138.75 and 151 − 75 = 76. 152 divided by 3 floors to 50, 50 × 1.85 = 92.50 and 152 − 50
        // = 102.
        user.addProperty("memberPoints", 0);
        // Each row gives memberFry, the option label, the button text, the points text and
        // memberFry after the bet.
        String[][] cases = {{"151", "押½", "投注75科豆", "138.75豆芽分", "76"}, {"152", "押⅓", "投注50科豆", "92.50豆芽分", "102"}};
        for (String[] c : cases) {
            user.addProperty("memberFry", Integer.parseInt(c[0]));
            // Each round opens a fresh dialog, and betDialog waits until the shown one is new.
            BetDialog bet = betDialog(details);
            bet.optionViews.get(c[1]).performClick();
            assertEquals(c[2], bet.confirmButton.getText().toString());
            assertEquals(c[3], bet.pointsText.getText().toString());
            TestSupport.allowTap();
            bet.confirmButton.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuizInviteDialog);
            assertEquals(Integer.parseInt(c[4]), user.get("memberFry").getAsInt());
        }
    }

    /** J30: the amount options start at the left padding, and move up when one goes while the bounds stay. */
    @Test
    public void amountOptionsLayOutFromThePaddingAfterChanges() {
        FlowLayout flow = betDialog(open()).optionLayout;
        TextView first = (TextView) flow.getChildAt(0), second = (TextView) flow.getChildAt(1);
        // 30 px of left padding, where the first visible option must start.
        flow.setPadding(30, 0, 0, 0);
        flow.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 1080, 600);
        assertEquals(30, first.getLeft());
        // With the first option gone, the second takes its place at the padding within the same
        // bounds.
        first.setVisibility(View.GONE);
        flow.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, 1080, 600);
        assertEquals(30, second.getLeft());
    }

    /** J30: two taps on the bet before the first answer show one loading, which the answers close. */
    @Test
    public void overlappingBetsLeaveNoLoadingShown() {
        BetDialog bet = betDialog(open());
        // Two confirms before any answer is handled, each let through the tap filter.
        for (int i = 0; i < 2; i++) {
            TestSupport.allowTap();
            bet.confirmButton.performClick();
        }
        waitFor(() -> user.get("memberFry").getAsInt() == 900);
        // Once the balance is settled, no ProgressDialog may still be showing.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
