package com.hr.guess;

import static org.junit.Assert.assertTrue;

import app.common.AppUtils;
import app.net.ApiService;
import app.net.RetrofitClient;
import com.hr.guess.rest.PostData;
import com.hr.guess.rest.ResponseDto;
import com.hr.guess.view.bean.UserInfoBean;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stub.server.StubServer;

/** What the job tests share: the stub server, a logged-in seed user, and waiting for answers. */
public final class TestSupport {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    private static Object testApp;

    /** The stub server, put back to its seed data at the first call of each test. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        if (testApp != RuntimeEnvironment.getApplication()) {
            testApp = RuntimeEnvironment.getApplication();
            server.reset();
        }
        return server;
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
        ResponseDto<UserInfoBean> answer = RetrofitClient.getApiRetrofit().create(ApiService.class).Login(params).blockingFirst();
        UserInfoBean user = answer.getData();
        AppUtils.putStringPref("TOKEN", String.valueOf(user.getId()));
        AppUtils.saveUserInfo(user);
        ShadowLooper.idleMainLooper();
        return user;
    }
}
