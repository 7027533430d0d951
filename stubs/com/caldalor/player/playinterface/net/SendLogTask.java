/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface.net;

import com.caldalor.player.playinterface.model.StatisticEvent;

import java.util.List;

/** Sends play logs to the service. */
public class SendLogTask extends NetworkRequest {
    public SendLogTask(List<StatisticEvent> events) {
    }
}
