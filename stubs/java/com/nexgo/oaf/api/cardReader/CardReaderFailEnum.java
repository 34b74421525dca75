// Stand-in for the card-reader SDK com.nexgo: why a card search failed.
package com.nexgo.oaf.api.cardReader;

public enum CardReaderFailEnum { CANCEL_READ_CARD, READ_CARD_TIMEOUT, READ_CARD_ERROR }
