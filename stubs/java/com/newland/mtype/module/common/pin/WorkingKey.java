// Stand-in for the card-reader SDK com.newland.mtype: a working key by its index in the reader.
package com.newland.mtype.module.common.pin;

public class WorkingKey {
    private final int index;

    public WorkingKey(int index) {
        this.index = index;
    }

    public int getIndex() { return index; }
}
