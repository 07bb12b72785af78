/*
 * Checks the schedule tab (tab 2) of MainActivity against the stub server. The competition
 * fragment builds one tab per category, each category page starts with a 全部 page, and that page
 * lists coming games by start time and can be filtered by date through a popup. The second test
 * detaches and reattaches a category page, as a pager would, to rebuild its view. It then checks
 * that one tab, one event entry and one page remain per title, with no extra 全部.
 */
package com.hr.guess.view.fragment.competition;

import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.PopupWindow;
import java.util.ArrayList;
import java.util.List;
import com.hr.guess.TestSupport;
import com.hr.guess.view.activity.EventDetailsActivity;
import com.hr.guess.view.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** J25: tab 2 builds a tab per category; the 全部 page lists the category's coming games by start time. */
    @Test
    public void scheduleListsGamesByStartTime() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(2).select();
        Fragment_Competition comp = main.competitionFragment;
        waitFor(() -> comp.titles.size() == 2);
        assertEquals("英雄联盟", comp.titles.get(0));
        Fragment_Esports esports = (Fragment_Esports) comp.fragments.get(0);
        waitFor(() -> esports.fragments != null);
        Fragment_EsportsChild all = (Fragment_EsportsChild) esports.fragments.get(0);
        waitFor(() -> all.games.size() == 2);
        // Game 102 comes first although its id is higher, because the list is ordered by start
        // time.
        assertEquals("102", all.games.get(0).getGameId());
        assertEquals("101", all.games.get(1).getGameId());

        all.dateLayout.performClick();
        // Index 2 of the date list is the day the test calls tomorrow, and only game 101 falls on
        // it.
        String tomorrow = all.dates.get(2);
        PopupWindow popup = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        TestSupport.withText(popup.getContentView(), tomorrow).get(0).performClick();
        waitFor(() -> all.games.size() == 1);
        assertEquals("101", all.games.get(0).getGameId());
        TestSupport.withText(all.recyclerView, "x");
        // Tapping a game row opens its details.
        all.recyclerView.getChildAt(0).performClick();
        assertEquals(EventDetailsActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** J25: a category's page made again for the same fragment (as in a pager) keeps one 全部 tab and page. */
    @Test
    public void categoryPageMadeAgainKeepsOneAllTab() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(2).select();
        Fragment_Competition comp = main.competitionFragment;
        waitFor(() -> comp.titles.size() == 2);
        Fragment_Esports esports = (Fragment_Esports) comp.fragments.get(0);
        waitFor(() -> esports.fragments != null);
        List<String> titles = new ArrayList<>(esports.titles);
        // commitNow runs each transaction at once, so the assertions see the rebuilt view.
        comp.getChildFragmentManager().beginTransaction().detach(esports).commitNow();
        comp.getChildFragmentManager().beginTransaction().attach(esports).commitNow();
        assertEquals(titles, esports.titles);
        // The titles copied before the detach must match the event list and the pager's pages one
        // for one.
        assertEquals(titles.size(), esports.eventList.size());
        assertEquals(titles.size(), esports.viewPager.getAdapter().getCount());
    }
}
