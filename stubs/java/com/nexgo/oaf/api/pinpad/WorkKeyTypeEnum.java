// Stand-in for the card-reader SDK com.nexgo: kinds of working key.
package com.nexgo.oaf.api.pinpad;

public enum WorkKeyTypeEnum { PINKEY, MACKEY, TDKEY }
