/*
 * Checks the URL the live tab's WebView loads: RetrofitClient.HOST plus /live while logged out,
 * and the same with ?id= and the user's id once logged in. The test sees the logged-in URL only
 * after the tab is selected again.
 */
package com.hr.guess.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import app.net.RetrofitClient;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.view.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J36 the live tab's web page from the host setting, with the user's id once logged in. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Test
    public void theLiveTabLoadsTheServersPageWithTheUsersId() throws Exception {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(1).select();
        // Runs the main looper's queued work, so the fragment's load has been recorded before the
        // URL is read.
        ShadowLooper.idleMainLooper();
        WebView web = main.liveFragment.getView().findViewById(R.id.console_webview);
        assertEquals(RetrofitClient.HOST + "/live", shadowOf(web).getLastLoadedUrl());
        String id = String.valueOf(TestSupport.logIn().getId());
        // Leaving for tab 0 and coming back gives the live tab a fresh selection, and the URL
        // loaded on it carries the id.
        main.tabLayout.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        main.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(RetrofitClient.HOST + "/live?id=" + id, url);
        // The page served for that URL must contain the id as well.
        assertTrue(TestSupport.page(url).contains(id));
    }

}
