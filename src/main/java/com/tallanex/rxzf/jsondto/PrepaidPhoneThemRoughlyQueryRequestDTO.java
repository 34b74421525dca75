/*
 * Carries one mobile phone number in a public field that is also reachable through a plain getter
 * and setter.
 */
package com.tallanex.rxzf.jsondto;

public class PrepaidPhoneThemRoughlyQueryRequestDTO {
    public String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
