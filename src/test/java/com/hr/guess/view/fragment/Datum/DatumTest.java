/*
 * Drives the data tab of MainActivity against a stub server and checks its nested pages: the tab's
 * fragment holds one fragment per type, each type holds one child per special, and each child
 * holds a games page and a teams page. The test first serves a tiny PNG as every team's logo, then
 * blanks the icons on the server. Rows that show no logo after another special is picked therefore
 * prove that both pages were fetched again. logos, swipeLeft and top read or drive the views the
 * assertions need.
 */
package com.hr.guess.view.fragment.Datum;

import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import android.widget.PopupWindow;
import com.hr.guess.TestSupport;
import com.hr.guess.view.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import com.hr.guess.model.Datum;
import com.hr.guess.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DatumTest {

    /**
     * J37: tab 3 lists a match's games and teams by the first special; picking another reloads both pages,
     * where a team that lost its logo shows none.
     */
    @Test
    public void dataTabListsStatisticsAndReloadsOnSpecial() throws Exception {
        StubServer server = TestSupport.server();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A 4x4 RGB image written as PNG bytes gives the logo URL a real image to decode, so a
        // row's ImageView can end up holding a drawable.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        server.files.put("/logo.png", png.toByteArray());
        for (JsonElement t : server.db.getAsJsonArray("teams")) t.getAsJsonObject().addProperty("icon", server.host + "/logo.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(3).select();
        Fragment_Datum datum = main.datumFragment;
        waitFor(() -> datum.fragments != null);
        Fragment_DatumType type = (Fragment_DatumType) datum.fragments.get(0);
        waitFor(() -> type.fragments != null);
        assertEquals("LPL 春季赛", type.titles.get(0));
        Fragment_DatumChild child = (Fragment_DatumChild) type.fragments.get(0);
        waitFor(() -> child.fragments != null);
        Fragment_DatumChildOne games = (Fragment_DatumChildOne) child.fragments.get(0);
        Fragment_DatumTwo teams = (Fragment_DatumTwo) child.fragments.get(1);
        waitFor(() -> games.games.size() == 2);
        assertEquals("103", games.games.get(1).getGameId());
        assertEquals("赛程", child.firstTab.getText().toString());
        assertEquals("积分榜", child.secondTab.getText().toString());
        // Logos must show before the server's icons are blanked, or the zero count at the end
        // would prove nothing.
        waitFor(() -> logos(games.recyclerView) > 0);
        // Blanking the icons changes only what the server sends next, so the final check depends
        // on a reload after the special is picked.
        for (JsonElement t : server.db.getAsJsonArray("teams")) t.getAsJsonObject().addProperty("icon", "");
        swipeLeft(child.viewPager);
        assertEquals(0, child.viewPager.getCurrentItem()); // only the tabs turn the pages
        child.secondTab.performClick();
        waitFor(() -> teams.adapter.getItems().size() == 3);
        assertEquals("Bravo", top(teams).getName());
        assertEquals(1, top(teams).getScore());

        // The filter opens a popup, and picking 小局得分 moves both pages to special 2; the standings
        // then reorder so that Charlie leads with a score of 2.
        child.filterLayout.performClick();
        PopupWindow popup = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        ((View) TestSupport.withText(popup.getContentView(), "小局得分").get(0)).performClick();
        waitFor(() -> top(teams).getScore() == 2);
        assertEquals("Charlie", top(teams).getName());
        assertEquals("2", games.specialId);
        assertEquals("2", teams.specialId);
        waitFor(() -> logos(games.recyclerView) == 0);
    }

    /** How many team logos the game rows show. */
    private static int logos(RecyclerView list) {
        // Counts both logo views of every laid-out row, so two game rows give at most 4; a row
        // without such a view, or whose view has no image, adds nothing.
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.item_league_logo_l, R.id.item_league_logo_r}) {
                ImageView logo = list.getChildAt(i).findViewById(id);
                if (logo != null && logo.getDrawable() != null) n++;
            }
        }
        return n;
    }

    /** A finger drawn from right to left across the view. */
    private static void swipeLeft(View v) {
        // x starts at 90% of the width and each of the 8 moves steps 10% left, so a 1000 px view
        // goes 900, 800 … 100, with events 10 ms apart and the lift at 90 ms.
        int w = v.getWidth(), y = v.getHeight() / 2;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // Runs whatever the touch handling posted, so the page check after the swipe sees a
        // settled pager.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The first row of the standings, cast to DatumTeam; the assertions treat it as the leader.
     */
    private static Datum.DatumTeam top(Fragment_DatumTwo teams) {
        return (Datum.DatumTeam) teams.adapter.getItems().get(0);
    }
}
