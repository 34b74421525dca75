// Stand-in for the card-reader SDK com.newland.mtype: what the stand-in reader reports about itself.
package com.newland.mtype;

import standin.StandInReader;

public class DeviceInfo {
    private final String csn = StandInReader.sn();

    public String getCSN() { return csn; }
}
