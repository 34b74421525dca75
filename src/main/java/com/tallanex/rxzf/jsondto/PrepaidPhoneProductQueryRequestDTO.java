/*
 * Holds the two String query values, prodisptype and prodprovince, for a prepaid phone product
 * query; setters store them unchanged and nothing checks that they are set.
 */
package com.tallanex.rxzf.jsondto;

public class PrepaidPhoneProductQueryRequestDTO {
    private String prodisptype;
    private String prodprovince;

    public String getProdisptype() {
        return prodisptype;
    }

    public void setProdisptype(String prodisptype) {
        this.prodisptype = prodisptype;
    }

    public String getProdprovince() {
        return prodprovince;
    }

    public void setProdprovince(String prodprovince) {
        this.prodprovince = prodprovince;
    }
}
