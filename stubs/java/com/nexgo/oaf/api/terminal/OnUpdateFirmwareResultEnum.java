// Stand-in for the card-reader SDK com.nexgo: outcome of a firmware update.
package com.nexgo.oaf.api.terminal;

public enum OnUpdateFirmwareResultEnum { SUCCESS }
