/*
 * Presenter for the floating window's order list. It holds a fetch view, an order manager and a
 * timer manager, and implements FetchDataListener, so fetch results come back to the same object
 * through onSuccess or onError with the request type. It also takes FloatOrderMessage events
 * through an EventBus subscriber. The two constructors differ only in where the manager and timer
 * come from. Every method beyond construction is declared native.
 */
package com.gallafen.mall.tortemex.presenter;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.bean.FloatOrderMessage;
import com.gallafen.mall.tortemex.manager.TimerManager;
import com.gallafen.mall.tortemex.view.widget.IFloatFetchView;
import com.gallafen.mall.order.OrderManagerImpl;
import com.gallafen.mall.order.bean.OrderBean;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 小窗口中的订单Presenter
 */
public class FloatOrderPresenter implements FetchDataListener {

    public static final String USER_TYPE = "userType";
    public static final String COUNT = "count";
    public static final String PAGE = "page";
    public static final String ORDERNO = "orderNo";

    private OrderManagerImpl floatOrderManager;
    private IFloatFetchView floatOrderView;
    private TimerManager timerManager;

    static {
        fixHelper.fixfunc(new int[]{14883, 14884, 14885, 14886, 14887, 14888, 14889, 14890});
    }

    public static int COUNTDOWN = 1;//倒计时
    public static int TIMEOVER = 2;//超时
    public static int NEW_MSG = 3;//新信息
    public static int DELETE_MSG = 4;//删除信息

    public FloatOrderPresenter(IFloatFetchView view) {
        this.floatOrderView = view;
        this.floatOrderManager = OrderManagerImpl.getInstance();
        this.timerManager = TimerManager.getInstance();
    }

    /**
     * Takes the order manager and timer manager from the caller instead of getInstance. Calling
     * the first constructor is the same as passing both singletons here.
     */
    public FloatOrderPresenter(IFloatFetchView view, OrderManagerImpl orderMapper, TimerManager timerManager) {
        this.floatOrderView = view;
        this.floatOrderManager = orderMapper;
        this.timerManager = timerManager;
    }

    @Override
    public native void onSuccess(int type, Object o);

    @Override
    public native void onError(int type, int errorCode, String msg, String data);

    public native void fetchData(int type, Map params);

    /**
     * ThreadMode.MAIN makes EventBus deliver each posted FloatOrderMessage on the Android main
     * thread, so the handler can touch the view. The instance receives nothing until it has been
     * registered with an EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onHandleMessage(FloatOrderMessage msg);

    /**
     * 计算未读信息的条数
     */
    public native int getUnReadMsgCount();


    /**
     * 获取未读信息或者最后一条消息
     */
    public native List<OrderBean.OrderData> getUnreadOrLastMsg(List<OrderBean.OrderData> data);


    /**
     * 改变倒计时状态
     */
    public native void changeTimerState(boolean isCancel);

    /**
     * 设置倒计时
     */
    public native void setCountdown(long countdown);
}
