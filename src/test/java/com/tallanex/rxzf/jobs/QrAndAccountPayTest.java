package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.google.gson.JsonParser;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.activity.AuthenticationBeforeActivity;
import com.tallanex.rxzf.activity.BalancePayActivity;
import com.tallanex.rxzf.activity.ConfigPOSActivity;
import com.tallanex.rxzf.activity.DrawingsDetailActivity;
import com.tallanex.rxzf.activity.PayByAccountActivity;
import com.tallanex.rxzf.activity.PaySuccessActivity;
import com.tallanex.rxzf.activity.PosListActivity;
import com.tallanex.rxzf.activity.ScanQrPayActivity;
import com.tallanex.rxzf.activity.WeChatPayActivity;
import com.tallanex.rxzf.activity.QuickReceipts.AddCreditCardActivity;
import com.tallanex.rxzf.activity.QuickReceipts.QuickReceiptsActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.utils.BuildConfig;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** QR and quick receipts, terminal and POS binding, applying for a POS, withdrawals and account payments. */
public class QrAndAccountPayTest extends AppTestBase {
    private static final String PHONE = "13800138000", PWD = "abc123", CARD = "6222020200112233446", SN = "CT00110000001";

    /** The scanner screen: the user keys in what the camera would read. */
    private void scan(String text) {
        host.screen();
        host.type("@1", text).tap("@2");
    }

    /** Lets the screen's own timers (polling) run until the given screen is on top, up to some seconds. */
    private void until(Class<?> screen, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!screen.isInstance(host.current()) && System.currentTimeMillis() < end) {
            host.waitNetwork();
        }
        assertEquals(screen, host.current().getClass());
    }

    private Intent scanQrPay() {
        return intent(ScanQrPayActivity.class).putExtra("phoneNum", PHONE).putExtra("business_name", "扫码收款").putExtra("CARD_BALANCE", "A022");
    }

    private static String field(String json, String name) {
        return JsonParser.parseString(json).getAsJsonObject().get(name).getAsString();
    }

    @Test
    public void qrCollection() throws Exception {
        verifiedMerchant(PHONE, PWD, null);
        host.start(scanQrPay()).waitNetwork();
        String code = qrText("iv_qrcoce");
        assertTrue(code.endsWith("weChatRedirect?mercId=" + BuildConfig.MERC_ID));
        // a payer whose phone reaches the stand-in for the code's host pays the static code an amount of their own
        assertTrue(get(code.replace("http://pay.example/", ActionOfUrl.JsonAction.POST_URL) + "&amount=10").contains("支付 ¥10.00"));
        host.press("iv_qrcoce", -1);
        assertEquals("支付二维码已保存到相册", toast());
        host.screen();
        host.tap("@1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        host.back();
        host.tap("iv_add").tap("no_card_wechat").waitNetwork();
        host.type("et_payMoney", "100").tap("payBtn").tap("payBtn1").waitNetwork();
        assertEquals("¥100.00", text("wxprice"));
        assertTrue(get(qrText("iv_QrCode")).contains("支付 ¥100.00（微信）"));
        until(PaySuccessActivity.class, 25);
        assertEquals("100元", text("pay_money"));
        assertTrue(text("order_num").startsWith("W"));
    }

    @Test
    public void qrCollectionChecks() throws Exception {
        register(PHONE, PWD);
        login(PHONE, PWD);
        host.start(scanQrPay()).waitNetwork();
        assertEquals(AuthenticationBeforeActivity.class, host.current().getClass());
        host.start(intent(WeChatPayActivity.class).putExtra("business_name", "支付宝收款").putExtra("CARD_BALANCE", "A024").putExtra("type", 2)).waitNetwork();
        assertEquals("请先完成实名认证", toast());
        host.type("et_payMoney", "10").tap("payBtn");
        assertEquals("最大金额请求失败，请返回重试", toast());
        verifyMerchant(PHONE, PWD, null);
        host.start(scanQrPay()).waitNetwork();
        host.tap("iv_add").tap("no_card_alipay").waitNetwork();
        host.type("et_payMoney", "1a").tap("payBtn");
        assertEquals("输入金额格式不对", toast());
        host.type("et_payMoney", "6000").tap("payBtn");
        assertEquals("最大消费金额为5000元", toast());
        host.type("et_payMoney", "0").tap("payBtn");
        assertEquals("交易金额必须大于0", toast());
        host.type("et_payMoney", "20").tap("payBtn").tap("payBtn1").waitNetwork();
        assertTrue(get(qrText("iv_QrCode")).contains("支付 ¥20.00（支付宝）"));
    }

    /** A022 on the home grid with no merchant model: binding a terminal gets the model, then A022 opens QR collection. */
    @Test
    public void bindTerminalForModel() {
        verifiedMerchant(PHONE, PWD, null);
        assertEquals("", InitApplication.mercModel);
        host.tap("alert_cancel").pick("gv_middle", 1);
        assertEquals("张三", text("tv_merchat_name"));
        host.tap("btn_submit");
        assertEquals("请输入正确的SN号", toast());
        host.type("tv_merchat_sn", "12-34").tap("btn_submit").waitNetwork();
        assertEquals("机具号无效", toast());
        host.tap("scan_code").tap("new_bounding_scan");
        scan(SN);
        host.tap("new_bounding_ok");
        assertEquals(SN, text("tv_merchat_sn"));
        host.tap("btn_submit").waitNetwork();
        assertEquals("M0", InitApplication.mercModel);
        assertTrue(appPost("pmsMerchantPosAction/searchMerchantPosInfo.action", "{}").contains(SN));
        host.pick("gv_middle", 1).waitNetwork();
        assertEquals(ScanQrPayActivity.class, host.current().getClass());
    }

    @Test
    public void quickReceipts() throws Exception {
        verifiedMerchant(PHONE, PWD, null);
        host.start(scanQrPay()).waitNetwork();
        host.tap("iv_add").tap("no_card_quick").waitNetwork();
        assertEquals("622202******3446", text("settlement_card"));
        host.tap("rl_change_card").waitNetwork().tap("add_credit_card").waitNetwork();
        host.type("et_bank_num", "4111111111111111").type("et_phone_num", PHONE).tap("verifiedBtn").waitNetwork();
        host.type("et_identify_code", server.lastSms(PHONE)).type("et_cvn2", "123").type("et_term", "1230").tap("submitBtn");
        assertEquals("请完善信息", toast());
        host.tap("takePhotoEight");
        host.shoot().waitNetwork();
        host.tap("submitBtn").waitNetwork().waitNetwork();
        assertEquals("添加成功", toast());
        host.pick("refresh_lv", 1);
        assertEquals("VISA", text("credit_card"));
        host.type("order_money", "200").tap("nextBtn");
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) host.find("home_web")).getLastLoadedUrl();
        String page = url.substring(0, url.indexOf('?'));
        String t = get(url).replaceAll("(?s).*name=\"t\" value=\"(\\w+)\".*", "$1");
        form(page, "t=" + t + "&op=sms");
        assertTrue(form(page, "t=" + t + "&cvv=123&code=" + server.lastSms(PHONE)).contains("向 张三 支付 ¥200.00"));
    }

    @Test
    public void quickReceiptChecks() {
        verifiedMerchant(PHONE, PWD, null);
        start(QuickReceiptsActivity.class);
        host.tap("nextBtn");
        assertEquals("请输入金额", toast());
        host.type("order_money", "50").tap("nextBtn");
        assertEquals("请选择信用卡", toast());
        start(AddCreditCardActivity.class);
        host.tap("submitBtn");
        assertEquals("请输入卡号", toast());
        host.type("et_bank_num", CARD).tap("submitBtn");
        assertEquals("请输入正确的银行卡号", toast());
        host.type("et_phone_num", "123").tap("verifiedBtn");
        assertEquals("请输入正确的手机号", toast());
    }

    @Test
    public void bindPos() {
        verifiedMerchant(PHONE, PWD, null);
        host.start(intent(ConfigPOSActivity.class));
        host.tap("btn_submit");
        assertEquals("机具号不能为空！", toast());
        host.tap("scan_image");
        scan("CT00110000002");
        host.tap("btn_submit").waitNetwork();
        assertEquals("配置成功，请返回", ((TextView) host.find("alertTitle")).getText().toString());
        host.tap("button1");
        assertTrue(host.current() == null || !(host.current() instanceof ConfigPOSActivity));
        assertTrue(appPost("pmsMerchantPosAction/searchMerchantPosInfo.action", "{}").contains("CT00110000002"));
    }

    @Test
    public void posApply() throws Exception {
        verifiedMerchant(PHONE, PWD, null);
        start(PosListActivity.class);
        host.type("usernameEdit", "张三").type("userPhoneEdit", PHONE).type("edt_address", "北京市朝阳区").tap("saveBtn").waitNetwork().waitNetwork();
        assertEquals("100元", text("tv_money"));
        assertTrue(get(qrText("iv_QrCode")).contains("支付 ¥100.00（微信）"));
        until(PaySuccessActivity.class, 25);
        assertEquals("100元", text("pay_money"));
    }

    @Test
    public void posApplyNeedsAddress() {
        verifiedMerchant(PHONE, PWD, null);
        start(PosListActivity.class).tap("saveBtn").waitNetwork().waitNetwork();
        assertEquals("请先填写收货信息", toast());
    }

    @Test
    public void withdrawNoCard() throws Exception {
        verifiedMerchant(PHONE, PWD, null);
        qrReceipt("100");
        host.start(intent(DrawingsDetailActivity.class).putExtra("CARD_BALANCE", "no_card_draw").putExtra("balance", "99.62").putExtra("level", ""));
        assertEquals("99.62 元", text("tv_money"));
        host.type("drawing_money", "50").tap("nextBtn");
        host.type("userPassword", PWD).tap("confirmBtn").waitNetwork();
        assertEquals(PaySuccessActivity.class, host.current().getClass());
        assertEquals("50元", text("pay_money"));
        assertEquals("48.00元", text("tv_pay_sucess_amount"));
    }

    @Test
    public void withdrawNoCardChecks() throws Exception {
        verifiedMerchant(PHONE, PWD, null);
        qrReceipt("100");
        host.start(intent(DrawingsDetailActivity.class).putExtra("CARD_BALANCE", "no_card_draw").putExtra("balance", "99.62").putExtra("level", ""));
        host.tap("nextBtn");
        assertEquals("请输入金额", toast());
        host.type("drawing_money", "100").tap("nextBtn");
        assertEquals("余额不足", toast());
        host.type("drawing_money", "2").tap("nextBtn");
        assertEquals("提款金额不少于3元", toast());
        host.type("drawing_money", "5").tap("nextBtn").tap("confirmBtn");
        assertEquals("请输入密码", toast());
        host.type("userPassword", "wrong1").tap("confirmBtn").waitNetwork();
        assertEquals("登录密码错误", toast());
    }

    @Test
    public void withdrawToCard() throws Exception {
        verifiedMerchant(PHONE, PWD, null);
        cardReceipt(SN, "3000");
        cardReceipt(SN, "3000");
        host.start(intent(DrawingsDetailActivity.class).putExtra("CARD_BALANCE", "draw_money").putExtra("card_num", CARD)).waitNetwork();
        assertEquals("本日可提款3次，剩余3次", text("number"));
        host.type("drawing_money", "9000").tap("nextBtn");
        assertEquals("可提款余额不足", toast());
        host.type("drawing_money", "5500").tap("nextBtn");
        assertEquals("5500.00元", text("tv_paymoney"));
        host.type("userPassword", PWD).tap("confirmBtn");
        assertEquals("请输入验证码", toast());
        host.tap("verifiedBtn").waitNetwork();
        host.type("verifiedEdit", server.lastSms(PHONE)).tap("confirmBtn").waitNetwork();
        assertEquals(PaySuccessActivity.class, host.current().getClass());
        assertEquals("5500.00元", text("pay_money"));
        assertEquals("张三", text("business_name"));
    }

    @Test
    public void balancePay() throws Exception {
        verifiedMerchant(PHONE, PWD, null);
        start(BalancePayActivity.class);
        host.type("userPassword", PWD).tap("bt_sure").waitNetwork();
        assertEquals("余额不足", toast());
        qrReceipt("300");
        host.back().start(intent(BalancePayActivity.class)).waitNetwork();
        host.type("userPassword", PWD).tap("bt_sure").waitNetwork();
        assertEquals(PaySuccessActivity.class, host.current().getClass());
        assertEquals("198.00元", text("pay_money"));
    }

    /** The account-payment modes RepaymentsDetailsActivity would open: card repayment, phone and gas-card recharge from the balance. */
    @Test
    public void accountPayModes() {
        verifiedMerchant(PHONE, PWD, null);
        cardReceipt(SN, "3000");
        appPost("creditCardPaymentsAction/addCreditCard.action", "{\"bankCardNumber\":\"4111111111111111\",\"cardHolderName\":\"张三\",\"bankName\":\"招商银行\"}");
        host.start(intent(PayByAccountActivity.class).putExtra("business_name", "信用卡还款").putExtra("CARD_BALANCE", "A005")
                .putExtra("card_num", "4111111111111111").putExtra("money", "100"));
        host.type("userPassword", PWD).tap("confirmBtn");
        assertEquals("请输入验证码", toast());
        host.tap("verifiedBtn").waitNetwork().type("verifiedEdit", server.lastSms(PHONE)).tap("confirmBtn").waitNetwork();
        assertEquals("100.00元", text("pay_money"));
        String prod = appJson("prepaidphoneAction/phoneMoneyQuery.action", "{\"prodisptype\":\"移动\"}").getAsJsonArray("list").get(2).toString();
        host.start(intent(PayByAccountActivity.class).putExtra("business_name", "手机充值").putExtra("CARD_BALANCE", "A006")
                .putExtra("phoneNum", PHONE).putExtra("pro", field(prod, "prodid")).putExtra("money", field(prod, "prodprice"))
                .putExtra("denomina", field(prod, "prodcontent")).putExtra("cost_price", field(prod, "costprice")).putExtra("phone_type", "移动"));
        host.type("userPassword", PWD).tap("confirmBtn").waitNetwork();
        assertEquals("充值面额：", text("tv_money"));
        assertEquals(PHONE, text("business_name"));
        host.start(intent(PayByAccountActivity.class).putExtra("business_name", "加油卡充值").putExtra("CARD_BALANCE", "A010")
                .putExtra("card_num", "1000113300012345").putExtra("phoneNum", PHONE).putExtra("money", "200"));
        host.type("userPassword", PWD).tap("verifiedBtn").waitNetwork().type("verifiedEdit", "000000").tap("confirmBtn").waitNetwork();
        assertEquals("验证码错误", toast());
        host.start(intent(PayByAccountActivity.class).putExtra("business_name", "加油卡充值").putExtra("CARD_BALANCE", "A010")
                .putExtra("card_num", "1000113300012345").putExtra("phoneNum", PHONE).putExtra("money", "200"));
        host.type("userPassword", PWD).tap("verifiedBtn").waitNetwork().type("verifiedEdit", server.lastSms(PHONE)).tap("confirmBtn").waitNetwork();
        assertEquals("200.00元", text("pay_money"));
    }
}
