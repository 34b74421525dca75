// Stand-in for the card-reader SDK com.nexgo: one line for the reader's screen.
package com.nexgo.oaf.api.display;

public class DisplayContentEntity {
    final int line;
    final String text;

    public DisplayContentEntity(int line, DisplayModeEnum mode, DisplayDirectEnum align, String text) {
        this.line = line;
        this.text = text;
    }
}
