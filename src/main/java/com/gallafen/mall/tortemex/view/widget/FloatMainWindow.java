/*
 * Builds and runs the large floating window: a tabbed panel holding goods, order list, order
 * detail, native chat, settings and web content views. The tab callback sends fetch requests
 * through bindData to FloatPresenter.fetchData, and the presenter reports back through
 * fetchDataSuc, fetchDataError and notifiRefreshUi, which update the views. winType and directOpen
 * come from onInitParam and are read while the views are built, so they must be set first. The
 * static isLife, isShowing and instance flags expose the lifecycle to other code. EventBus events
 * let outside code close the window, hide it back to the small window, or rebuild the show/hide
 * animations.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.ScaleUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import app.stats.log.PageName;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.mall.tortemex.FloatWindowService;
import com.gallafen.mall.tortemex.bean.DealerBean;
import com.gallafen.mall.tortemex.bean.MessageBean;
import com.gallafen.mall.tortemex.bean.UserType;
import com.gallafen.mall.tortemex.commom.enums.FetchDataType;
import com.gallafen.mall.tortemex.event.FloatEvent;
import com.gallafen.mall.tortemex.presenter.FloatPresenter;
import com.r2.diablo.arch.library.base.log.FloatLog;
import com.gallafen.mall.tortemex.view.standout.FloatWindowBase;
import com.gallafen.base.uikit.widget.floating.FloatWindowManager;
import com.gallafen.mall.tortemex.view.standout.StandOutLayoutParams;
import com.gallafen.mall.tortemex.view.standout.constants.StandOutFlags;
import com.gallafen.mall.tortemex.view.standout.ui.WindowView;
import com.gallafen.mall.order.bean.FloatOrderDetail;
import com.gallafen.mall.order.bean.OrderBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import plugin.host.base.common.IntentKeys;
import plugin.host.base.common.WindowReleaser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@PageName("FloatMainWindow")
public class FloatMainWindow extends FloatWindowBase implements IFloatFetchView {

    /**
     * True from onCreate(FrameLayout) until close().
     */
    public static boolean isLife = false;

    private FloatWindowTab mFloatWindowTab;
    private GoodsView mGoodsView;
    private SettingView mSettingView;
    private OrderListView mOrderListView;
    private OrderDetailView mOrderDetailView;
    /**
     * Set true in onShown, false in onHidden and onClosed; hide() picks its path from this flag.
     */
    public static boolean isShowing = false;
    private WebContent mWebContent;
    private static final String TAG = "FloatMainWindow";

    /**
     * Window type passed to the layout params, chat, goods and web views; defaults to 2002 when
     * the bundle lacks it.
     */
    private int winType;
    /**
     * When true, onCreate skips selecting the goods tab and onShown refreshes the current tab;
     * hide() and close() clear it.
     */
    private boolean directOpen;

    private FloatPresenter presenter;
    /**
     * Guards only the EventBus registration of this window; the presenter's registration is
     * checked separately with isRegistered.
     */
    private boolean hasRegister;
    private NativeChatView mNativeChatView;
    private Animation mAnimationShowContainer;
    private Animation mAnimationCloseWindow;
    private ViewGroup topParent;
    private ViewGroup contentWrapper;
    /**
     * Set by the constructor and cleared by release() and close(), so release() acts on the most
     * recently constructed window.
     */
    private static FloatMainWindow instance;
    /**
     * True while either scale animation runs, from its onAnimationStart to its onAnimationEnd.
     */
    private boolean mAnimating;

    /**
     * Shared by the background view and the logo, so tapping either hides the window rather than
     * closing it.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            hide();
        }
    };

    public FloatMainWindow(FloatWindowManager manager, Integer id) {
        super(manager, id);
        FloatLog.d(TAG, "create window id=" + id);
        instance = this;
    }


    /**
     * Maps a tab request to a fetch. Unknown codes are ignored. ORDERDETAIL and DEALER expect a
     * Long "orderNo", and DEALER also expects an Integer "userType".
     */
    private void bindData(int fetchDataTypeCode, HashMap<String, Object> params) {
        FetchDataType fetchDataType = FetchDataType.getEnum(fetchDataTypeCode);
        if (fetchDataType == null) {
            return;
        }
        switch (fetchDataType) {
            case ORDERDETAIL:
                if (params != null) {
                    getOrderDetailByOrderNo((Long) params.get("orderNo"));
                }
                break;
            case LOADMORE_ORDERLIST:
            case REFRESH_ORDERLIST:
            case ORDERLIST:
                loadOrders(params, fetchDataTypeCode);
                break;
            case DEALER:
                if (params != null) {
                    long orderNo = (Long) params.get("orderNo");
                    int userType = (Integer) params.get("userType");
                    refreshDealerInfo(orderNo, userType);
                }
                break;
            case CHAT:
                if (params != null) {
                    mNativeChatView.bindParams(params);
                    // Concatenating with "" turns any value into text, e.g. a Long 123 becomes
                    // "123" and a missing key becomes "null", before the matching row's unread
                    // count is cleared.
                    String dialogId = (String) (params.get("dialogId") + "");
                    mOrderListView.clearUnread(dialogId);
                }
                break;
            default:
                break;
        }
    }


    private void fetchData(int fetchDataTypeCode, Map params) {
        FloatLog.d("FloatFrame", "fetchData params=" + params.toString());
        // presenter is null before onCreate builds it and after close() drops it; requests in that
        // window are silently dropped.
        if (presenter == null) {//框架初始化未成功
            return;
        }

        presenter.fetchData(fetchDataTypeCode, params);

    }

    private void getOrderDetailByOrderNo(long orderNo) {
        // An order number of 0 is reported straight back as an ORDERDETAIL error with code 0, so
        // the detail view shows its error state without a request.
        if (orderNo == 0L) {
            fetchDataError(FetchDataType.ORDERDETAIL.getTypeCode(), 0, "", "");
            return;
        }
        Map params = new HashMap();
        params.put("orderNo", orderNo);

        fetchData(FetchDataType.ORDERDETAIL.getTypeCode(), params);
    }

    private void hide() {
        // When visible, the small window is shown first and then this window is hidden through the
        // manager. When not visible but the service has a show pending, only this window's event
        // registration is dropped; onShown registers it again.
        if (isShowing) {
            MyWindowManager.createOrShowSmallWindow(getContext(), winType);
            FloatWindowManager.getInstance(mContext).hide(FloatMainWindow.class);
            directOpen = false;
        } else {
            if (FloatWindowService.getInstance().isShowPending()) {
                unregisterEventListener();
            }
        }
        closeInputMethod();
    }

    private void initSize() {
        Context context = getContext();
        ViewGroup.LayoutParams params = topParent.getLayoutParams();
        // Height is 82% of the short screen side using integer division, capped by density. For
        // example, a 1080 short side at density 2 gives 1080*82/100 = 885, which is then limited
        // to dip2px(390).
        params.height = DeviceInfoUtil.getScreenShortSize(context) * 82 / 100;
        if (DeviceInfoUtil.getDesity(context) >= 3) {
            params.height = Math.min(ScaleUtil.dip2px(context, 360), params.height);
        } else if (DeviceInfoUtil.getDesity(context) >= 2) {
            params.height = Math.min(ScaleUtil.dip2px(context, 390), params.height);
        }
        topParent.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = contentWrapper.getLayoutParams();
        // Width is 60% of the long side, e.g. 1920*6/10 = 1152.
        params1.width = DeviceInfoUtil.getScreenLongSize(context) * 6 / 10;
        contentWrapper.setLayoutParams(params1);

    }

    /**
     * 获取订单列表
     *
     * @param params    列表的请求参数
     * @param operation 请求的操作
     */
    private void loadOrders(HashMap<String, Object> params, int operation) {
        fetchData(operation, params);
    }

    private void onNewMessage(MessageBean msg) {
        List<OrderBean.OrderData> mOrderBeans = mOrderListView.getmOrderBeans();
        // A null order list means nothing has loaded yet, so there is nothing to update.
        if (mOrderBeans == null || (mOrderBeans != null && mOrderBeans.size() < 0)) {
            return;
        }

        if (msg == null) {
            return;
        }

        for (OrderBean.OrderData data : mOrderBeans) {

            String dialogId = null;
            // Dialog ids are the bare order number for buyer rows and "S" plus the number
            // otherwise. For example, a non-buyer row for order 42 matches dialog "S42".
            if (data.getUserType() == UserType.BUYER.getCode()) {
                dialogId = "" + data.getOrderNo();
            } else {
                dialogId = "S" + data.getOrderNo();
            }

            // The loop does not break, so every row with this dialog id gets the new text and one
            // more unread message.
            if (dialogId.equals(msg.getDialogId())) {
                OrderBean.OrderData.LastMsg lastMsg = data.getLastMsg();
                lastMsg.setText(msg.getText());
                lastMsg.setUnReadCount(lastMsg.getUnReadCount() + 1);
                // If the dealer nickname is already known, only a redraw is needed. Otherwise a
                // dealer fetch is issued, and fetchDataSuc updates the list when it succeeds.
                if (!TextUtils.isEmpty(data.getDealerNickName())) {
                    mOrderListView.notifyListChanged();
                } else {
                    refreshDealerInfo(data.getOrderNo(), data.getUserType());
                }
            }
        }
    }

    private void prepareAnimations() {

        updateOrInitAnimation();
    }

    private void refresh() {
        mFloatWindowTab.refreshCurrent();
        refreshOrderUnreadMsg();
    }

    private void refreshDealerInfo(long orderNo, int userType) {
        // No dealer requests are made while the order list is refreshing; the batch path runs
        // again on the presenter's WHAT_REFRESH_DEALER notice.
        if (mOrderListView.isRefreshing()) {
            return;
        }
        Map param = new HashMap();
        int operation = FetchDataType.DEALER.getTypeCode();
        // A non-zero order number requests one dealer. Zero, as sent by notifiRefreshUi, issues
        // one request per order the list reports as lacking dealer data.
        if (orderNo != 0L) {//单一刷新请求
            param.put("orderNo", orderNo);
            param.put("userType", userType);
            this.fetchData(operation, param);
        } else {//根据列表未请求订单的数据进行刷新
            List<Map<String, Object>> noDealerRequest = mOrderListView.getNoDealerOrderNos();
            for (Map<String, Object> request : noDealerRequest) {
                param.put("orderNo", request.get("orderNo"));
                param.put("userType", request.get("userType"));
                this.fetchData(operation, param);
            }
        }
    }

    private void refreshOrderUnreadMsg() {
        if (presenter != null) {
            mFloatWindowTab.updateUnreadCount(presenter.getUnreadMsgCount());
        }
    }

    /**
     * Must first run after presenter exists. Once hasRegister is true, later calls skip the whole
     * block, so the presenter would never be registered. onCreate calls it after creating the
     * presenter for this reason.
     */
    private void registerEventListenver() {
        if (!hasRegister) {
            EventBus.getDefault().register(this);
            hasRegister = true;
            if (presenter == null) {
                return;
            }
            if (!EventBus.getDefault().isRegistered(presenter)) {
                EventBus.getDefault().register(presenter);
            }
        }
    }

    /**
     * Static entry point that closes whichever window was constructed last; close() also clears
     * instance.
     */
    public static void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /**
     * Only this window is unregistered; the presenter stays on the EventBus until close().
     */
    private void unregisterEventListener() {
        if (hasRegister) {
            EventBus.getDefault().unregister(this);
            hasRegister = false;
        }
    }

    /**
     * The pivot is the float ball's position as a fraction of the screen's long and short sides,
     * nudged down by 0.1, with negatives clamped to 0. The window spans the full long by short
     * screen in onRequestLayoutParams, so RELATIVE_TO_SELF fractions land at the ball. For
     * example, a ball at (960, 270) on 1920x1080 gives a pivot of (0.5, 0.35).
     */
    private void updateOrInitAnimation() {
        Point point = MyWindowManager.getFloatBallLocation();
        float endx = new Float(point.x) / new Float(DeviceInfoUtil.getScreenLongSize(JymApplication.getInstance()));
        float endy = new Float(point.y) / new Float(DeviceInfoUtil.getScreenShortSize(JymApplication.getInstance())) + 0.1f;
        endx = endx < 0 ? 0 : endx;
        endy = endy < 0 ? 0 : endy;
        LogUtil.d(TAG, "prepareAnimations endx=" + endx + " endy=" + endy);
        // Running animations are cancelled before being replaced, so a rebuild during a show or
        // hide cannot leave the old one driving the view.
        if (mAnimationCloseWindow != null) {
            mAnimationCloseWindow.cancel();
        }
        if (mAnimationShowContainer != null) {
            mAnimationShowContainer.cancel();
        }

        // Shrinks from full size to nothing toward the ball in 300 ms; fillAfter keeps the
        // collapsed end state.
        mAnimationCloseWindow = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, endx, Animation.RELATIVE_TO_SELF, endy);
        mAnimationCloseWindow.setFillAfter(true);
        mAnimationCloseWindow.setDuration(300);
        mAnimationCloseWindow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimating = false;
            }
        });

        // 显示window
        mAnimationShowContainer = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, endx, Animation.RELATIVE_TO_SELF, endy);

        // Grows from the ball to full size in 300 ms, the mirror of the hide animation.
        mAnimationShowContainer.setFillAfter(true);
        mAnimationShowContainer.setDuration(300);
        mAnimationShowContainer.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimating = false;
            }
        });
    }

    /**
     * 强制关闭窗口并退出
     */
    public void close() {
        // Teardown order: stop receiving events, close through the manager, detach and drop the
        // presenter, release the window, destroy the web content, then reset the static flags.
        // Once presenter is null, fetchData ignores every later request.
        LogUtil.d(TAG, "close");

        unregisterEventListener();
        FloatWindowManager.getInstance(mContext).close(FloatMainWindow.class);
        if (presenter != null) {
            if (EventBus.getDefault().isRegistered(presenter)) {
                EventBus.getDefault().unregister(presenter);
            }
            presenter = null;
        }
        new WindowReleaser().release(this);
        mWebContent.destroy();
        mWebContent = null;
        isLife = false;
        directOpen = false;
        instance = null;
        closeInputMethod();
    }

    public void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses topParent's window token, so this only hides a keyboard opened inside this
            // window.
            imm.hideSoftInputFromWindow(topParent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void fetchDataError(int fetchDataTypeCode, int code, String msg, String extra) {
        // Error handling per request type. A refresh shows the error and stops the refresh
        // indicator. Load-more only stops the indicator. The initial list shows the error. Dealer
        // and chat errors are ignored.
        FetchDataType fetchDataType = FetchDataType.getEnum(fetchDataTypeCode);
        if (fetchDataType == null) {
            return;
        }
        switch (fetchDataType) {
            case ORDERDETAIL:
                // The detail view may not exist yet if the window has not been built.
                if (mOrderDetailView == null) {
                    return;
                }
                mOrderDetailView.showError();
                break;
            case REFRESH_ORDERLIST:
                mOrderListView.showLoadError(mFloatWindowTab, code);
                mOrderListView.finishRefresh();
                break;
            case LOADMORE_ORDERLIST:
                // 仅做刷新
                mOrderListView.finishRefresh();
                break;
            case ORDERLIST:
                /**
                 * 错误时需提示
                 */
                mOrderListView.showLoadError(mFloatWindowTab, code);

                break;
            case DEALER:
            case CHAT:
            default:
                break;
        }

    }

    @Override
    public void fetchDataSuc(int fetchDataTypeCode, Object success) {

        // Successful list loads reach the presenter through onOrdersLoaded before the list view is
        // updated.
        FetchDataType fetchDataType = FetchDataType.getEnum(fetchDataTypeCode);
        if (fetchDataType == null) {
            return;
        }

        switch (fetchDataType) {
            case ORDERDETAIL:
                if (mOrderDetailView == null) {
                    return;
                }
                FloatOrderDetail orderDetail = (FloatOrderDetail) success;
                mOrderDetailView.showData(orderDetail.getOrder());
                break;
            case LOADMORE_ORDERLIST:
            case REFRESH_ORDERLIST:
                /**
                 * 刷新或加载更多
                 */
                OrderBean orderBean = (OrderBean) success;
                ArrayList<OrderBean.OrderData> tempOrderDatas = orderBean.getOrdersData();
                if (presenter != null) {
                    tempOrderDatas = orderBean.getOrdersData();
                    presenter.onOrdersLoaded(tempOrderDatas);
                }

                // Load-more appends the page to the existing rows, while refresh replaces them.
                if (fetchDataTypeCode == FetchDataType.LOADMORE_ORDERLIST.getTypeCode()) {
                    mOrderListView.appendData(tempOrderDatas);
                } else {
                    mOrderListView.updateData(tempOrderDatas, mFloatWindowTab);
                }

                break;
            case ORDERLIST:
                ArrayList<OrderBean.OrderData> orderDatas;
                OrderBean bean = (OrderBean) success;
                // A missing body or order list on the initial load is shown as a load error with
                // code 0.
                if (bean == null || bean.getOrdersData() == null) {
                    mOrderListView.showLoadError(mFloatWindowTab, 0);
                    return;
                }
                orderDatas = bean.getOrdersData();
                if (presenter != null) {
                    orderDatas = bean.getOrdersData();
                    presenter.onOrdersLoaded(orderDatas);
                }
                mOrderListView.showData(orderDatas, mFloatWindowTab);
                break;
            case DEALER:
                DealerBean dealer = (DealerBean) success;
                // Only a result of 1 updates the dealer shown in the list; any other result is
                // dropped.
                if (dealer.getResult() == 1) {
                    mOrderListView.updateDealer(dealer);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Animation getCloseAnimation() {
        // No close animation is supplied; hide and show use the pair built by
        // updateOrInitAnimation.
        return null;
    }

    @Override
    public Animation getHideAnimation() {
        return mAnimationCloseWindow;
    }

    @Override
    public Animation getShowAnimation() {
        return mAnimationShowContainer;
    }

    @Override
    public boolean handleOutSideAction() {
        if (mAnimating) {
            return super.handleOutSideAction();
        }
        return super.handleOutSideAction();
    }

    @Override
    public void notifiRefreshUi(int what, Object obj) {
        FloatLog.d("FloatFrame", "notifiRefreshUi what=" + what);
        // Presenter notices: countdown redraw, batch dealer refresh, new chat message plus unread
        // badge update, or just the unread badge.
        if (what == FloatPresenter.WHAT_REFRESH_COUNT_DOWN) {
            mOrderListView.refreshCountDown();
        } else if (what == FloatPresenter.WHAT_REFRESH_DEALER) {
            this.refreshDealerInfo(0, 0);
        } else if (what == FloatPresenter.WHAT_NEW_MESSAGE) {
            this.onNewMessage((MessageBean) obj);
            refreshOrderUnreadMsg();
        } else if (what == FloatPresenter.WHAT_REFRESH_UNREAD) {
            refreshOrderUnreadMsg();
        }
    }

    @Override
    public void onBackKeyPressed() {
        //do nothing
    }

    @Override
    public boolean onClosed(WindowView window) {
        LogUtil.d(TAG, "onClosed");
        // Deactivates the presenter and clears isShowing before the base class handles the close.
        presenter.setActive(false);
        isShowing = false;
        return super.onClosed(window);
    }

    protected void onCreate(FrameLayout frame) {
        // Marks the window alive before building views; close() clears it.
        isLife = true;
        LayoutInflater.from(mContext).inflate(R.layout.float_plugin_window_big, frame, true);

        frame.findViewById(R.id.bg).setOnClickListener(listener);
        View blockView = frame.findViewById(android.R.id.content);
        ImageView close = (ImageView) frame.findViewById(R.id.logo);
        topParent = (ViewGroup) frame.findViewById(R.id.big_window_layout);
        contentWrapper = (ViewGroup) frame.findViewById(R.id.subViewWrap);
        initSize();
        close.setOnClickListener(listener);

        // Created before registerEventListenver runs below, so the presenter is registered along
        // with this window.
        presenter = new FloatPresenter(this);

        mOrderListView = new OrderListView(mContext);

        mOrderDetailView = new OrderDetailView(mContext);

        // Chat, goods and web views receive winType, so onInitParam must have run before this
        // point.
        mNativeChatView = new NativeChatView(mContext, topParent);
        mNativeChatView.setWindowType(winType);
        mSettingView = new SettingView(mContext);

        mGoodsView = new GoodsView(mContext, winType);

        mWebContent = new WebContent(mContext, winType);

        // Order, detail and chat views form the normal group, and settings stands alone;
        // FloatWindowTab switches between these groups.
        ArrayList<IBaseView> normals = new ArrayList<>();
        normals.add(mOrderListView);
        normals.add(mOrderDetailView);
        normals.add(mNativeChatView);

        ArrayList<IBaseView> settings = new ArrayList<>();
        settings.add(mSettingView);

        FloatWindowTab.Builder tabLayoutBuilder = new FloatWindowTab.Builder(mContext);
        tabLayoutBuilder.setBlockView(blockView);
        tabLayoutBuilder.setNormalViews(normals);
        tabLayoutBuilder.setSettingViews(settings);
        tabLayoutBuilder.setGoodsView(mGoodsView);
        tabLayoutBuilder.setWebView(mWebContent);
        tabLayoutBuilder.setCallback(new FloatWindowTab.Callback() {

            @Override
            public void onFetchData(int operation, IBaseView dataView, HashMap<String, Object> params) {
                //判断是不是打开页面卸载会话
                if (operation != FetchDataType.CHAT.getTypeCode()) {
                    mNativeChatView.release();
                }
                bindData(operation, params);
            }

            @Override
            public void onActiveChanged(boolean active, long orderNo) {
                if (presenter != null) {
                    // An order number of 0 means the whole panel became active or inactive.
                    // Otherwise only the presenter's current order changes.
                    if (orderNo == 0L) {
                        presenter.setActive(active);
                    } else {
                        presenter.setCurrentOrderNo(orderNo);
                    }
                }
            }
        });

        mFloatWindowTab = tabLayoutBuilder.build(this.getContext());
        mFloatWindowTab.init();
        // Detail and chat views report navigation back to the tab layout, which exists only after
        // build().
        mOrderDetailView.setListener(mFloatWindowTab);
        mNativeChatView.setListener(mFloatWindowTab);

        registerEventListenver();

        // A normal open lands on the goods tab; a direct open keeps the tab that
        // FloatWindowTab.init chose.
        if (!directOpen) {
            mFloatWindowTab.selectTab(R.id.goods);
        }
        PageTracker.trackPage(FloatMainWindow.class);
    }

    @Override
    public void onCreateAndAttachView(FrameLayout frame) {
        FloatLog.d(TAG, "oncrateandattachview_");
        // Animations are built before the views so getShowAnimation has a value for the first
        // show.
        prepareAnimations();
        onCreate(frame);
    }

    @Override
    public boolean onHidden(WindowView window) {
        boolean hidden = super.onHidden(window);
        isShowing = false;
        return hidden;
    }

    /**
     * 初始化一些预置条件
     */
    @Override
    protected void onInitParam(Bundle bundle) {
        // direct_open defaults to false when absent.
        winType = bundle.getInt(IntentKeys.KEY_WINDOW_TYPE, 2002);
        directOpen = bundle.getBoolean("direct_open");
        FloatLog.d(TAG, "oninitparam_wintype_" + winType + ",directOpen=" + directOpen);
    }

    @Override
    public boolean onReceiveCommand(int command, Bundle bundle) {
        return super.onReceiveCommand(command, bundle);
    }


    @Override
    public StandOutLayoutParams onRequestLayoutParams() {
        // The window covers the whole screen in landscape terms, long side as width and short side
        // as height, at (0, 0). This is the frame the animation pivots are computed against.
        int height = DeviceInfoUtil.getScreenShortSize(mContext);
        int width = DeviceInfoUtil.getScreenLongSize(mContext);
        return new StandOutLayoutParams(mContext, winType,
                onRequestWindowFlags(), width,
                height, 0, 0);
    }


    @Override
    public int onRequestWindowFlags() {
        int flags = StandOutFlags.FLAG_WINDOW_HIDE_ENABLE | StandOutFlags.FLAG_TOUCH_BODY
                | StandOutFlags.FLAG_OUTSIDE_TOUCH
                | StandOutFlags.FLAG_BACK_KEY;

        return flags;
    }

    @Override
    public boolean onShown(WindowView window, Bundle packageName) {
        // After a hide, event registration may have been dropped, so it is restored here. A direct
        // open also refreshes the current tab and the unread badge.
        boolean hide = super.onShown(window, packageName);
        isShowing = true;
        if (directOpen) {
            refresh();
        }
        LogUtil.d(TAG, "onShown");
        registerEventListenver();
        return hide;
    }

    @Override
    public boolean onTouchBody(WindowView window, View view, MotionEvent event) {
        return super.onTouchBody(window, view, event);
    }

    @Subscribe
    public void onEventMsg(FloatEvent event) {
        LogUtil.d(TAG, "onEventMsg");
        // 101 closes for good, 102 hides back to the small window, and 103 recomputes the
        // animation pivots from the current ball position; other types are ignored.
        switch (event.getType()) {
            case 101:
                close();
                break;
            case 102:
                hide();
                break;
            case 103:
                updateOrInitAnimation();
                break;
            default:
                break;
        }
    }

}
