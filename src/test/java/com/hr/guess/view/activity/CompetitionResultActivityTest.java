/*
 * Checks the result button of the schedule tab, which is tab 2 on the main screen. With a loaded
 * schedule, the button opens the category's results, whose first page lists only the finished
 * game. A refresh after the server loses its categories empties that list. When the schedule has
 * failed to load, the button starts nothing. Both tests wait on the fragment's own fields rather
 * than on time.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.google.gson.JsonArray;
import com.hr.guess.TestSupport;
import com.hr.guess.view.activity.MainActivity;
import com.hr.guess.view.fragment.competition.Fragment_CompetionResult;
import com.hr.guess.view.fragment.competition.Fragment_Competition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompetitionResultActivityTest {

    /** J27: the schedule's result button opens the category's results, which list its finished games. */
    @Test
    public void resultsListFinishedGames() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(2).select();
        Fragment_Competition comp = main.competitionFragment;
        // Two titles mean the schedule has loaded, and the result button reads its category from
        // it.
        waitFor(() -> comp.titles.size() == 2);
        comp.resultButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CompetitionResultActivity results = Robolectric.buildActivity(CompetitionResultActivity.class, intent).setup().get();
        assertEquals("英雄联盟", results.titleBar.getActionTextView().getText().toString());
        Fragment_CompetionResult all = (Fragment_CompetionResult) results.fragments.get(0);
        waitFor(() -> all.gamesList.size() == 1);
        // Game 103, with status 2, is the one finished game in the seed data.
        assertEquals("103", all.gamesList.get(0).getGameId());
        assertEquals("2", all.gamesList.get(0).getGameStatus());

        // an answer with no data entries at all empties the list
        JsonArray categories = TestSupport.server().db.getAsJsonArray("categories");
        while (categories.size() > 0) categories.remove(0);
        all.recyclerView.refresh();
        waitFor(() -> all.gamesList.isEmpty());
    }

    /** J27: while the schedule has not loaded (here: it failed), the result button opens nothing. */
    @Test
    public void resultButtonWithoutScheduleOpensNothing() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.offline(() -> {
            main.tabLayout.getTabAt(2).select();
            Fragment_Competition comp = main.competitionFragment;
            waitFor(() -> comp.retryButton != null && comp.retryButton.getVisibility() == View.VISIBLE);
            // Drops intents queued earlier, so only what the tap starts is checked.
            shadowOf(main).clearNextStartedActivities();
            comp.resultButton.performClick();
        });
        // Checked after offline has returned and the host has been restored.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
