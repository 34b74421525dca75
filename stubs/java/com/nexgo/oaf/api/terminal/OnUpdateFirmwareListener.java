// Stand-in for the card-reader SDK com.nexgo: hears a firmware update.
package com.nexgo.oaf.api.terminal;

public interface OnUpdateFirmwareListener {
    void onUpdatePosAppAndFirmware(OnUpdateFirmwareResultEnum result);

    void onUpdateCore(OnUpdateFirmwareResultEnum result);

    void onUpdateProcess(UpdateProgressEntity progress);
}
