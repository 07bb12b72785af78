/*
 * Checks the home tab's three pages against the stub server's data: page 0 is the feed
 * (Fragment_Wtoutia), page 1 the videos by event (Fragment_Video), and page 2 the news list
 * (Fragment_Information). Each test calls home() for a fresh server and MainActivity, then waits
 * for the server's text to appear. A RecyclerView lays out only rows near the screen, so the tests
 * scroll the feed to its end before looking for the last news. shows, shown, tap, play and
 * controller search the view tree to find rows by text and press what a finger would.
 */
package com.hr.guess.view.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.common.AppUtils;
import com.google.gson.JsonElement;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import java.util.List;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.WebViewActivity;
import com.hr.guess.view.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J33 home feed, J34 news list, J35 videos by event: the server's items on the home tab's pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /** Whether a TextView under root shows text. */
    static boolean shows(View root, String text) {
        // Depth-first: a TextView matches on any text that contains the given text, and a group
        // matches if any of its children does.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The shown TextView under root whose text is text, or null. */
    static TextView shown(View root, String text) {
        // isShown is false when the view or any ancestor is hidden, so a match on a page that is
        // off screen is skipped.
        for (TextView v : TestSupport.withText(root, text)) if (v.isShown()) return v;
        return null;
    }

    /** A tap on v: the first clickable view from v up takes it, as a touch on v would. */
    static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps the play button of the row that shows title; the text of the row's view countId after. */
    static String play(View root, String title, int countId) {
        // The loop below climbs from the title's TextView until its parent is the RecyclerView, so
        // row ends as the whole item view that holds the player and the count.
        View row = shown(root, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        controller(row).startButton().performClick();
        return TestSupport.text(row, countId);
    }

    private static TxVideoPlayerController controller(View v) {
        // Depth-first, returning the first TxVideoPlayerController under v, or null when there is
        // none.
        if (v instanceof TxVideoPlayerController) return (TxVideoPlayerController) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TxVideoPlayerController c = controller(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    private static Fragment_Home home() {
        TestSupport.server();
        return Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
    }

    @Test
    public void theHomeFeedShowsTheServersMatchesAndNews() {
        Fragment_Home home = home();
        View feed = ((Fragment_Wtoutia) home.fragments.get(0)).getView();
        TestSupport.waitFor(() -> shows(feed, "近2场赛事"));
        RecyclerView list = feed.findViewById(R.id.list);
        // The news and video rows sit below the matches and are laid out only after the list
        // scrolls to them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> shown(feed, "春季赛前瞻") != null && shown(feed, "上周精彩集锦") != null);
        // The last row carries a video, so its player view must be visible.
        assertTrue(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.player).isShown());
    }

    @Test
    public void theNewsListShowsTheServersNewsAndOpensOne() {
        Fragment_Home home = home();
        home.viewPager.setCurrentItem(2);
        View news = ((Fragment_Information) home.fragments.get(2)).getView();
        TestSupport.waitFor(() -> shown(news, "春季赛前瞻") != null);
        tap(shown(news, "春季赛前瞻"));
        Intent web = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The news row opens its page in WebViewActivity and passes the URL under mWebUrl.
        assertTrue(web.getStringExtra("mWebUrl").contains("/site/app/helpview?id="));
    }

    @Test
    public void theVideoTabsShowTheServersEventsAndVideos() {
        Fragment_Home home = home();
        home.viewPager.setCurrentItem(1);
        View videos = ((Fragment_Video) home.fragments.get(1)).getView();
        TestSupport.waitFor(() -> shows(videos, "DPC") && shows(videos, "LPL 第一周回顾") && shows(videos, "DPC 精彩操作"));
        // Next to the server's events, the video page has a 全部 tab.
        assertTrue(shows(videos, "全部"));
    }

    /** Play counts saved for fewer rows: a video past them counts from 0 on the feed, the news list and the video tab. */
    @Test
    public void aVideoPastTheSavedCountsCountsItsFirstPlay() {
        // Giving the second news item and every video a videoUrl makes their rows show a player
        // with a play count.
        TestSupport.server().db.getAsJsonArray("news").get(1).getAsJsonObject().addProperty("videoUrl", "http://127.0.0.1/v.mp4");
        for (JsonElement v : TestSupport.server().db.getAsJsonArray("videos")) v.getAsJsonObject().addProperty("videoUrl", "http://127.0.0.1/v.mp4");
        // Saved counts exist only for key 0 of the news and key 1 of the videos, so each row
        // played below has no saved count and its first play shows 1.
        AppUtils.putStringPref("playCount", "{\"0\":5}");
        AppUtils.putStringPref("video_playCount", "{\"1\":4}");
        Fragment_Home home = home();
        View feed = ((Fragment_Wtoutia) home.fragments.get(0)).getView();
        RecyclerView list = feed.findViewById(R.id.list);
        TestSupport.waitFor(() -> shows(feed, "近2场赛事"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> shown(feed, "上周精彩集锦") != null);
        assertEquals("1", play(feed, "上周精彩集锦", R.id.clicks));

        // The feed's play may have stored a count, so the same single entry is saved again before
        // the news list plays the same item.
        AppUtils.putStringPref("playCount", "{\"0\":5}");
        home.viewPager.setCurrentItem(2);
        View news = ((Fragment_Information) home.fragments.get(2)).getView();
        TestSupport.waitFor(() -> shown(news, "上周精彩集锦") != null);
        assertEquals("1", play(news, "上周精彩集锦", R.id.clicks));

        home.viewPager.setCurrentItem(1);
        View videos = ((Fragment_Video) home.fragments.get(1)).getView();
        TestSupport.waitFor(() -> shown(videos, "LPL 第一周回顾") != null);
        // On the video tab the count appears in the title view, with 次播放 after the number.
        assertEquals("1次播放", play(videos, "LPL 第一周回顾", R.id.video_title));
    }

    /** News entries without a cover (no url) still show on the feed and the news list. */
    @Test
    public void newsWithoutCoverShow() {
        // With url removed, no news item has a cover; the waits below pass only if every title
        // still shows on both lists.
        for (JsonElement n : TestSupport.server().db.getAsJsonArray("news")) n.getAsJsonObject().remove("url");
        Fragment_Home home = home();
        View feed = ((Fragment_Wtoutia) home.fragments.get(0)).getView();
        RecyclerView list = feed.findViewById(R.id.list);
        TestSupport.waitFor(() -> shows(feed, "近2场赛事"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> shown(feed, "春季赛前瞻") != null && shown(feed, "上周精彩集锦") != null);
        home.viewPager.setCurrentItem(2);
        View news = ((Fragment_Information) home.fragments.get(2)).getView();
        TestSupport.waitFor(() -> shown(news, "春季赛前瞻") != null && shown(news, "上周精彩集锦") != null);
    }

    /** Live games or matches handed to the feed again leave its news rows and the list handed in as they were. */
    @Test
    public void livesOrMatchesSetAgainKeepTheNews() {
        Fragment_Wtoutia wt = (Fragment_Wtoutia) home().fragments.get(0);
        View feed = wt.getView();
        TestSupport.waitFor(() -> shows(feed, "近2场赛事"));
        int rows = wt.adapter.getItemCount();
        List<?> lives = wt.adapter.liveList;
        int liveCount = lives.size();
        // Hands the adapter its own matches and live lists back; neither the row count nor the
        // size of the list passed in may change.
        wt.adapter.setMatchesList(wt.adapter.matchesList);
        wt.adapter.setLiveList(lives);
        assertEquals(rows, wt.adapter.getItemCount());
        // Requiring liveCount above 0 stops the size check from passing on an empty list.
        assertTrue(liveCount > 0 && lives.size() == liveCount);
        // After a full rebind, the last news row must still appear at the end of the feed.
        wt.recyclerViewAdapter.notifyDataSetChanged();
        RecyclerView list = feed.findViewById(R.id.list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> shown(feed, "上周精彩集锦") != null);
    }
}
