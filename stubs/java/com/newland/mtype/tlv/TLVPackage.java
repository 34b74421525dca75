// Stand-in for the card-reader SDK com.newland.mtype: TLV data packed for the host.
package com.newland.mtype.tlv;

public class TLVPackage {
    private final byte[] packed;

    public TLVPackage(byte[] packed) {
        this.packed = packed;
    }

    public byte[] pack() { return packed.clone(); }
}
