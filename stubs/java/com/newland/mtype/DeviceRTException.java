// Stand-in for the card-reader SDK com.newland.mtype: the reader failed during an operation.
package com.newland.mtype;

public class DeviceRTException extends RuntimeException {
    public DeviceRTException(String message) {
        super(message);
    }
}
