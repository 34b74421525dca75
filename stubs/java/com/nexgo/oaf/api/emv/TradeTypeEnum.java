// Stand-in for the card-reader SDK com.nexgo: transaction types.
package com.nexgo.oaf.api.emv;

public enum TradeTypeEnum { CONSUME, CHECK_BALANCE }
