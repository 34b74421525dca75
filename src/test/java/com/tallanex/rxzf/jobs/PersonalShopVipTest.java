package com.tallanex.rxzf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.tallanex.rxzf.AppTestBase;
import com.tallanex.rxzf.activity.*;
import com.tallanex.rxzf.jsondto.PmsAppBusinessConfig;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.widget.TopBarView;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;

/** Jobs of the personal centre, bills, messages, my shop, red-packet bills and VIP. */
public class PersonalShopVipTest extends AppTestBase {
    static final String PHONE = "13800000014", PWD = "abc123", SN = "AB0011000001";

    // ---- set-up through the app's screens and its own network classes ----

    /** Registers and logs in through the app; verified, the merchant gets real name and settlement card and logs in again. */
    private void merchant(String phone, boolean verified) {
        register(phone, PWD);
        login(phone);
        if (verified) {
            verifyMerchant(phone, PWD, null);
            closePrompt();
        }
    }

    private void login(String phone) {
        login(phone, PWD);
        closePrompt();
    }

    /** The home screen's install-permission prompt, closed if it shows. */
    private void closePrompt() {
        if (host.screen().contains("alert_cancel")) {
            host.tap("alert_cancel");
        }
    }

    /** The card data a bound reader sends with a card payment (what SignActivity posts). */
    private static String dto() {
        return "\"dto\":{\"sn\":\"" + SN + "\",\"cardNo\":\"4000000000000002\",\"cardValid\":\"9912\",\"twoTrack\":\"4000000000000002=9912\"}";
    }

    /** What the invitee's phone does with the shared link: the sign-up page's SMS request, then its form. */
    private void registerByLink(String link, String phone) {
        assertTrue(get(link).contains("注册"));
        appPost("ziLianYunFuAction/captchaValidation.action", "{\"mobilePhone\":\"" + phone + "\",\"mark\":\"0\"}");
        Uri u = Uri.parse(link);
        assertTrue(form(ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "dzgResign.html"), "agentNumber=" + u.getQueryParameter("agentNumber")
                + "&mercId=" + u.getQueryParameter("mercId") + "&mobilePhone=" + phone + "&code=" + server.lastSms(phone) + "&password=" + PWD)
                .contains("注册成功"));
    }

    // ---- what the user sees and does ----

    private static String texts(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** The row of a list (or grid) whose item or drawn row shows text, picked. */
    private void pickRow(String list, String text) {
        frames();
        AdapterView<?> l = (AdapterView<?>) host.find(list);
        for (int i = 0; i < l.getCount(); i++) {
            Object item = l.getItemAtPosition(i);
            View row = l.getChildAt(i - l.getFirstVisiblePosition());
            if ((item instanceof PmsAppBusinessConfig ? ((PmsAppBusinessConfig) item).getBusinessname() : String.valueOf(item)).contains(text)
                    || row != null && texts(row).contains(text)) {
                host.pick(list, i).waitNetwork();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + host.screen());
    }

    /** Lets the screen draw its pending frames (lists lay out their rows then). */
    private static void frames() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private Class<?> screen() {
        return host.current().getClass();
    }

    // ---- personal centre ----

    @Test
    public void personalCentreShowsMerchantDataAndLinks() {
        merchant(PHONE, true);
        qrReceipt("100");
        host.tap("radio_userinfo").waitNetwork();
        assertEquals(PHONE, text("info_tv_username"));
        assertEquals("¥0.00", text("tv_money").trim());
        assertEquals("¥99.62", text("tv_nocard_balance").trim()); // 100 less the 0.38% QR fee
        assertEquals("普通商户", text("tv_merclevel"));
        assertEquals("认证通过", text("authentication_state"));
        assertEquals("0台", text("merchantPos_state"));
        host.tap("user_authentication").waitNetwork();
        assertEquals(AuthenticationAfterActivity.class, screen());
        host.back().tap("myStore").waitNetwork();
        assertEquals(MyStoreActivity.class, screen());
        host.back().tap("tv_toDraws").waitNetwork();
        assertEquals(DrawingsDetailActivity.class, screen());
    }

    // ---- bills ----

    @Test
    public void billListOpensEachDetailAndTheSalesSlip() {
        merchant(PHONE, true);
        cardReceipt(SN, "200");
        appPost("creditCardPaymentsAction/addCreditCard.action", "{\"bankCardNumber\":\"4111111111111111\",\"cardHolderName\":\"张三\",\"bankName\":\"招商银行\"}");
        appPost("creditCardPaymentsAction/payCreditCardSlotCard.action", "{\"creditCardNumber\":\"4111111111111111\",\"payAmount\":\"50\"," + dto() + "}");
        appPost("prepaidphoneAction/payPhoneConsumption.action", "{\"prodId\":\"YD50\",\"mobilePhone\":\"" + PHONE + "\",\"payamount\":\"49.90\","
                + "\"phoneNumberType\":\"移动\"," + dto() + "}");
        appPost("refuelingCardPrepaidPhoneAction/comeOnPaymetCardConsumption.action", "{\"comeOnKaka\":\"1000111100001111\",\"payAmount\":\"100\"," + dto() + "}");
        host.waitNetwork();
        pickRow("gv_middle", "我的账单");
        assertEquals(MyBillActivity.class, screen());
        assertEquals(5, rows("list")); // this month's group and its four bills

        pickRow("list", "信用卡还款");
        assertEquals(BillCreditDetailsActivity.class, screen());
        assertEquals("50.00元", text("trade_money"));
        assertEquals("1111", text("card_num"));
        host.back();
        pickRow("list", "手机充值");
        assertEquals(BillPhoneDetailsActivity.class, screen());
        assertEquals(PHONE, text("phone_num"));
        assertEquals("50元", text("denomination"));
        host.back();
        pickRow("list", "加油卡充值");
        assertEquals(BillGasDetailsActivity.class, screen());
        assertEquals("1000111100001111", text("gas_card"));
        assertEquals("中国石油", text("merchan_name"));
        host.back();
        pickRow("list", "刷卡收款");
        assertEquals(BillPersonPayActivity.class, screen());
        assertEquals("200.00元", text("trade_money"));
        assertEquals("4.06元", text("superPayText")); // 0.53% + 3 yuan
        host.tap("bt_sales_slip").waitNetwork();
        assertEquals(SalesSlipActivity.class, screen());
        assertTrue(((ImageView) host.find("iv_salesSlip")).getDrawable() != null);
        ((TopBarView) host.find("topbar")).mTvRight.performClick();
        assertEquals("签购单保存成功", toast());
    }

    @Test
    public void billListRefreshesAndLoadsMorePages() {
        merchant(PHONE, true);
        for (int i = 1; i <= 11; i++) {
            qrReceipt(String.valueOf(10 + i));
        }
        start(MyBillActivity.class);
        assertEquals(View.VISIBLE, host.find("iv").getVisibility()); // no card bills: the empty picture
        host.tap("radio_no_card").waitNetwork();
        assertEquals(11, rows("list")); // one month, the first page of 10
        host.drag("list_bill", -600).waitNetwork();
        assertEquals(12, rows("list"));
        host.drag("list_bill", -600).waitNetwork();
        assertEquals("亲，您已加载到最后一页~", toast());
        qrReceipt("99");
        host.drag("list_bill", 600).waitNetwork();
        assertEquals(11, rows("list"));
        assertTrue(texts(host.find("list")).contains("+99.00元"));
    }

    @Test
    public void failedWithdrawalIsSentAgainFromItsBill() throws Exception {
        merchant(PHONE, true);
        cardReceipt(SN, "300");
        appPost("withdrawalsAction/withdrawalsAccountToPay.action", "{\"payPassword\":\"" + MyMd5.getMD5Code(PWD)
                + "\",\"toAccountTime\":\"1\",\"ammount\":\"100\"}");
        // A day later the payout to the old card fails: the merchant has changed the settlement card meanwhile.
        appPost("pmsMerchantInfoAction/updateMerchant.action", "{\"bankAccount\":\"6228480040001234562\",\"bankPhone\":\"" + PHONE
                + "\",\"bankAccountName\":\"农业银行\"}");
        Field f = StubServer.class.getDeclaredField("bills");
        f.setAccessible(true);
        for (JsonObject b : (List<JsonObject>) f.get(server)) {
            b.addProperty("tradeTime", LocalDateTime.now().minusDays(1).toString().replace('T', ' ').substring(0, 19));
        }
        start(MyBillActivity.class);
        pickRow("list", "普通提现");
        assertEquals(BillDrawingActivity.class, screen());
        assertEquals("失败", text("order_state"));
        assertEquals("3446", text("bank_num")); // the old card
        host.tap("replaybtn").waitNetwork();
        assertEquals(PaySuccessActivity.class, screen());
        assertEquals("100.00元", text("pay_money"));
        host.back();
        start(MyBillActivity.class);
        pickRow("list", "普通提现");
        assertEquals("成功", text("order_state"));
        assertEquals("4562", text("bank_num")); // now paid to the new card
        assertEquals(View.GONE, host.find("replaybtn").getVisibility());
    }

    // ---- messages ----

    @Test
    public void messagesOpenAndLowerTheHomeBadge() {
        merchant(PHONE, false);
        host.tap("message").waitNetwork();
        assertEquals(MessageListActivity.class, screen());
        assertEquals(3, rows("msg_list")); // two notices and the welcome message
        pickRow("msg_list", "注册成功");
        assertEquals(MessageDetailActivity.class, screen());
        assertEquals("注册成功", text("detail_title"));
        assertTrue(text("detail_content").contains("欢迎注册"));
        host.back().back();
        TextView badge = (TextView) ((ViewGroup) host.find("message").getParent()).getChildAt(1);
        assertEquals("2", badge.getText().toString()); // one of three read
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    // ---- my shop ----

    @Test
    public void storeInfoTakesAPictureAndSavesTheShop() {
        merchant(PHONE, true);
        host.tap("radio_userinfo").waitNetwork().tap("myStore").waitNetwork();
        assertEquals("张三", text("tv_store_name"));
        host.tap("updata_stroe_info");
        assertEquals(StoreInfoActivity.class, screen());
        host.tap("updata_stroe_img").tap("take_pic").shoot().crop().waitNetwork();
        assertTrue(((ImageView) host.find("iv_stroe_img")).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        host.type("store_name", "").tap("saveBtn").waitNetwork();
        assertEquals("请输入店铺名称", toast()); // the server's check; the picture is already up
        host.type("store_name", "张三的小店").tap("saveBtn").waitNetwork();
        assertEquals(MyStoreActivity.class, screen());
        assertEquals("张三的小店", text("tv_store_name"));
        JsonObject shop = appJson("myShopAction/searchMyShop.action", "{}").getAsJsonObject("shop");
        assertTrue(shop.toString(), get(shop.get("picUrl").getAsString()).length() > 0);
    }

    @Test
    public void storeInfoUploadsThePictureTakenAfterTheNameWasRefused() throws Exception {
        merchant(PHONE, true);
        host.tap("radio_userinfo").waitNetwork().tap("myStore").waitNetwork().tap("updata_stroe_info");
        host.tap("updata_stroe_img").tap("select_pic").choose("res/drawable/qr_pay.png").crop();
        host.type("store_name", "").tap("saveBtn").waitNetwork();
        assertEquals("请输入店铺名称", toast()); // the QR picture is up, the name refused
        host.tap("updata_stroe_img").tap("take_pic").shoot().crop(); // another picture: the camera's grey-blue frame
        host.type("store_name", "张三的小店").tap("saveBtn").waitNetwork();
        assertEquals(MyStoreActivity.class, screen());
        String pic = appJson("myShopAction/searchMyShop.action", "{}").getAsJsonObject("shop").get("picUrl").getAsString();
        try (java.io.InputStream in = new java.net.URL(pic).openStream()) {
            Bitmap b = BitmapFactory.decodeStream(in);
            int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            assertTrue(Integer.toHexString(px), Math.abs(Color.red(px) - 0x88) + Math.abs(Color.green(px) - 0x99) + Math.abs(Color.blue(px) - 0xAA) < 12);
        }
    }

    @Test
    public void productsAreAddedWithTheirChecksAndDeleted() {
        merchant(PHONE, true);
        host.tap("radio_userinfo").waitNetwork().tap("myStore").waitNetwork().tap("manageProducts").waitNetwork();
        host.tap("addGoods");
        assertEquals("单品价格不超过5000元", text("limit_money"));
        host.tap("saveBtn");
        assertEquals("请输入商品名称", toast());
        host.type("edt_goods_name", "苹果").tap("saveBtn");
        assertEquals("请输入商品价格", toast());
        host.type("edt_goods_price", "5001").tap("saveBtn");
        assertEquals("商品价格超过限额", toast());
        host.type("edt_goods_price", "9.5").tap("saveBtn");
        assertEquals("金额不能小于10元", toast());
        host.type("edt_goods_price", "12.5").tap("saveBtn");
        assertEquals("请先拍照", toast());
        host.tap("goods_pic").tap("select_pic").choose("res/drawable/qr_pay.png").crop().waitNetwork();
        host.tap("saveBtn").waitNetwork();
        assertEquals(ManageProductsActivity.class, screen());
        assertEquals("添加成功", toast());
        frames();
        assertTrue(texts(host.find("product_list")).contains("苹果"));
        JsonObject product = appJson("myShopAction/searchProductList.action", "{}").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("12.50", product.get("price").getAsString());
        assertTrue(get(product.get("picUrl").getAsString()).length() > 0);

        host.press("product_list", 1); // a long press on the first product
        ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        host.waitNetwork();
        assertEquals("删除成功", toast());
        assertEquals(0, appJson("myShopAction/searchProductList.action", "{}").getAsJsonArray("list").size());
    }

    @Test
    public void ordersOpenTheirDetailAndGoOnToPayment() {
        String buyer = "13900000014";
        // the buyer orders two in the seller's shop (the shop-payment job's request)
        String order = orderFromShop(buyer, 2, "\"originalAmount\":\"25\",\"factAmount\":\"25\",\"deliveryMethod\":0,\"tgName\":\"李四\","
                + "\"tgMobile\":\"" + buyer + "\",\"tgAddress\":\"济南市历下区\"");
        login(PHONE);
        host.tap("radio_userinfo").waitNetwork().tap("myStore").waitNetwork().tap("allOrder").waitNetwork();
        pickRow("list", buyer);
        assertEquals(OrderDetialActivity.class, screen());
        assertEquals("等待买家付款", text("order_state"));
        assertEquals("￥25.00", text("order_cost"));
        assertEquals(buyer, text("overbooking_num"));
        assertEquals("李四", text("tv_name"));
        host.tap("nextBtn").waitNetwork();
        assertEquals(RepaymentsDetailsActivity.class, screen());
        assertEquals("25.00元", text("tv_money"));
        // the buyer's card on the seller's reader (the card-payment job's request for this order)
        appPost("PmsPosInfoAction/machineBinding.action", "{\"sn\":\"" + SN + "\"}");
        appPost("personalPaymentAction/searchCardTopayUpdatemation.action", "{\"orderId\":\"" + order + "\",\"amount\":\"25.00\"," + dto() + "}");
        host.back().back().tap("radio_obligation").waitNetwork();
        pickRow("list", "￥25.00");
        assertEquals("已完成", text("order_state"));
        assertEquals(View.GONE, host.find("nextBtn").getVisibility());
    }

    @Test
    public void orderWithThePaidAmountClearedAsksForAnAmount() {
        String buyer = "13900000014";
        String order = orderFromShop(buyer, 1, "\"originalAmount\":\"12.5\",\"factAmount\":\"12.5\",\"deliveryMethod\":1");
        login(PHONE);
        host.start(intent(OrderDetialActivity.class).putExtra("orderNum", order)).waitNetwork();
        assertEquals("￥12.50", text("fact_price"));
        host.type("fact_price", "").tap("nextBtn");
        assertEquals("请输入金额", toast());
        assertEquals(OrderDetialActivity.class, screen());
    }

    /** The seller's shop gets one product at 12.50, which the buyer orders (num of it, with the order's other fields); returns the order id. */
    private String orderFromShop(String buyer, int num, String fields) {
        merchant(PHONE, true);
        appPost("myShopAction/searchMyShop.action", "{}");
        appPost("myShopAction/addProduct.action", "{\"name\":\"苹果\",\"price\":\"12.5\"}");
        String product = appJson("myShopAction/searchProductList.action", "{}").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        merchant(buyer, false);
        return appJson("myShopAction/settleAccount.action", "{\"receiveMobile\":\"" + PHONE + "\",\"list\":[{\"id\":\"" + product
                + "\",\"num\":" + num + "}]," + fields + "}").get("orderId").getAsString();
    }

    // ---- red-packet bills ----

    @Test
    public void redPacketBillsListInviteesSharedAndEarnedPackets() {
        String invitee = "13900000014";
        merchant(PHONE, true);
        String me = com.tallanex.rxzf.utils.BuildConfig.MERC_ID;
        qrReceipt("100"); // earns a 0.10 packet
        registerByLink(ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "dzgResign.html?agentNumber=100959&mercId=" + me), invitee);
        // the invitee logs in and gives a real name, which earns the inviter a shared packet
        appPost("pmsMerchantInfoAction/merchantLoginPwd.action", "{\"creationName\":\"" + invitee + "\",\"password\":\"" + MyMd5.getMD5Code(PWD) + "\"}");
        uploadIdPhotos();
        appPost("pmsMerchantInfoAction/saveRealNameAuthenticationInformation.action", "{\"version\":\"1\",\"shortName\":\"李四\","
                + "\"crpIdNo\":\"110105199001011232\",\"iddate\":\"2099-01-01\",\"bankCardNumber\":\"6228480040001234562\"}");
        login(PHONE);
        start(RedPacketBillActivity.class);
        frames();
        String rows = texts(host.find("list"));
        assertTrue(rows, rows.contains("已激活"));
        host.tap("radio_get_red").waitNetwork();
        frames();
        rows = texts(host.find("list"));
        assertTrue(rows, rows.contains("已到账") && rows.contains("￥5.00"));
        host.tap("radio_consume_red").waitNetwork();
        frames();
        rows = texts(host.find("list"));
        assertTrue(rows, rows.contains("已领取") && rows.contains("￥0.10"));
        assertEquals(2, rows("list")); // the list's head row and one packet
    }

    // ---- VIP ----

    @Test
    public void vipIsPaidFromTheNoCardBalance() {
        merchant(PHONE, true);
        qrReceipt("300"); // 298.86 after the fee
        host.start(intent(ApplyVipActivity.class).putExtra("vipNumber", "12345")).waitNetwork();
        assertEquals("12,345", text("tv_apply_num"));
        host.tap("apply_immedit").tap("rl_balance").tap("nextBtn").waitNetwork();
        assertEquals(BalancePayActivity.class, screen());
        assertEquals("¥298.86", text("tv_paymoney").trim());
        host.tap("bt_sure");
        assertEquals("请输入登录密码", toast());
        host.type("userPassword", "wrong1").tap("bt_sure").waitNetwork();
        assertEquals("登录密码错误", toast());
        host.type("userPassword", PWD).tap("bt_sure").waitNetwork();
        assertEquals(PaySuccessActivity.class, screen());
        assertEquals("198.00元", text("pay_money"));
        start(VipIncomeActivity.class);
        assertEquals("365", text("tv_left_day"));
        assertTrue(text("join_time").startsWith("入会时间：" + java.time.LocalDate.now()));
    }

    @Test
    public void vipIsPaidByScanningTheQrCode() throws Exception {
        merchant(PHONE, true);
        start(VipPayDetailsActivity.class);
        host.tap("rl_weixin").tap("nextBtn").waitNetwork();
        assertEquals(ScanPayActivity.class, screen());
        assertEquals("¥198.00", text("wxprice"));
        String url = qrText("iv_QrCode");
        assertTrue(get(url).contains("198.00（微信）"));
        for (int i = 0; i < 50 && screen() == ScanPayActivity.class; i++) {
            Thread.sleep(500); // the screen asks the server after 15 s, then every 5 s
            host.waitNetwork();
        }
        assertEquals(PaySuccessActivity.class, screen());
        assertEquals("198元", text("pay_money"));
        start(VipIncomeActivity.class);
        assertEquals("365", text("tv_left_day"));
    }

    @Test
    public void referralsEarnVipIncomeShownWithItsDetail() throws Exception {
        String invitee = "13900000014";
        merchant(PHONE, true);
        start(ShareVipActivity.class);
        registerByLink(qrText("iv_qrcoce"), invitee);
        // the invitee logs in and buys VIP by QR code, which rewards the inviter
        appPost("pmsMerchantInfoAction/merchantLoginPwd.action", "{\"creationName\":\"" + invitee + "\",\"password\":\"" + MyMd5.getMD5Code(PWD) + "\"}");
        get(appJson("pmsVipTransInfoAction/recharge.action", "{\"type\":1,\"payAmount\":\"198\"}").get("codeUrl").getAsString());
        login(PHONE);
        start(VipIncomeActivity.class);
        assertEquals("50.00", text("money"));
        assertEquals("1", text("vip_invite"));
        ((TopBarView) host.find("topbar")).mIvRight.performClick();
        host.waitNetwork();
        assertEquals(MemberNoteActivity.class, screen());
        ((TopBarView) host.find("topbar")).mIvRight.performClick();
        assertEquals("tel:4000000000", Shadows.shadowOf(host.current()).getNextStartedActivity().getDataString());
        host.back().tap("my_victory").waitNetwork();
        assertEquals("1", text("invite_num"));
        frames();
        assertTrue(texts(host.find("list")).contains("139****0014"));
        host.tap("go_invite"); // shares the sign-up QR picture
        Intent share = Shadows.shadowOf(host.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new java.io.File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        host.back().tap("tv_drawing").waitNetwork();
        assertEquals("50.00元", text("draw_amount"));
        ((TopBarView) host.find("topbar")).mTvRight.performClick();
        host.waitNetwork();
        assertEquals(DetailedActivity.class, screen());
        pickRow("list", "邀请奖励");
        assertEquals(BillPersonPayActivity.class, screen());
        assertEquals("50.00元", text("trade_money"));
        host.back().back().tap("confirm_draw");
        assertEquals("2000.00", text("tv_paymoney"));
        host.tap("confirmBtn");
        assertEquals("请输入密码", toast());
        host.type("userPassword", PWD).tap("confirmBtn").waitNetwork();
        assertEquals("收益不足2000.00元", toast());
    }

    @Test
    public void unverifiedMerchantHasNoShopAndIsSentToVerifyForVip() {
        merchant(PHONE, false);
        host.tap("radio_userinfo").waitNetwork();
        assertEquals("未实名认证", text("authentication_state"));
        host.tap("myStore").waitNetwork();
        assertEquals(HomeActivity.class, screen()); // the shop screen closes
        assertEquals("请先完成实名认证再开通店铺", toast());
        start(ApplyVipActivity.class);
        assertEquals("0", text("tv_apply_num"));
        host.tap("apply_immedit").waitNetwork();
        assertEquals(AuthenticationVerificationActivity.class, screen());
    }
}
