// Stand-in for the card-reader SDK com.nexgo: why PIN entry ended without a PIN.
package com.nexgo.oaf.api.pinpad;

public enum InputPinFailEnum { CANCEL_INPUT, INPUT_TIMEOUT, PINKEY_NOT_EXIST, ENTER_BYPASS, OTHER_ERROR }
