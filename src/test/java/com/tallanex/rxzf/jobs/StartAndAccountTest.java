package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.TextView;
import com.tallanex.rxzf.AppHost;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.activity.BindingCardActivity;
import com.tallanex.rxzf.activity.ChangePsdActivity;
import com.tallanex.rxzf.activity.HomeActivity;
import com.tallanex.rxzf.activity.HomePayActivity;
import com.tallanex.rxzf.activity.LoadingActivity;
import com.tallanex.rxzf.activity.LoginActivity;
import com.tallanex.rxzf.activity.PersonalInfoActivity;
import com.tallanex.rxzf.activity.RePassWordActivity;
import com.tallanex.rxzf.activity.RegisterActivity;
import com.tallanex.rxzf.activity.SettingActivity;
import com.tallanex.rxzf.activity.UpdatePswActivity;
import org.junit.Test;

/** Jobs of the start and the account: guide, agreement, home tabs, login, register, passwords, logout, exit. */
public class StartAndAccountTest extends AppTestBase {
    private static final String PHONE = "13800000001", PWD = "abc123";

    private Activity tab() {
        return ((ActivityGroup) host.current()).getCurrentActivity();
    }

    /** From the launcher, through the first-run guide and the agreement, to home with the guest's Setting tab. */
    private void startToHome() {
        host.launch().screen(); // names the pager @0
        host.pick("@0", 2).screen(); // names the tappable last page
        host.tap("@1").waitNetwork().tap("agree").waitNetwork().waitNetwork().tap("alert_cancel"); // home's tab loads too
    }

    private AppHost settingTab() {
        return host.tap("radio_setting").waitNetwork();
    }

    private void sendSms(String phone) {
        host.tap("verifiedBtn").waitNetwork();
        host.type("verifiedEdit", server.lastSms(phone));
    }

    @Test
    public void startShowsGuideAgreementHomeTabsAndRemembersTheChoice() {
        host.launch();
        assertTrue(host.screen().contains("ViewPager"));
        host.pick("@0", 2).screen();
        host.tap("@1").waitNetwork();
        assertTrue(host.current() instanceof LoadingActivity);
        assertTrue(host.screen().contains("agree [TextView] \"同意\""));
        host.back(); // the agreement's key listener keeps it open
        assertTrue(host.screen().contains("agree [TextView] \"同意\""));
        host.tap("agree").waitNetwork().waitNetwork();
        assertTrue(host.current() instanceof HomeActivity);
        assertTrue(host.screen().contains("安装权限")); // the version check waits for the install permission
        host.tap("alert_cancel");
        assertTrue(tab() instanceof HomePayActivity);
        assertEquals("请先登录", toast()); // merchantLogin refuses a guest
        assertEquals(0, rows("gv_middle"));
        host.tap("radio_userinfo").waitNetwork();
        assertTrue(tab() instanceof PersonalInfoActivity);
        host.tap("radio_card_list").waitNetwork();
        assertTrue(tab() instanceof BindingCardActivity);
        settingTab();
        assertTrue(tab() instanceof SettingActivity);
        assertEquals("未登录", text("state"));
        host.tap("updata_version").waitNetwork();
        assertEquals("您已经是最新版本！", toast());

        host.launch().waitNetwork(); // no guide, no agreement the second time
        assertTrue(host.current() instanceof HomeActivity);
        assertTrue(tab() instanceof HomePayActivity);
    }

    @Test
    public void startWithoutServerGoesToLogin() {
        server.stop();
        host.launch().screen();
        host.pick("@0", 2).screen();
        host.tap("@1").waitNetwork();
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void loginFromSettingShowsMerchantData() {
        register(PHONE, PWD);
        startToHome();
        settingTab().tap("state_layout");
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals(PHONE, text("login_phone"));
        host.type("login_password", "abc124").tap("login_btn").waitNetwork();
        assertEquals("手机号或密码错误", toast());
        host.type("login_phone", "12345").tap("login_btn");
        assertEquals("请输入正确的手机号", toast());
        host.type("login_phone", PHONE).type("login_password", "").tap("login_btn");
        assertEquals("请输入密码", toast());
        host.type("login_password", PWD).tap("login_btn").waitNetwork().waitNetwork();
        assertTrue(host.current() instanceof HomeActivity);
        assertTrue(rows("gv_middle") > 0); // merchantLogin's grid
        settingTab();
        assertEquals("未认证", text("state")); // merchantWhether
        assertEquals("0.00元", text("account_money"));
    }

    @Test
    public void autoLoginOnTheNextStart() {
        register(PHONE, PWD);
        host.type("login_password", PWD).tap("login_auto").tap("login_btn").waitNetwork().waitNetwork();
        settingTab().tap("exitBtn").tap("quitBtn").waitNetwork(); // logged out, auto-login stays on
        startToHome();
        settingTab();
        assertEquals("未认证", text("state"));
    }

    @Test
    public void registerWithSmsCodeAndConsentThenLogin() {
        host.start(intent(LoginActivity.class)).tap("login_register");
        assertTrue(host.current() instanceof RegisterActivity);
        host.type("usernameEdit", PHONE);
        sendSms(PHONE);
        host.type("passwordOneEdit", PWD).tap("registerBtn");
        assertEquals("请阅读并同意协议", toast());
        host.tap("tv_agree").tap("registerBtn").waitNetwork();
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals(PHONE, text("login_phone"));
        host.type("login_password", PWD).tap("login_btn").waitNetwork();
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void registerRefusesBadPasswordWrongCodeAndKnownPhone() {
        host.start(intent(RegisterActivity.class));
        host.type("usernameEdit", PHONE);
        sendSms(PHONE);
        host.tap("tv_agree").type("passwordOneEdit", "123456").tap("registerBtn");
        assertEquals("密码只能输入6-18位字母和数字的组合", toast());
        host.type("verifiedEdit", "000000".equals(server.lastSms(PHONE)) ? "111111" : "000000");
        host.type("passwordOneEdit", PWD).tap("registerBtn").waitNetwork();
        assertEquals("验证码错误", toast());
        register(PHONE, PWD);
        host.start(intent(RegisterActivity.class));
        host.type("usernameEdit", PHONE).tap("verifiedBtn").waitNetwork();
        assertEquals("该手机号已注册", toast());
    }

    @Test
    public void forgotPasswordThenLoginWithTheNewOne() {
        register(PHONE, PWD).tap("login_forget");
        host.type("usernameEdit", PHONE);
        sendSms(PHONE);
        host.tap("nextBtn").waitNetwork();
        assertTrue(host.current() instanceof RePassWordActivity);
        host.type("user_newpassword", "new123").type("user_repassword", "new124").tap("completeBtn");
        assertEquals("两次输入的密码不一致", toast());
        host.type("user_repassword", "new123").tap("completeBtn").waitNetwork();
        assertEquals("修改成功", toast());
        assertTrue(login(PHONE, PWD).current() instanceof LoginActivity);
        assertTrue(login(PHONE, "new123").current() instanceof HomeActivity);
    }

    @Test
    public void changePasswordFromSetting() {
        register(PHONE, PWD);
        login(PHONE, PWD);
        settingTab().tap("user_instruct_layout");
        assertTrue(host.current() instanceof UpdatePswActivity);
        host.type("old_password", "abc999").type("new_passowrd", "new123").type("re_passowrd", "new123");
        sendSms(PHONE);
        host.tap("saveBtn").waitNetwork();
        assertEquals("原密码错误", toast());
        host.type("old_password", PWD).tap("saveBtn").waitNetwork();
        assertTrue(host.current() instanceof LoginActivity);
        assertTrue(login(PHONE, "new123").current() instanceof HomeActivity);
    }

    @Test
    public void fiveWrongPasswordsForceANewOne() {
        register(PHONE, PWD);
        for (int i = 0; i < 5; i++) {
            host.type("login_password", "wrong" + i).tap("login_btn").waitNetwork();
        }
        host.type("login_password", PWD).tap("login_btn").waitNetwork();
        assertTrue(host.current() instanceof ChangePsdActivity);
        host.type("new_passowrd", "new123").type("re_passowrd", "new123");
        sendSms(PHONE);
        host.tap("saveBtn").waitNetwork();
        assertTrue(host.current() instanceof LoginActivity);
        assertTrue(login(PHONE, "new123").current() instanceof HomeActivity);
    }

    @Test
    public void logoutFromSettingThenDoubleBackExits() {
        register(PHONE, PWD);
        login(PHONE, PWD).tap("alert_cancel"); // the install-permission prompt
        settingTab().tap("exitBtn").tap("quitBtn").waitNetwork();
        assertTrue(host.current() instanceof LoginActivity);
        host.back().waitNetwork();
        assertTrue(tab() instanceof SettingActivity);
        assertEquals("未登录", text("state"));
        host.back();
        assertEquals("再按一次退出", toast());
        host.back();
        assertNull(host.current());
    }
}
