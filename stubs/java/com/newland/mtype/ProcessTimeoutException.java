// Stand-in for the card-reader SDK com.newland.mtype: the reader waited too long (e.g. for a card).
package com.newland.mtype;

public class ProcessTimeoutException extends RuntimeException {
    public ProcessTimeoutException(String message) {
        super(message);
    }
}
