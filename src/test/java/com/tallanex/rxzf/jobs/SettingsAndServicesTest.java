package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.tallanex.rxzf.AppHost;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.*;
import com.tallanex.rxzf.jsondto.PmsAppBusinessConfig;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.utils.BuildConfig;
import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInReader;

/** Settings, about, feedback, credit-card application, wealth portal, web pages, loans, wealth products, policies. */
public class SettingsAndServicesTest extends AppTestBase {
    private static final String PHONE = "13800000015", PWD = "abc12345";

    // ---- settings ----
    @Test
    public void settingsShowTheMerchantAndItsRowsLeadOn() throws Exception {
        signIn();
        host.tap("radio_setting").waitNetwork();
        assertEquals("未认证", text("state"));
        assertEquals("0.00元", text("account_money"));
        assertEquals(View.VISIBLE, host.find("exitBtn").getVisibility());
        assertEquals("普通用户", text("info_phone_number"));
        assertEquals(FeedBackActivity.class, host.tap("user_quanxian").current().getClass());
        assertEquals(UpdatePswActivity.class, host.back().tap("user_instruct_layout").current().getClass());
        assertEquals(AboutOursActivity.class, host.back().tap("user_zhuxiao").current().getClass());
        host.back().tap("updata_version").waitNetwork();
        assertEquals("您已经是最新版本！", ShadowToast.getTextOfLatestToast());
        host.tap("get_xieyi");
        assertEquals(BuildConfig.PHONE, text("phone_text"));
        host.tap("sure_text");
        assertEquals("tel:" + BuildConfig.PHONE, lastIntent().getDataString());
        // logout through the popup: the server ends the session and the login screen opens
        host.tap("exitBtn");
        PopupWindow quit = (PopupWindow) field(((HomeActivity) host.current()).getCurrentActivity(), "mQuitWindow");
        quit.getContentView().findViewById(R.id.quitBtn).performClick();
        host.waitNetwork();
        assertEquals(LoginActivity.class, host.current().getClass());
        host.back().waitNetwork();
        assertEquals("未登录", text("state"));
    }

    @Test
    public void aNewerVersionOnTheServerIsDownloadedAndHandedToTheInstaller() throws Exception {
        signIn();
        byte[] apk = new byte[50000];
        new java.util.Random(20).nextBytes(apk);
        File offered = File.createTempFile("offered", ".apk");
        Files.write(offered.toPath(), apk);
        System.setProperty("update.version", "2");
        System.setProperty("update.file", offered.getPath());
        try {
            host.tap("radio_setting").waitNetwork().tap("updata_version").waitNetwork();
            assertTrue(host.screen(), host.screen().contains("版本1.0升级为2.0"));
            host.tap("button1").waitNetwork(); // 立即更新
            Intent install = lastIntent();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        } finally {
            System.clearProperty("update.version");
            System.clearProperty("update.file");
        }
    }

    @Test
    public void loggedOutSettingsAskForLogin() {
        host.start(intent(HomeActivity.class).putExtra("type", 0)).tap("alert_cancel").tap("radio_setting").waitNetwork();
        assertEquals("未登录", text("state"));
        assertEquals(View.GONE, host.find("exitBtn").getVisibility());
        for (String row : new String[] {"user_quanxian", "user_instruct_layout", "my_qrcode", "feedback", "about"}) {
            host.tap(row);
            assertEquals(row, HomeActivity.class, host.current().getClass());
            assertEquals(row, "请您先登录！", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(LoginActivity.class, host.tap("state_layout").current().getClass());
    }

    // ---- about, invite QR code, counselor, clear cache ----
    @Test
    public void aboutShowsVersionAssistPageAndClearsCache() {
        signIn();
        host.tap("radio_setting").waitNetwork().tap("user_zhuxiao");
        assertTrue(text("tv_info").contains(host.current().getString(R.string.app_name)));
        host.tap("change");
        assertEquals("http://mlkl.paysvc.example:8033/LKLM_PMS/change.jsp", loadedUrl());
        host.back().tap("clear_cache").waitNetwork();
        assertEquals("删除成功，请退出应用后，清理内存，重启应用", ShadowToast.getTextOfLatestToast());
        // display 4, the assist panel, which no caller requests
        host.start(intent(AboutOursActivity.class).putExtra("display", 4));
        assertEquals(View.VISIBLE, host.find("layout_assist").getVisibility());
        assertEquals(View.GONE, host.find("tv_info").getVisibility());
    }

    @Test
    public void inviteQrCodeCarriesTheMerchantAndLeadsToRegistration() throws Exception {
        signIn();
        host.tap("radio_setting").waitNetwork().tap("my_qrcode");
        assertEquals(PHONE, text("info_tv_username"));
        ImageView qr = (ImageView) host.find("iv_qrcoce");
        assertEquals(View.VISIBLE, qr.getVisibility());
        String url = qrText(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals(ActionOfUrl.JsonAction.POST_URL + "dzgResign.html?agentNumber=" + BuildConfig.AGENT_NUNBER
                + "&mercId=" + BuildConfig.MERC_ID, url);
        assertTrue(get(url).contains("value=\"" + BuildConfig.MERC_ID + "\""));
        host.tap("iv_qrcoce");
        Intent share = lastIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        // without the two numbers no code is made
        host.start(intent(AboutOursActivity.class).putExtra("display", 2));
        assertEquals("产生二维码失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, host.find("iv_qrcoce").getVisibility());
    }

    // ---- feedback and logs ----
    @Test
    public void feedbackIsSentAndLogsAreShared() throws Exception {
        signIn();
        host.tap("radio_setting").waitNetwork().tap("user_quanxian").tap("sendBtn");
        assertEquals(host.current().getString(R.string.feedback_judgeEdit), ShadowToast.getTextOfLatestToast());
        host.type("feedbackEdit", "   ").tap("sendBtn").waitNetwork();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        host.type("feedbackEdit", "希望增加夜间模式").tap("sendBtn").waitNetwork();
        assertEquals(host.current().getString(R.string.feedbacksuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class, host.current().getClass());
        host.tap("user_quanxian").tap("cb_log").tap("tv_send_log");
        Intent share = null;
        for (int i = 0; i < 100 && (share == null || !Intent.ACTION_SEND.equals(share.getAction())); i++) {
            Thread.sleep(50);
            share = lastIntent();
        }
        assertEquals("application/zip", share.getType());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    // ---- credit-card application (A000) ----
    @Test
    public void creditCardApplicationGoesThroughFourStepsToTheServer() {
        verifiedMerchant(PHONE, PWD, StandInReader.sn()); // A000 needs a verified merchant: its name goes on the application
        ShadowDialog.getLatestDialog().dismiss();
        tile("A000");
        assertEquals(BusinessHandleActivity.class, host.current().getClass());
        host.type("edt_money", "5000").tap("nextBtn");
        assertEquals(host.current().getString(R.string.select_month), ShadowToast.getTextOfLatestToast());
        host.tap("cycle_ll").pick("lv", 1).tap("nextBtn");
        host.tap("rl_address").pick("lv", 0).tap("rl_education").pick("lv", 2);
        host.type("edt_address", "朝阳路1号").type("edt_mail", "a@b").tap("nextBtn");
        assertEquals(host.current().getString(R.string.error_emil), ShadowToast.getTextOfLatestToast());
        host.type("edt_mail", "zs@example.com").tap("nextBtn");
        host.type("company_name", "某某公司").type("company_phonenum", "01088886666").type("edt_address", "建国路2号")
                .type("edt_relative_name", "李四").type("edt_relative_phonenum", "12345").tap("nextBtn");
        assertEquals(host.current().getString(R.string.correct_phone), ShadowToast.getTextOfLatestToast());
        host.type("edt_relative_phonenum", "13900000000").tap("rl_address").pick("lv", 1).tap("rl_position").pick("lv", 1)
                .tap("rl_income").pick("lv", 2).tap("nextBtn");
        assertEquals(BankCardInfoActivity.class, host.current().getClass());
        host.type("edt_cardnum", "4111111111111111").tap("rl_openbank").pick("lv", 0)
                .type("edt_debit", "6222020200112233445").tap("rl_debit_openbank").pick("lv", 1).tap("nextBtn");
        assertEquals(host.current().getString(R.string.error_cardnum), ShadowToast.getTextOfLatestToast());
        host.type("edt_debit", "6222020200112233446").tap("nextBtn");
        assertEquals(host.current().getString(R.string.reader), ShadowToast.getTextOfLatestToast());
        host.tap("tv_agree").tap("nextBtn").waitNetwork();
        assertEquals(ApplyResultActivity.class, host.current().getClass());
        assertEquals("张三", text("tv_name"));
        assertTrue(text("cardNum").endsWith("1111"));
        assertTrue(text("debitNum").endsWith("3446"));
        host.screen();
        host.tap("@0"); // the title bar's back closes the whole application flow
        assertEquals(HomeActivity.class, host.current().getClass());
    }

    @Test
    public void creditCardApplicationWithoutANameShowsTheServerMessage() {
        BuildConfig.USER_NAME = "";
        Intent i = intent(BankCardInfoActivity.class).putExtra("money", "5000").putExtra("cycle", "1周");
        host.start(i).type("edt_cardnum", "4111111111111111").tap("rl_openbank").pick("lv", 0)
                .type("edt_debit", "6222020200112233446").tap("rl_debit_openbank").pick("lv", 0).tap("tv_agree").tap("nextBtn").waitNetwork();
        assertEquals(BankCardInfoActivity.class, host.current().getClass());
        assertEquals("请填写完整的申请信息", ShadowToast.getTextOfLatestToast());
    }

    // ---- wealth portal (A033) and info panels (A052 / A043 / A045) ----
    @Test
    public void wealthPortalOpensOnlyConnectedEntries() throws Exception {
        signIn();
        tile("A033").waitNetwork();
        assertEquals(ManageMoneyActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("rows=2"));
        host.pick("gv_miniSNS", 1);
        assertEquals(host.current().getString(R.string.server_pause), ShadowToast.getTextOfLatestToast());
        host.pick("gv_miniSNS", 0);
        assertEquals(AssistActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("稳健理财"));
        assertTrue(get(loadedUrl()).contains("</p>"));
    }

    @Test
    public void infoPanelsAndTheCounselor() {
        signIn();
        tile("A045").waitNetwork();
        assertTrue(host.screen().contains("招募合伙人"));
        topBarRight().performClick();
        host.waitNetwork(); // agent 100959: no contacts passed, so the counselor screen asks the server
        assertEquals(AboutOursActivity.class, host.current().getClass());
        assertTrue(text("tv_counselor_name").endsWith("平台客服"));
        assertTrue(text("tv_counselor_mobile_phone").endsWith("4000000000"));
        host.tap("counselor_mobile_phone");
        assertEquals("tel:4000000000", lastIntent().getDataString());
        host.back();
        // another agent's panel passes its contacts along: no request, and the dial buttons use them
        host.start(intent(AboutOursActivity.class).putExtra("display", 3).putExtra("corporateName", "合作服务商")
                .putExtra("landline", "010-00000001").putExtra("mobile", "4000000001"));
        assertTrue(text("tv_counselor_mobile_phone").endsWith("4000000001"));
        assertTrue(text("tv_counselor_phone").endsWith("010-00000001"));
        host.tap("counselor_phone");
        assertEquals("tel:010-00000001", lastIntent().getDataString());
        host.start(panel("A043"));
        assertEquals(View.VISIBLE, host.find("ll_xlzx").getVisibility());
        assertEquals(View.GONE, host.find("iv_mini").getVisibility());
        host.start(panel("A052"));
        assertEquals(View.VISIBLE, host.find("iv_mini").getVisibility());
    }

    @Test
    public void counselorDialsNothingBeforeItsNumbersArrive() {
        server.stop(); // the counselor's request fails
        host.start(intent(AboutOursActivity.class).putExtra("display", 3)).waitNetwork();
        host.tap("counselor_mobile_phone").tap("counselor_phone");
        assertNull(lastIntent());
    }

    // ---- partner and server web pages ----
    @Test
    public void webPagesLoadForEachDisplayItsCallersUse() throws Exception {
        signIn();
        tile("A066"); // the user notice: the page the home screen's merchantLogin named
        assertEquals(ActionOfUrl.JsonAction.POST_URL + "userNotice.html", loadedUrl());
        assertTrue(get(loadedUrl()).contains("用户须知"));
        Object[][] pages = {
                {3, "http://mlkl.paysvc.example:8033/LKLM_PMS/yewuguize.jsp"},
                {4, "http://wx.17u.cn/traincooperators?RefId=98106537&token=" + BuildConfig.MERC_ID},
                {6, "http://pms.paysvc.example:8059/pay_pms/banklistChannel.html?Channel=1001"},
                {8, "http://mlkl.paysvc.example:8033/LKLM_PMS/falvzixun.jsp"}, {11, "file:///android_asset/cat_bank.html"},
                {17, "http://pay.paysvc.example:8001/insurance/Insurance.html"},
                {25, "http://pms.paysvc.example:8059/pay_pms/daikuanlistChannel.html?Channel=1001"}};
        for (Object[] p : pages) {
            host.start(intent(AssistActivity.class).putExtra("display", (Integer) p[0]));
            assertEquals("display " + p[0], p[1], loadedUrl());
        }
        String notice = ActionOfUrl.JsonAction.POST_URL + "notice.html?id=1";
        host.start(intent(AssistActivity.class).putExtra("display", 7).putExtra("targetUrl", notice));
        assertEquals(notice, loadedUrl());
        String policy = ActionOfUrl.JsonAction.POST_URL + "policy.html?id=03";
        host.start(intent(AssistActivity.class).putExtra("display", 28).putExtra("policyUrl", policy).putExtra("policyTitle", "隐私政策"));
        assertEquals(policy, loadedUrl());
        assertTrue(host.screen().contains("隐私政策"));
        assertTrue(get(policy).contains("隐私政策"));
        // deep links to payment apps leave the page; plain links stay in it
        WebView web = (WebView) host.find("home_web");
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", lastIntent().getDataString());
        assertFalse(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, notice));
    }

    @Test
    public void webPageFileChooserReturnsThePickedImage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.start(intent(AssistActivity.class).putExtra("display", 24).putExtra("payurl", ActionOfUrl.JsonAction.POST_URL + "quick.jsp?"));
        WebView web = (WebView) host.find("home_web");
        final Uri[][] got = new Uri[1][];
        Shadows.shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] v) {
                got[0] = v;
            }
        }, null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 1, 1); // 图库
        assertEquals(Intent.ACTION_CHOOSER, lastIntent().getAction());
        host.choose("res/drawable/qr_pay.png");
        assertEquals(new File("res/drawable/qr_pay.png").getAbsolutePath(), com.tallanex.rxzf.utils.ImageUtil.getPicPathFromUri(got[0][0], host.current()));
    }

    // ---- loans ----
    @Test
    public void loanApplicationReachesTheServer() {
        signIn();
        host.start(intent(NewLoanActivity.class).putExtra("business_name", "贷款"));
        host.tap("niwodai");
        assertTrue(loadedUrl().startsWith("https://ka.niwodai.com/"));
        host.back().tap("pingan").tap("house_loan").tap("apply");
        assertEquals(PersonalActivity.class, host.current().getClass());
        assertTrue(host.screen().contains("未结清"));
        host.type("edt_id_card", "110105199003071238").type("edt_contact_way", "13900000000").type("edt_name", "张三").tap("applicant");
        assertEquals(host.current().getString(R.string.check_id_card), ShadowToast.getTextOfLatestToast());
        host.type("edt_id_card", "110105199003071239").tap("applicant");
        assertEquals(host.current().getString(R.string.select_area2), ShadowToast.getTextOfLatestToast());
        host.tap("layout_area").tap("sure");
        host.type("edt_house_property", "自有").type("edt_house_area", "90").type("edt_house_price", "300")
                .type("edt_repayment_price", "5000").tap("applicant").waitNetwork();
        assertEquals("申请已提交，请等待客服联系", ShadowToast.getTextOfLatestToast());
        assertEquals(HouseLoanActivity.class, host.current().getClass());
    }

    // ---- wealth products (static screens) ----
    @Test
    public void wealthProductsBuyHoldAndRedeem() {
        host.start(intent(LazyCatActivity.class));
        host.tap("rl_laomao_xinshoubiao");
        assertEquals(GreenHandActivity.class, host.current().getClass());
        host.tap("ima_buy").tap("round_check").type("buy_edit", "5").tap("btn_buy_now");
        assertEquals("本产品10元起购", text("tv_warning"));
        host.type("buy_edit", "20000").tap("btn_buy_now");
        assertEquals("购买金额超过账户金额", text("tv_warning"));
        host.type("buy_edit", "20").tap("btn_buy_now").tap("registerBtn");
        assertEquals(LazyCatPaySuccessActivity.class, host.current().getClass());
        host.back().back().back().back().tap("rec_fortune").tap("fortune_buy");
        assertEquals(host.current().getString(R.string.huaxia), text("buy_title"));
        host.back().back().tap("tv_myfinace").tap("rl_demand");
        assertEquals(FinanicalActivity.class, host.current().getClass());
        host.back().tap("tv_licai_trade");
        assertEquals(LazyCatTrade.class, host.current().getClass());
        host.back().tap("rl_regular").tap("financial_redemption").tap("turn_out_success");
        assertEquals("转出金额不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_turn_out", "200").tap("fast_turn").tap("turn_out_success");
        assertEquals("最多转出101.50元", ShadowToast.getTextOfLatestToast());
        host.type("et_turn_out", ".").tap("turn_out_success");
        assertEquals("转出金额不能为空", ShadowToast.getTextOfLatestToast());
        host.type("et_turn_out", "100").tap("turn_out_success");
        assertEquals(RedemptionSuccessActivity.class, host.current().getClass());
    }

    @Test
    public void wealthPurchaseOfALoneDecimalPointAsksForAnAmount() {
        host.start(intent(GreenHandActivity.class)).tap("ima_buy").tap("round_check").type("buy_edit", ".").tap("btn_buy_now");
        assertEquals("请输入购买金额", ShadowToast.getTextOfLatestToast());
        assertEquals(BuyNowActivity.class, host.current().getClass());
    }

    // ---- signed policies, permission explanations, copyright ----
    @Test
    public void signedPoliciesPermissionsAndCopyright() {
        signIn();
        start(GetAgreementActivity.class);
        android.widget.ListView list = (android.widget.ListView) host.find("policylist");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("用户服务协议", ((TextView) row.findViewById(R.id.policy_title)).getText().toString());
        assertEquals("已同意", ((TextView) row.findViewById(R.id.policy_status)).getText().toString());
        row.findViewById(R.id.policy_status).performClick();
        host.waitNetwork();
        assertEquals(AssistActivity.class, host.current().getClass());
        assertEquals("file:///android_asset/yhxy.html", loadedUrl());
        host.start(intent(QXManagerActivity.class)).tap("quanxian_location");
        assertTrue(text("tite_quanxian").contains("位置"));
        host.back().tap("quanxian_cammera");
        assertTrue(text("tite_quanxian").contains("相机"));
        host.tap("id_go_setting");
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastIntent().getAction());
        assertEquals("package:" + host.current().getPackageName(), lastIntent().getDataString());
        host.start(intent(CopyrightActivity.class));
        WebView web = (WebView) host.find("webView");
        assertEquals("file:///android_asset/copyright.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    // ---- helpers ----
    private void signIn() {
        register(PHONE, PWD);
        login(PHONE, PWD);
        ShadowDialog.getLatestDialog().dismiss(); // the home screen's install-permission prompt
    }

    /** Taps the home grid's tile of a business code. */
    private AppHost tile(String code) {
        AdapterView<?> grid = (AdapterView<?>) host.find("gv_middle");
        int row = 0;
        while (!code.equals(((PmsAppBusinessConfig) grid.getItemAtPosition(row)).getBusinesscode())) row++;
        return host.pick("gv_middle", row);
    }

    private static Intent panel(String code) {
        return intent(MiniSNSImageActivity.class).putExtra("business_name", "资讯").putExtra("CARD_BALANCE", code);
    }

    private View topBarRight() {
        return ((com.tallanex.rxzf.widget.TopBarView) host.find("topbar")).mIvRight;
    }

    private String loadedUrl() {
        return Shadows.shadowOf((WebView) host.find("home_web")).getLastLoadedUrl();
    }

    private static Intent lastIntent() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }}
