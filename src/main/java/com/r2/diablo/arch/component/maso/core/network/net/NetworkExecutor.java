/*
 * Runs a worker thread that takes requests one at a time from a shared blocking queue and passes
 * each to the INet implementation. It reports the response, or any exception thrown, to the
 * request's callback when one is set.
 */
package com.r2.diablo.arch.component.maso.core.network.net;

import java.util.concurrent.BlockingQueue;

/**
 * 网络执行器，从网络请求队列中获取请求，然后交给网络实现去执行
 */
public class NetworkExecutor extends Thread {

    public final BlockingQueue<Request> mRequestQueue;
    public final INet mNet;

    public NetworkExecutor(BlockingQueue<Request> queue, INet network) {
        mRequestQueue = queue;
        mNet = network;
    }

    @Override
    public void run() {
        while (true) {
            Request request = null;
            try {
                request = mRequestQueue.take();
            } catch (InterruptedException e) {
                // Interruption does not end the loop; the worker just goes back to waiting on the
                // queue.
                continue;
            }
            if (request == null) continue;
            try {
                Response response = mNet.performRequest(request);
                if (request.callback() != null) request.callback().onResponse(response);
            } catch (Exception e) {
                if (request.callback() != null) request.callback().onFailure(e);
            }
        }
    }
}
