/*
 * Robolectric tests for LoginPageActivity, BundingLoginActivity and RegisteredActivity on the test
 * server. Each test reaches the login page from the Me tab or opens it directly, types input, and
 * checks toasts, finishing screens, GlobalConfig.userId and the name shown on the Me tab.
 * Platform.setUser stages the WeChat account that a WeChat login returns, and server.phoneCode
 * reads the SMS code the server issued. Hooks.down failures show that a failed login is reported
 * and its spinner taken down.
 */
package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.AppTest;
import evrerex.evrerex.Activity.privacyprotocol.PrivacyProtocolActivity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;
import evrerex.server.Hooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in from the Me tab: by password, through WeChat (and binding), by registering. */
public class LoginTest extends AppTest {

    private LoginPageActivity loginPage(MainActivity main) {
        // Tapping the head on the Me tab opens the login page, and follow hands it back.
        tap(main, R.id.ll_me_head);
        return follow(LoginPageActivity.class);
    }

    @Test
    public void passwordLoginRefusesBadInputAndComesBackAfterARestart() throws Exception {
        MainActivity main = startOn(R.id.rb_me);
        LoginPageActivity login = loginPage(main);
        // A pause and resume shows the warning that the login screen was covered.
        controller(login).pause().resume();
        assertEquals("您的登陆界面被覆盖，请确认登陆环境是否安全", ShadowToast.getTextOfLatestToast());
        // Input is checked in this order: empty name, empty password, a password under six
        // characters (demo1 has five), then the server's refusal of a wrong password, after which
        // the page stays open.
        tap(login, R.id.bt_login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user, "demo");
        tap(login, R.id.bt_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "demo1");
        tap(login, R.id.bt_login);
        assertEquals("密码不能少于六位", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "wrong12");
        tap(login, R.id.bt_login);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        Hooks.loginTime(server, System.currentTimeMillis());
        type(login, R.id.et_pwd, "demo123");
        tap(login, R.id.bt_login);
        waitForFinish(login);
        assertEquals("demo", text(main, R.id.tv_me_name));

        // With the in-memory user cleared, a fresh start still shows demo with userId 1, and the
        // login page comes prefilled with demo.
        GlobalConfig.userId = 0;
        GlobalConfig.userName = null;
        assertEquals("demo", text(startOn(R.id.rb_me), R.id.tv_me_name));
        assertEquals(1, GlobalConfig.userId);
        assertEquals("demo", text(open(LoginPageActivity.class), R.id.et_user));
    }

    @Test
    public void aNewWeChatUserBindsAnOldAccountThenLogsStraightIn() throws Exception {
        Platform.setUser("wx-9", "微信九", "");
        MainActivity main = startOn(R.id.rb_me);
        LoginPageActivity login = loginPage(main);
        // The unknown WeChat user wx-9 finishes the login page and opens binding with the WeChat
        // name.
        tap(login, R.id.ll_weixin);
        waitForFinish(login);
        Intent intent = next(BundingLoginActivity.class);
        assertEquals("微信九", intent.getStringExtra("userName"));
        BundingLoginActivity bind = open(BundingLoginActivity.class, intent);
        assertEquals("微信登录", text(bind, R.id.tv_login_name));
        // Binding to the old account demo refuses a wrong password; the right one finishes and
        // logs in as user 1.
        type(bind, R.id.et_old_account, "demo");
        type(bind, R.id.et_old_pwd, "wrong12");
        tap(bind, R.id.bt_bd_registered);
        waitForToast("用户名或密码错误");
        type(bind, R.id.et_old_pwd, "demo123");
        tap(bind, R.id.bt_bd_registered);
        waitForFinish(bind);
        assertEquals(1, GlobalConfig.userId);
        assertEquals("demo", text(main, R.id.tv_me_name));

        // Once bound, a second WeChat login with the same user logs in directly and opens no
        // further screen.
        GlobalConfig.userId = 0;
        login = open(LoginPageActivity.class);
        tap(login, R.id.ll_weixin);
        waitForFinish(login);
        assertNull(next());
        assertEquals(1, GlobalConfig.userId);
    }

    /** The network fails (password, WeChat), then the server refuses a WeChat user without an id: the user is told, the spinner goes. */
    @Test
    public void aFailedLoginIsToldAndTakesItsSpinnerDown() throws Exception {
        LoginPageActivity login = open(LoginPageActivity.class);
        // With login down, the password login shows the network toast; with thirdLogin/return
        // down, so does WeChat, and its dialog is hidden.
        Runnable up = Hooks.down(server, "login");
        type(login, R.id.et_user, "demo");
        type(login, R.id.et_pwd, "demo123");
        tap(login, R.id.bt_login);
        waitForToast("网络有点不给力");
        up.run();
        ShadowToast.reset();
        up = Hooks.down(server, "thirdLogin/return");
        tap(login, R.id.ll_weixin);
        waitForToast("网络有点不给力");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        up.run();
        // A WeChat user with an empty id gets the toast that the third-party account info is
        // incomplete, and the page stays open.
        Platform.setUser("", "微信", "");
        tap(login, R.id.ll_weixin);
        waitForToast("第三方账号信息不完整");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aNewWeChatUserBindsANewAccount() throws Exception {
        Platform.setUser("wx-10", "微信十", "");
        MainActivity main = startOn(R.id.rb_me);
        LoginPageActivity login = loginPage(main);
        tap(login, R.id.ll_weixin);
        waitForFinish(login);
        final BundingLoginActivity bind = follow(BundingLoginActivity.class);
        // The tap on tv_new_account is repeated until the new-account rows show.
        waitFor("the new-account rows", () -> {
            tap(bind, R.id.tv_new_account);
            return bind.findViewById(R.id.rl_account).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_bunding).getVisibility());
        type(bind, R.id.et_new_account, "wxten");
        type(bind, R.id.et_new_mobile, "13900000010");
        tap(bind, R.id.bt_bunding);
        // Asking for the code makes the server issue one for the number, which is read back and
        // typed in; the new account gets an id above 1000.
        waitFor("the phone code", () -> server.phoneCode("13900000010") != null);
        type(bind, R.id.et_bunding, server.phoneCode("13900000010"));
        type(bind, R.id.et_old_pwd, "secret1");
        tap(bind, R.id.bt_bd_registered);
        waitForFinish(bind);
        assertTrue(GlobalConfig.userId > 1000);
        assertEquals("wxten", text(main, R.id.tv_me_name));
    }

    @Test
    public void registerNeedsThePhoneCodeAndTheAgreement() throws Exception {
        MainActivity main = startOn(R.id.rb_me);
        LoginPageActivity login = loginPage(main);
        tap(login, R.id.tv_registered);
        // The register link finishes the login page.
        assertTrue(login.isFinishing());
        final RegisteredActivity reg = follow(RegisteredActivity.class);
        waitFor("the register switches", () -> reg.findViewById(R.id.ll_email).getVisibility() == View.GONE);
        type(reg, R.id.et_user_zh, "newbie");
        type(reg, R.id.et_user_sj, "13900000009");
        tap(reg, R.id.bt_validation);
        waitFor("the code button counting down", () -> !reg.findViewById(R.id.bt_validation).isEnabled());
        String code = server.phoneCode("13900000009");
        // The code gets a 9 appended so it is wrong; the agreement checkbox is checked first, then
        // the wrong code is refused and the right one registers user 1001.
        type(reg, R.id.et_validation, code + "9");
        type(reg, R.id.et_pwd, "secret1");
        tap(reg, R.id.bt_registered);
        assertEquals("请勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        tap(reg, R.id.cv_name);
        next(PrivacyProtocolActivity.class);
        ((CheckBox) reg.findViewById(R.id.cb_check)).setChecked(true);
        tap(reg, R.id.bt_registered);
        waitForToast("验证码错误");
        type(reg, R.id.et_validation, code);
        tap(reg, R.id.bt_registered);
        waitForFinish(reg);
        assertEquals(1001, GlobalConfig.userId);
        assertEquals("newbie", text(main, R.id.tv_me_name));
    }
}
