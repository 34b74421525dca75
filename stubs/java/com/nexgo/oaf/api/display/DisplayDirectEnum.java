// Stand-in for the card-reader SDK com.nexgo: line alignments.
package com.nexgo.oaf.api.display;

public enum DisplayDirectEnum { ALIGN_CENTER_DISPLAY, ALIGN_LEFT_DISPLAY, ALIGN_RIGHT_DISPLAY }
