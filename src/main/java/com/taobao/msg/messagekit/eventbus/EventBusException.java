/*
 * Unchecked exception for event bus failures, built from a message, a cause, or both, so callers
 * need not declare or catch it.
 */
package com.taobao.msg.messagekit.eventbus;

public class EventBusException extends RuntimeException {

    public static final long serialVersionUID = -2912559384646531479L;

    public EventBusException(String detailMessage){
        super(detailMessage);
    }

    public EventBusException(Throwable throwable){
        super(throwable);
    }

    public EventBusException(String detailMessage, Throwable throwable){
        super(detailMessage,throwable);
    }
}
