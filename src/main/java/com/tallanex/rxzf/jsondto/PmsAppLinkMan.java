package com.tallanex.rxzf.jsondto;

/**
 * 通讯录联系人。
 */
public class PmsAppLinkMan {
}
