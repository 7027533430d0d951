/*
 * Shows the user's orders in a pull-to-refresh list with paged loading, and switches between
 * loading, error, empty, list and not-logged-in panels. The current panel is recorded in state.
 * Data requests go out through TorteMexTabListener: onPullDownFresh for the first page and
 * onPullUpRefresh(pageIndex) on reaching the bottom. Results come back through showData,
 * updateData, appendData or showLoadError. Orders with online consult open but no dealer nickname
 * are treated as waiting for a dealer. Their shortest wait time drives the listener's countdown
 * timer through changeTimerState; refreshCountDown ticks those times down and updateDealer assigns
 * dealers. showData must run first, because it creates the adapter and registers the refresh
 * callbacks.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.widget.pullrefresh.PullListView;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshListView;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.tortemex.FloatToJymApp;
import com.gallafen.mall.tortemex.bean.DealerBean;
import com.gallafen.mall.tortemex.presenter.TorteMexTabListener;
import com.gallafen.mall.tortemex.view.adapter.OrdersListAdapter;
import com.r2.diablo.arch.library.base.log.FloatLog;
import com.gallafen.mall.order.bean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListView extends LinearLayout implements IBaseView, View.OnClickListener {
    /**
     * onClick acts only on state 3, which reloads, and state 2, which refreshes with the loading
     * panel. No method of its own sets state 2; showLoadError sets it.
     */
    private int state = 1;// 1 loading,2 error,3 empty,4 list, 5 no login
    private View loadingView;
    private View noLoginView;
    private ImageView noticeIcon;
    private TextView noticeTitle;
    private View orderView;
    private View noOrdersView;
    private PullListView pullListView;
    private PullToRefreshListView refreshView;
    private OrdersListAdapter adapter;
    private Context context;
    /**
     * The first page arrives through showData or updateData, so the next page to request is 2.
     * updateData resets it to 2 and a non-empty appendData increments it.
     */
    private int pageIndex = 2;
    /**
     * Set to true when either pull starts and reset to false by updateData and by a non-empty
     * appendData.
     */
    private boolean refreshing=false;
    /**
     * Holds the exact list the caller passed to showData or updateData, so appendData's addAll
     * also grows the caller's list. It is null until the first data call, and every loop over it
     * needs that call first.
     */
    private List<OrderBean.OrderData> orderList;
    private TorteMexTabListener listener;



    public OrderListView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 1.设置刷新UI信息 2.设置滑动监听事件
     */
    private void setupRefresh() {
        // Both pull directions are enabled, but pull-up only logs. The next page is requested by
        // onToBottom with the current pageIndex.
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PullListView> refreshView) {
                FloatLog.debug("OrderListView", "onPullDownToRefresh");
                listener.onPullDownFresh();
                refreshing=true;
               
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PullListView> refreshView) {
                FloatLog.debug("OrderListView", "onPullUpToRefresh");
            }

            @Override
            public void onToBottom(PullToRefreshBase<PullListView> refreshView) {
                listener.onPullUpRefresh(pageIndex);
                refreshing=true;
            }
        });

        refreshView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshView.getIsFirstItemVisible();
            }

        });

    }
    

    /**
     * Each show method sets state and leaves exactly one of the four panels visible.
     */
    private void showLoading() {
        state = 1;
        orderView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        noOrdersView.setVisibility(View.INVISIBLE);
        noLoginView.setVisibility(View.INVISIBLE);
    }

    private void showNoLogin() {
        state = 5;
        orderView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        noOrdersView.setVisibility(View.INVISIBLE);
        noLoginView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the shortest wait among orders waiting for a dealer, starting from one day (24*60*60
     * = 86400). If no order qualifies, it returns 86400. An order whose wait is 0 is changed to 30
     * as a side effect and the list is refreshed. For example, waits 0, 45 and 120 become 30, 45
     * and 120, and the result is 30.
     */
    private long getWaitTime() {
        long waitTime = 0;
        long maxTime = 24 * 60 * 60;// 设置一天值，用于初始化
        for (OrderBean.OrderData  order : orderList) {
            boolean isOpenParam = order.isOnlineConsultOpen();
            String dealerNickName = order.getDealerNickName();
            if (isOpenParam && TextUtils.isEmpty(dealerNickName)) {
                waitTime = order.getWaitTime();
                if (waitTime == 0) {
                    waitTime = 30;
                    order.setWaitTime(waitTime);
                    adapter.notifyDataSetChanged();
                }
                if (waitTime < maxTime) {
                    maxTime = waitTime;
                }
            }
        }
        FloatLog.debug("OrderListView", "waitTime=" + maxTime);
        return maxTime;
    }

    private void showEmpty() {
        state = 3;
        // The same panel also serves as the error panel, so the click handler reads state to
        // decide what a tap does.
        noOrdersView.setOnClickListener(this);
        orderView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        noOrdersView.setVisibility(View.VISIBLE);
        noticeTitle.setText(getResources().getString(R.string.float_no_order));
        noticeIcon.setImageResource(R.drawable.fw_pic_null);
        noLoginView.setVisibility(View.INVISIBLE);
    }

    private void showList() {
        state = 4;
        orderView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        noOrdersView.setVisibility(View.INVISIBLE);
        noLoginView.setVisibility(View.INVISIBLE);
    }

    /**
     * Requests a fresh first page without switching to the loading panel, unlike refresh.
     */
    private void reloadData() {
        listener.onPullDownFresh();
    }
    
    /***
     * 倒计时更新
     */
    public void refreshCountDown() {
        // Each tick lowers every wait above 1 by one, so a wait stops at 1 and never reaches 0.
        // For example, 3 becomes 2, then 1, then stays 1. The adapter is notified only if some
        // value changed and an adapter exists.
        FloatLog.debug("OrderListView", "timerCountDown item倒计时时间更新");
        boolean refresh = false;
        for (OrderBean.OrderData  order : orderList) {
            long waitTime = order.getWaitTime();
            if (waitTime > 1) {
                order.setWaitTime(waitTime - 1);
                refresh = true;
            }
        }
        if (refresh && adapter != null) {
            FloatLog.debug("OrderListView", "timerCountDown refresh list");
            adapter.setmOrderBeans(orderList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the orders waiting for a dealer (online consult open and an empty nickname) as maps
     * with "orderNo" and "userType". The result is an empty list when none qualify.
     */
    public List<Map<String, Object>> getNoDealerOrderNos() {
        List<Map<String, Object>> orderNos = new ArrayList<Map<String, Object>>();
        for (OrderBean.OrderData order : orderList) {
            boolean isOpenParam = order.isOnlineConsultOpen();
            String dealerNickName = order.getDealerNickName();
            if (isOpenParam && TextUtils.isEmpty(dealerNickName)) {
                Map<String, Object> orderNoMap = new HashMap<String, Object>();
                orderNoMap.put("orderNo", order.getOrderNo());
                orderNoMap.put("userType", order.getUserType());
                orderNos.add(orderNoMap);
            }
        }
        return orderNos;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller show up here.
     */
    public List<OrderBean.OrderData> getmOrderBeans() {
        return orderList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_orders_view) {
            if (state == 3) {// empty
                reloadData();
            } else if (state == 2) {// error
                refresh();
            }
        }
    }

    @Override
    public void refresh() {
        // Does nothing until a listener is known. Only showData and showLoadError store one.
        if (listener != null) {
            showLoading();
            listener.onPullDownFresh();
        }
    }

    public void setmOrderBeans(List<OrderBean.OrderData>  orders) {
        // Replaces only this view's reference. The adapter keeps its own list until the next
        // setmOrderBeans on it or a new adapter.
        this.orderList = orders;
    }

    @Override
    public void setInitData(HashMap<String, Object> paramsData) {

    }

    public void showData(List<OrderBean.OrderData> orders, TorteMexTabListener paramListener) {
        FloatLog.info("OrderListView", "showData mOrderBeans=" + orders);
        orderList = orders;
        // Only the first listener is kept in the field, but each new adapter receives
        // paramListener.
        if (listener == null) {
            listener = paramListener;
        }
        if (orders == null || (orders != null && orders.size() == 0)) {
            showEmpty();
        } else {
            showList();
            // A new adapter is built and the refresh callbacks are registered again on every
            // non-empty showData call.
            adapter = new OrdersListAdapter(context, orders, paramListener);
            setupRefresh();
            pullListView.setAdapter(adapter);
            List<Map<String, Object>> noDealerNos = getNoDealerOrderNos();
            // The timer starts only when some order waits for a dealer, with the shortest wait
            // from getWaitTime.
            if (noDealerNos.size() > 0) {
                paramListener.changeTimerState(true, getWaitTime());
            }
        }
        
    }

    /**
     * Ends both pull indicators without touching the refreshing flag or pageIndex.
     */
    public void finishRefresh() {
        refreshView.onPullUpRefreshComplete();
        refreshView.onPullDownRefreshComplete();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView(Context context) {
        this.context = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View paramsView = LayoutInflater.from(this.context).inflate(R.layout.float_orders, null);
        
        orderView = paramsView.findViewById(R.id.order_view);
        refreshView = (PullToRefreshListView) paramsView.findViewById(R.id.orders_list);
        
        pullListView = refreshView.getRefreshableView();
        // IllegalStateExceptions reported by the list are logged and uploaded as a
        // "pull_list_exception" statistics event.
        pullListView.setIllegalStateExceptionListener(new PullListView.IllegalStateExceptionListener() {
			
			@Override
			public void onIllegalStateException(IllegalStateException e) {
				LogUtil.e(JymApplication.getInstance(), e);
				LogClient.uploadStatistics(JymApplication.getInstance(), LogClient.MODULE_FLOAT_WIN, "pull_list_exception", OrderListView.class.getName(), "", "");
			}
		});
        loadingView = paramsView.findViewById(R.id.orders_loding);
        noOrdersView = paramsView.findViewById(R.id.no_orders_view);
        noticeTitle = (TextView) noOrdersView.findViewById(R.id.notice_title);
        noticeIcon = (ImageView) noOrdersView.findViewById(R.id.notice_icon);
        noLoginView = paramsView.findViewById(R.id.float_win_no_login);
        initNoLoginView(noLoginView);
        pullListView.setSelector(android.R.color.transparent);
        pullListView.setDivider(new ColorDrawable(getResources().getColor(R.color.float_list_divider_color)));
        // Divider height is in pixels.
        pullListView.setDividerHeight(20);
        pullListView.setSmoothScrollbarEnabled(true);
        pullListView.setVerticalScrollBarEnabled(true);
        pullListView.setFooterDividersEnabled(false);
        refreshView.setProgressDrawable(getResources().getDrawable(R.drawable.float_list_progress_bar));
        String[] valStrings = { "下拉刷新", "松手加载最新订单", "正在加载中...", "没有最新数据" };
        refreshView.setPullDownRefreshTips(valStrings);
        String[] valStrings2 = { "上拉查看更多", "松手加载更多", "正在加载中...", "没有更多数据" };
        refreshView.setPullUpRefreshTips(valStrings2);

        // Starts on the loading panel until data or an error is delivered.
        showLoading();
        addView(paramsView, params);
        // A null click listener still makes this view clickable, so taps do not fall through to
        // views behind it.
        setOnClickListener(null);
    }

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public OrderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void notifyListChanged() {
        // Requires an adapter, which exists only after a showData call with a non-empty list.
        adapter.notifyDataSetChanged();
    }
    /***
     * 加载订单错误显示
     */
    public void showLoadError(TorteMexTabListener listener, int error_code) {
        if (this.listener == null) {
            this.listener = listener;
        }
        // On a not-logged-in code the login panel is shown. Any other code reuses the empty panel
        // with error text and icon. state is set to 2 after showEmpty sets 3, so this order of
        // steps is what makes a tap call refresh rather than reloadData.
        if (error_code == StateCode.NO_LOGIN.getCode()) {// noLogin
            showNoLogin();
        } else {// other errors
            showEmpty();
            state = 2;
            noOrdersView.setOnClickListener(this);
            noticeTitle.setText(getResources().getString(R.string.float_load_error));
            noticeIcon.setImageResource(R.drawable.fw_pic_erro);
        }
    }

    private void initNoLoginView(View noLoginView) {
        TextView login = (TextView) noLoginView.findViewById(R.id.login_now);
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FloatToJymApp.toJymAppLogin(getContext());
                LogClient.uploadStatistics(getContext(), LogClient.MODULE_FLOAT_WIN, StatisticsLogActionEnum.FLOAT_LOGIN.getDesc(), "", "", "");
            }
        });
    }


    public void updateData(List<OrderBean.OrderData>  orders, TorteMexTabListener paramListener) {
        // Without an adapter the first page is handled as initial data by showData, and nothing
        // else in this method runs.
        if (adapter == null) {
            showData(orders, paramListener);
            return;
        }

        // A null list keeps the current data, but the pull-down is still completed and paging
        // reset.
        if (orders != null) {
            orderList = orders;
            adapter.setmOrderBeans(orders);
            adapter.notifyDataSetChanged();
            if (orders.size() == 0) {
                showEmpty();
            } else {
                showList();
            }
        }

        refreshView.onPullDownRefreshComplete();
        // The list now holds only the first page, so the next load-more asks for page 2 again.
        pageIndex = 2;
        refreshing=false;
        List<Map<String, Object>> noDealerNos = getNoDealerOrderNos();
        if (noDealerNos.size() > 0) {
            listener.changeTimerState(true, getWaitTime());
        }
    }


    public void appendData(List<OrderBean.OrderData>  list) {
        // An empty page completes the pull-up and shows a toast but leaves pageIndex unchanged, so
        // the next load-more requests the same page.
        if (list == null || (list != null && list.size() == 0)) {
            refreshView.onPullUpRefreshComplete();
            Toast.makeText(context, "没有更多订单", Toast.LENGTH_SHORT).show();
        } else {
            // Appended in place to the list held since showData or updateData.
            orderList.addAll(list);
            adapter.setmOrderBeans(orderList);// notify
            adapter.notifyDataSetChanged();
            refreshView.onPullUpRefreshComplete();
            // Assumes four orders per page and scrolls to the first row of the new page. With
            // pageIndex 2 the target is position 4, with pageIndex 3 it is 8. Targets of 0 or at
            // or beyond the list size are skipped.
            int position = (pageIndex - 1) * 4;
            if (position > 0 && position < orderList.size()) {
                pullListView.smoothScrollToPosition(position);//前4个不移动 每页4个item
            }
            refreshing=false;
            pageIndex++;
            List<Map<String, Object>> noDealerNos = getNoDealerOrderNos();
            if (noDealerNos.size() > 0) {
                listener.changeTimerState(true, getWaitTime());
            }
        }
        
    }


    /**
     * Matches orders whose number equals the dealer's dialog id. A nickname assigns the dealer.
     * Without one, the order's wait is updated and the timer restarted. The timer is stopped only
     * when no matching order lacked a nickname and no order still awaits a dealer.
     */
    public void updateDealer(DealerBean dealerBean) {
        boolean refreshFlag = false;
        boolean inCancleTimer = true;
        for (OrderBean.OrderData order : orderList) {
            // The order number is compared as a string against the dealer's dialog id.
            String orderNo = String.valueOf(order.getOrderNo());
            FloatLog.debug("OrderListView", "dialogId=" + orderNo);
            if (orderNo.equals(dealerBean.getDialogId())) {
                if (!TextUtils.isEmpty(dealerBean.getDealerNickName())) {
                    FloatLog.debug("OrderListView", "dealerBean dealerNickName is not null");
                    order.setDealerNickName(dealerBean.getDealerNickName());
                    order.setDefaultMsg(context.getResources().getString(R.string.float_default_im_msg));
                    refreshFlag = true;
                    
                } else {
                    FloatLog.debug("OrderListView", "dealerBean dealerNickName is null");
                    order.setWaitTime(dealerBean.getWaitTime());
                    // Runs once per matching order without a nickname, restarting the timer with
                    // the new shortest wait after this order's wait is replaced.
                    listener.changeTimerState(true, getWaitTime());
                    inCancleTimer = false;
                }
            }
        }
        FloatLog.debug("OrderListView", "refreshFlag=" + refreshFlag + ",inCancleTimer=" + inCancleTimer);
        if (refreshFlag ) {
            adapter.setmOrderBeans(orderList);// notify
            adapter.notifyDataSetChanged();
        }
        // The timer stops only if no matched order lacked a nickname and the recount finds no
        // order still waiting for a dealer.
        if(inCancleTimer && getNoDealerOrderNos().isEmpty()){
            listener.changeTimerState(false, 0);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void clearUnread(String dialogId) {
        // An empty dialog id leaves every order unchanged.
        if (TextUtils.isEmpty(dialogId)) {
            return;
        }
        boolean hasLastMsg = false;
        for (OrderBean.OrderData order : orderList) {
            String orderDialogId = order.getDialogId();
            // Matches on the order's own dialog id, unlike updateDealer, which matches on the
            // order number. Every matching order needs a non-null last message.
            if (!TextUtils.isEmpty(orderDialogId) && orderDialogId.equals(dialogId)) {
                order.getLastMsg().setUnReadCount(0);
                hasLastMsg = true;
            }
        }
        // The adapter is notified only when at least one order matched.
        if (hasLastMsg) {
            adapter.notifyDataSetChanged();
        }
    }

}
