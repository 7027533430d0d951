/*
 * Process-wide registry that keeps IEventSubscriber objects in a list and offers add, remove and
 * dispatch calls, where each event is an integer type plus a string payload. The integer constants
 * are the type codes used with dispatchEvent, and the private constructor forces every caller
 * through getInstance.
 */
package com.gallafen.mall.tortemex.commom;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IEventSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分发管理类
 */
public class EventDispatcher {

    //消息事件类型
    public static final int TYPE_NEW_MSG = 1;//新消息
    public static final int TYPE_DELETE_MSG = 2;//删除消息

    /**
     * Codes from 100 up form a separate group from the message codes 1 and 2.
     */
    public static final int TYPE_PLUGIN_TOAST = 100;//客户端的消息弹窗
    public static final int TYPE_REMOVE_BIG_FLOAT = 101;//关闭业务消息大窗
    public static final int TYPE_HIDE_BIG_FLOAT = 102;//大窗全屏展示
    public static final int TYPE_BIG_FLOAT_UPDATE_ANIM = 103;//大窗更新大小动画

    static {
        fixHelper.fixfunc(new int[]{3276, 3277, 3278});
    }

    private static EventDispatcher instance;
    /**
     * Starts as an empty list in the constructor, and every user of the shared instance sees the
     * same list.
     */
    private List<IEventSubscriber> subcribers;

    private EventDispatcher() {
        this.subcribers = new ArrayList<>();
    }

    public static EventDispatcher getInstance() {
        // The first caller creates the instance and later calls return that same object.
        if (instance == null)
            instance = new EventDispatcher();
        return instance;
    }

    public native void addEventSubscriber(final IEventSubscriber eventSubscriber);

    public native void removeSubscriber(IEventSubscriber subcriber);

    public native void dispatchEvent(int type, String data);
}
