package com.elrirex.util;

public class Version {
	private static final String VERSIONID = "171208905";
	private static final String APPID = "BJRBA";
	/**
	 * Concatenated once at class load, giving "BJRBA171208905".
	 */
	public static final String APPVERSION = APPID + VERSIONID;
}
