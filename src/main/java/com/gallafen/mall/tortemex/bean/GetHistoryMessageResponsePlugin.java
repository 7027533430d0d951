/*
 * Holds a page of history messages as an array, together with the id of the next message, and
 * formats both for logs.
 */
package com.gallafen.mall.tortemex.bean;

import java.util.Arrays;

public class GetHistoryMessageResponsePlugin {

    /**
     * messages
     */
    HistoryMessagePlugin[] events;
    /**
     * 下一条消息的消息Id
     */
    Long nextId;

    public HistoryMessagePlugin[] getEvents() {
        return events;
    }

    public Long getNextId() {
        return nextId;
    }

    public void setEvents(HistoryMessagePlugin[] events) {
        this.events = events;
    }

    public void setNextId(Long nextId) {
        this.nextId = nextId;
    }

    /**
     * Arrays.toString prints each element's own toString, or "null" when events is unset.
     */
    @Override
    public String toString() {
        return "NextId:" + nextId + " messages " + Arrays.toString(events);
    }
}
