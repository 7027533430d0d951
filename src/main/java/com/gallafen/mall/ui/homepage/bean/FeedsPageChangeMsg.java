package com.gallafen.mall.ui.homepage.bean;

/** Posted on the event bus when the feeds pager shows another game tab. */
public class FeedsPageChangeMsg {
    private final int position;

    public FeedsPageChangeMsg(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
