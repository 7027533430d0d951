/*
 * Response to a history request, holding an array of past messages plus a next id, both of which
 * may be null.
 */
package com.gallafen.mall.imnative.bean.response;

import java.util.Arrays;

public class GetHistoryMessageResponse {

    public Long nextId;

    public HistoryMessage [] events;

    public HistoryMessage[] getEvents() {
        return events;
    }

    public Long getNextId() {
        return nextId;
    }

    public void setEvents(HistoryMessage[] events) {
        this.events = events;
    }

    public void setNextId(Long nextId) {
        this.nextId = nextId;
    }

    @Override
    public String toString() {
        // Arrays.toString renders each element through HistoryMessage.toString, and a null array
        // as null.
        return "NextId:" + nextId + " messages " + Arrays.toString(events);
    }
}
