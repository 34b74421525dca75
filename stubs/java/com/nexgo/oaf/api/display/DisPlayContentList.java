// Stand-in for the card-reader SDK com.nexgo: lines for the reader's screen.
package com.nexgo.oaf.api.display;

import java.util.List;

public class DisPlayContentList {
    final List<DisplayContentEntity> lines;

    public DisPlayContentList(int timeoutSeconds, List<DisplayContentEntity> lines) {
        this.lines = lines;
    }
}
