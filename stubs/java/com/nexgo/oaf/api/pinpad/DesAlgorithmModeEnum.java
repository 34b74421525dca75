// Stand-in for the card-reader SDK com.nexgo: key algorithms.
package com.nexgo.oaf.api.pinpad;

public enum DesAlgorithmModeEnum { TDES }
