package com.taobao.vessel.callback;

/**
 * The host's callback a vessel view hands on to the content it hosts.
 */
public interface VesselViewCallback {
}
