package com.tallanex.rxzf.adapter;

/**
 * Holdings list adapter of the wealth screen. MyFinaceFragment only declares a field of this
 * type and never builds one, so it has no members.
 */
public class LanMaoAdapter {
}
