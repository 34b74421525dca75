// Stand-in for the card-reader SDK com.nexgo: the reader's field-21 information (no getter is null).
package com.nexgo.oaf.api.pinpad;

import standin.StandInReader;

public class DeviceTwentyOneEntity {
    private final String serial = StandInReader.sn(), encrypted;

    /** field = what the information is computed over (e.g. the last 6 digits of the PAN). */
    DeviceTwentyOneEntity(String field) {
        encrypted = StandInReader.digest(serial + field);
    }

    public String getDeviceModel() { return "STANDIN"; }
    public String getDeviceType() { return "01"; }
    public String getAppVersion() { return "1.0.0"; }
    public String getDeviceSerialNum() { return serial; }
    public String getDeviceEncryptNum() { return encrypted; }
    public String getDeviceKsn() { return serial; }
    public String getField59Data() { return ""; }
}
