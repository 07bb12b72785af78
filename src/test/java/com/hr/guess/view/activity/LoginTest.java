/*
 * Walks the SMS, password and forgotten-password login screens against the stub server, reading
 * the SMS codes the stub issued through AccountCalls instead of a real message. The public helpers
 * are shared with other tests: newUser registers a phone through the API directly and stores the
 * token and user the way the screens do, and toastIs waits for a toast that arrives after a server
 * reply. Tests chain screens by building each next activity from the intent the previous one
 * started, and check results through the TOKEN preference and the stored user info. Validation
 * toasts that appear synchronously are checked with a plain assertEquals.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.toast;
import static com.hr.guess.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.common.AppUtils;
import app.net.ApiService;
import app.net.RetrofitClient;
import com.hr.guess.rest.PostData;
import com.hr.guess.view.bean.UserInfoBean;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.widget.PassWordEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stub.server.AccountCalls;
import stub.server.StubServer;

/** J7 SMS login / register, J8 password login, J9 forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final StubServer server = TestSupport.server();


    /**
     * Polls rather than asserting once, because toasts raised from a server response appear only
     * after the request completes.
     */
    public static void toastIs(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Registers a new phone (invited by the seed user) and stores it as the login screens do. */
    public static UserInfoBean newUser(String phone) {
        StubServer server = TestSupport.server();
        ApiService api = RetrofitClient.getApiRetrofit().create(ApiService.class);
        api.sendRegMsg(phone).blockingFirst();
        PostData params = new PostData();
        params.put("mobile", phone);
        // The code comes from the stub's record of what it sent to this phone, and the seed user's
        // invite code is supplied, so the registration goes through.
        params.put("code", server.calls(AccountCalls.class).smsCode(phone));
        params.put("inviteCode", "GS1001");
        UserInfoBean user = api.register(params).blockingFirst().getData();
        // TOKEN holds the user id as text; the password test expects "1" for the seed user.
        AppUtils.putStringPref("TOKEN", String.valueOf(user.getId()));
        AppUtils.saveUserInfo(user);
        return user;
    }

    private SmsLoginAc smsScreen(String phone) {
        // The shortcut screen checks the phone and starts the SMS screen; the intent it started is
        // reused to build SmsLoginAc.
        ShortcutLoginAc shortcut = Robolectric.buildActivity(ShortcutLoginAc.class).setup().get();
        ((EditText) shortcut.findViewById(R.id.shortcut_login_ed)).setText(phone);
        shortcut.findViewById(R.id.shortcut_login_btn_yzm).performClick();
        Intent next = shadowOf(shortcut).getNextStartedActivity();
        // Resetting toasts here keeps an earlier toast from satisfying the wait for the send
        // confirmation below.
        ShadowToast.reset();
        SmsLoginAc sms = Robolectric.buildActivity(SmsLoginAc.class, next).setup().get();
        toastIs("发送成功");
        return sms;
    }

    private void submitCode(Activity sms, String phone, String invite) {
        ((EditText) sms.findViewById(R.id.sms_login_ed_yzm)).setText(server.calls(AccountCalls.class).smsCode(phone));
        // A null invite leaves the invite field untouched, as for a phone that is already
        // registered and whose invite field is hidden.
        if (invite != null) ((EditText) sms.findViewById(R.id.sms_login_ed_yqm)).setText(invite);
        sms.findViewById(R.id.sms_login_btn).performClick();
    }

    @Test
    public void newPhoneRegistersWithInviteCodeAndKnownPhoneLogsInByCode() {
        String phone = "17618080001";
        SmsLoginAc sms = smsScreen(phone);
        // An unknown phone shows the invite field, and sending a code starts a 60-second countdown
        // that disables the resend label.
        assertEquals(View.VISIBLE, sms.findViewById(R.id.sms_login_ed_yqm).getVisibility());
        assertEquals("60s后重新发送", ((TextView) sms.findViewById(R.id.sms_login_tv_getyzm)).getText().toString());
        assertTrue(!sms.findViewById(R.id.sms_login_tv_getyzm).isEnabled());
        submitCode(sms, phone, "GS1001");
        waitFor(sms::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
        String id = AppUtils.getStringPrefOrEmpty("TOKEN");
        assertEquals(phone, AppUtils.getUserInfo().getMobile());

        // Emptying TOKEN logs out, so the same phone goes through the SMS screen again, now as a
        // known user.
        AppUtils.putStringPref("TOKEN", "");
        sms = smsScreen(phone);
        assertEquals(View.GONE, sms.findViewById(R.id.sms_login_ed_yqm).getVisibility());
        submitCode(sms, phone, null);
        waitFor(sms::isFinishing);
        // Logging in by code stores the same id the registration stored.
        assertEquals(id, AppUtils.getStringPrefOrEmpty("TOKEN"));
    }

    @Test
    public void shortcutChecksThePhone() {
        ShortcutLoginAc shortcut = Robolectric.buildActivity(ShortcutLoginAc.class).setup().get();
        shortcut.findViewById(R.id.shortcut_login_btn_yzm).performClick();
        assertEquals("请输入手机号", toast());
        ((EditText) shortcut.findViewById(R.id.shortcut_login_ed)).setText("1380013");
        shortcut.findViewById(R.id.shortcut_login_btn_yzm).performClick();
        assertEquals("请输入正确手机号", toast());
    }

    @Test
    public void registrationNeedsCodeAndInvite() {
        SmsLoginAc sms = smsScreen("17618080002");
        sms.findViewById(R.id.sms_login_btn).performClick();
        assertEquals("验证码不能为空", toast());
        ((EditText) sms.findViewById(R.id.sms_login_ed_yzm)).setText("1");
        sms.findViewById(R.id.sms_login_btn).performClick();
        assertEquals("邀请码不能为空", toast());
        ((EditText) sms.findViewById(R.id.sms_login_ed_yqm)).setText("GS1001");
        sms.findViewById(R.id.sms_login_btn).performClick();
        toastIs("验证码错误");
        // Advancing the main looper 62 seconds runs past the 60-second countdown, after which the
        // resend label reads again and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals("重新获取", ((TextView) sms.findViewById(R.id.sms_login_tv_getyzm)).getText().toString());
        assertTrue(sms.findViewById(R.id.sms_login_tv_getyzm).isEnabled());
    }

    private PwdLoginAc pwdLogin(String phone, String password) {
        PwdLoginAc pwd = Robolectric.buildActivity(PwdLoginAc.class).setup().get();
        ((EditText) pwd.findViewById(R.id.pwd_login_ed_phone)).setText(phone);
        ((PassWordEditText) pwd.findViewById(R.id.pwd_login_ed_pwd)).editText.setText(password);
        pwd.findViewById(R.id.pwd_login_btn).performClick();
        return pwd;
    }

    @Test
    public void passwordLoginStoresTheUserOrShowsTheServersMessage() {
        AppUtils.putStringPref("TOKEN", "");
        PwdLoginAc pwd = pwdLogin(TestSupport.PHONE, "wrong1");
        toastIs("手机号或密码错误");
        // A rejected password shows the server's message and stores no token.
        assertEquals("", AppUtils.getStringPrefOrEmpty("TOKEN"));
        pwd = pwdLogin(TestSupport.PHONE, TestSupport.PASSWORD);
        waitFor(pwd::isFinishing);
        assertEquals("1", AppUtils.getStringPrefOrEmpty("TOKEN"));
        assertEquals("竞猜达人", AppUtils.getUserInfo().getMembername());
        pwd = Robolectric.buildActivity(PwdLoginAc.class).setup().get();
        pwd.findViewById(R.id.pwd_login_btn).performClick();
        assertEquals("请输入手机号", toast());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        String phone = "17618080003";
        SmsLoginAc sms = smsScreen(phone);
        submitCode(sms, phone, "GS1001");
        waitFor(sms::isFinishing);
        AppUtils.putStringPref("TOKEN", "");

        PwdLoginAc pwd = Robolectric.buildActivity(PwdLoginAc.class).setup().get();
        pwd.findViewById(R.id.pwd_login_tv_forgetpwd).performClick();
        ForGetPwdAc forget = Robolectric.buildActivity(ForGetPwdAc.class, shadowOf(pwd).getNextStartedActivity()).setup().get();
        forget.findViewById(R.id.forget_pwd_tv_getyzm).performClick();
        assertEquals("手机号不能为空", toast());
        ((EditText) forget.findViewById(R.id.forget_pwd_ed_phone)).setText(phone);
        forget.findViewById(R.id.forget_pwd_tv_getyzm).performClick();
        toastIs("发送成功");
        forget.findViewById(R.id.forget_pwd_btn).performClick();
        assertEquals("验证码不能为空", toast());
        ((EditText) forget.findViewById(R.id.forget_pwd_ed_yzm)).setText(server.calls(AccountCalls.class).smsCode(phone));
        ((EditText) forget.findViewById(R.id.forget_pwd_ed_pwd)).setText("newpw1");
        forget.findViewById(R.id.forget_pwd_btn).performClick();
        toastIs("修改成功请去登录");
        assertTrue(forget.isFinishing());

        pwd = pwdLogin(phone, "newpw1");
        waitFor(pwd::isFinishing);
        assertEquals(phone, AppUtils.getUserInfo().getMobile());
    }
}
