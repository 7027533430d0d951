/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface.net;

/** Releases the remote phone of a play. */
public class UnbindTask extends NetworkRequest {
    public UnbindTask(String playId, String userId, int reason, int type, String msg) {
    }
}
