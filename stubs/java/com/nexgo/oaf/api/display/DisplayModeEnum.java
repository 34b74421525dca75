// Stand-in for the card-reader SDK com.nexgo: display modes.
package com.nexgo.oaf.api.display;

public enum DisplayModeEnum { POSITIVE_DISPLAY }
