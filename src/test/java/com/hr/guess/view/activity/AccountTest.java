/*
 * Drives the profile, real-name, settings, password and phone screens against the stub server,
 * checking both the screen and the server's stored user. Each test makes a fresh logged-in user
 * with newUser, builds the first activity, reads the intent it starts and builds that activity in
 * turn. Results are passed back by hand with receiveResult, since activities built separately are
 * not linked. Server state is read from the live users array, so waitFor can watch a field change.
 * Flows that end in a countdown dialog are completed by moving the clock on with later.
 */
package com.hr.guess.view.activity;

import static com.hr.guess.TestSupport.text;
import static com.hr.guess.TestSupport.waitFor;
import static com.hr.guess.TestSupport.toast;
import static com.hr.guess.view.activity.LoginTest.newUser;
import static com.hr.guess.view.activity.LoginTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import app.common.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hr.guess.R;
import com.hr.guess.TestSupport;
import com.hr.guess.view.bean.UserInfoBean;
import app.guess.dialog.CountdownDialog;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import stub.server.AccountCalls;
import stub.server.StubServer;

/** J12 profile, J13 real name, J14 account & security and logout, J15 password, J16 phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Initialised per test instance, so the stub data is reset at the start of every test.
     */
    private final StubServer server = TestSupport.server();

    /**
     * Linear search of the server's users by id text; the returned object is live, so later writes
     * by the server show through it. Returns null when no user matches.
     */
    private JsonObject serverUser(String id) {
        for (JsonElement e : server.db.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Moves the fake clock on by ms, then runs the main-looper tasks that have fallen due, such as
     * steps the screens posted with a delay.
     */
    private static void later(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsNicknameGenderBirthdayAndAvatar() throws Exception {
        UserInfoBean user = newUser("17618081001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoAc.class).putExtra("USERINFO_BEAN", user);
        UserInfoAc info = Robolectric.buildActivity(UserInfoAc.class, open).setup().get();
        assertEquals(user.getMobile(), text(info, R.id.userinfo_tv_phone));

        info.findViewById(R.id.userinfo_tv_nickname).performClick();
        // Tapping the nickname opens UpdateUserInfoAc for a result; its intent is taken and built
        // here as a separate activity.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        UpdateUserInfoAc update = Robolectric.buildActivity(UpdateUserInfoAc.class, edit).setup().get();
        // An empty entry is refused at once with a toast and nothing is saved.
        type(update, R.id.updateuserinfo_ed, "");
        update.findViewById(R.id.updateuserinfo_tv_save).performClick();
        assertEquals("请输入内容", toast());
        type(update, R.id.updateuserinfo_ed, "新昵称");
        update.findViewById(R.id.updateuserinfo_tv_save).performClick();
        // Passes the editor's result back to the profile by hand; the success toast and the stored
        // nickname are checked only after this.
        shadowOf(info).receiveResult(edit, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        toastIs("修改成功");
        JsonObject stored = serverUser(String.valueOf(user.getId()));
        assertEquals("新昵称", stored.get("membername").getAsString());

        info.findViewById(R.id.userinfo_tv_sex).performClick();
        info.getSexPopup().contentView.findViewById(R.id.gender_fem_tv).performClick();
        // Choosing female is stored on the server as sex 0.
        waitFor(() -> stored.get("sex").getAsInt() == 0);
        assertEquals("女", text(info, R.id.userinfo_tv_sex));

        info.findViewById(R.id.userinfo_tv_brithday).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = (DatePicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        // DatePicker counts months from 0, so month 2 is March and the server receives 1995-03-04.
        date.updateDate(1995, 2, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> stored.get("birthday").getAsString().equals("1995-03-04"));

        File photo = new File(info.getCacheDir(), "me.jpg");
        // Three dummy bytes are enough to give the pick result a real file to point at.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        info.findViewById(R.id.userinfo_ll_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bd_take_album).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the album pick with a file Uri; the upload counts as done once the server's
        // avatar field is non-empty.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> !stored.get("avatar").getAsString().isEmpty());
    }


    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Logged out means an empty TOKEN, a saved user with an empty mobile, and the shortcut login
     * screen started from that activity.
     */
    private static void assertLoggedOut(Activity from) {
        assertEquals("", AppUtils.getStringPrefOrEmpty("TOKEN"));
        assertEquals("", AppUtils.getUserInfo().getMobile());
        assertEquals(ShortcutLoginAc.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiesTheRealNameThenLogsOut() {
        UserInfoBean user = newUser("17618081002");
        SettingActivity settings = settings();
        assertEquals(user.getMobile(), text(settings, R.id.mobile_text));
        assertEquals(View.VISIBLE, settings.realNameText.getVisibility());
        settings.realNameLayout.performClick();
        VerifysAc verify = Robolectric.buildActivity(VerifysAc.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Saving with no name is refused with a toast before anything is sent.
        verify.findViewById(R.id.verifys_btn_save).performClick();
        assertEquals("请输入姓名", toast());
        type(verify, R.id.verifys_ed_name, "李四");
        type(verify, R.id.verifys_ed_idcard, "11010519900307123X");
        verify.findViewById(R.id.verifys_btn_save).performClick();
        toastIs("认证成功");
        assertTrue(verify.isFinishing());
        // icstate 1 on the server marks the verification as done.
        assertEquals(1, serverUser(String.valueOf(user.getId())).get("icstate").getAsInt());

        // Logout is triggered on the settings screen itself, which must then finish.
        settings.logoutButton.performClick();
        assertTrue(settings.isFinishing());
        assertLoggedOut(settings);
    }

    @Test
    public void changesThePasswordWithTheRightOldOneThenLogsOut() throws Exception {
        UserInfoBean user = newUser("17618081003");
        JsonObject stored = serverUser(String.valueOf(user.getId()));
        // Writes the old password straight into the server data, so it is known which old password
        // is right and which is wrong.
        stored.addProperty("password", "oldpw1");
        SettingActivity settings = settings();
        settings.passwordLayout.performClick();
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, open).setup().get();
        // Clears the tap filter left over from earlier tests so the first tap counts.
        TestSupport.allowTap();
        type(modify, R.id.edit_old_password, "wrong1");
        type(modify, R.id.edit_new_password, "newpw1");
        type(modify, R.id.edit_confirm_password, "newpw1");
        modify.findViewById(R.id.finish).performClick();
        toastIs("原密码错误");
        // Moves the clock on a second between two taps on the same button.
        later(1000);
        type(modify, R.id.edit_old_password, "oldpw1");
        modify.findViewById(R.id.finish).performClick();
        // A CountdownDialog marks success; by then the server already holds the new password.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CountdownDialog);
        assertEquals("newpw1", stored.get("password").getAsString());
        // A second later the countdown has closed the screen and logged the user out.
        later(1000);
        assertTrue(modify.isFinishing());
        assertLoggedOut(modify);
        // Passing the result back makes settings finish as well.
        shadowOf(settings).receiveResult(open, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void passwordRulesAreCheckedBeforeSending() throws Exception {
        newUser("17618081004");
        // Built without an intent; the rules are checked on the tap itself, since the toasts are
        // read without waiting.
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        TestSupport.allowTap();
        // A three-letter old password is refused.
        type(modify, R.id.edit_old_password, "abc");
        modify.findViewById(R.id.finish).performClick();
        assertEquals("请输入正确的旧密码", toast());
        later(1000);
        type(modify, R.id.edit_old_password, "oldpw1");
        type(modify, R.id.edit_new_password, "newpw1");
        // The confirmation differs from the new password, which brings the mismatch toast.
        type(modify, R.id.edit_confirm_password, "newpw2");
        modify.findViewById(R.id.finish).performClick();
        assertEquals("新密输入不一致", toast());
    }

    @Test
    public void changesThePhoneWithTheCodeSentToIt() throws Exception {
        UserInfoBean user = newUser("17618081005");
        SettingActivity settings = settings();
        settings.mobileLayout.performClick();
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        ForGetMobileActivity change = Robolectric.buildActivity(ForGetMobileActivity.class, open).setup().get();
        // The title line ends with the logged-in user's current number.
        assertTrue(text(change, R.id.title).endsWith("当前手机号：17618081005"));
        assertEquals("更换手机号", text(change.findViewById(R.id.titleBarLayout), R.id.title));
        TestSupport.allowTap();
        type(change, R.id.et_forget_mobile, "17618081006");
        // A code that was never sent is refused by the server.
        type(change, R.id.et_forget_verify_code, "000000");
        change.findViewById(R.id.btn_forget_complete).performClick();
        toastIs("验证码错误");
        change.findViewById(R.id.tv_forget_get_code).performClick();
        // Asking for a code starts a countdown on the button, which stays disabled while it runs.
        waitFor(() -> text(change, R.id.tv_forget_get_code).endsWith("后重新发送"));
        assertFalse(change.findViewById(R.id.tv_forget_get_code).isEnabled());
        // Reads the code the server issued for the new number, as the SMS would carry it.
        type(change, R.id.et_forget_verify_code, server.calls(AccountCalls.class).smsCode("17618081006"));
        later(1000);
        change.findViewById(R.id.btn_forget_complete).performClick();
        // The server's copy of the user, found by id, whose mobile changes once the swap
        // completes.
        JsonObject stored = serverUser(String.valueOf(user.getId()));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CountdownDialog);
        assertEquals("17618081006", stored.get("mobile").getAsString());
        later(1000);
        assertTrue(change.isFinishing());
        assertLoggedOut(change);
        shadowOf(settings).receiveResult(open, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(settings.isFinishing());
    }
}
