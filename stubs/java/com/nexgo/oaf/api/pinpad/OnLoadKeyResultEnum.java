// Stand-in for the card-reader terminal SDK (com.nexgo): outcome of a key load.
package com.nexgo.oaf.api.pinpad;

public enum OnLoadKeyResultEnum { SUCCESS }
