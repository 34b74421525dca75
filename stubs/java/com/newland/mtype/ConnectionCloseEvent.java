// Stand-in for the card-reader SDK com.newland.mtype: the reader link closed (by the client or a failure).
package com.newland.mtype;

public class ConnectionCloseEvent {
    private final Exception failure;

    /** failure null = closed by the client. */
    public ConnectionCloseEvent(Exception failure) {
        this.failure = failure;
    }

    public boolean isSuccess() { return failure == null; }
    public boolean isFailed() { return failure != null; }
    public Exception getException() { return failure; }
}
