/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface.net;

/** Tells the service the play lost its connection. */
public class DisconnectTask extends NetworkRequest {
    public DisconnectTask(String playId) {
    }
}
