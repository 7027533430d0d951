/*
 * Keeps the in-memory message list of one conversation current from two sources: paged loads asked
 * for through load, and the add, update, delete and clean notifications from the
 * MessageRuntimeModel that onCreate registers with. Each load is posted to the main looper as a
 * pooled Task, which queues it in runtimeLoadParamQueue; execute runs the queued requests one at a
 * time through either the anchor path or the cursor path. The pooled callback for that path merges
 * the page into messageList, reports to the caller, polls the queue and calls execute again. The
 * status field records whether the newest end of the conversation is already in the list, and it
 * decides where pages and new messages are placed. Callbacks and notifications that change the
 * list are meant for the main thread.
 */
package cn.gardero.im.export.runtime;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.export.comparator.MessageComparator;
import cn.gardero.im.core.export.strategy.RollType;
import cn.gardero.im.core.util.CollectionsUtil;
import cn.gardero.im.export.runtime.base.RuntimeLoadParam;
import cn.gardero.im.export.runtime.base.RuntimeProvider;
import cn.gardero.im.export.runtime.interval.impl.UnSortedIntervalList;
import cn.gardero.im.export.runtime.model.MessageRuntimeModel;
import cn.gardero.im.export.runtime.pool.Recyclable;
import cn.gardero.im.export.runtime.reactive.ObservableList;
import cn.gardero.im.export.runtime.reactive.UnmodifiableObservableList;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 1. onAdd
 * 2. onUpdate
 * 3. onDelete
 * 4. loadUp
 * 5. loadDown
 */
public class MessageRuntimeProvider implements RuntimeProvider<MessageInfo>, MessageRuntimeModel.OnMessageRuntimeChangeListener {
    public static final String TAG = "MessageRuntimeProvider";

    /**
     * onAdd，loadUp、loadDown返回数据时，用于填充 sortedTime 的容器
     */
    public final Map<String, Long> traceId2SortedTimeMap = new HashMap<>();
    public final Comparator<MessageInfo> comparator = MessageComparator.INSTANCE;
    /**
     * Elements are keyed by localId in this list's side map, and MessageComparator is handed to
     * the list as its comparator.
     */
    public final QuickUnSortedIntervalList<String, MessageInfo> messageList = new QuickUnSortedIntervalList<String, MessageInfo>(comparator) {
        @Override
        public String getIdentity(MessageInfo source) {
            return source.getLocalId();
        }
    };
    /**
     * Read-only wrapper over messageList that getList hands to callers.
     */
    public final UnmodifiableObservableList<MessageInfo> unmodifiableObservableList = new UnmodifiableObservableList<>(messageList);
    public final ConversationIdentity conversationIdentity;

    /**
     * 装载参数的回调对列
     */
    public final LinkedList<RuntimeLoadParam<MessageInfo>> runtimeLoadParamQueue = new LinkedList<>();

    /**
     * Serves pages through loadByPage, and sends change notifications once onCreate has registered
     * this provider.
     */
    public final MessageRuntimeModel runtimeModel;
    public final String identity;
    /**
     * onDestroy sets this flag and onCreate clears it; posted tasks, page callbacks and
     * notifications check it and drop their work while it is set.
     */
    public boolean isDestroy = false;

    /* ------------------------------------------------------------------------------------ */
    /* --------------------------------start loaded status-------------------------------- */
    /* ------------------------------------------------------------------------------------ */
    public static final int STATUS_INIT = 0;
    /**
     * The list holds messages, but the newest end of the conversation has not been reached, as
     * after an anchor load or a page loaded from a cursor.
     */
    public static final int STATUS_UNKNOWN_TAIL = 1;
    /**
     * The newest messages are in the list, so onAdd can append incoming messages to the last
     * interval.
     */
    public static final int STATUS_KNOWN_TAIL = 2;

    /**
     * A flag indicates the status of message list
     */
    public int status = STATUS_INIT;
    /* ------------------------------------------------------------------------------------ */
    /* --------------------------------end loaded status---------------------------------- */
    /* ------------------------------------------------------------------------------------ */


    public MessageRuntimeProvider(String identity, ConversationIdentity conversationIdentity, MessageRuntimeModel runtimeModel) {
        this.identity = identity;
        this.runtimeModel = runtimeModel;
        this.conversationIdentity = ConversationIdentity.obtain(conversationIdentity);
    }

    @Override
    public ObservableList<MessageInfo> getList() {
        return unmodifiableObservableList;
    }

    /**
     * Reuses Task objects across load calls; Task.run returns a task to the pool only on the
     * branch where it starts execute.
     */
    public final Recyclable<Task> taskPool = new Recyclable<Task>() {
        @Override
        public Task createNewObj() {
            return new Task(MessageRuntimeProvider.this, this);
        }
    };

    /**
     * Carries one load request onto the main looper, so queueing happens in a later turn of the
     * message loop and not inside the caller's stack.
     */
    public static final class Task implements Runnable {
        public final MessageRuntimeProvider runtimeProvider;
        public RuntimeLoadParam<MessageInfo> param;

        public final Recyclable<Task> pool;

        public Task(MessageRuntimeProvider runtimeProvider, Recyclable<Task> pool) {
            this.runtimeProvider = runtimeProvider;
            this.pool = pool;
        }

        public Task reset(RuntimeLoadParam<MessageInfo> param) {
            this.param = param;
            return this;
        }

        @Override
        public void run() {
            // A task posted before onDestroy ran is dropped here, so nothing is queued on a
            // destroyed provider.
            if (runtimeProvider.isDestroy) {
                return;
            }

            runtimeProvider.runtimeLoadParamQueue.add(param);
            // A size of 1 means no load was in flight, so this task starts the chain; otherwise
            // the running request's callback reaches this entry through execute after it polls its
            // own.
            if (runtimeProvider.runtimeLoadParamQueue.size() == 1) {
                pool.release(this);
                runtimeProvider.execute();
            }
        }
    }

    @Override
    @MainThread
    public void load(RuntimeLoadParam<MessageInfo> param) {
        IMLog.d(TAG, "startLoad param = " + param);
        // Rejects null before a pooled task is taken.
        Objects.requireNonNull(param);
        Task task = taskPool.acquire().reset(param);
        // A load issued from inside onSuccess is queued only after that callback has finished,
        // polled its own request and continued, because the enqueue waits for this post.
        MainLooperHandler.instance().post(task);
    }

    @Override
    @MainThread
    public void onCreate() {
        isDestroy = false;
        // Clearing the flag first lets a provider reused after onDestroy accept loads and
        // notifications again.
        runtimeModel.addOnMessageChangeListener(this);
    }

    @Override
    @MainThread
    public void onDestroy() {
        isDestroy = true;
        runtimeModel.removeOnMessageChangeListener(this);
        // Pending requests are dropped; a page already requested still reaches its callback, and
        // that callback's onData sees isDestroy and skips the merge.
        runtimeLoadParamQueue.clear();
        messageList.clear();
    }

    @MainThread
    private void execute() {
        // Called from Task.run and after each finished or rejected request; an empty queue ends
        // the chain until a Task.run again finds a size of 1.
        if (runtimeLoadParamQueue.isEmpty()) {
            return;
        }

        // The head is only peeked: it stays queued while its page loads, so Task.run sees a
        // non-empty queue and does not start a second load, and the callback polls it later.
        RuntimeLoadParam<MessageInfo> param = runtimeLoadParamQueue.peek();
        Log.d(MessageRuntimeProvider.TAG, "load param = " + param);
        // A request that carries a cursor goes to loadByAnchor, which loads around that message;
        // without one, loadByCursor picks its own cursor from the list's current ends.
        if (param.cursor != null) {
            loadByAnchor(param);
        } else {
            loadByCursor(param);
        }
    }

    public final Recyclable<CursorCallback> cursorCallbackPool = new Recyclable<CursorCallback>() {
        @Override
        public CursorCallback createNewObj() {
            return new CursorCallback(MessageRuntimeProvider.this, this);
        }
    };

    /**
     * Receives a page asked for by loadByCursor and merges it according to status, rollType and
     * whether a cursor was used, then reports the result and advances the queue.
     */
    public static final class CursorCallback implements IDataCallback<List<MessageInfo>> {
        public final MessageRuntimeProvider runtimeProvider;
        public final UnSortedIntervalList<MessageInfo> messageList;
        public RuntimeLoadParam<MessageInfo> param;
        /**
         * The cursor computed when the request was made; it is null when status was STATUS_INIT or
         * when findCursor found none.
         */
        public MessageInfo cursor;

        public final Recyclable<CursorCallback> pool;

        public CursorCallback(MessageRuntimeProvider runtimeProvider, Recyclable<CursorCallback> pool) {
            this.runtimeProvider = runtimeProvider;
            this.messageList = runtimeProvider.messageList;
            this.pool = pool;
        }

        public CursorCallback reset(RuntimeLoadParam<MessageInfo> param, MessageInfo cursor) {
            this.param = param;
            this.cursor = cursor;
            return this;
        }

        @Override
        public void onData(List<MessageInfo> data) {
            runtimeProvider.checkMainThread();

            // After onDestroy the page is discarded; onDestroy already cleared the queue, so
            // nothing is polled.
            if (runtimeProvider.isDestroy) {
                pool.release(this);
                return;
            }

            // Runs before the merge, so messages are placed with their recorded sortedTime.
            runtimeProvider.fillSortedTime(data);
            if (runtimeProvider.status == STATUS_INIT) {
                if (cursor == null) {
                    // The first time to load list from the bottom
                    IMLog.d(TAG, "status: STATUS_INIT -> STATUS_KNOWN_TAIL");
                    // A null cursor means the page was loaded from the newest end, so the tail is
                    // now known.
                    runtimeProvider.status = STATUS_KNOWN_TAIL;
                } else {
                    IMLog.d(TAG, "status: STATUS_INIT -> STATUS_UNKNOWN_TAIL");
                    // Reached with a non-null cursor, for example after onClean reset status while
                    // a request made in another status was still pending.
                    runtimeProvider.status = STATUS_UNKNOWN_TAIL;
                }
                // The list has no intervals to attach to yet, so the page goes in through insert.
                runtimeProvider.messageList.insert(data);
            } else if (runtimeProvider.status == STATUS_UNKNOWN_TAIL) {
                handleUnknownTail(data);
            } else if (runtimeProvider.status == STATUS_KNOWN_TAIL) {
                handleKnownTail(data);
            }

            if (param.callback != null) {
                param.callback.onSuccess(param, data);
            }

            // A short page with the tail known means the requested direction has no more data; for
            // example, with pageSize 20 and 12 messages returned, onFinish fires for rollType 1 or
            // rollType 2.
            if (data.size() < param.pageSize && param.callback != null
                    && runtimeProvider.status == STATUS_KNOWN_TAIL) {
                if (param.rollType == 1) {
                    IMLog.d(TAG, "cursor up onFinish");
                    param.callback.onFinish(param);
                } else if (param.rollType == 2) {
                    IMLog.d(TAG, "cursor down onFinish");
                    param.callback.onFinish(param);
                }
            }
            IMLog.d(TAG, "loadByCursor success, param = " + param + ", data.size = " + data.size());
            // The request is removed and the next one started only after the caller has been told
            // the result.
            runtimeProvider.runtimeLoadParamQueue.poll();
            pool.release(this);
            runtimeProvider.execute();
        }

        /**
         * With the newest end still unknown, rollType 1 prepends the page to the head and rollType
         * 2 appends it to the tail; the status becomes STATUS_KNOWN_TAIL after a null-cursor
         * upward page or a short downward page.
         */
        private void handleUnknownTail(List<MessageInfo> data) {
            if (param.rollType == 1) {
                // 需要添加到List头部
                if (cursor == null) {
                    IMLog.d(TAG, "status: STATUS_UNKNOWN_TAIL -> STATUS_KNOWN_TAIL");
                    runtimeProvider.status = MessageRuntimeProvider.STATUS_KNOWN_TAIL;
                    // A null cursor means no list end was used for the request, so the page
                    // becomes a watched interval and is not joined to the head.
                    messageList.insertAndWatch(data);
                } else {
                    messageList.addAll(0, data);
                }
            } else if (param.rollType == 2) {
                // 需要添加到List尾部
                if (data.size() < param.pageSize) {
                    // For example, with pageSize 20 and 5 messages returned, nothing newer remains
                    // below, so the tail becomes known.
                    IMLog.d(TAG, "status: STATUS_UNKNOWN_TAIL -> STATUS_KNOWN_TAIL");
                    runtimeProvider.status = STATUS_KNOWN_TAIL;
                }
                if (cursor == null) {
                    messageList.insertAndWatch(data);
                } else {
                    messageList.addAll(data);
                }
            }
        }

        /**
         * With the newest end known, a null-cursor page is joined to an end interval, which then
         * becomes the watched one; otherwise the page is prepended (rollType 1) or appended
         * (rollType 2) to the list.
         */
        private void handleKnownTail(List<MessageInfo> data) {
            if (param.rollType == 1) {
                // 需要添加到List头部
                if (cursor == null) {
                    // rollType 1 without a cursor merges the page into the last interval, which
                    // onAdd fills in this state, and watches it.
                    messageList.append(messageList.getIntervalCount() - 1, data);
                    messageList.watch(messageList.getIntervalCount() - 1);
                } else {
                    messageList.addAll(0, data);
                }
            } else if (param.rollType == 2) {
                // 需要添加到List尾部
                if (cursor == null) {
                    // rollType 2 without a cursor merges the page into interval 0 and watches that
                    // interval instead.
                    messageList.append(0, data);
                    messageList.watch(0);
                } else {
                    messageList.addAll(data);
                }
            }
        }

        @Override
        public void onError(int errorCode, String errMessage, Object... args) {
            runtimeProvider.checkMainThread();
            if (param.callback != null) {
                param.callback.onError(param, errorCode, errMessage);
            }
            runtimeProvider.runtimeLoadParamQueue.poll();
            pool.release(this);
            runtimeProvider.execute();
        }
    }

    @MainThread
    private void loadByCursor(RuntimeLoadParam<MessageInfo> param) {
        MessageInfo cursor;
        // In STATUS_INIT no cursor is used, so the first page comes from the newest end; after
        // that, findCursor takes the first message for rollType 1 or the last for rollType 2.
        if (status == MessageRuntimeProvider.STATUS_INIT) {
            cursor = null;
        } else {
            cursor = findCursor(param.rollType);
        }

        final CursorCallback callback = cursorCallbackPool.acquire().reset(param, cursor);

        // The new param carries the computed cursor to loadByPage, while the callback keeps the
        // caller's own param, so onSuccess, onError and onFinish receive the object the caller
        // passed.
        RuntimeLoadParam<MessageInfo> newParam = new RuntimeLoadParam<>(param.pageSize, param.rollType, cursor, param.callback);
        runtimeModel.loadByPage(newParam, callback);
    }

    @MainThread
    private void loadByAnchor(RuntimeLoadParam<MessageInfo> param) {
        final MessageInfo cursor = param.cursor;

        // execute routes here only with a non-null cursor, so in practice this rejects anchors
        // whose localId is empty.
        if (cursor == null || TextUtils.isEmpty(cursor.getLocalId())) {
            if (param.callback != null) {
                param.callback.onError(param, -1, "缺失localId");
            }
            IMLog.e(TAG, "非法参数");
            // No callback will run for a rejected request, so it is removed here and the next one
            // is started at once.
            runtimeLoadParamQueue.poll();
            execute();
            return;
        }

        final AnchorCallback callback = anchorCallbackPool.acquire().reset(param);

        // Unlike the cursor path, the caller's param, anchor included, is passed to loadByPage
        // unchanged.
        runtimeModel.loadByPage(param, callback);
    }

    /**
     * Throws a RuntimeException when the calling thread is not the main looper's thread; the page
     * callbacks and onAdd, onUpdate and onDelete call it before they touch the list.
     */
    private void checkMainThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("必须在主线程调用");
        }
    }

    /**
     * 填充 sortedTime 字段
     * case 1：
     * onAdd为调用方主动调用，因为此时的消息是本地信息，状态待发送状态，
     * 即 {@link MessageInfo#getMessageId()} 为空 且 {@link MessageInfo#getLocalId()}
     * 不为空。此时这些消息会缓存到 {@link #traceId2SortedTimeMap} 中。
     * case 2:
     * 从服务器或者从本地加载时，此时SDK已拿到 MessageId，{@link MessageInfo#getLocalId()}
     * 不为空，则从 {@link #traceId2SortedTimeMap} 获取 {@link MessageInfo#getSortedTime()}
     * 并填充
     *
     * @param data 待填充的数据
     */
    private void fillSortedTime(List<MessageInfo> data) {
        // Unsent messages record their sortedTime in traceId2SortedTimeMap under their localId,
        // and later copies with that localId get it back; for example, an unsent L with 100 stores
        // L→100, and L arriving later with a messageId and 130 is set back to 100. Messages with
        // an empty localId are left as they are.
        for (MessageInfo m : data) {
            String localId = m.getLocalId();
            if (TextUtils.isEmpty(m.getMessageId()) && !TextUtils.isEmpty(localId)) {
                traceId2SortedTimeMap.put(localId, m.getSortedTime());
            } else if (!TextUtils.isEmpty(localId) && traceId2SortedTimeMap.containsKey(localId)) {
                m.setSortedTime(traceId2SortedTimeMap.get(localId));
            }
        }
    }

    /**
     * Returns null for an empty list or for a rollType other than 1 or 2, and loadByCursor then
     * sends a null cursor.
     */
    private MessageInfo findCursor(@RollType int rollType) {
        if (messageList.isEmpty()) {
            return null;
        }

        if (rollType == 1) {
            return this.messageList.get(0);
        } else if (rollType == 2) {
            return this.messageList.get(messageList.size() - 1);
        }
        return null;
    }

    public final Recyclable<AnchorCallback> anchorCallbackPool = new Recyclable<AnchorCallback>() {
        @Override
        public AnchorCallback createNewObj() {
            return new AnchorCallback(MessageRuntimeProvider.this, this);
        }
    };

    /**
     * Receives a page loaded around an anchor message and inserts it as the watched interval in
     * any of the three statuses, since that page may lie anywhere in the conversation.
     */
    public static final class AnchorCallback implements IDataCallback<List<MessageInfo>> {
        public final MessageRuntimeProvider runtimeProvider;
        public final UnSortedIntervalList<MessageInfo> messageList;
        public RuntimeLoadParam<MessageInfo> param;
        public final Recyclable<AnchorCallback> pool;

        public AnchorCallback(MessageRuntimeProvider runtimeProvider, Recyclable<AnchorCallback> pool) {
            this.runtimeProvider = runtimeProvider;
            this.messageList = runtimeProvider.messageList;
            this.pool = pool;
        }

        public AnchorCallback reset(RuntimeLoadParam<MessageInfo> param) {
            this.param = param;
            return this;
        }

        @Override
        public void onData(List<MessageInfo> data) {
            runtimeProvider.checkMainThread();

            // Results that arrive after onDestroy are ignored, because onDestroy already cleared
            // the queue.
            if (runtimeProvider.isDestroy) {
                return;
            }

            runtimeProvider.fillSortedTime(data);
            // A first load around an anchor sits somewhere in the middle of the conversation, so
            // its newest end is still unknown.
            if (runtimeProvider.status == MessageRuntimeProvider.STATUS_INIT) {
                // 至少是位于中间的一个数据
                IMLog.d(TAG, "status: STATUS_INIT -> STATUS_UNKNOWN_TAIL");
                runtimeProvider.status = MessageRuntimeProvider.STATUS_UNKNOWN_TAIL;
                messageList.insertAndWatch(data);
            } else if (runtimeProvider.status == MessageRuntimeProvider.STATUS_KNOWN_TAIL
                    || runtimeProvider.status == MessageRuntimeProvider.STATUS_UNKNOWN_TAIL) {
                messageList.insertAndWatch(data);
            }

            if(param.callback != null) {
                param.callback.onSuccess(param, data);
            }
            // Paging is reported finished only when the tail is known and the watched interval is
            // the last one; for example, 3 intervals with a watching index of 2 qualify.
            if (runtimeProvider.status == MessageRuntimeProvider.STATUS_KNOWN_TAIL
                    && messageList.getIntervalCount() == messageList.getWatchingIndex() + 1
                    && param.callback != null) {
                IMLog.d(TAG, "anchor onFinish");
                param.callback.onFinish(param);
            }
            IMLog.d(TAG, "loadByAnchorInner success, param = " + param + ", data.size = " + data.size());
            runtimeProvider.runtimeLoadParamQueue.poll();
            pool.release(this);
            runtimeProvider.execute();
        }

        @Override
        public void onError(int errorCode, String errMessage, Object... args) {
            runtimeProvider.checkMainThread();
            if (param.callback != null) {
                param.callback.onError(param, errorCode, errMessage);
            }
            runtimeProvider.runtimeLoadParamQueue.poll();
            pool.release(this);
            runtimeProvider.execute();
        }
    }

    /**
     * Handles new messages: with the tail known they join the last interval; with it unknown they
     * join the last interval only if it already holds the first new message, and otherwise they go
     * through insert.
     */
    @Override
    public void onAdd(List<MessageInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        // The destroy check comes before checkMainThread, so notifications after onDestroy return
        // quietly on any thread.
        if (isDestroy) {
            return;
        }

        checkMainThread();

        fillSortedTime(messages);

        IMLog.d(TAG, "onAdd() called with: messages = [" + messages + "]");

        if (status == MessageRuntimeProvider.STATUS_KNOWN_TAIL) {
            messageList.append(messageList.getIntervalCount() - 1, messages);
        } else if (status == MessageRuntimeProvider.STATUS_UNKNOWN_TAIL) {
            // Only the first incoming message is tested against the last interval to decide
            // whether the batch continues it.
            if (messageList.getInterval(messageList.getIntervalCount() - 1).contains(messages.get(0))) {
                // 最新消息通知过来后，在后面追加
                messageList.append(messageList.getIntervalCount() - 1, messages);
            } else {
                messageList.insert(messages);
            }
        } else {
            messageList.insert(messages);
        }

        // Set in every status, STATUS_INIT included, because the newest messages are now in the
        // list and later onAdd calls append to the last interval.
        status = MessageRuntimeProvider.STATUS_KNOWN_TAIL;
    }

    @Override
    public void onUpdate(List<MessageInfo> messages) {
        if (CollectionsUtil.isEmpty(messages)) {
            return;
        }

        if (isDestroy) {
            return;
        }

        checkMainThread();

        // Updated copies of messages that were once unsent take back their recorded sortedTime
        // before update replaces the stored entries.
        fillSortedTime(messages);

        IMLog.d(TAG, "onUpdate() called with: messages = [" + messages + "]");

        messageList.update(messages);
    }

    @Override
    public void onDelete(List<MessageInfo> messages) {
        if (CollectionsUtil.isEmpty(messages)) {
            return;
        }

        if (isDestroy) {
            return;
        }

        checkMainThread();

        fillSortedTime(messages);

        IMLog.d(TAG, "onDelete() called with: messages = [" + messages + "]");

        // Through the overridden removeAll, each message's localId entry is also dropped from the
        // list's side map.
        messageList.removeAll(messages);
    }

    /**
     * Empties the list and resets status to STATUS_INIT, so the next cursor load starts again from
     * the newest end; queued load requests stay in the queue.
     */
    @Override
    public void onClean(ConversationIdentity conversationIdentity) {
        if (conversationIdentity == null) {
            return;
        }

        if (isDestroy) {
            return;
        }

        IMLog.d(TAG, "onClean() conversationIdentity = " + conversationIdentity);

        messageList.clear();
        status = STATUS_INIT;
    }
}
