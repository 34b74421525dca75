// Stand-in for the card-reader terminal SDK (com.nexgo): key algorithms.
package com.nexgo.oaf.api.pinpad;

public enum DesAlgorithmModeEnum { TDES }
