/*
 * Drives a tabbed float window: Builder gathers the block view, the per-tab views and a Callback
 * into a Param, build() makes the tab and hands it that Param, and init() then wires the tab
 * buttons found in the block view's window. A tap runs selectTab, which swaps the chosen view into
 * the block view, marks the matching button selected and reports to the Callback, first
 * onActiveChanged and then onFetchData. mCurrentShowView remembers the shown view for
 * refreshCurrent, and updateUnreadCount draws the badge on the orders tab. Many other members are
 * native and run outside Java; each static block calls fixHelper.fixfunc when its class loads.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.commom.enums.FetchDataType;
import com.gallafen.mall.tortemex.presenter.TorteMexTabListener;
import com.gallafen.mall.order.bean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FloatWindowTab implements TorteMexTabListener {
    public static final String SP_FLOAT_TAB_GOODS_NEW = "float_tab_goods_new";
    private static final String TAG = "FloatWindowTab";
    private View mCurrentTab;
    private Param mParam;
    private Map firstAddFlag;
    /**
     * The view that selectTab last placed in the block view; it stays null until the first
     * selectTab, which is why refreshCurrent checks it.
     */
    private IBaseView mCurrentShowView;
    private NativeChatView mNativeChatView;//聊天界面

    // 注册热修复下发的本地方法实现
    static {
        fixHelper.fixfunc(new int[]{4036, 4037, 4038, 4039, 4040, 4041, 4042, 4043, 4044, 4045, 4046, 4047, 4048, 4049,
                4050, 4051, 4052, 4053, 4054, 4055, 4056});
    }

    public FloatWindowTab(Context context) {
        // android.util.ArrayMap exists only from API 19 (KITKAT), so older devices get a HashMap
        // behind the same Map field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            firstAddFlag = new ArrayMap<String, Boolean>();
        } else {
            firstAddFlag = new HashMap<String, Boolean>();
        }

    }

    public native void setNativeChatView(NativeChatView chatView);

    /**
     * The Java setters only store into one Param, and build() hands that same object to the tab
     * without copying it, so setters called after build() still change the built tab.
     */
    public static class Builder {
        private Param param;

        static {
            fixHelper.fixfunc(new int[]{2245, 2246, 2247, 2248, 2249, 2250, 2251});
        }

        /**
         * The new Param starts with every field null until the setters fill it.
         */
        public Builder(Context context) {
            this.param = new Param();
        }

        /** The frame the tab's view is shown in; the tab buttons stand in the same window. */
        public Builder setBlockView(View view) {
            param.mTopView = view;
            return this;
        }

        /** The orders tab: the order list first, then the views it opens (detail, chat). */
        public Builder setNormalViews(ArrayList<IBaseView> views) {
            param.mSubView1 = views;
            return this;
        }

        public Builder setSettingViews(ArrayList<IBaseView> views) {
            param.mSubView2 = views;
            return this;
        }

        public Builder setGoodsView(IBaseView view) {
            param.mSubLayout3 = view;
            return this;
        }

        public Builder setWebView(IBaseView view) {
            param.mSubLayout4 = view;
            return this;
        }

        public Builder setCallback(Callback callback) {
            param.mCallback = callback;
            return this;
        }

        /**
         * build() only sets mParam and attaches no listeners, so init() must be called on the
         * result before any tab button responds.
         */
        public FloatWindowTab build(Context context) {
            FloatWindowTab tab = new FloatWindowTab(context);
            tab.mParam = param;
            return tab;
        }

        public native Builder setTopLayout(View view);

        public native Builder setSubLayout1(ArrayList<IBaseView> list);

        public native Builder setSubLayout2(ArrayList<IBaseView> list);

        public native Builder setSubLayout3(IBaseView view);

        public native Builder setSubLayout4(IBaseView view);

        public native Builder setOnExpandListener(OnExpandListener listener);

        public native FloatWindowTab create(Context c);
    }

    /**
     * Click listener kept by the tab; its onClick is native, and its anonymous class calls
     * fixHelper.fixfunc when loaded.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        static {
            fixHelper.fixfunc(new int[]{1159, 1});
        }

        @Override
        public native void onClick(View v);
    };

    public native void refreshUnReadMsgCount(int count);

    @Override
    public native void onBackClick(int type);

    public native void initOrder();

    public native void fresh();

    private native void refreshNewNotice();

    @Override
    public native void onClickImMsg(OrderBean.OrderData order, int pos);

    @Override
    public native void onClickOrderList(HashMap<String, Object> params);

    public native void expandById(int tag);

    @Override
    public native void onPullDownFresh();

    @Override
    public native void onPullUpRefresh(int pageIndex);

    public native View getTopView();

    /**
     * 为subview添加动画
     *
     * @param originView
     * @param goodDetailView
     */
    private native void showSubViewAnim(View originView, View goodDetailView);

    private native boolean isShowing(IBaseView view);

    private native void refreshBtnState(View v);

    private native void expandView(View ov, int position, IBaseView view, HashMap<String, Object> birthData);

    private native void expand(View tab, int position, IBaseView childView, HashMap<String, Object> array);

    private native void addTabView(View tab);

    @Override
    public native void changeTimerState(boolean startTimer, long delayMillis);

    @Override
    public native void turnToGoodsView();

    public native void close();

    /**
     * Filled by Builder: setBlockView sets mTopView, setNormalViews and setSettingViews set the
     * two lists, setGoodsView sets mSubLayout3, setWebView sets mSubLayout4, and setCallback sets
     * mCallback.
     */
    static class Param {
        private ViewGroup mSubViewWrap;
        private View mTopView;
        private ArrayList<IBaseView> mSubView1, mSubView2;
        public IBaseView mSubLayout3;
        public IBaseView mSubLayout4;
        private TabTextView mTab1, mTab2;
        public TabTextView mTab3, mTab4;
        private OnExpandListener mListener;
        private Callback mCallback;
    }

    /** What the tab window asks of the float main window: data for a tab's view, and the active order. */
    public interface Callback {
        void onFetchData(int operation, IBaseView dataView, HashMap<String, Object> params);

        void onActiveChanged(boolean active, long orderNo);
    }

    /**
     * Looked up under the block view's root view; init and selectTab skip any id that is missing
     * from that window, so a layout may leave out tabs.
     */
    private static final int[] TAB_IDS = {R.id.goods, R.id.float_tab_orders, R.id.float_tab_web, R.id.float_tab_setting};

    /** Joins the tab buttons beside the block view: a tap selects its tab. */
    public void init() {
        // Searching from the root view rather than from mTopView reaches buttons outside the block
        // view; mTopView must already be set, or this throws.
        View root = mParam.mTopView.getRootView();
        for (int id : TAB_IDS) {
            View tab = root.findViewById(id);
            if (tab != null) {
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(v.getId());
                    }
                });
            }
        }
    }

    /**
     * Shows the tab's view in the block view and asks its data: goods, the order list (page 1, the
     * orders tab is the active one), the seller web page, or the settings.
     */
    public void selectTab(int tabId) {
        IBaseView view;
        int operation;
        HashMap<String, Object> params = null;
        // Example: the orders id picks the first list entry, the ORDERLIST operation and params
        // {page=1}; the web, settings and goods branches send null params.
        if (tabId == R.id.float_tab_orders) {
            // Index 0 must exist: an empty or null list here, or in the settings branch, throws
            // before anything is shown.
            view = mParam.mSubView1.get(0);
            operation = FetchDataType.ORDERLIST.getTypeCode();
            params = new HashMap<>();
            params.put("page", 1);
        } else if (tabId == R.id.float_tab_web) {
            view = mParam.mSubLayout4;
            operation = FetchDataType.SELLER.getTypeCode();
        } else if (tabId == R.id.float_tab_setting) {
            view = mParam.mSubView2.get(0);
            operation = FetchDataType.SETTING.getTypeCode();
        } else {
            view = mParam.mSubLayout3;
            operation = FetchDataType.GOODS.getTypeCode();
        }
        View root = mParam.mTopView.getRootView();
        // Only the button whose id matches ends up selected; when tabId is not in TAB_IDS (the
        // goods fallback), all four are cleared.
        for (int id : TAB_IDS) {
            View tab = root.findViewById(id);
            if (tab != null) {
                tab.setSelected(id == tabId);
            }
        }
        // mTopView must be a ViewGroup and each tab view a View subclass, or these casts throw
        // ClassCastException.
        ViewGroup block = (ViewGroup) mParam.mTopView;
        // Clearing first keeps one view in the block at a time, and lets the same view be shown
        // again, because addView throws IllegalStateException for a child that still has a parent.
        block.removeAllViews();
        block.addView((View) view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCurrentShowView = view;
        // The active flag goes out before the fetch; only the orders tab reports true, always with
        // order number 0, and mCallback must be set, or this throws.
        mParam.mCallback.onActiveChanged(tabId == R.id.float_tab_orders, 0L);
        mParam.mCallback.onFetchData(operation, view, params);
    }

    /** Loads the shown tab's view again. */
    public void refreshCurrent() {
        if (mCurrentShowView != null) {
            mCurrentShowView.refresh();
        }
    }

    /** The unread chat messages on the orders tab: the count, hidden at 0. */
    public void updateUnreadCount(int count) {
        // Example: a count of 3 shows "3"; 0 or a negative count hides the badge, though its text
        // is still set; if the id is absent or the view is not a TextView, nothing changes.
        View badge = mParam.mTopView.getRootView().findViewById(R.id.float_tab_red);
        if (badge instanceof android.widget.TextView) {
            ((android.widget.TextView) badge).setText(String.valueOf(count));
            badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builder.setOnExpandListener, which is native, takes this type.
     */
    public interface OnExpandListener {
        public void onExpand(int rootHeight, View v);

        public void onExpandAndBindData(int tag, IBaseView view, HashMap<String, Object> data);

        public void countDown(boolean start,long millis);


    }

}
