package com.tallanex.rxzf.listener;

/**
 * The same master-key result, for the XGD reader.
 */
public interface XGDListener extends STListener {
}
