// Stand-in for the card-reader SDK com.nexgo: hears the reader's field-21 information.
package com.nexgo.oaf.api.pinpad;

public interface OnGetDeviceKSNListener {
    void onReceiveTwentyOneInfo(DeviceTwentyOneEntity info);
}
