// Stand-in for the card-reader terminal SDK (com.nexgo): display modes.
package com.nexgo.oaf.api.display;

public enum DisplayModeEnum { POSITIVE_DISPLAY }
