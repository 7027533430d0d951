/*
 * Holds one pooled send request: its packet, the callbacks waiting on it, its due time and its
 * failure count. prepare fills a task for a new send and recycle clears it for the pool. The
 * ordering by due time lets PacketSender keep waiting tasks in a TreeMap that yields the earliest
 * first.
 */
package app.sender;

import android.os.SystemClock;

import cn.selberix.ucc.core.export.entity.Packet;

import client.sdk.core.engine.api.callback.ResponseCallback;
import app.pool.Poolable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>发送任务。</p>
 *
 */
public class SendTask implements Poolable, Comparable<SendTask> {
    /**
     * Shared by all tasks, so each prepare gets a new id; past Integer.MAX_VALUE it wraps to
     * negative values.
     */
    public static final AtomicInteger idGenerator = new AtomicInteger(0);

    public Packet packet;

    public ResponseCallback callback;
    public List<ResponseCallback> callbacks;

    // 创建时间
    public long createTime;
    // 执行时间
    public long executeTime;
    public int taskId;
    // 查看如何重试
    public int failCount = 0;

    /**
     * Both times start at the same instant, so a fresh task is due at once. The id and failCount
     * are reset, so a reused task starts over.
     */
    public void prepare(Packet packet, ResponseCallback callback) {
        this.packet = packet;
        this.callback = callback;
        this.createTime = SystemClock.elapsedRealtime();
        this.executeTime = createTime;
        this.taskId = idGenerator.incrementAndGet();
        this.failCount = 0;
    }

    /**
     * Identity is taskId alone, so two tasks for the same packet stay distinct.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SendTask.class != o.getClass()) return false;
        SendTask sendTask = (SendTask) o;
        return taskId == sendTask.taskId;
    }

    @Override
    public int hashCode() {
        return taskId;
    }

    @Override
    public void recycle() {
        packet = null;
        callback = null;
        callbacks = null;
        createTime = 0;
        executeTime = 0;
        taskId = 0;
        failCount = 0;
    }

    @Override
    public String toString() {
        return "SendTask{" +
                "packet=" + packet +
                ", createTime=" + createTime +
                ", executeTime=" + executeTime +
                ", taskId=" + taskId +
                ", failCnt=" + failCount +
                '}';
    }

    /**
     * Sets an absolute due time from the current clock and counts one more failure, which
     * retryOrFail checks against its limit.
     */
    public void scheduleDelay(long delay) {
        this.executeTime = SystemClock.elapsedRealtime() + delay;
        failCount++;
    }

    /**
     * When a second callback arrives, the single callback moves into the list and the field is
     * cleared, so afterwards only the list holds callbacks.
     */
    public void addCallback(ResponseCallback callback) {
        if (callbacks != null) {
            callbacks.add(callback);
            return;
        }

        // 已有单个回调时转为列表保存
        if (this.callback != null) {
            this.callbacks = new ArrayList<>(2);
            this.callbacks.add(this.callback);
            this.callback = null;
        } else {
            this.callbacks = new ArrayList<>(2);
        }

        callbacks.add(callback);
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    /**
     * The single callback is used when set; otherwise each listed callback is told, in the order
     * added.
     */
    public void notifySuccess(Packet packet, Packet response) {
        if (callback != null) {
            callback.onSuccess(packet, response);
        } else if (callbacks != null) {
            for (ResponseCallback cb : callbacks) {
                cb.onSuccess(packet, response);
            }
        }
    }

    public void notifyFail(Packet packet, int errorCode, String errMsg) {
        if (callback != null) {
            callback.onFailure(packet, errorCode, errMsg);
        } else if (callbacks != null) {
            for (ResponseCallback cb : callbacks) {
                cb.onFailure(packet, errorCode, errMsg);
            }
        }
    }

    /**
     * Orders by executeTime, then by taskId for equal times. Example: two tasks due at 100 with
     * ids 3 and 5 give -1, so the older request goes first. The result is 0 only for the same time
     * and id.
     */
    @Override
    public int compareTo(SendTask o) {
        if (this.executeTime > o.executeTime) {
            return 1;
        }
        if (this.executeTime == o.executeTime) {
            if (this.taskId > o.taskId) {
                return 1;
            }
            return this.taskId == o.taskId ? 0 : -1;
        }
        return -1;
    }

}
