/*
 * Checks ScreenActivity's game search against the server started by TestSupport.server(). An empty
 * query is refused with a toast. Id 101 yields one row naming both teams, and tapping that row
 * starts EventDetailsActivity. The unknown id 999 empties the adapter and puts the searched id
 * into the empty-state text.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.hr.guess.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    /** J26: a game id finds its match, whose row shows both teams and opens the match detail; an empty id is refused. */
    @Test
    public void searchFindsGameById() {
        TestSupport.server();
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // Nothing has been typed yet, so this click checks the empty-id toast.
        screen.searchButton.performClick();
        assertEquals("请输入赛事ID", TestSupport.toast());

        screen.searchEditText.setText("101");
        screen.searchButton.performClick();
        // The adapter holding exactly one item shows the search for 101 has answered.
        waitFor(() -> screen.searchAdapter.getItems().size() == 1);
        assertEquals(1, TestSupport.withText(screen.recyclerView, "101").size());
        assertEquals(1, TestSupport.withText(screen.recyclerView, "Alpha").size());
        assertEquals(1, TestSupport.withText(screen.recyclerView, "Bravo").size());
        screen.recyclerView.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), next.getComponent().getClassName());

        screen.searchEditText.setText("999");
        screen.searchButton.performClick();
        // The empty text contains the searched id, so it proves the 999 search answered rather
        // than the earlier one.
        waitFor(() -> screen.emptyTextView.getText().toString().equals("- 未找到999赛事 -"));
        assertEquals(0, screen.searchAdapter.getItems().size());
    }
}
