package com.gallafen.mall.monitor;

/** Keeps what the game last told the float: its last data event and when any event came. */
public class GameEventMonitor {

    private static final GameEventMonitor INSTANCE = new GameEventMonitor();

    private volatile String lastData;
    private volatile long lastEventTime;

    public static GameEventMonitor getInstance() {
        return INSTANCE;
    }

    public void onDataEvent(String data) {
        lastData = data;
        lastEventTime = System.currentTimeMillis();
    }

    public void onSimpleEvent() {
        lastEventTime = System.currentTimeMillis();
    }

    public String getLastData() {
        return lastData;
    }

    public long getLastEventTime() {
        return lastEventTime;
    }
}
