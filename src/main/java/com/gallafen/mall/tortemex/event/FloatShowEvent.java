package com.gallafen.mall.tortemex.event;

/** Posted once the float menu was opened for a pending show. */
public class FloatShowEvent {
}
