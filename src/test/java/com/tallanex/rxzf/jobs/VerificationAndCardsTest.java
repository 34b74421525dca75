package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.tallanex.rxzf.AppHost;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Real-name verification, settlement and credit cards, the QR merchant account, cancelling the account. */
public class VerificationAndCardsTest extends AppTestBase {
    static final String PHONE = "13800000002", PWD = "abc123", ID = "11010519491231002X",
            CARD = "6222020200112233446", CARD2 = "6228480012345678903", CREDIT = "4367801234567832";

    // ---- jobs ----

    @Test
    public void realNameVerification() {
        verify();
        assertEquals(AuthenticatingActivity.class, host.current().getClass());
        assertEquals("张三", text("tv_username"));
        assertEquals(ID, text("tv_useridcard"));
        assertEquals("上传成功", toast());
    }

    @Test
    public void viewRealNameInformation() {
        verify();
        tab("radio_userinfo").tap("user_authentication").waitNetwork();
        assertEquals(AuthenticationAfterActivity.class, host.current().getClass());
        assertEquals("正在审核中...", text("state"));
        assertEquals("张三", text("tv_username"));
        assertTrue(text("tv_cardNum"), text("tv_cardNum").matches("6222\\d*\\*+3446"));
    }

    @Test
    public void settlementCardAuthentication() {
        verify();
        authenticateCard();
        assertEquals(ConfigPOSActivity.class, host.current().getClass());
        assertEquals("认证成功", toast());
    }

    @Test
    public void changeSettlementCard() {
        verify();
        authenticateCard();
        tab("radio_card_list");
        assertTrue(host.screen(), host.screen().contains("3446"));
        host.tap("rl_change_card").tap("verifiedBtn").waitNetwork()
                .type("verifiedEdit", server.lastSms(PHONE)).tap("registerBtn").waitNetwork();
        assertEquals(AddCardActivity.class, host.current().getClass());
        host.type("cardNumOne", CARD).type("cardNumTwo", CARD).tap("saveBtn");
        assertEquals("该银行卡已绑定", toast());
        host.type("cardNumOne", CARD2).type("cardNumTwo", CARD2).type("phoneNumber", PHONE);
        pickBank("layout_cardname");
        loaded();
        host.tap("layout_area");
        host.tap(label("确定"));
        host.tap("saveBtn").waitNetwork();
        assertTrue(host.screen(), host.screen().contains("结算卡已变更为工商银行尾号8903"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitNetwork();
        assertEquals(BindingCardActivity.class, ((ActivityGroup) host.current()).getCurrentActivity().getClass());
        assertTrue(host.screen(), host.screen().contains("8903"));
    }

    @Test
    public void backFromTheNewCardLetsTheCodeBeSubmittedAgain() {
        register(PHONE, PWD);
        login(PHONE, PWD);
        host.start(intent(AuthenticationVerificationActivity.class).putExtra("cardNum", CARD));
        host.tap("verifiedBtn").waitNetwork().type("verifiedEdit", server.lastSms(PHONE)).tap("registerBtn").waitNetwork();
        assertEquals(AddCardActivity.class, host.current().getClass());
        host.back();
        assertEquals(AuthenticationVerificationActivity.class, host.current().getClass());
        assertTrue(host.find("registerBtn").isClickable());
    }

    @Test
    public void creditCardCertification() {
        verify();
        results();
        tapRow(8);
        assertEquals("请先进行结算卡认证", toast());
        authenticateCard();
        results();
        tapRow(8);
        assertEquals(CreditCardAuthenticatingActivity.class, host.current().getClass());
        scanCard("scan_image", CREDIT);
        host.tap("send_code").waitNetwork().type("code_edit", server.lastSms(PHONE)).tap("submit_text").waitNetwork();
        assertEquals("认证成功", toast());
        assertEquals(NewAuthenticatingResultActivity.class, host.current().getClass());
        assertEquals("436780******7832", value(ExpandableListView.getPackedPositionForChild(8, 0)));
    }

    @Test
    public void openQrCodeMerchant() {
        verify();
        authenticateCard();
        results();
        tapRow(9);
        assertEquals(ScanRegisterActivity.class, host.current().getClass());
        assertEquals("张三", text("userName"));
        host.tap("area_layout").waitNetwork().pick("area_name", 1).waitNetwork().pick("area_name", 0).waitNetwork()
                .pick("area_name", 1).waitNetwork();
        host.tap("userTypeLayout").waitNetwork();
        host.pick("area_name", 1).waitNetwork().pick("area_name", 0).waitNetwork();
        assertEquals(ScanRegisterActivity.class, host.current().getClass());
        assertEquals("山东省济南市历城区", text("userArea"));
        for (String b : new String[]{"card_front", "shop_photo", "shop_detail_photo", "shop_cashier_photo", "id_card_front", "id_card_back"}) {
            host.tap(b);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.take_pic).performClick();
            host.waitNetwork();
            host.shoot().waitNetwork();
        }
        host.type("userAddress", "历城区工业北路88号").tap("submit_button").waitNetwork().waitNetwork();
        assertEquals("认证成功", toast());
        assertEquals(NewAuthenticatingResultActivity.class, host.current().getClass());
        assertEquals("认证通过", value(ExpandableListView.getPackedPositionForGroup(9)));
    }

    @Test
    public void cancelMerchantAccount() {
        locate();
        register(PHONE, PWD);
        login(PHONE, PWD);
        start(UnRegisterReaustActivity.class).tap("sendBtn");
        assertEquals(AuthenticationBeforeActivity.class, host.current().getClass());
        start(UnRegisterActivity.class).tap("sendBtn");
        assertEquals(AuthenticationVerificationNoRealNameZXActivity.class, host.current().getClass());
        host.tap("verifiedBtn").waitNetwork().type("verifiedEdit", server.lastSms(PHONE)).tap("registerBtn").waitNetwork();
        assertEquals(UnRegisterResualtActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("注销成功"));
        host.tap("exitBtn").type("login_phone", PHONE).type("login_password", PWD).tap("login_btn").waitNetwork();
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("手机号或密码错误", toast());
    }

    @Test
    public void cancelVerifiedMerchantAccount() {
        verify();
        login(PHONE, PWD);
        start(UnRegisterActivity.class).tap("sendBtn");
        assertEquals(AuthenticationBeforeZXActivity.class, host.current().getClass());
        form();
        host.type("cardNum", CARD2).tap("nextBtn").waitNetwork();
        assertEquals(AuthenticationBeforeZXActivity.class, host.current().getClass());
        host.type("cardNum", CARD).tap("nextBtn").waitNetwork();
        assertEquals(UnRegisterResualtActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("注销成功"));
    }

    @Test
    public void takePhotoZxSubmitsRealName() {
        locate();
        register(PHONE, PWD);
        login(PHONE, PWD);
        host.start(intent(TakePhotoZXActivity.class).putExtra("name", "张三")
                .putExtra("merc_name", "张三的便利商店").putExtra("idtype", "身份证").putExtra("idcard", ID)
                .putExtra("iddate", "9999-12-30").putExtra("bank_name", "工商银行").putExtra("bank_code", "102").putExtra("card_num", CARD));
        for (String b : new String[]{"takePhotoOne", "takePhotoTwo", "takePhotoThree", "takePhotoFore", "takePhotoFive"}) {
            host.tap(b);
            host.shoot().waitNetwork();
        }
        host.tap("takePhotoConpleteBtn").waitNetwork().waitNetwork();
        assertEquals(UnRegisterResualtActivity.class, host.current().getClass());
        tab("radio_userinfo");
        assertEquals("待结算卡认证", text("authentication_state"));
    }

    @Test
    public void cardCertificationScreens() {
        start(CardCertificationActivity.class);
        scanCard("iv_sm_card", CREDIT);
        assertEquals(CREDIT, text("et_c_card"));
        start(CertificationActivity.class);
        assertTrue(host.screen(), host.screen().contains("实名认证"));
    }

    // ---- rules and error paths ----

    @Test
    public void consentAndSmsCodeAreRequired() {
        register(PHONE, PWD);
        login(PHONE, PWD);
        host.tap("radio_userinfo").waitNetwork().tap("user_authentication").waitNetwork().tap("okBtn");
        assertEquals("请阅读并同意协议", toast());
        host.tap("checkBox1").tap("okBtn").waitNetwork();
        host.type("usernameEdit", "1380000").tap("verifiedBtn");
        assertEquals("请输入正确的手机号", toast());
        host.type("usernameEdit", PHONE).tap("registerBtn");
        assertEquals("请输入验证码", toast());
        host.tap("verifiedBtn").waitNetwork().type("verifiedEdit", "000000".equals(server.lastSms(PHONE)) ? "111111" : "000000")
                .tap("registerBtn").waitNetwork();
        assertEquals("验证码错误", toast());
        assertEquals(AuthenticationVerificationActivity.class, host.current().getClass());
    }

    @Test
    public void realNameFormChecks() {
        beforeForm();
        host.tap("nextBtn");
        assertEquals("请输入姓名", toast());
        form();
        host.type("userIdCard", "110105194912310021").tap("nextBtn");
        assertEquals("请输入正确的身份证号", toast());
        host.type("userIdCard", ID).type("merchantnameEdit", "张三便利店").tap("nextBtn");
        assertEquals("商户名称至少7个字，请核对后重新输入", toast());
        host.type("merchantnameEdit", "张三的便利商店").type("cardNum", "6222020200112233445").tap("nextBtn");
        assertEquals("请输入正确的银行卡号", toast());
        host.type("cardNum", CARD).type("userMileEdt", "zhang@").tap("nextBtn");
        assertEquals("邮箱格式不正确", toast());
        host.type("userMileEdt", "").type("credit_card", CARD2).tap("nextBtn").waitNetwork();
        assertEquals("信用卡号错误，不是有效的信用卡", toast());
        assertEquals(AuthenticationBeforeActivity.class, host.current().getClass());
    }

    @Test
    public void photosAndLocationAreRequired() {
        beforeForm();
        form();
        host.tap("nextBtn").tap("takePhotoOne");
        host.shoot().waitNetwork();
        host.tap("takePhotoConpleteBtn").waitNetwork();
        assertEquals("请完善信息", toast());
        for (String b : new String[]{"takePhotoTwo", "takePhotoThree", "takePhotoFore", "takePhotoFive"}) {
            host.tap(b);
            host.shoot().waitNetwork();
        }
        host.tap("takePhotoConpleteBtn").waitNetwork().waitNetwork();
        assertTrue(toast(), toast().startsWith("获取位置失败"));
        assertEquals(TakePhotoActivity.class, host.current().getClass());
        locate();
        host.tap("takePhotoConpleteBtn").waitNetwork();
        assertEquals(AuthenticatingActivity.class, host.current().getClass());
    }

    @Test
    public void qrMerchantFormChecks() {
        register(PHONE, PWD);
        login(PHONE, PWD);
        ScanRegisterActivity.addressString = "";
        ScanRegisterActivity.mccString = "";
        host.start(intent(ScanRegisterActivity.class)
                .putExtra("status", "0").putExtra("name", "张三").putExtra("card", CARD)).tap("submit_button");
        assertEquals("请选择所在地区", toast());
        host.tap("area_layout").waitNetwork().pick("area_name", 0).waitNetwork().pick("area_name", 0).waitNetwork()
                .pick("area_name", 0).waitNetwork();
        host.type("userAddress", "东城区").tap("submit_button");
        assertEquals("最少输入五个字", toast());
        host.type("userAddress", "东城区东直门大街1号").tap("submit_button");
        assertEquals("请选择商户店铺类型", toast());
        host.tap("userTypeLayout").waitNetwork().pick("area_name", 0).waitNetwork().pick("area_name", 0).waitNetwork();
        host.tap("submit_button");
        assertEquals("请完善信息", toast());
    }

    /** Pictures the gallery hands on with no file behind them (a cloud album's, a download's with a non-numeric id): the form stays, the slot empty. */
    @Test
    public void qrMerchantPictureWithoutAFile() {
        register(PHONE, PWD);
        login(PHONE, PWD);
        host.start(intent(ScanRegisterActivity.class).putExtra("status", "0").putExtra("name", "张三").putExtra("card", CARD));
        Robolectric.setupContentProvider(AppHost.Store.class, "photos");
        ContentValues name = new ContentValues();
        name.put(OpenableColumns.DISPLAY_NAME, "1.jpg");
        Uri cloud = RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://photos/images"), name);
        String downloads = "com.android.providers.downloads.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = downloads;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        for (Uri picked : new Uri[] {cloud, DocumentsContract.buildDocumentUri(downloads, "msf:12")}) {
            host.tap("card_front");
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_pic).performClick();
            Shadows.shadowOf(host.current()).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
            assertEquals(ScanRegisterActivity.class, host.current().getClass());
        }
    }

    // ---- steps ----

    /** Registers, logs in and runs real-name verification from the settings tab; ends on AuthenticatingActivity. */
    void verify() {
        register(PHONE, PWD);
        login(PHONE, PWD);
        locate();
        host.tap("radio_setting").waitNetwork().tap("state_layout").tap("ocr_start").waitNetwork();
        host.tap("checkBox1").tap("okBtn").waitNetwork();
        host.tap("verifiedBtn").waitNetwork().type("verifiedEdit", server.lastSms(PHONE)).tap("registerBtn").waitNetwork();
        form();
        host.tap("nextBtn").waitNetwork();
        for (String b : new String[]{"takePhotoOne", "takePhotoTwo", "takePhotoThree", "takePhotoFore", "takePhotoFive"}) {
            host.tap(b);
            host.shoot().waitNetwork();
        }
        host.tap("takePhotoConpleteBtn").waitNetwork().waitNetwork();
    }

    /** After login, AuthenticationBeforeActivity as AuthenticationVerificationActivity starts it. */
    void beforeForm() {
        register(PHONE, PWD);
        login(PHONE, PWD);
        host.start(intent(AuthenticationBeforeActivity.class).putExtra("test", "test"));
    }

    /** Logs in again and opens a tab of the home screen. */
    AppHost tab(String radio) {
        return login(PHONE, PWD).tap(radio).waitNetwork();
    }

    /** Fills AuthenticationBeforeActivity's form. */
    void form() {
        host.type("usernameEdit", "张三").type("merchantnameEdit", "张三的便利商店").type("userIdCard", ID)
                .type("cardNum", CARD).tap("cb_auto_login").tap("layout_area").tap("sure");
        pickBank("layout_cardname");
    }

    /** Settlement-card authentication from the settings tab; ends on ConfigPOSActivity. */
    void authenticateCard() {
        tab("radio_setting").tap("about").waitNetwork();
        assertEquals(CardAuthenticatingActivity.class, host.current().getClass());
        scanCard("scan_image", CARD);
        pickBank("bank_name_layout");
        loaded();
        host.tap("bank_city_layout").tap(label("确定"));
        host.type("phone_number", PHONE).tap("send_code").waitNetwork()
                .type("code_edit", server.lastSms(PHONE)).tap("submit_text").waitNetwork();
    }

    /** The authentication overview from the settings tab. */
    void results() {
        tab("radio_setting").tap("state_layout").waitNetwork();
        assertEquals(NewAuthenticatingResultActivity.class, host.current().getClass());
    }

    void pickBank(String layout) {
        host.tap(layout).waitNetwork().pick("card_lv", 0);
    }

    /** The bank-card scanner: the user keys in the number the camera would read. */
    void scanCard(String button, String number) {
        host.tap(button);
        host.screen();
        host.type("@0", number).tap("@1");
    }

    /** Lets a screen's background parse of the province file finish. */
    void loaded() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps the action button of a row of the authentication overview. */
    void tapRow(int group) {
        ExpandableListView l = (ExpandableListView) host.find("auth_result_list");
        host.row("auth_result_list", l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), "add_card").waitNetwork();
    }

    String value(long packed) {
        return ((TextView) row(packed).findViewById(R.id.value)).getText().toString();
    }

    /** A row of the authentication overview, scrolled into view. */
    View row(long packed) {
        ExpandableListView l = (ExpandableListView) host.find("auth_result_list");
        int flat = l.getFlatListPosition(packed);
        l.setSelection(flat);
        l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 480, 800);
        return l.getChildAt(flat - l.getFirstVisiblePosition());
    }}
