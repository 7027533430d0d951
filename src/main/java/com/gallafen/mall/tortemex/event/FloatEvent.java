package com.gallafen.mall.tortemex.event;

/** An order to the open float menu: 101 close, 102 hide, 103 place the animations again. */
public class FloatEvent {

    private final int type;

    public FloatEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
