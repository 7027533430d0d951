package com.gallafen.mall.tortemex.presenter;

import com.gallafen.mall.order.bean.OrderBean;
import com.gallafen.mall.tortemex.view.widget.IFloatFetchView;

import java.util.ArrayList;
import java.util.List;

/**
 * The float main window's presenter: the order presenter (fetching, EventBus order messages) with what
 * the window asks besides: the orders last loaded, their unread count, whether the window is active and
 * which order it shows. notifiRefreshUi gets the WHAT_ codes.
 */
public class FloatPresenter extends FloatOrderPresenter {

    public static final int WHAT_REFRESH_COUNT_DOWN = 1;
    public static final int WHAT_REFRESH_DEALER = 2;
    public static final int WHAT_NEW_MESSAGE = 3;
    public static final int WHAT_REFRESH_UNREAD = 4;

    private List<OrderBean.OrderData> orders = new ArrayList<>();
    private boolean active;
    private long currentOrderNo;

    public FloatPresenter(IFloatFetchView view) {
        super(view);
    }

    public void onOrdersLoaded(List<OrderBean.OrderData> loaded) {
        orders = loaded == null ? new ArrayList<OrderBean.OrderData>() : new ArrayList<>(loaded);
    }

    /** The unread chat messages over the orders last loaded. */
    public int getUnreadMsgCount() {
        int count = 0;
        for (OrderBean.OrderData order : orders) {
            if (order.getLastMsg() != null) {
                count += order.getLastMsg().getUnReadCount();
            }
        }
        return count;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setCurrentOrderNo(long orderNo) {
        currentOrderNo = orderNo;
    }

    public long getCurrentOrderNo() {
        return currentOrderNo;
    }
}
