// Stand-in for the card-reader SDK com.nexgo: which cards a search waits for.
package com.nexgo.oaf.api.cardReader;

public enum CardReaderTypeEnum { WAIT_MAG_IC_RF_CARD }
