package com.tallanex.rxzf.jsondto;

public class PmsDictionary {
    private String description; // 描述

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
