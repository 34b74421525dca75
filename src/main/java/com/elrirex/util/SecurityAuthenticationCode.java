/*
 * Holds a single public string constant named BJRBA.
 */
package com.elrirex.util;

/**
 * 安全认证码
 * */
public class SecurityAuthenticationCode {

    public final static String BJRBA="YOUR_AUTH_CODE";

}
