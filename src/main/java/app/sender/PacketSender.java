/*
 * Queues outgoing packets, sends them through the channel on one handler thread, and turns each
 * send result into a callback, a timed retry or a failure. Callers enter through send, which
 * checks the reject policy and posts a pooled SendTask. handleMessage then drops duplicates and
 * hands new tasks to the channel, tracking them in sendingTasks by packet. Results and state
 * changes arrive through the two Handler relays registered in the constructor, so they run on that
 * same thread. Failed sends go to retryOrFail, which either ends the task or parks it in
 * waitingTasks until flushPending sends it when it falls due.
 */
package app.sender;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import cn.selberix.ucc.core.connect.state.base.ChannelStatus;
import cn.selberix.ucc.core.export.entity.Packet;
import cn.selberix.ucc.tools.stat.RecyclableMapImp;

import client.sdk.core.engine.api.callback.ResponseCallback;
import client.sdk.core.engine.channel.Channel;
import app.channel.listener.PacketSendListener;
import client.sdk.core.util.config.ReceiverConfig;
import client.sdk.core.engine.ErrorCodes;
import com.r2.diablo.arch.library.base.log.Logger;
import app.policy.RejectPolicy;
import app.policy.RetryPolicy;
import app.pool.ObjectFactory;
import app.pool.ObjectPool;
import cn.selberix.ucc.tools.stat.StatReporter;
import client.sdk.core.engine.api.listener.connection.ConnectionListener;
import app.symera.HandlerPacketListener;
import app.symera.HandlerStateListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>处理发送逻辑：</p>
 * <ul>
 * <li>实现{@link ConnectionListener}监听状态机状态</li>
 * <li>实现{@link Handler.Callback}处理发送请求</li>
 * <li>实现{@link PacketSendListener}接收发送结果</li>
 * </ul>
 */
public class PacketSender implements ConnectionListener, Handler.Callback, PacketSendListener {
    // channel相关
    public final ReceiverConfig context;
    public final Channel channel;
    public final RetryPolicy retryPolicy;
    public final RejectPolicy rejectPolicy;
    public final StatReporter statReporter;
    // 拒绝策略评估结果
    public RejectPolicy.PolicyResult policyResult;

    // 内部数据结构
    public final Handler handler;
    /**
     * 消息发送中
     */
    public final Map<Packet, SendTask> sendingTasks = new HashMap<>();
    /**
     * 消息等待发送
     */
    public final TreeMap<SendTask, SendTask> waitingTasks = new TreeMap<>();
    /**
     * 对象池
     */
    public final ObjectPool<SendTask> taskPool = new ObjectPool<>(16, new ObjectFactory<SendTask>() {
        // Supplies new SendTask instances to the pool; prepare fills a task in before each use, so
        // the constructor needs no arguments.
        @Override
        public SendTask create() {
            return new SendTask();
        }
    });
    /**
     * 检查消息常量 1s
     */
    private static final long CHECK_INTERVAL = 1000;

    /**
     * The handler runs on the looper of context.handlerThread, and both registered relays forward
     * channel events through it. State changes, send results and queued send requests are
     * therefore all handled on that one thread.
     */
    public PacketSender(ReceiverConfig context, Channel channel, RetryPolicy retryPolicy, RejectPolicy rejectPolicy, StatReporter reporter) {
        this.context = context;
        this.channel = channel;
        this.retryPolicy = retryPolicy;
        this.rejectPolicy = rejectPolicy;
        this.statReporter = reporter;
        // 处理消息通过连接器特定handler切换线程
        this.handler = new Handler(context.handlerThread.getLooper(), this);
        // 添加监听
        this.channel.addListener(new HandlerStateListener(handler, this));
        this.channel.addListener(new HandlerPacketListener(handler, this));
    }

    @Override
    public void onStart() {
    }

    /**
     * Fails every waiting task with code 2000, returns each to the pool, then empties the queue.
     * Tasks already in sendingTasks are not touched here.
     */
    @Override
    public void onStop() {
        if (waitingTasks.isEmpty()) {
            return;
        }
        Set<Map.Entry<SendTask, SendTask>> inWaitingTasks = waitingTasks.entrySet();
        for (Map.Entry<SendTask, SendTask> entry : inWaitingTasks) {
            SendTask sendTask = entry.getValue();
            failTask(sendTask, 2000, context.getString(ErrorCodes.state_unavailable));
            taskPool.release(sendTask);
        }
        // 清空
        waitingTasks.clear();
    }

    /**
     * Pulls delayed retries forward so they go out once the connection is back. Example: with the
     * clock at 10000, base is 9000, and tasks due at 12000 and 15000 become 9000 and 9001, keeping
     * their order. The flush posted with no delay then finds both due. The tree iterates in
     * ascending executeTime, and the loop stops at the first task already due by base.
     */
    @Override
    public void onConnect() {
        // 将执行时间都设置为稍微靠前一点 当前时间-1s
        long base = SystemClock.elapsedRealtime() - CHECK_INTERVAL;
        Set<Map.Entry<SendTask, SendTask>> inTreeTasks = waitingTasks.entrySet();
        for (Map.Entry<SendTask, SendTask> entry : inTreeTasks) {
            SendTask sendTask = entry.getValue();
            // 遇到执行时间不晚于 base 的任务就结束
            if (base < sendTask.executeTime) {
                sendTask.executeTime = base++;
            } else {
                break;
            }
        }
        scheduleFlush(0);
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onKickOff() {
    }

    /**
     * The task is recorded under its packet before the channel sees the packet, so onSendSuccess
     * and onSendFail can look it up by that packet.
     */
    public final void doSend(SendTask task) {
        // 放到发送中
        sendingTasks.put(task.packet, task);
        // 发动消息
        Packet packet = task.packet;
        Logger.info("[ucc]PacketSender", "发送消息 packet = %s", packet);
        channel.sendPacket(packet);
    }

    /**
     * A request counts as a duplicate when a task for the same packet is already sending, or when
     * waitingTasks holds a task that compares equal. By SendTask.compareTo, comparing equal means
     * the same executeTime and taskId. The duplicate's callback is attached to the existing task,
     * and returning false keeps the caller from sending again.
     */
    public final boolean isNewTask(Message msg) {
        SendTask sendTask = (SendTask) msg.obj;
        // 判断是否存在相同任务
        SendTask inTasks = sendingTasks.get(sendTask.packet);
        if (inTasks == null) {
            inTasks = waitingTasks.get(sendTask);
        }
        if (inTasks != null) {
            // 假如已经存在对应任务，任务接入回调就返回
            if (sendTask.getCallback() != null) {
                inTasks.addCallback(sendTask.getCallback());
            }
            return false;
        }
        return true;
    }

    /**
     * 2001 carries a SendTask from postTask, and 2002 is the flush request from scheduleFlush.
     * Returning false for other codes lets the Handler fall back to its own handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2001: {
                if (isNewTask(msg)) {
                    doSend((SendTask) msg.obj);
                }
                return true;
            }
            case 2002: {
                flushPending();
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public final void postTask(SendTask task) {
        Message msg = Message.obtain();
        msg.what = 2001;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    /**
     * After the null and policy checks, this reports the start, fills a pooled task and posts it.
     * The send itself happens later on the handler thread.
     */
    public void send(Packet packet, ResponseCallback callback) {
        // A null packet fails at once with code 4000, and the null is passed through to onFailure.
        if (packet == null) {
            if (callback != null) {
                callback.onFailure(packet, 4000, context.getString(ErrorCodes.null_packet));
            }
            return;
        }
        // 根据策略判断是否直接拒绝
        if (rejectByPolicy(packet, callback)) {
            return;
        }
        // 上报埋点
        statReporter.reportStart(packet.getId(), "ucc", "send_start",
                RecyclableMapImp.obtain().put2("k1", packet.getId())
                        .put2("k2", packet.getTopic()).put2("k3", packet.getType())
                        .put2("k4", packet.getSessionId()));
        SendTask obtain = taskPool.acquire();
        obtain.prepare(packet, callback);
        postTask(obtain);
    }

    /**
     * The policy judges the packet against the count of tasks waiting plus sending. On rejection
     * the callback gets code 3001 with the policy's reason, and true stops send before any task is
     * created. With no policy, nothing is rejected.
     */
    public final synchronized boolean rejectByPolicy(Packet packet, ResponseCallback callback) {
        if (rejectPolicy != null) {
            if (policyResult == null) {
                policyResult = new RejectPolicy.PolicyResult();
            } else {
                policyResult.reject = false;
                policyResult.reason = "";
            }
            rejectPolicy.evaluate(packet, waitingTasks.size() + sendingTasks.size(), policyResult);
            if (policyResult.reject) {
                // 上报埋点
                statReporter.reportReject("ucc", "reject_policy",
                        RecyclableMapImp.obtain().put2("k1", packet.getId())
                                .put2("k2", packet.getTopic()).put2("k3", packet.getType())
                                .put2("k4", packet.getSessionId()));
                if (callback != null) {
                    callback.onFailure(packet, 3001, policyResult.reason);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Drops both queues without notifying callbacks or returning tasks to the pool.
     */
    public void clearPending() {
        waitingTasks.clear();
        sendingTasks.clear();
    }

    /**
     * The task ends when the channel is idle, when it has already been retried 8 times, or when
     * the policy returns a negative delay. Otherwise scheduleDelay raises failCount and sets the
     * due time. failCount starts at 0 and each retry adds one, so a packet gets at most 9 send
     * attempts.
     */
    public final void retryOrFail(SendTask task, int code, String msg) {
        if (channel.getStatus() == ChannelStatus.IDLE) {
            Logger.error("[ucc]PacketSender", "状态机没有启动 sendTask = %s", task);
            failTask(task, code, msg);
            retryPolicy.onTaskDone(task.packet);
            taskPool.release(task);
            return;
        }
        if (task.failCount >= 8) {
            Logger.warn("[ucc]PacketSender", "超过最大重试次数 sendTask = %s", task);
            failTask(task, code, msg);
            retryPolicy.onTaskDone(task.packet);
            taskPool.release(task);
            return;
        }
        long delay = retryPolicy.getRetryDelay(code, task.createTime, task.packet);
        if (delay < 0) {
            Logger.info("[ucc]PacketSender", "决策不重试 sendTask = %s", task);
            failTask(task, code, msg);
            taskPool.release(task);
            return;
        }
        Logger.info("[ucc]PacketSender", "决策重试 sendTask = %s, delay = %d", task, delay);
        // 失败重试
        task.scheduleDelay(delay);
        // Flushing at once lets flushPending derive the next wake-up from the earliest due task,
        // which may be this one.
        waitingTasks.put(task, task);
        // 尝试发送
        scheduleFlush(0);
    }

    /**
     * Removing any queued 2002 first keeps at most one flush pending, so each call replaces the
     * earlier timer, even a sooner one.
     */
    public final void scheduleFlush(long delay) {
        // 重新调度发送消息
        handler.removeMessages(2002);
        handler.sendEmptyMessageDelayed(2002, delay);
    }

    public final void flushPending() {
        Logger.info("[ucc]PacketSender", "checkPendingTask() 检查需要发送的任务");
        if (waitingTasks.isEmpty()) {
            // 不存在需要发送的消息
            Logger.debug("[ucc]PacketSender", "没有要发送的消息");
            return;
        }
        // 因为执行时间会有差别，因此分别发送
        long now = SystemClock.elapsedRealtime() + CHECK_INTERVAL;
        while (!waitingTasks.isEmpty()) {
            SendTask sendTask = waitingTasks.firstEntry().getValue();
            if (now >= sendTask.executeTime) {
                // 按照时间发送
                waitingTasks.remove(sendTask);
                doSend(sendTask);
            } else {
                // 下一次发送检查
                long delay = sendTask.executeTime - now + CHECK_INTERVAL;
                Logger.info("[ucc]PacketSender", "延迟发送 %d = ", delay);
                scheduleFlush(delay);
                break;
            }
        }
    }

    /**
     * Reporting and retryPolicy.onTaskDone happen before the lookup, so both run even for an
     * untracked packet. Callbacks get Packet.SUCCESS as the response, then the task returns to the
     * pool.
     */
    @Override
    public void onSendSuccess(Packet packet) {
        Logger.debug("[ucc]PacketSender",
                "发送成功 onSendSuccess() called with: packet = [%s]", packet);
        // 上报成功
        statReporter.reportSuccess(packet.getId(), "ucc", "send_success",
                RecyclableMapImp.obtain().put2("k1", packet.getId())
                        .put2("k2", packet.getTopic()).put2("k3", packet.getType())
                        .put2("k4", packet.getSessionId()));
        // 任务完成后通知它
        retryPolicy.onTaskDone(packet);
        SendTask sendTask = sendingTasks.remove(packet);
        if (sendTask == null) {
            return;
        }
        sendTask.notifySuccess(packet, Packet.SUCCESS);
        taskPool.release(sendTask);
    }

    /**
     * @param code 发送错误时返回的错误码
     * @param msg  发送错误时返回的错误信息
     */
    @Override
    public void onSendFail(Packet packet, int code, String msg) {
        // A result for a packet not in sendingTasks is only logged. Otherwise the task leaves
        // sendingTasks before retryOrFail may put it into waitingTasks.
        Logger.warn("[ucc]PacketSender",
                "发送失败 onSendFail() called with: packet = [%s], code = [%d], msg = [%s]", packet, code, msg);
        SendTask task = sendingTasks.remove(packet);
        if (task == null) {
            return;
        }
        retryOrFail(task, code, msg);
    }

    /**
     * Reports the code and message and notifies the task's callbacks. Returning the task to the
     * pool and telling the retry policy are left to the caller.
     */
    public final void failTask(SendTask task, int code, String msg) {
        Packet packet = task.packet;
        // 上报失败
        statReporter.reportFail(packet.getId(), "ucc", "send_fail",
                RecyclableMapImp.obtain().put2("code", code).put2("message", msg)
                        .put2("k1", packet.getId())
                        .put2("k2", packet.getTopic()).put2("k3", packet.getType())
                        .put2("k4", packet.getSessionId()));
        task.notifyFail(task.packet, code, msg);
    }
}
