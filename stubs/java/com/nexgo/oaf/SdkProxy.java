// Stand-in for the card-reader SDK com.nexgo: entry point to the stand-in terminal.
package com.nexgo.oaf;

import com.nexgo.oaf.api.communication.Communication;

public class SdkProxy {
    private static Communication communication;

    public static synchronized Communication getCommunication() {
        if (communication == null) communication = new Communication();
        return communication;
    }
}
