/*
 * Declares init, exitV50 and swipOrInsertCard taking payType, money and qr_id.
 */
package com.tallanex.rxzf.yinglianpos;

public interface YingLianUtil {
    public void init();

    public void exitV50();

    public void swipOrInsertCard(String payType, String money, String qr_id);
}
