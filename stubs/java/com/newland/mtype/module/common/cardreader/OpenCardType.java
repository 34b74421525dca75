// Stand-in for the card-reader SDK com.newland.mtype: the card slots a read opens.
package com.newland.mtype.module.common.cardreader;

public enum OpenCardType { SWIPER, ICCARD, NCCARD }
