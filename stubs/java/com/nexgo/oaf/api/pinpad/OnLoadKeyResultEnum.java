// Stand-in for the card-reader SDK com.nexgo: outcome of a key load.
package com.nexgo.oaf.api.pinpad;

public enum OnLoadKeyResultEnum { SUCCESS }
