// Stand-in for the card-reader SDK com.nexgo: EMV flow variants.
package com.nexgo.oaf.api.emv;

public enum EmvTransFlowEnum { FULL, SIMPLE }
