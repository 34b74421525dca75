// Stand-in for the card-reader SDK com.nexgo: why amount entry ended without an amount.
package com.nexgo.oaf.api.pinpad;

public enum InputAmountFailEnum { CANCEL_INPUT }
