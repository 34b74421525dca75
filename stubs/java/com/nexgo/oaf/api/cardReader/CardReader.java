// Stand-in for the card-reader terminal SDK (com.nexgo): reads the card set for the stand-in reader
// (standin.StandInReader): card type 1 = magnetic stripe, 2 = chip (then read by EmvHandler).
package com.nexgo.oaf.api.cardReader;

import com.nexgo.oaf.SdkProxy;

import standin.StandInReader;

public class CardReader {
    public void startSearch(CardReaderEntity entity, OnCardReaderListener l) {
        CardInfoEntity card = new CardInfoEntity((byte) (StandInReader.chip() ? 2 : 1));
        StandInReader.post(SdkProxy.class, () -> l.onSearchResult(card));
    }
}
