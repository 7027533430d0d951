package com.gallafen.commonlibrary.ui;

import java.util.List;

/** A frame animation as its json in the assets describes it: the frames in playing order. */
public class FrameAnimData {
    private List<FrameWrapper> frames;

    public List<FrameWrapper> getFrames() {
        return frames;
    }

    public static class FrameWrapper {
        private Frame frame;

        public Frame getFrame() {
            return frame;
        }
    }
}
