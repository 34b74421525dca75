package com.example.type;

public enum LanguageType {
	ENGLISH, CHINESE
}
