// Stand-in for the ME-series card-reader SDK (com.newland.mtype): what the connected stand-in reader reports about
// itself (standin.StandInReader).
package com.newland.mtype;

import standin.StandInReader;

public class DeviceInfo {
    private final String csn = StandInReader.sn();

    public String getCSN() { return csn; }
}
