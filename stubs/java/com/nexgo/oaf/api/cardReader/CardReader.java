// Stand-in for the card-reader SDK com.nexgo: searches for the stand-in card (1 = stripe, 2 = chip).
package com.nexgo.oaf.api.cardReader;

import com.nexgo.oaf.SdkProxy;

import standin.StandInReader;

public class CardReader {
    public void startSearch(CardReaderEntity entity, OnCardReaderListener l) {
        CardInfoEntity card = new CardInfoEntity((byte) (StandInReader.chip() ? 2 : 1));
        StandInReader.post(SdkProxy.class, () -> l.onSearchResult(card));
    }
}
