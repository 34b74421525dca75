// Stand-in for the card-reader SDK com.newland.mtype: the EMV transaction in progress.
package com.newland.mtype.module.common.emv;

public interface EmvTransController {
    void cancelEmv();
}
