// Stand-in for the card-reader SDK com.nexgo: what a card search waits for.
package com.nexgo.oaf.api.cardReader;

public class CardReaderEntity {
    public CardReaderEntity(CardReaderTypeEnum type, int timeoutSeconds, int randomLength) {}

    /** The stand-in reader sends the tracks in clear, so it needs no key index, order or random data. */
    public void setKeyIndex(int index) {}

    public void setOrderId(byte[] orderId) {}

    public void setRandomData(byte[] random) {}
}
