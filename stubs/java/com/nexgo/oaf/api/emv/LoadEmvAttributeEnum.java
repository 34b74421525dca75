// Stand-in for the card-reader SDK com.nexgo: outcome of an EMV parameter load.
package com.nexgo.oaf.api.emv;

public enum LoadEmvAttributeEnum { SUCCESS }
