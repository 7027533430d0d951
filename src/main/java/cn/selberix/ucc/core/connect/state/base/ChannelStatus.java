/*
 * Names the five states a channel can report: idle, dispatching, connecting, working and
 * disconnected.
 */
package cn.selberix.ucc.core.connect.state.base;

public enum ChannelStatus {
    IDLE,
    DISPATCHING,
    CONNECTING,
    WORKING,
    DISCONNECTED
}
