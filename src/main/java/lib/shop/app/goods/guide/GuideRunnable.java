package lib.shop.app.goods.guide;

import com.gallafen.mall.goods.api.bean.GoodsListBean;
import com.gallafen.mall.goods.ui.GoodsItemHolder3;
import com.gallafen.mall.res.ViewIds;

/** Ends the goods card's swap guide: hides the guide view unless the holder shows other goods by now. */
public class GuideRunnable implements Runnable {

    private final GoodsItemHolder3 holder;
    private final GoodsListBean goods;

    public GuideRunnable(GoodsItemHolder3 holder, GoodsListBean goods) {
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public void run() {
        if (holder.getData() == null || holder.getData().getGoodListBean() == goods) {
            holder.getViewHelper().setVisible(ViewIds.llGuide, false);
        }
    }
}
