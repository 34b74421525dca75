package com.zenrebex.anf01.lib.inter;

public enum AFCardType {
	IC_CARD, MAGNETIC_CARD, RF_CARD
}
