/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface.model;

/** A log event carrying its data. */
public class StatisticEventImpl implements StatisticEvent {
    private Object data;

    @Override
    public void setData(Object data) {
        this.data = data;
    }
}
