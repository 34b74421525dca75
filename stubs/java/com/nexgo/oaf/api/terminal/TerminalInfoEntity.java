// Stand-in for the card-reader SDK com.nexgo: the reader's versions.
package com.nexgo.oaf.api.terminal;

public class TerminalInfoEntity {
    TerminalInfoEntity() {}

    public String getFirmwareVersion() { return Terminal.VERSION; }
    public String getAppVersion() { return Terminal.VERSION; }
}
