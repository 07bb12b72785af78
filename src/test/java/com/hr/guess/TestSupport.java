/*
 * Helpers that the Robolectric tests share. They reset and hand out the stub server, log the seed
 * user in through the real API client, and pump the main looper until an answer from another
 * thread lands. They also find views by id or text, read toasts, fetch pages, point the client at
 * a dead port and clear the tap filter. Tests call server() first, or get it through logIn(), then
 * build activities and use waitFor() wherever a result arrives later on the main looper.
 */
package com.hr.guess;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.common.AppUtils;
import app.common.ClickFilter;
import app.net.ApiService;
import app.net.RetrofitClient;
import com.hr.guess.rest.PostData;
import com.hr.guess.rest.ResponseDto;
import com.hr.guess.view.bean.UserInfoBean;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.server.StubServer;

/** What the job tests share: the stub server, a logged-in seed user, waiting for answers, views by text, toasts, taps. */
public final class TestSupport {
    /**
     * Credentials of the seed user; logIn() relies on the server's seed data holding this pair.
     */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /**
     * The Application seen at the last server() call; Robolectric gives each test a new one, so a
     * change marks the start of a new test.
     */
    private static Object testApp;

    /** The stub server, put back to its seed data at the first call of each test. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        if (testApp != RuntimeEnvironment.getApplication()) {
            testApp = RuntimeEnvironment.getApplication();
            // Resets once per test only, so later calls in the same test keep the data it has
            // changed.
            server.reset();
        }
        return server;
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of one idle plus a 10 ms sleep, about 5 s of real time, for answers
        // that come from other threads.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle so that a condition met during the final sleep is seen, and its follow-up
        // work runs before the assertion.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs the seed user in as the password login screen does: the id as TOKEN, then the user. */
    public static UserInfoBean logIn() {
        server();
        PostData params = new PostData();
        params.put("mobile", PHONE);
        params.put("password", PASSWORD);
        params.put("type", "1");
        // blockingFirst waits on the calling thread for the answer, so no looper pumping is needed
        // for the call itself; an error answer is rethrown here.
        ResponseDto<UserInfoBean> answer = RetrofitClient.getApiRetrofit().create(ApiService.class).Login(params).blockingFirst();
        UserInfoBean user = answer.getData();
        // The id is stored as its decimal text, so id 1 becomes "1".
        AppUtils.putStringPref("TOKEN", String.valueOf(user.getId()));
        AppUtils.saveUserInfo(user);
        // Lets anything posted to the main looper meanwhile run before the caller goes on.
        ShadowLooper.idleMainLooper();
        return user;
    }

    /** The text of the TextView of that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView of that id on the activity's screen. */
    public static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The TextViews under root (laid out first) whose text is text. */
    public static List<TextView> withText(View root, String text) {
        // Measures at exactly 1080 px wide and at most 20000 px tall, then lays out, so lists and
        // recyclers create their rows before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View v, String text, List<TextView> found) {
        // Pre-order walk, so matches come back in tree order; a TextView matches only on its whole
        // text, never on a part of it.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    /** The text of the latest toast (the app's toasts carry their own view: a message or an icon toast). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return null;
        // Looks for the message id first and falls back to toast_message; the result is null when
        // there is no toast or the toast has no view of its own.
        TextView message = t.getView().findViewById(R.id.message);
        return String.valueOf((message != null ? message : (TextView) t.getView().findViewById(R.id.toast_message)).getText());
    }

    /** The body of a page the server serves. */
    public static String page(String url) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Runs r with the app's clients pointed at a port where nothing listens, as without network. */
    public static void offline(Runnable r) {
        String host = RetrofitClient.HOST;
        int port;
        // Binding to port 0 yields a free port, and closing the socket at the end of the try
        // leaves that port with no listener, so connections to it are refused.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        RetrofitClient.setHost("http://127.0.0.1:" + port);
        try {
            r.run();
        } finally {
            // Restored in finally, so a failing r does not leave later code offline.
            RetrofitClient.setHost(host);
        }
    }

    /** ClickFilter keeps its last accepted tap across tests while the clock restarts: forget it. */
    public static void allowTap() {
        try {
            Field last = ClickFilter.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, hence the null target. Half of Long.MIN_VALUE keeps now minus
            // it inside long range, at about 4.6e18 plus now, where Long.MIN_VALUE itself would
            // overflow into a negative gap.
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
