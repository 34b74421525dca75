// Stand-in for the card-reader SDK com.nexgo: how an EMV transaction runs.
package com.nexgo.oaf.api.emv;

public class EmvAttributeEntity {
    String amount;
    boolean needPin;

    /** amount in yuan */
    public void setAuthAccount(String amount) { this.amount = amount; }
    public void setNeedInputPin(boolean needPin) { this.needPin = needPin; }
    /** The stand-in chip runs one flow: online, on the transaction type given by the host. */
    public void setEmvProcess(EmvTransFlowEnum flow) {}
    public void setTradeType(TradeTypeEnum type) {}
    public void setForceOnLine(boolean online) {}
    public void setIsRf(boolean rf) {}
    public void setTEK2_TEXT(byte[] text) {}
}
