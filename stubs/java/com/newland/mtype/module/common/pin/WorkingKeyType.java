// Stand-in for the card-reader SDK com.newland.mtype: kinds of working key.
package com.newland.mtype.module.common.pin;

public enum WorkingKeyType { PININPUT, MAC, DATAENCRYPT }
