// Stand-in for the event library the card-reader terminal SDK (com.nexgo) uses: link types.
package org.scf4a;

public class Event {
    public enum ConnectType { SPP }
}
