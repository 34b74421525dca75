// Stand-in for the card-reader SDK com.newland.mtype: card-reading rules.
package com.newland.mtype.module.common.cardreader;

public enum CardRule { ALLOW_LOWER }
