/*
 * A goods-detail panel that plays the view side of GoodsDetailContract: the constructor keeps the
 * parent GoodsView and the window type, and for a given item it builds a GoodsDetailPresenter for
 * the item's goods id, uploads a view statistic and calls initView. The contract's show, hide and
 * loading methods, the window lifecycle hooks, the event-bus pair and refresh are all native, so
 * what the presenter reports reaches the screen outside Java. The static block's fixHelper.fixfunc
 * call runs once when the class loads, before any instance exists.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.goods.bean.GoodsListItem;
import com.gallafen.mall.goods.detail.GoodsDetailContract;
import com.gallafen.mall.goods.detail.GoodsDetailPresenter;
import com.gallafen.mall.goods.detail.bean.GoodsDetail;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailView extends LinearLayout implements GoodsDetailContract.View {
    private static final String TAG = "GoodsDetailView";
    private LinearLayout ll_title, llGame, ll_goodsdesc, llPublisher, ll_line;
    private TextView tvRealTitle, tv_ostype, tvGamename, tv_unitprice, tv_goodsdesc, tvPrice, originPrice, discount, tvDealrate, tvStorage, tvPublisher, loading;
    private ImageView typeIcon;
    private LinearLayout llGamecategory, llGamezone, llCrediticoncontainer, ll_extrainfocontainer;
    private MyHorizontalScrollView hsPicview;
    private TextView tvGamecategory, tvGamezone, tv_newbuyer;
    private ViewGroup guarantee;//游数保障容器
    private CustomScrollView totaldetail;
    private LinearLayout llLoadingview;
    private ProgressBar loadingProcess;
    private JymDialog mLoadingDialog;

    private TextView buyButton;
    /**
     * Zero until the constructor copies it from a non-null item.
     */
    private long goodsId;
    private GoodsListItem mGoodsListItem;
    /**
     * Null when the view is built without an item, since only that branch creates it.
     */
    private GoodsDetailPresenter mGoodsDetailPresenter;
    private GoodsView mParent;
    private View mDetailErrorView;
    private View mDetailLodingView;
    private TextView notice_title;
    private int mWindowType;
    /**
     * Static, so one value is shared by every GoodsDetailView and outlives any single panel.
     */
    public static int mPosition;

    // 注册热修复下发的本地方法实现
    static {
        fixHelper.fixfunc(new int[]{14477, 14478, 14479, 14480, 14481, 14482, 14483, 14484, 14485, 14486, 14487, 14488,
                14489, 14490, 14491, 14492, 14493, 14494, 14495, 14496, 14497, 14498, 14499, 14500, 14501, 14502, 14503,
                14504, 14505, 14506, 14507, 14508, 14509, 14510, 14511, 14512, 14513, 14514, 14515, 14516, 14517, 14518,
                14519, 14520, 14521, 14522});
    }


    /**
     * gameId feeds only the statistics upload; the parent and windowType are stored even when item
     * is null.
     */
    public GoodsDetailView(Context context, GoodsView v, int windowType, GoodsListItem item, String gameId) {
        super(context);
        this.mParent = v;
        LogUtil.d(TAG, "init goodsdetailView");
        mWindowType = windowType;
        // With a null item nothing further happens: no goods id, no presenter, no statistic, and
        // initView is not called.
        if (item != null) {
            goodsId = item.getGoodsId();
            mGoodsListItem = item;
            // The goods id is read before the presenter is built because the presenter takes it,
            // along with this view as the contract view.
            mGoodsDetailPresenter = new GoodsDetailPresenter(this, goodsId);
            // String concatenation turns the ids into text: goodsId 1024 becomes "1024", and a
            // null gameId becomes "null".
            LogClient.uploadStatistics(getContext(), LogClient.MODULE_FLOAT_WIN, StatisticsLogActionEnum.FLOAT_GOODSDETAIL.getDesc(), "" + goodsId, "" + gameId, "");
            // initView runs last, after the presenter exists and the statistic has been sent.
            this.initView(context);
        }

    }

    /**
     * Android calls this when the view joins a window and calls onDetachedFromWindow when it
     * leaves one; both bodies are native.
     */
    @Override
    protected native void onAttachedToWindow();

    @Override
    protected native void onDetachedFromWindow();

    private native void registerEventBus();

    private native void unregistgerEventBus();


    public native void refresh();

    /**
     * Starts false by Java default.
     */
    private boolean hasRegisterEventBus;

    private native void initView(Context context);

    private native void initMainDetailView(View view);


    @Override
    public native void showLoadingDialog();

    @Override
    public native void dismissLoadingDialog();

    @Override
    public native void showPics(List<GoodsDetail.ImageListBean> picList);

    @Override
    public native void showButton();

    @Override
    public native void hideButton();

    @Override
    public native void showLoadingView();

    @Override
    public native void hideLoadingView();

    @Override
    public native void showDealRate(String rate);

    @Override
    public native void showCredit(int credit);

    @Override
    public native void showStorage(String storage);

    @Override
    public native void showWhichGame(String publisher);

    @Override
    public native void showGoodsType(String type);

    @Override
    public native void showServerName(String server);

    @Override
    public native void showPublisher(String publisher);

    @Override
    public native void showLine();

    @Override
    public native void hideLine();

    @Override
    public native void hidePicView();

    @Override
    public native void showPicView();

    @Override
    public native void hideStorage();

    @Override
    public native void showExtraInfoList(List<GoodsDetail.ExtInfoListBean> extInfoList);

    @Override
    public native void showGoodsDesc(String goods_desc);

    @Override
    public native void showOsType(String ostype);

    @Override
    public native void onLoadGoodsStatesSuc(String goodsStates);

    @Override
    public native void showGetStatusFailTip();

    /**
     * This overload takes the contract's Presenter type; the one below takes Object to match the
     * contract interface.
     */
    public native void setPresenter(GoodsDetailContract.Presenter presenter);

    @Override
    public native void setPresenter(Object presenter);

    @Override
    public native void showBigPicView(int index, ArrayList<String> bigpic);


    @Override
    public native void showNoNet();

    @Override
    public native void showFailView();

    @Override
    public native void hideFailView();

    @Override
    public native void finishSelf();

    @Override
    public native void showUnderCarriageTip();

    @Override
    public native void hideDefaultView();

    @Override
    public native void showDefaultView();


    private native void showGradeView(int level, int layoutId);

    @Override
    public native void setBuyButton(boolean isOnSale);

    @Override
    public native void showMainDetail(GoodsListItem goodsListItem);

    public native void showGuaranteeList(List<GoodsDetail.GuaranteeListBean> mGuaranteeList);

    public native void showView();

}
