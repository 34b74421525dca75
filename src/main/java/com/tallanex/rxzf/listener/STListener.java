package com.tallanex.rxzf.listener;

/**
 * Result of loading the reader's master key.
 */
public interface STListener {
    void isMainKeyUpdata(boolean success);
}
