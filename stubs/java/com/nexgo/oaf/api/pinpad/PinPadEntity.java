// Stand-in for the card-reader SDK com.nexgo: how PIN or amount entry is shown.
package com.nexgo.oaf.api.pinpad;

import com.nexgo.oaf.api.display.DisplayModeEnum;

public class PinPadEntity {
    public PinPadEntity(int timeoutSeconds, int line, DisplayModeEnum mode) {}

    /** The stand-in pad has one PIN key. */
    public void setTpkType(int type) {}
}
