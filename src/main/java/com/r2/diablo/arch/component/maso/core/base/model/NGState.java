package com.r2.diablo.arch.component.maso.core.base.model;

/** The gateway's verdict on a request: 2000000 or 200 is success. */
public class NGState {
    public int code;
    public String msg;
}
