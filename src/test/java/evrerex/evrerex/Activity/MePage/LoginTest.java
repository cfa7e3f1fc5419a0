package evrerex.evrerex.Activity.MePage;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import evrerex.evrerex.Activity.MainActivity;
import evrerex.evrerex.Activity.privacyprotocol.PrivacyProtocolActivity;
import evrerex.evrerex.R;
import evrerex.evrerex.Utils.GlobalConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the Me tab: by password, through WeChat (and binding), by registering. */
public class LoginTest extends ScreenTest {

    private LoginPageActivity loginPage(MainActivity main) {
        tap(main, R.id.ll_me_head);
        return follow(main, LoginPageActivity.class);
    }

    @Test
    public void passwordLoginRefusesBadInputAndComesBackAfterARestart() throws Exception {
        MainActivity main = meTab();
        LoginPageActivity login = loginPage(main);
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
        waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_pwd, "demo123");
        tap(login, R.id.bt_login);
        waitFinish(login);
        assertEquals("demo", text(main, R.id.tv_me_name));

        GlobalConfig.version = 0;
        GlobalConfig.shareUrl = null;
        assertEquals("demo", text(meTab(), R.id.tv_me_name));
        assertEquals(1, GlobalConfig.version);
        assertEquals("demo", text(start(LoginPageActivity.class, null), R.id.et_user));
    }

    @Test
    public void aNewWeChatUserBindsAnOldAccountThenLogsStraightIn() throws Exception {
        Platform.setUser("wx-9", "微信九", "");
        MainActivity main = meTab();
        LoginPageActivity login = loginPage(main);
        tap(login, R.id.ll_weixin);
        waitFinish(login);
        Intent intent = started(login, BundingLoginActivity.class);
        assertEquals("微信九", intent.getStringExtra("userName"));
        BundingLoginActivity bind = start(BundingLoginActivity.class, intent);
        assertEquals("微信登录", text(bind, R.id.tv_login_name));
        type(bind, R.id.et_old_account, "demo");
        type(bind, R.id.et_old_pwd, "wrong12");
        tap(bind, R.id.bt_bd_registered);
        waitToast("用户名或密码错误");
        type(bind, R.id.et_old_pwd, "demo123");
        tap(bind, R.id.bt_bd_registered);
        waitFinish(bind);
        assertEquals(1, GlobalConfig.version);
        assertEquals("demo", text(main, R.id.tv_me_name));

        GlobalConfig.version = 0;
        login = start(LoginPageActivity.class, null);
        tap(login, R.id.ll_weixin);
        waitFinish(login);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(1, GlobalConfig.version);
    }

    @Test
    public void aNewWeChatUserBindsANewAccount() throws Exception {
        Platform.setUser("wx-10", "微信十", "");
        MainActivity main = meTab();
        LoginPageActivity login = loginPage(main);
        tap(login, R.id.ll_weixin);
        waitFinish(login);
        final BundingLoginActivity bind = follow(login, BundingLoginActivity.class);
        waitFor("the new-account rows", () -> {
            tap(bind, R.id.tv_new_account);
            return bind.findViewById(R.id.rl_account).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_bunding).getVisibility());
        type(bind, R.id.et_new_account, "wxten");
        type(bind, R.id.et_new_mobile, "13900000010");
        tap(bind, R.id.bt_bunding);
        waitFor("the phone code", () -> server.phoneCode("13900000010") != null);
        type(bind, R.id.et_bunding, server.phoneCode("13900000010"));
        type(bind, R.id.et_old_pwd, "secret1");
        tap(bind, R.id.bt_bd_registered);
        waitFinish(bind);
        assertTrue(GlobalConfig.version > 1000);
        assertEquals("wxten", text(main, R.id.tv_me_name));
    }

    @Test
    public void registerNeedsThePhoneCodeAndTheAgreement() throws Exception {
        MainActivity main = meTab();
        LoginPageActivity login = loginPage(main);
        tap(login, R.id.tv_registered);
        assertTrue(login.isFinishing());
        final RegisteredActivity reg = follow(login, RegisteredActivity.class);
        waitFor("the register switches", () -> reg.findViewById(R.id.ll_email).getVisibility() == View.GONE);
        type(reg, R.id.et_user_zh, "newbie");
        type(reg, R.id.et_user_sj, "13900000009");
        tap(reg, R.id.bt_validation);
        waitFor("the code button counting down", () -> !reg.findViewById(R.id.bt_validation).isEnabled());
        String code = server.phoneCode("13900000009");
        type(reg, R.id.et_validation, code + "9");
        type(reg, R.id.et_pwd, "secret1");
        tap(reg, R.id.bt_registered);
        assertEquals("请勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        tap(reg, R.id.cv_name);
        started(reg, PrivacyProtocolActivity.class);
        ((CheckBox) reg.findViewById(R.id.cb_check)).setChecked(true);
        tap(reg, R.id.bt_registered);
        waitToast("验证码错误");
        type(reg, R.id.et_validation, code);
        tap(reg, R.id.bt_registered);
        waitFinish(reg);
        assertEquals(1001, GlobalConfig.version);
        assertEquals("newbie", text(main, R.id.tv_me_name));
    }
}
