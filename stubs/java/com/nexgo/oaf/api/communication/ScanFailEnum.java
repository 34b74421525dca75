// Stand-in for the card-reader SDK com.nexgo: why a scan failed.
package com.nexgo.oaf.api.communication;

public enum ScanFailEnum { INTERNAL_ERROR, ALREADY_STARTED, FEATURE_UNSUPPORTED, APPLICATION_REGISTRATION_FAILED, OUT_OF_HARDWARE_RESOURCES }
