/*
 * Follows the first launch from SplashAc. After its delay the agreement popup shows, one link in
 * its text opens the privacy page in WebViewActivity, and the confirm button stores the XIEYI
 * preference and moves on to GuideAc. A second SplashAc in the same test then finds that
 * preference and goes straight to MainActivity, so the two launches must run in this order. A
 * separate test checks that the button on the guide's last page opens MainActivity.
 */
package com.hr.guess.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.common.AppUtils;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.WebViewActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J1 the agreement popup on the splash, J2 the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingOpensTheGuideOnFirstLaunchAndTheMainScreenLater() {
        TestSupport.server();
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        // 3.1 seconds of looper time passes the splash delay, so the popup is up when read.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView text = popup.getContentView().findViewById(R.id.agreement_content_tv);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The second clickable span in the agreement text is the privacy link; its onClick is
        // called directly rather than through a touch.
        links[1].onClick(text);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the URL is compared, so the check does not depend on the server base.
        assertTrue(web.getStringExtra("mWebUrl").endsWith("/site/app/helpview?id=17"));
        assertEquals("隐私政策", web.getStringExtra("mTitleStr"));

        popup.getContentView().findViewById(R.id.agreement_confirm_tv).performClick();
        // The agreement is saved as a boolean preference, which the second launch reads.
        assertTrue(AppUtils.getBooleanPref("XIEYI"));
        assertEquals(GuideAc.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashAc later = Robolectric.buildActivity(SplashAc.class).setup().get();
        // This time 1.6 seconds, with no popup to answer, is enough for the splash to start the
        // main screen.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void theGuidesLastPageOpensTheMainScreen() {
        GuideAc guide = Robolectric.buildActivity(GuideAc.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Index 2 is the page holding guide_btn, and the looper run lets the pager build it first.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        pager.findViewById(R.id.guide_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
