// Stand-in for the card-reader SDK com.nexgo: the reader's own information and firmware.
package com.nexgo.oaf.api.terminal;

import com.nexgo.oaf.SdkProxy;

import standin.StandInReader;

public class Terminal {
    static final String VERSION = "1.0.0";

    public void getTerminalInfo(OnGetTerminalInfoListener l) {
        StandInReader.post(SdkProxy.class, () -> l.onGetTerminalInfo(new TerminalInfoEntity()));
    }

    public void resetTerminal() {}

    public void updateTerminalFirmware(String file, OnUpdateFirmwareListener l) {
        StandInReader.post(SdkProxy.class, () -> {
            l.onUpdateProcess(new UpdateProgressEntity(100));
            l.onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum.SUCCESS);
        });
    }
}
