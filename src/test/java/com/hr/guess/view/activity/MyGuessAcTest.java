/*
 * Drives the my-guesses screen under Robolectric after TestSupport.logIn. The tests place bets
 * through the ApiService, build MyGuessAc, and read each Fragment_MyGuess that the pager's
 * BaseFragmentAdapter holds. Before checking ids, rows or item counts, a test waits with waitFor
 * until a tab's getGuesses() is non-null, which shows its load has answered. bet is the only way
 * new data is added, and it runs before the activity is built so that the first load includes the
 * new guesses. The helpers tab and has do the lookups.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hr.guess.BaseFragmentAdapter;
import androidx.fragment.app.Fragment;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import org.robolectric.shadows.ShadowToast;
import app.net.ApiService;
import app.net.RetrofitClient;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.bean.MyGuessListBean;
import com.hr.guess.view.fragment.Fragment_MyGuess;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGuessAcTest {

    /**
     * Places one bet of 10 for user 1 on the given item at the given odds, blocks on the first
     * answer and returns its data. The tests use that value as the new guess's id, compared in has
     * against String.valueOf(getId()).
     */
    private static String bet(String item, String odds) {
        PostData p = new PostData();
        p.put("userId", "1");
        p.put("id", item);
        p.put("type", 1);
        p.put("odds", odds);
        p.put("betFry", 10);
        return RetrofitClient.getApiRetrofit().create(ApiService.class).doBet(p).blockingFirst().getData();
    }

    /** J32: my guesses lists the bets placed and the seed user's settled ones; each status tab lists only its own. */
    @Test
    public void myGuessesFilterByStatus() {
        TestSupport.logIn();
        // won and lost are fixed ids, and only pending comes from a bet made in this run.
        String pending = bet("7", "1.9"), won = "1", lost = "2";
        MyGuessAc ac = Robolectric.buildActivity(MyGuessAc.class).setup().get();
        ViewPager pager = ac.findViewById(R.id.myguess_viewpager);
        // Tab 0 lists every status, so all three ids must show there.
        Fragment_MyGuess all = tab(pager, 0);
        waitFor(() -> all.getGuesses() != null);
        assertTrue(has(all, pending) && has(all, won) && has(all, lost));
        // Tab 2 is the won tab and tab 3 the lost one. The pager is moved before each wait so that
        // the tab's fragment has started loading.
        pager.setCurrentItem(2);
        Fragment_MyGuess hit = tab(pager, 2);
        waitFor(() -> hit.getGuesses() != null);
        assertTrue(has(hit, won) && !has(hit, pending) && !has(hit, lost));
        pager.setCurrentItem(3);
        Fragment_MyGuess missed = tab(pager, 3);
        waitFor(() -> missed.getGuesses() != null);
        assertTrue(has(missed, lost) && !has(missed, won));
        // In the lost tab, the first guess must carry status 2.
        assertEquals(2, missed.getGuesses().get(0).getStatus());
    }

    /** J32: a guess whose team list holds one team still shows its row. */
    @Test
    public void aGuessOfOneTeamShowsItsRow() {
        TestSupport.logIn();
        MyGuessAc ac = Robolectric.buildActivity(MyGuessAc.class).setup().get();
        Fragment_MyGuess all = tab(ac.findViewById(R.id.myguess_viewpager), 0);
        waitFor(() -> all.getGuesses() != null && !all.getGuesses().isEmpty());
        MyGuessListBean guess = all.getGuesses().get(0);
        ((List<?>) guess.getTeamList()).remove(1);
        // The first guess's team list has just been cut to one entry in place. Rebinding makes the
        // adapter draw that guess again with a single team.
        all.getRecyclerAdapter().notifyDataSetChanged();
        // Passes once some view in the window shows that guess's play-title line, which means the
        // row was bound despite the missing second team.
        waitFor(() -> !TestSupport.withText(ac.getWindow().getDecorView(), "玩法：" + guess.getBetTitle()).isEmpty());
    }

    /** Pages set anew show the new fragments, on the page shown and on a page seen before. */
    @Test
    public void pagesSetAnewShowTheNewFragments() {
        TestSupport.logIn();
        MyGuessAc ac = Robolectric.buildActivity(MyGuessAc.class).setup().get();
        ViewPager pager = ac.findViewById(R.id.myguess_viewpager);
        // Visiting page 3 and returning to 0 makes page 3 one seen before, so the swap below is
        // checked both on the current page and on an earlier one.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        List<Fragment> fresh = new ArrayList<>();
        // Types -1 to 2 give one fresh fragment per tab, in the same order as the four titles
        // passed with them.
        for (int type = -1; type <= 2; type++) fresh.add(Fragment_MyGuess.Companion.newInstance(type));
        ((BaseFragmentAdapter) pager.getAdapter()).setFragments(ac.getSupportFragmentManager(), fresh, Arrays.asList("全部", "待开奖", "已猜中", "未猜中"));
        waitFor(() -> true);
        // A page counts as shown when the fresh fragment's view hangs directly from the pager.
        assertSame(pager, fresh.get(0).requireView().getParent());
        pager.setCurrentItem(3, false);
        assertSame(pager, fresh.get(3).requireView().getParent());
    }

    /** J32: past a first page of twenty guesses, scrolling to the end adds the next page. */
    @Test
    public void myGuessesLoadTheNextPageAtTheEnd() {
        TestSupport.logIn();
        // Twenty new bets fill the first page exactly, so the seed user's other guesses can only
        // come with a second page.
        for (int i = 0; i < 20; i++) bet("7", "1.9");
        Fragment_MyGuess all = tab(Robolectric.buildActivity(MyGuessAc.class).setup().get().findViewById(R.id.myguess_viewpager), 0);
        waitFor(() -> all.getGuesses() != null);
        assertEquals(20, all.getAdapter().getItemCount());
        LRecyclerView list = all.requireView().findViewById(R.id.fragment_myguess_recyclerview);
        // Laying the list out 40000 pixels tall puts every row on screen, so the idle scroll state
        // below is reported with the list at its end.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 20 rows from the first page plus 2 from the next gives 22.
        waitFor(() -> all.getAdapter().getItemCount() == 22);
    }

    /** J32: my guesses whose refresh failed (no network) can be pulled again. */
    @Test
    public void aFailedRefreshOfMyGuessesCanBePulledAgain() {
        TestSupport.logIn();
        Fragment_MyGuess all = tab(Robolectric.buildActivity(MyGuessAc.class).setup().get().findViewById(R.id.myguess_viewpager), 0);
        waitFor(() -> all.getGuesses() != null);
        LRecyclerView list = all.requireView().findViewById(R.id.fragment_myguess_recyclerview);
        // Both pulls run offline. The second pull shows the list still accepts a refresh after the
        // first one failed.
        TestSupport.offline(() -> {
            for (int pull = 0; pull < 2; pull++) {
                // Cleared each round so the wait cannot pass on the previous pull's toast.
                ShadowToast.reset();
                list.refresh();
                waitFor(() -> "网络连接失败，请检查网络".equals(TestSupport.toast()));
            }
        });
    }

    /**
     * Returns the adapter's fragment for that index, cast to Fragment_MyGuess. Every tab of this
     * pager is expected to be one.
     */
    private static Fragment_MyGuess tab(ViewPager pager, int index) {
        return (Fragment_MyGuess) ((BaseFragmentAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Call only after getGuesses() is non-null, because the loop reads that list directly.
     */
    private static boolean has(Fragment_MyGuess f, String id) {
        for (MyGuessListBean g : f.getGuesses()) if (String.valueOf(g.getId()).equals(id)) return true;
        return false;
    }
}
