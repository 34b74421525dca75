/*
 * Wraps a list of PmsAppLinkMan entries; setLinkMan keeps the caller's list itself, not a copy.
 */
package com.tallanex.rxzf.jsondto;

import java.util.List;

public class AddLinkManRequestDTO {
    private List<PmsAppLinkMan> linkMan;

    public List<PmsAppLinkMan> getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(List<PmsAppLinkMan> linkMan) {
        this.linkMan = linkMan;
    }
}
