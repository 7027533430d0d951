/* Stand-in for the Phenix image library (the maker's, not served): how much of the image has arrived, from 0 to 1. */
package com.taobao.phenix.intf.event;

public class ProgressPhenixEvent extends PhenixEvent {
    private final float progress;

    public ProgressPhenixEvent(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
