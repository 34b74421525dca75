/*
 * Adds a single redPacked string to the fields inherited from BaseResponseDTO, stored and returned
 * unchanged.
 */
package com.tallanex.rxzf.jsondto;

public class RedPacketResponseDTO extends BaseResponseDTO {
    private String redPacked;

    public String getRedPacked() {
        return redPacked;
    }

    public void setRedPacked(String redPacked) {
        this.redPacked = redPacked;
    }
}
