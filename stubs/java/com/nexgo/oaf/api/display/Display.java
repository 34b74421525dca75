// Stand-in for the card-reader SDK com.nexgo: the reader's screen, written to the log.
package com.nexgo.oaf.api.display;

import android.util.Log;

public class Display {
    public void clearSceen() {
        Log.i("ReaderScreen", "clear");
    }

    public void displayOnMultiLine(DisPlayContentList list) {
        for (DisplayContentEntity e : list.lines) Log.i("ReaderScreen", e.line + ": " + e.text);
    }
}
