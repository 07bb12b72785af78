package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hr.guess.BaseFragmentAdapter;
import androidx.viewpager.widget.ViewPager;
import app.net.ApiService;
import app.net.RetrofitClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.bean.MyGuessListBean;
import com.hr.guess.view.fragment.Fragment_MyGuess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGuessAcTest {

    private static String bet(String item, String odds) {
        PostData p = new PostData();
        p.put("userId", "1");
        p.put("id", item);
        p.put("type", 1);
        p.put("odds", odds);
        p.put("betFry", 10);
        return RetrofitClient.getApiRetrofit().create(ApiService.class).doBet(p).blockingFirst().getData();
    }

    /** J32: my guesses lists the bets placed; each status tab lists only its own. */
    @Test
    public void myGuessesFilterByStatus() {
        TestSupport.logIn();
        String pending = bet("7", "1.9"), won = bet("8", "1.9");
        for (JsonElement b : TestSupport.server().db.getAsJsonArray("bets")) {
            if (((JsonObject) b).get("id").getAsString().equals(won)) ((JsonObject) b).addProperty("status", 1);
        }
        MyGuessAc ac = Robolectric.buildActivity(MyGuessAc.class).setup().get();
        ViewPager pager = ac.findViewById(R.id.myguess_viewpager);
        Fragment_MyGuess all = (Fragment_MyGuess) ((BaseFragmentAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> all.getGuesses() != null);
        assertTrue(has(all, pending) && has(all, won));
        pager.setCurrentItem(2);
        Fragment_MyGuess hit = (Fragment_MyGuess) ((BaseFragmentAdapter) pager.getAdapter()).getItem(2);
        waitFor(() -> hit.getGuesses() != null);
        assertTrue(has(hit, won) && !has(hit, pending));
        for (MyGuessListBean g : hit.getGuesses()) assertEquals(1, g.getStatus());
    }

    private static boolean has(Fragment_MyGuess f, String id) {
        for (MyGuessListBean g : f.getGuesses()) if (String.valueOf(g.getId()).equals(id)) return true;
        return false;
    }
}
