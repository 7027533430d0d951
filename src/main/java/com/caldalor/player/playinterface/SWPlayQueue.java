/*
 * Wraps an optional queue module behind a lazily created singleton. The constructor probes for the
 * module's socket client class. When that class resolves, a QueueClient and a QueueQuerier are
 * built from the first context passed to get; otherwise both stay null. Each public method checks
 * for the client or querier, and when it is absent it logs, returns null or false, or does
 * nothing, so callers can use the queue API whether or not the module is packaged.
 */
package com.caldalor.player.playinterface;

import android.content.Context;

import com.caldalor.player.playinterface.model.PlayQueueInfo;
import com.caldalor.player.playinterface.model.QueueAppInfo;

/**
 * 排队管理器(单例)
 */
public class SWPlayQueue {
    private static final Logger log = Logger.getLogger("SWPlayQueueImpl");
    /**
     * Volatile for the double-checked creation in get, so a thread never sees a partially built
     * instance.
     */
    private static volatile SWPlayQueue instance;
    private QueueClient queueClient;
	private QueueQuerier queueQuerier;
    private SWPlayQueue(Context context){


        try {
	    	// The lookup throws before either field is assigned, so a missing module leaves
	    	// queueQuerier null as well as queueClient.
	    	Class.forName("com.caldalor.player.queue.SocketClient");
            queueClient = new QueueClient(context);
			queueQuerier = new QueueQuerier(context);
        } catch (ClassNotFoundException e) {
            log.info("not find sw_play_queue modules!");
            queueClient = null;
        }

    }

    /**
     * Only the first context is used; once the instance exists, later arguments are ignored.
     */
    public static SWPlayQueue get(Context appContext) {
        if (instance == null) {
            synchronized (SWPlayQueue.class) {
                if (instance == null) {
                    instance = new SWPlayQueue(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * App and queue info are stored on the client before connect runs, and they remain readable
     * through getQueueAppInfo afterwards.
     */
    public void connectQueue(QueueAppInfo appInfo, PlayQueueInfo queueInfo, IPlayCallback.IPlayQueueConnectListener listener){
        if (queueClient != null){
            queueClient.setAppInfo(appInfo);
            queueClient.setQueueInfo(queueInfo);
            queueClient.connect(listener);
        }else{
            log.info("connectQueue() error, not find sw_play_queue modules!");
        }
    }

    public QueueAppInfo getQueueAppInfo() {
        if (queueClient != null) {
            return queueClient.getAppInfo();
        } else {
            log.info("getAppId() error, not find sw_play_queue modules!");
            return null;
        }
    }

    /**
     * Returns false, not an error, when the module is absent.
     */
    public boolean isQueueing() {
        return queueClient != null && queueClient.isQueueing();
    }

	/**
	 * Passes the info straight to the querier instead of storing it on the client as connectQueue
	 * does.
	 */
	public void queryQueueLength(QueueAppInfo appInfo, PlayQueueInfo queueInfo, IPlayCallback.IPlayQueueConnectListener listener) {
		if (queueQuerier != null){
			queueQuerier.query(appInfo, queueInfo, listener);
		}else {
			log.info("queryQueueLength() error, not find sw_play_queue modules!");
		}

	}
    public void setPlayQueueConnectListener(IPlayCallback.IPlayQueueConnectListener connectListener){
        if (queueClient != null){
            queueClient.setConnectListener(connectListener);
        }else{
            log.info("setPlayQueueConnectListener() error, not find sw_play_queue modules!");
        }
    }

    public void setPlayQueueListener(IPlayCallback.IPlayQueueListener playListener){
        if (queueClient != null){
            queueClient.setPlayListener(playListener);
        }else{
            log.info("setPlayQueueConnectListener() error, not find sw_play_queue modules!");
        }
    }



    /**
     * 启动排队
     */
    public void startQueue(IPlayCallback.IPlayQueueListener listener){
        if (null != queueClient) {
            queueClient.start(listener);
        } else {
            log.info("startQueue() error, not find sw_play_queue modules!");
        }
    }

    /**
     * 停止排队
     */
    public void stopQueue(){
        if (null != queueClient) {
            queueClient.stop();
        } else {
            log.info("stopQueue() error, not find sw_play_queue modules!");
        }
    }

	/**
	 * 根据appId是否在排队队列中
	 */

	public boolean isQueueing(String appId) {
		// Per-app check; like the overload above, it returns false when the module is absent.
		return (queueClient != null && queueClient.isQueueing(appId));
	}

}
