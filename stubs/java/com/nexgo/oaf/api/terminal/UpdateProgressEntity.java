// Stand-in for the card-reader SDK com.nexgo: how far a firmware update is.
package com.nexgo.oaf.api.terminal;

public class UpdateProgressEntity {
    private final double progress;

    UpdateProgressEntity(double progress) {
        this.progress = progress;
    }

    public double getProgress() { return progress; }
}
