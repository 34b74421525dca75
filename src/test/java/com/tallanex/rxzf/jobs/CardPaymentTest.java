package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.activity.*;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.StandInReader;

/** Card-reader payments from the home screen to the sales slip: collection, coupons, VIP, balance, repayment, recharge, payee and no-card payments. */
public class CardPaymentTest extends AppTestBase {
    static final String PHONE = "13800000121", PWD = "abc123", SN = "CT00110000121";

    /** A verified merchant with the stand-in reader bound and paired, the phone located; the host is on the home screen. */
    void merchant() {
        System.setProperty("reader.sn", SN); // the merchant's reader: an STPos (family 0) by its serial
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN); // granted on install
        locate();
        host.pairReader();
        verifiedMerchant(PHONE, PWD, SN);
    }

    @org.junit.After
    public void defaultReader() {
        System.clearProperty("reader.sn");
    }

    /** The STPos reader picked on its list reads the card; SignActivity follows. */
    void readCard() {
        host.pick("list", 0).waitNetwork().waitNetwork();
        on(SignActivity.class);
    }

    /** Confirms the signature on SignActivity: it is uploaded and the payment sent. */
    void sign() {
        host.tap("confirmPayBtn").waitNetwork().waitNetwork();
    }

    @Test
    public void collectMoneyByCardReader() {
        merchant();
        host.type("money_text", "200").tap("id_btn_getmoney").waitNetwork();
        on(GetMoneyByCardActivity.class);
        host.tap("nextText");
        assertEquals("您还没有选择POS型号", toast());
        host.tap("choice_type_layout").pick("grid_pos", 2);
        assertEquals("C35E/C36E", text("pos_type"));
        host.tap("nextText").waitNetwork();
        readCard();
        assertEquals("200.00元", text("tv_money"));
        sign();
        on(PaySuccessActivity.class);
        assertEquals("200.00元", text("pay_money"));
        host.tap("bt_sales_slip").waitNetwork();
        on(SalesSlipActivity.class);
    }

    /** Opens a tile of the home grid by its name. */
    void tile(String name) {
        android.widget.GridView g = (android.widget.GridView) host.find("gv_middle");
        String names = "";
        for (int i = 0; i < g.getCount(); i++) {
            names += ((com.tallanex.rxzf.jsondto.PmsAppBusinessConfig) g.getAdapter().getItem(i)).getBusinessname() + " ";
            if (name.equals(((com.tallanex.rxzf.jsondto.PmsAppBusinessConfig) g.getAdapter().getItem(i)).getBusinessname())) {
                g.performItemClick(null, i, i);
                host.waitNetwork();
                return;
            }
        }
        throw new AssertionError("no tile " + name + " in " + names + host.screen());
    }

    @Test
    public void couponPayment() {
        merchant();
        tile("优惠券");
        on(CouponActivity.class);
        host.tap("dialog_dismiss").pick("coupon_list", 0).waitNetwork();
        on(GetMoneyByCardActivity.class);
        assertEquals("申请优惠券", text("trade_type"));
        host.tap("choice_type_layout").pick("grid_pos", 2).tap("nextText").waitNetwork();
        readCard();
        sign();
        on(PaySuccessActivity.class);
        assertEquals("10.00元", text("pay_money"));
        start(CouponDetailActivity.class);
        assertEquals(5, ((android.widget.ListView) host.find("listView")).getCount()); // the five coupons bought, unused
    }

    @Test
    public void vipPurchaseInM1Model() {
        merchant();
        // HomePay opens it for a merchant of the M1 model who has not bought VIP
        start(OtherModelActivity.class);
        host.tap("PayBtn").waitNetwork();
        on(GetMoneyByCardActivity.class);
        assertEquals("198元", text("money"));
        host.tap("choice_type_layout").pick("grid_pos", 2).tap("nextText").waitNetwork();
        readCard();
        sign();
        on(PaySuccessActivity.class);
        assertEquals("198.00元", text("pay_money"));
        start(OtherModelActivity.class);
        assertTrue(host.screen(), host.screen().contains("20000")); // the larger single limit of a VIP
    }

    @Test
    public void cardBalanceEnquiry() {
        merchant();
        tile("余额查询");
        on(RepaymentsDetailsActivity.class);
        host.tap("confirmBtn").waitNetwork();
        host.pick("list", 0).waitNetwork().waitNetwork();
        on(PaySuccessActivity.class);
        assertTrue(host.screen(), text("pay_money").matches("\\d+\\.\\d\\d元"));
        assertEquals("620000******7892", text("card_no"));
    }

    @Test
    public void creditCardRepayment() {
        merchant();
        tile("信用卡还款");
        on(CreditCardListActivity.class);
        ((com.tallanex.rxzf.widget.TopBarView) host.find("topbar")).mIvRight.performClick();
        host.waitNetwork();
        host.type("cardNumOne", "4367801234567832").type("name", "张三").tap("layout_area");
        host.pick(label("北京市"), 9).pick(label("南京市"), 2).tap("sure"); // the province and city wheels turned
        assertEquals("江苏省徐州市", text("area_province") + text("area_city"));
        host.tap("layout_cardname").waitNetwork().pick("card_lv", 0).tap("nextBtn").waitNetwork();
        on(CreditCardListActivity.class);
        host.pick("refresh_lv", 1).waitNetwork();
        on(AddCreditCardNextActivity.class);
        assertEquals("本月可还款3次 剩余3次", text("pay_time"));
        host.type("edt_money", "300").tap("nextBtn").waitNetwork();
        on(RepaymentsDetailsActivity.class);
        host.tap("confirmBtn").waitNetwork();
        readCard();
        sign();
        on(PaySuccessActivity.class);
        assertEquals("300.00元", text("pay_money"));
        host.back().waitNetwork(); // back on the slip closes the payment screens (CloseActivity): home again
        tile("信用卡还款");
        on(CreditCardListActivity.class);
        host.pick("refresh_lv", 1).waitNetwork();
        assertEquals("本月可还款3次 剩余2次", text("pay_time"));
        host.back();
        host.press("refresh_lv", 1); // a long press opens the row's menu
        host.tap(label("删除")).waitNetwork();
        assertEquals("删除成功", toast());
        assertEquals(2, rows("refresh_lv")); // header and footer only
    }

    @Test
    public void phoneRecharge() {
        merchant();
        tile("手机充值");
        on(PhoneRechargeActivity.class);
        host.tap("chargeBtn");
        assertEquals("请输入手机号", toast());
        host.tap("addressBtn").contact("李四", "139 1234 5678").waitNetwork();
        assertEquals("李四", text("tv_name"));
        assertEquals("13912345678", text("phoneNum"));
        assertEquals("全国移动", text("phoneType"));
        host.pick("grid_select_money", 1).type("phoneNum", "13812345678").waitNetwork().tap("chargeBtn");
        assertEquals("请选择金额", toast()); // a new number: its denomination is chosen again
        host.pick("grid_select_money", 1).tap("chargeBtn").waitNetwork();
        on(RepaymentsDetailsActivity.class);
        host.tap("confirmBtn").waitNetwork();
        readCard();
        sign();
        on(PaySuccessActivity.class);
        assertEquals("20元", text("pay_money"));
    }

    static final String PAYEE = "13800000122";

    /** A payee merchant with a shop selling one product at 50 yuan; then the payer (this merchant, bound reader or not) on PersonPayActivity. */
    void payeeShop(String sn) {
        verifiedMerchant(PAYEE, PWD, null);
        appPost("myShopAction/searchMyShop.action", "{}");
        appPost("myShopAction/addProduct.action", "{\"name\":\"苹果\",\"price\":\"50\"}");
        if (sn == null) {
            System.setProperty("reader.sn", SN);
            verifiedMerchant(PHONE, PWD, null);
        } else {
            merchant();
        }
        tile("商户付款");
        on(PersonPayActivity.class);
        host.type("phoneNum", PAYEE).waitNetwork().tap("search").waitNetwork();
        on(ShopActivity.class);
        host.pick("goods_list", 1).pick("goods_list", 1).tap("settlement").waitNetwork();
        on(SettlementDetialActivity.class);
        assertEquals("100.00元", text("tv_price"));
    }

    @Test
    public void payPayeeShop() {
        payeeShop(SN);
        host.tap("iv_switch_close_notification").waitNetwork(); // delivery: no address yet, so the address list opens
        on(ManageAddressActivity.class);
        host.tap("addAddress").type("usernameEdit", "李四").type("userPhoneEdit", "13900000001").type("edt_address", "历下区泉城路1号")
                .tap("saveBtn").waitNetwork();
        on(ManageAddressActivity.class);
        host.pick("address_list", 1).waitNetwork();
        on(SettlementDetialActivity.class);
        assertEquals("历下区泉城路1号", text("tv_address"));
        host.tap("settleBtn").waitNetwork();
        on(RepaymentsDetailsActivity.class);
        host.tap("confirmBtn");
        assertEquals("请选择刷卡设备", toast());
        host.tap("select_pos").pick("grid_pos", 2).tap("confirmBtn").waitNetwork();
        readCard();
        sign();
        on(PaySuccessActivity.class);
        assertEquals("100.00元", text("pay_money"));
        assertEquals("张三", text("business_name"));
    }

    /** A quantity typed in the cart keeps to nine digits, a number the cart can hold. */
    @Test
    public void cartQuantityKeepsToANumber() {
        payeeShop(SN);
        host.back();
        on(ShopActivity.class);
        host.tap("shopping_cart");
        on(ShoppingCartDetial.class);
        host.type("edt_goods_num", "12345678901");
        assertEquals("123456789", text("edt_goods_num"));
    }

    /** A payee found, then the payer's own number, which the lookup refuses: search stays on the payer screen. */
    @Test
    public void payeeSearchFollowsTheTypedNumber() {
        verifiedMerchant(PAYEE, PWD, null);
        System.setProperty("reader.sn", SN);
        verifiedMerchant(PHONE, PWD, null);
        appPost("myShopAction/searchMyShop.action", "{}");
        tile("商户付款");
        on(PersonPayActivity.class);
        host.type("phoneNum", PAYEE).waitNetwork().type("phoneNum", PHONE).waitNetwork().tap("search").waitNetwork();
        assertEquals("不能向自己付款", toast());
        on(PersonPayActivity.class);
    }

    @Test
    public void noCardPaymentWithActivationCode() {
        payeeShop(null);
        host.tap("settleBtn").waitNetwork(); // picked up in person
        on(RepaymentsDetailsActivity.class);
        host.tap("radio_right").type("activation_code", "CT00110000199").tap("confirmBtn").waitNetwork();
        on(NoCardPayActivity.class);
        host.type("credit_card_num", "4367801234567832").type("last_three_num", "123").type("card_validity", "3012")
                .type("id_card_num", "11010519491231002X").type("real_name", "张三").type("usernameEdit", PHONE).tap("verifiedBtn").waitNetwork();
        host.type("verifiedEdit", server.lastSms(PHONE)).tap("nextBtn").waitNetwork();
        on(PaySuccessActivity.class);
        assertEquals("100.00元", text("pay_money"));
    }

    @Test
    public void installmentRepaymentReachesSignature() {
        merchant(); // the server lists this tile among the ones the home screen does not show: started with the extras its tile sends
        host.start(intent(RepaymentsDetailsActivity.class).putExtra("business_name", "分期还款")
                .putExtra("CARD_BALANCE", "A091")).waitNetwork();
        host.tap("confirmBtn").waitNetwork();
        readCard();
        assertEquals(StandInReader.pan(), ((com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO) host.current().getIntent()
                .getSerializableExtra("pos_data")).getCardNo());
        sign(); // the signature is uploaded; the code has no installment payment to send
        on(SignActivity.class);
    }

    @Test
    public void quickCollectionUsesTheLastReaderDirectly() {
        merchant();
        // what SignActivity records after a card payment: the reader used, by serial, address and family
        appPost("PmsPosInfoAction/queryPos.action", "{\"type\":\"1\",\"sn\":\"" + SN + "\",\"mac\":\"" + StandInReader.setting("reader.mac") + "\",\"androidType\":\"0\"}");
        host.start(intent(QuickPayActivity.class).putExtra("business_name", "快捷收款")
                .putExtra("CARD_BALANCE", "A011")).waitNetwork();
        host.type("et_payMoney", "300").tap("payBtn").waitNetwork().waitNetwork().waitNetwork();
        on(SignActivity.class);
        sign();
        on(PaySuccessActivity.class);
        assertEquals("300.00元", text("pay_money"));
    }

    @Test
    public void quickCollectionRefusesZero() {
        merchant();
        host.start(intent(QuickPayActivity.class).putExtra("business_name", "快捷收款")
                .putExtra("CARD_BALANCE", "A011")).waitNetwork();
        host.type("et_payMoney", "0").tap("payBtn").waitNetwork();
        assertEquals("金额不能小于10元", toast());
        on(QuickPayActivity.class);
    }

    /** A merchant whose settlement card is gone is sent on to the verification result; back closes both screens, once. */
    @Test
    public void quickCollectionSendsAnUnreadyMerchantToTheResult() {
        merchant();
        appPost("pmsMerchantBindingcardInfoAction/deleteBindingCard.action", "{\"bankCardNumber\":\"6222020200112233446\"}");
        host.start(intent(QuickPayActivity.class).putExtra("business_name", "快捷收款").putExtra("CARD_BALANCE", "A011")).waitNetwork();
        on(AuthenticationAfterActivity.class);
        host.back().waitNetwork();
        on(HomeActivity.class);
    }

    @Test
    public void gasCardRecharge() {
        merchant();
        host.start(intent(GasCardActivity.class).putExtra("business_name", "加油卡充值")
                .putExtra("CARD_BALANCE", "A010")).waitNetwork();
        host.type("gasCardOne", "1000113300012345678").type("gasCardTwo", "1000113300012345678").type("gas_money", "100").type("phone", PHONE)
                .tap("nextBtn").waitNetwork();
        on(RepaymentsDetailsActivity.class);
        host.tap("confirmBtn").waitNetwork();
        readCard();
        sign();
        on(PaySuccessActivity.class);
        assertEquals("100.00元", text("pay_money"));
    }

    // ---- rules and error paths ----

    @Test
    public void amountLimitsOfCollection() {
        merchant();
        host.type("money_text", "9").tap("id_btn_getmoney");
        assertEquals("收款金额不能少于10元", toast());
        host.type("money_text", "6000").tap("id_btn_getmoney").waitNetwork();
        assertEquals("当前额度不够,需添加信用卡提高额度", text("title")); // the server's single maximum answers 68
        host.tap("btn_addcard").waitNetwork();
        on(CreditCardAuthenticatingActivity.class);
    }

    @Test
    public void repaymentCardAndAmountChecks() {
        merchant();
        tile("信用卡还款");
        ((com.tallanex.rxzf.widget.TopBarView) host.find("topbar")).mIvRight.performClick();
        host.waitNetwork().tap("nextBtn");
        assertEquals("请输入卡号", toast());
        host.type("cardNumOne", "4367801234567833").tap("nextBtn");
        assertEquals("请输入正确的银行卡号", toast());
        host.type("cardNumOne", "4367801234567832").tap("nextBtn");
        assertEquals("请输入姓名", toast());
        host.type("name", "张三").tap("nextBtn");
        assertEquals("请选择省份", toast());
        host.tap("layout_area").tap("sure").tap("nextBtn");
        assertEquals("请选择银行", toast());
        host.tap("layout_cardname").waitNetwork().pick("card_lv", 0).tap("nextBtn").waitNetwork();
        host.pick("refresh_lv", 1).waitNetwork().tap("nextBtn");
        assertEquals("请输入金额", toast());
        host.type("edt_money", "9").tap("nextBtn");
        assertEquals("金额不能小于10元", toast());
        on(AddCreditCardNextActivity.class);
    }

    @Test
    public void serverRefusalOfTheCardIsShown() {
        System.setProperty("reader.expiry", "2401");
        try {
            merchant();
            host.type("money_text", "200").tap("id_btn_getmoney").waitNetwork();
            host.tap("choice_type_layout").pick("grid_pos", 2).tap("nextText").waitNetwork();
            readCard();
            sign();
            assertEquals("卡片已过期", toast());
            on(HomeActivity.class);
        } finally {
            System.clearProperty("reader.expiry");
        }
    }
}
