// Stand-in for the card-reader SDK com.nexgo: a PIN entered on the reader.
package com.nexgo.oaf.api.pinpad;

import standin.StandInReader;

public class InputPinEntity {
    private final byte[] data;

    InputPinEntity(byte[] data) {
        this.data = data;
    }

    /** The PIN block. */
    public byte[] getData() { return data; }
    public String getCodec() { return StandInReader.hex(data); }
}
