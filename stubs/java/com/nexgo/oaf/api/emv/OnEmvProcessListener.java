// Stand-in for the card-reader SDK com.nexgo: hears an EMV transaction.
package com.nexgo.oaf.api.emv;

import java.util.List;

public interface OnEmvProcessListener {
    void onCardHolderInputPin(boolean isOnlinePin, int pinTryCount);

    void onCertVerify(String certType, String certNumber);

    void onConfirmCardNo(String cardNo);

    void onEmvProcessResult(ICCardEntity card);

    void onSelApp(List<String> appNames, boolean isFirstSelect);
}
