// Stand-in for the card-reader SDK com.nexgo: hears the terminal's information.
package com.nexgo.oaf.api.terminal;

public interface OnGetTerminalInfoListener {
    void onGetTerminalInfo(TerminalInfoEntity info);

    void onGetTerminalTime(DateTimeEntity time);

    void onReceiveBatteryState(boolean batteryState);
}
