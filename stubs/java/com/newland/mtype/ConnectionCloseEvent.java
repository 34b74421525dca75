// Stand-in for the ME-series card-reader SDK (com.newland.mtype): the link to the reader closed, by the client or
// by a failure.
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
