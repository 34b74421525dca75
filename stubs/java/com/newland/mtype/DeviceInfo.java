// Stand-in for the card-reader SDK com.newland.mtype: what the stand-in reader reports about itself.
package com.newland.mtype;

import standin.StandInReader;

public class DeviceInfo {
    private final String csn = StandInReader.sn(), ksn, firmwareVersion;

    public DeviceInfo(String ksn, String firmwareVersion) {
        this.ksn = ksn;
        this.firmwareVersion = firmwareVersion;
    }

    public String getCSN() { return csn; }
    /** null until a KSN was loaded. */
    public String getKSN() { return ksn; }
    public String getFirmwareVersion() { return firmwareVersion; }
}
