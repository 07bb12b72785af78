/*
 * Robolectric tests that send requests through RetrofitClient.subscribe to StubServer and check
 * what the app's ResponseObserver receives. They cover a failure envelope, a call that can't
 * connect, and a request whose sign no longer matches its parameters. Each test reads its Outcome
 * only after await has seen a callback arrive.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.SignUtil;
import com.hr.guess.model.UpDateInfo;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.bean.UserInfoBean;
import com.hr.guess.TestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    /** Keeps what the app's observer was given, once the main looper has delivered it. */
    static class Outcome<T> extends ResponseObserver<T> {
        String message, code;
        T data;
        boolean done;

        @Override
        public void onSuccess(String message, T data) {
            this.message = message;
            this.data = data;
            // onSuccess carries no code, so SUCCESS is stored to let success and failure be
            // compared by code alike.
            this.code = SUCCESS;
            done = true;
        }

        @Override
        public void onFail(String message, String code) {
            this.message = message;
            this.code = code;
            done = true;
        }

        Outcome<T> await() throws InterruptedException {
            // Up to 1000 rounds of idling the main looper and then sleeping 10 ms, about ten
            // seconds in all, so callbacks queued there run while a background answer has time to
            // come.
            for (int i = 0; i < 1000 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    ApiService api;

    @Before
    public void setUp() {
        StubServer.start();
        api = RetrofitClient.getApiRetrofit().create(ApiService.class);
    }

    @Test
    public void failureEnvelopeReachesOnFailWithTheServersMessage() throws Exception {
        PostData login = new PostData();
        login.put("mobile", "13800138000");
        login.put("password", "wrong");
        login.put("type", "1");
        Outcome<UserInfoBean> outcome = new Outcome<>();
        // A wrong password makes the stub answer with code 400 and its own message, which must
        // reach onFail unchanged.
        RetrofitClient.subscribe(api.Login(login), outcome);
        assertEquals("手机号或密码错误", outcome.await().message);
        assertEquals("400", outcome.code);
    }

    @Test
    public void callThatCantConnectReachesOnFail() throws Exception {
        Outcome<UpDateInfo> outcome = new Outcome<>();
        // The call is made while no server listens; its URL stays so after the host is put back.
        TestSupport.offline(() -> RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService.class).appVision(new PostData()), outcome));
        // -1 with the fixed network message is what the client gives when the call fails to
        // connect.
        assertEquals("-1", outcome.await().code);
        assertEquals("网络连接失败，请检查网络", outcome.message);
    }

    @Test
    public void signThatDoesNotMatchIsRefused() throws Exception {
        PostData params = new PostData();
        params.put("appType", 1);
        // The sign is computed over the params as they stand, with appType 1, and the first call
        // must succeed.
        params.put("sign", SignUtil.signParams(params));
        Outcome<UpDateInfo> signed = new Outcome<>();
        RetrofitClient.subscribe(api.appVision(params), signed);
        assertEquals("1.1.0", signed.await().data.getVersion());

        // appType changes but the old sign stays in params, so the server's check fails and its
        // refusal message reaches onFail.
        params.put("appType", 2);
        Outcome<UpDateInfo> tampered = new Outcome<>();
        RetrofitClient.subscribe(api.appVision(params), tampered);
        assertEquals("签名错误", tampered.await().message);
    }
}
