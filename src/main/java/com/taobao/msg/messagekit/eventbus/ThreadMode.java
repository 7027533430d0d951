package com.taobao.msg.messagekit.eventbus;

/**
 * Selects which thread a subscriber is called on for an event.
 */
public enum ThreadMode {
    POSTING,//默认直接返回在发送线程
    MAIN,//主线程
    BACKGROUND,//后台线程
    ASYNC,//异步线程
}
