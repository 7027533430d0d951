/*
 * Lists the calls a goods detail presenter makes on its float-window screen. GoodsDetailPresenter
 * passes itself through setPresenter from its own constructor, so that call runs while the
 * presenter is still being built. Most display parts come in show/hide pairs (button, loading
 * view, line, picture view, fail view, default view) that the view toggles one at a time.
 */
package com.gallafen.mall.goods.detail;

import com.gallafen.mall.goods.bean.GoodsListItem;
import com.gallafen.mall.goods.detail.bean.GoodsDetail;

import java.util.ArrayList;
import java.util.List;

/** The goods detail screen of the float window: what its presenter tells the view to show. */
public interface GoodsDetailContract {

    interface View {
        void showLoadingDialog();
        void dismissLoadingDialog();
        void showPics(List<GoodsDetail.ImageListBean> picList);
        void showButton();
        void hideButton();
        void showLoadingView();
        void hideLoadingView();
        void showDealRate(String rate);
        void showCredit(int credit);
        void showStorage(String storage);
        void showWhichGame(String publisher);
        void showGoodsType(String type);
        void showServerName(String server);
        void showPublisher(String publisher);
        void showLine();
        void hideLine();
        void hidePicView();
        void showPicView();
        void hideStorage();
        void showExtraInfoList(List<GoodsDetail.ExtInfoListBean> extInfoList);
        void showGoodsDesc(String goods_desc);
        void showOsType(String ostype);
        /**
         * Takes the status as text; showGetStatusFailTip is the call for when the status could not
         * be had.
         */
        void onLoadGoodsStatesSuc(String goodsStates);
        void showGetStatusFailTip();
        /**
         * Typed as Object, so the view must cast what it receives.
         */
        void setPresenter(Object presenter);
        void showBigPicView(int index, ArrayList<String> bigpic);
        void showNoNet();
        void showFailView();
        void hideFailView();
        void finishSelf();
        void showUnderCarriageTip();
        void hideDefaultView();
        void showDefaultView();
        void setBuyButton(boolean isOnSale);
        void showMainDetail(GoodsListItem goodsListItem);
    }

    /** Loads one goods' detail and status for its view. */
    interface Presenter {
    }
}
