package com.gallafen.mall.ui.swplay.model;

/**
 * One entry of the play menu's quality list: the label shown and its number (the quality level
 * or the position in the resolution list) handed back when it is picked.
 */
public class OrderEvent {
    public String name;
    public int index;

    public OrderEvent(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
