/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface.model;

/** One log event sent to the service. */
public interface StatisticEvent {
    void setData(Object data);
}
