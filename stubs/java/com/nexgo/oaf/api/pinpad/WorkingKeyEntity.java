// Stand-in for the card-reader SDK com.nexgo: a working key to load.
package com.nexgo.oaf.api.pinpad;

import com.nexgo.oaf.api.pinpad.DesAlgorithmModeEnum;

public class WorkingKeyEntity {
    final WorkKeyTypeEnum type;
    final byte[] key;

    public WorkingKeyEntity(WorkKeyTypeEnum type, DesAlgorithmModeEnum mode, byte[] key, byte[] checkValue) {
        this.type = type;
        this.key = key;
    }
}
