package com.gallafen.mall.tortemex.bean;

/**
 * EventBus message for the float window's order list, handled by FloatOrderPresenter.onHandleMessage
 * (a hot-patched body). type is one of FloatOrderPresenter's COUNTDOWN, TIMEOVER, NEW_MSG, DELETE_MSG.
 */
public class FloatOrderMessage {
    public int type;

    public FloatOrderMessage(int type) {
        this.type = type;
    }
}
