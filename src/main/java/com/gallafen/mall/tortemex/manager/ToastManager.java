/*
 * Singleton for showing incoming messages one at a time. Its state is a list of waiting
 * MessageBean items, a MsgDataListener supplied through setListener, and a MyTimer.
 */
package com.gallafen.mall.tortemex.manager;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.bean.MessageBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ToastManager {

    private static final String TAG = "ToastManager";
    private MsgDataListener listener;
    /**
     * Public and writable, so code elsewhere can replace the object that getInstance returns.
     */
    public static ToastManager instance;

    static {
        fixHelper.fixfunc(new int[]{301, 302, 303, 304, 305, 306, 307});
    }

    private MyTimer timer;

    //缓存消息,消息依次从这里取出展示
    private List<MessageBean> cachingMsgs;

    public static ToastManager getInstance() {
        // Created lazily on first call, and the private constructor leaves every field at its
        // default, so listener, timer and cachingMsgs start as null.
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    private ToastManager() {
    }

    public native void setListener(MsgDataListener listener) ;

    /**
     * 解析消息
     * 0x0001 new message arrived
     * Message{0x0001 , toUserId}
     * <p>
     * 0x0002 your msg changed
     * MessageStatueDataMessage{0x0002 , fromUserId}
     *
     * @param msgString 待解析消息
     */
    public native void parsNewMsg(String msgString) ;


    /**
     * 消息加入待展示缓存区
     *
     * @param tempMessage
     */
    public native void addToCache(MessageBean tempMessage) ;


    /**
     * 从缓存取出消息
     */
    public native MessageBean getMsgFromCache() ;

    /**
     * 将拿出缓存的消息从缓存中删除
     */
    public native void removeFromCache(final long localId) ;

    /**
     * 获取数据库缓存数据 或者 直接发送消息展示
     *
     * @param msg 消息体
     */
    public native void addMessage(MessageBean msg) ;

    /**
     * 供手动取出消息后调用
     *
     * @param msg
     */
    private native void notifyUI(MessageBean msg) ;

    /**
     * 重写定时器
     */
    @SuppressWarnings("ALL")
    static class MyTimer extends Timer {

        /**
         * Set to true in the constructor, so a new MyTimer reports itself as cancelled until
         * something changes the flag.
         */
        public boolean isCancel;

        static {
            fixHelper.fixfunc(new int[]{926, 927});
        }

        /**
         * super starts the Timer's background thread, and then the flag is set.
         */
        public MyTimer() {
            super();
            isCancel = true;
        }

        /**
         * Overrides Timer's repeating fixed-delay schedule, which takes a start delay and a period
         * in milliseconds.
         */
        @Override
        public native void schedule(TimerTask task, long delay, long period) ;

        /**
         * Overrides Timer.cancel, and in java.util.Timer a cancelled timer throws
         * IllegalStateException on any later schedule call.
         */
        @Override
        public native void cancel() ;

    }


}
