package com.gallafen.mall.goods.detail;

/** The goods detail presenter: it keeps its view and the goods it shows, and hands itself to the view. */
public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {
    private final GoodsDetailContract.View view;
    private final long goodsId;

    public GoodsDetailPresenter(GoodsDetailContract.View view, long goodsId) {
        this.view = view;
        this.goodsId = goodsId;
        view.setPresenter(this);
    }
}
