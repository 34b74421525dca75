/*
 * Integer event codes for POS notifications: binding, sign-in, work key delivery and card balance.
 */
package com.tallanex.rxzf.newland.utils;

public class ME11PosMain {

    public static final int POS_BIND_CODE=0x01;//通知绑定

    public static final int SIGN_IN_CODE=0x02;//通知签到

    public static final int WORKKEY_SUCCESS = 0x03;//通知3des工作秘钥


    public static final int CARD_BALANCE = 0x04;

}
