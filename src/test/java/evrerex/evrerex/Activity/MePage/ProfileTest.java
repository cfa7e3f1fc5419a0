/*
 * Drives the profile screen reached from the me tab's header. It covers showing the logged-in
 * user, saving name and email edits through the per-test server, and a password change that is
 * refused before it succeeds. It also resets a forgotten password from the login screen with a
 * phone code read back from the server. Both password tests end with a fresh login that uses the
 * new password, so a change only counts once the server accepts it. The two helpers hold the
 * shared steps: opening the profile and checking a login.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The profile, changing the password from it, and recovering a forgotten password. */
public class ProfileTest extends AppTest {

    /**
     * With a user logged in, a tap on the me tab's header starts the profile screen. The user's
     * data arrives from the server after the screen opens, so the wait on the phone field is
     * needed: reading fields before it would see empty text.
     */
    private HideImageActivity profile(MainActivity main) throws Exception {
        tap(main, R.id.ll_me_head);
        final HideImageActivity profile = follow(HideImageActivity.class);
        waitFor("the user's info", () -> "13800000001".equals(text(profile, R.id.et_phone)));
        return profile;
    }

    /** The password now logs the demo user in. */
    private void logsIn(String password) throws Exception {
        // The id is cleared first so the last assertion can only pass if this login set it; left
        // at 1 by loginDemo, a refused login would go unnoticed.
        GlobalConfig.userId = 0;
        LoginPageActivity login = open(LoginPageActivity.class);
        type(login, R.id.et_user, "demo");
        type(login, R.id.et_pwd, password);
        tap(login, R.id.bt_login);
        // The login screen finishes only on success, so a wrong password makes this wait time out.
        waitForFinish(login);
        assertEquals(1, GlobalConfig.userId);
    }

    @Test
    public void profileShowsTheUserAndSavesEditsThroughTheServer() throws Exception {
        loginDemo();
        MainActivity main = startOn(R.id.rb_me);
        HideImageActivity profile = profile(main);
        assertEquals("demo", text(profile, R.id.et_name));
        assertEquals("demo@mail.example", text(profile, R.id.et_email));
        // A malformed address is refused with a toast before any save, and the form stays usable
        // for the valid edit that follows.
        type(profile, R.id.et_email, "bad");
        tap(profile, R.id.tv_right);
        waitForToast("邮箱格式不正确");
        type(profile, R.id.et_name, "demo2");
        type(profile, R.id.et_email, "demo2@mail.example");
        tap(profile, R.id.tv_right);
        waitForToast("修改成功");
        // The main screen's name label shows the saved value, so the save updates what the me tab
        // reads, not only the profile's fields.
        assertEquals("demo2", text(main, R.id.tv_me_name));
        // Reopening the profile loads from the server again, proving the email was stored there
        // and not just kept in the form.
        assertEquals("demo2@mail.example", text(profile(main), R.id.et_email));
    }

    @Test
    public void changePasswordRefusesAMismatchAndShowsTheServersRefusal() throws Exception {
        loginDemo();
        HideImageActivity profile = profile(startOn(R.id.rb_me));
        tap(profile, R.id.rl_hide_pwd);
        final ModifyPwdActivity modify = follow(ModifyPwdActivity.class);
        // A wrong old password with matching new ones passes the screen's own checks, so the
        // refusal must come from the server's answer, shown in the warning row.
        type(modify, R.id.et_old_original, "wrong12");
        type(modify, R.id.et_one_original, "newpass1");
        type(modify, R.id.et_two_original, "newpass1");
        tap(modify, R.id.bt_modify);
        waitFor("the refusal", () -> modify.findViewById(R.id.rl_warning).getVisibility() == View.VISIBLE);
        assertEquals("原密码错误", text(modify, R.id.tv_modify_null));
        // Now the two new entries differ; no wait follows the tap, so this message is set on the
        // screen itself, before any request.
        type(modify, R.id.et_two_original, "newpass2");
        tap(modify, R.id.bt_modify);
        assertEquals("两次密码输入不一致", text(modify, R.id.tv_modify_null));
        // The seeded password with matching entries is accepted, and the screen finishes itself.
        type(modify, R.id.et_old_original, "demo123");
        type(modify, R.id.et_two_original, "newpass1");
        tap(modify, R.id.bt_modify);
        waitForFinish(modify);
        logsIn("newpass1");
    }

    @Test
    public void aForgottenPasswordIsResetByPhoneCode() throws Exception {
        // No one is logged in here, so the header leads to the login screen instead of the
        // profile.
        MainActivity main = startOn(R.id.rb_me);
        tap(main, R.id.ll_me_head);
        LoginPageActivity login = follow(LoginPageActivity.class);
        tap(login, R.id.ll_forget_pwd);
        final ForgetPwdActivity forget = follow(ForgetPwdActivity.class);
        type(forget, R.id.et_forget_phone, "13800000001");
        tap(forget, R.id.bt_forget_code);
        // The code button disables while it counts down, which happens once the request is sent,
        // so the server can be asked for the code afterwards.
        waitFor("the code button counting down", () -> !forget.findViewById(R.id.bt_forget_code).isEnabled());
        String code = server.phoneCode("13800000001");
        // Appending a digit makes the entry differ from the code the server holds, so the next
        // step is refused with a toast and the screen stays open.
        type(forget, R.id.et_forget_code, code + "9");
        tap(forget, R.id.bt_forget_next);
        waitForToast("验证码错误");
        type(forget, R.id.et_forget_code, code);
        tap(forget, R.id.bt_forget_next);
        waitForFinish(forget);
        // Robolectric only records the started screen, so the test checks its extras (a flag of 1
        // and a non-null token) and builds the screen from that same intent.
        Intent intent = next(ModifyPwdActivity.class);
        assertEquals(1, intent.getIntExtra("Forgetpwd", 0));
        assertNotNull(intent.getStringExtra("Forget"));
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, intent);
        // With that flag the old-password row is hidden, so the two new entries are enough.
        assertEquals(View.GONE, modify.findViewById(R.id.rl_old_pwd).getVisibility());
        type(modify, R.id.et_one_original, "newpass1");
        type(modify, R.id.et_two_original, "newpass1");
        tap(modify, R.id.bt_modify);
        waitForFinish(modify);
        logsIn("newpass1");
    }
}
