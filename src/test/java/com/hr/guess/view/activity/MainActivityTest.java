/*
 * Starts MainActivity against the stub server and checks its startup work: the update check that
 * shows an "update" dialog fragment when the stub's appVersion is newer and then downloads the
 * file, the daily cap on the patch query kept in the SopHixIndex and SopHixIndexDay preferences,
 * tab switching and the double back press, and the user-sync reports the stub records on login and
 * logout. Tests change the stub's db before starting the activity so the startup requests already
 * see the change. Results arrive asynchronously, so the tests wait on conditions instead of
 * asserting at once.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.common.AppUtils;
import app.guess.core.util.DateUtils;
import app.update.UpdateChecker;
import com.google.gson.JsonObject;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.view.bean.UserInfoBean;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stub.server.AppCalls;

/** J3 update check, J4 patch query, J5 tabs and back, J6 user-sync reports. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {


    /** The first report of the event (other tests' activities may still be listening and report too). */
    private static JsonObject report(List<JsonObject> reports, String event) {
        // Holds the server object's lock during the scan, so it does not overlap code that changes
        // the report list under that same lock.
        synchronized (TestSupport.server()) {
            return reports.stream().filter(r -> event.equals(r.get("event").getAsString())).findFirst().orElse(null);
        }
    }

    private static MainActivity start() {
        // Touching the stub server first puts it in place before the activity's startup requests
        // go out.
        TestSupport.server();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aNewerServerVersionShowsTheUpdateDialogAndDownloadsTheApk() {
        MainActivity main = start();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update");
        TestSupport.waitFor(() -> dialog.getView() != null);
        assertEquals("1.1.0", ((TextView) dialog.getView().findViewById(R.id.latest_version_textview)).getText().toString());
        // The storage write permission is granted before the update button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getView().findViewById(R.id.update_button).performClick();
        TextView progress = dialog.getView().findViewById(R.id.progress_textview);
        // The wait needs both a full progress text and a toast, since the progress reaches 100.0%
        // before the downloaded file is judged.
        TestSupport.waitFor(() -> "100.0%".equals(progress.getText().toString()) && toast() != null);
        // the served file is not signed like the installed app: the signature check refuses it
        assertEquals("下载失败", toast());
        // Versions compare by numeric segment: 10 against 9 gives 1, where a plain string compare
        // would rank 1.10 lower.
        assertEquals(1, UpdateChecker.compareVersions("1.10", "1.9"));
    }

    @Test
    public void aFailedDownloadBringsTheButtonsBackToRetry() {
        // Pointing apkFile at a file that does not exist makes the download fail.
        TestSupport.server().db.getAsJsonObject("appVersion").addProperty("apkFile", "target/no-such.apk");
        MainActivity main = start();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update");
        TestSupport.waitFor(() -> dialog.getView() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getView().findViewById(R.id.update_button).performClick();
        TestSupport.waitFor(() -> "下载失败".equals(toast()));
        // After the failure the button row is visible again so the update can be retried.
        assertEquals(android.view.View.VISIBLE, dialog.getView().findViewById(R.id.linearLayout_update).getVisibility());
    }

    @Test
    public void theSameVersionShowsNoDialogAndAFailureShowsTheServersMessage() {
        JsonObject latest = TestSupport.server().db.getAsJsonObject("appVersion");
        latest.addProperty("version", "1.0");
        MainActivity main = start();
        UpdateChecker checker = new UpdateChecker(main);
        String[] seen = new String[1];
        // The listener receives the server's info even when no dialog is shown, which gives the
        // test something to wait on.
        checker.listener = info -> seen[0] = info.getVersion();
        checker.checkUpdate();
        TestSupport.waitFor(() -> seen[0] != null);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
        // appType 2 makes the stub answer with a failure whose message is shown as a toast.
        latest.addProperty("appType", "2");
        checker.checkUpdate();
        TestSupport.waitFor(() -> "暂无该应用的版本信息".equals(toast()));
    }

    @Test
    public void thePatchQueryRunsAtMostEighteenTimesADay() {
        // Seventeen queries already counted today: starting the activity runs one more, reaching
        // the cap of 18, and a resume at the cap leaves it there.
        AppUtils.putIntPref("SopHixIndex", 17);
        AppUtils.putStringPref("SopHixIndexDay", DateUtils.format(new Date()));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(18, AppUtils.getIntPref("SopHixIndex"));
        c.pause().resume();
        assertEquals(18, AppUtils.getIntPref("SopHixIndex"));
        // A stored day that is not today resets the count to 0 on the next resume.
        AppUtils.putStringPref("SopHixIndexDay", "2000-01-01");
        c.pause().resume();
        assertEquals(0, AppUtils.getIntPref("SopHixIndex"));
    }

    @Test
    public void theTabsShowTheirFragmentsAndBackTwiceSendsTheTaskHome() {
        MainActivity main = start();
        assertTrue(main.homeFragment.isVisible());
        main.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertTrue(main.liveFragment.isVisible() && !main.homeFragment.isVisible());
        main.tabLayout.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        assertTrue(main.datumFragment.isVisible());
        main.tabLayout.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        assertTrue(main.meFragment.isVisible());
        // The toCompetition extra selects tab 2, the competition fragment.
        main.onNewIntent(new Intent().putExtra("toCompetition", "y"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, main.tabLayout.getSelectedTabPosition());
        assertTrue(main.competitionFragment.isVisible());
        // onProgress(0) brings the home tab back.
        main.onProgress(0);
        ShadowLooper.idleMainLooper();
        assertTrue(main.homeFragment.isVisible());

        // The first back press only shows a toast and starts nothing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次按返回键退出", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press starts the home screen instead of finishing the activity.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void loggingInAndOutSendsTheUserSyncReports() {
        MainActivity main = start();
        List<JsonObject> reports = TestSupport.server().calls(AppCalls.class).userSyncReports;
        // Clearing first leaves only reports sent by this test's login and logout, though other
        // live activities may add more.
        reports.clear();
        UserInfoBean user = TestSupport.logIn();
        TestSupport.waitFor(() -> report(reports, "login") != null);
        assertEquals(String.valueOf(user.getId()), report(reports, "login").get("user_id").getAsString());
        assertEquals(TestSupport.PHONE, report(reports, "login").get("phone").getAsString());
        main.logout();
        TestSupport.waitFor(() -> report(reports, "logout") != null);
        assertEquals(String.valueOf(user.getId()), report(reports, "logout").get("user_id").getAsString());
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }
}
