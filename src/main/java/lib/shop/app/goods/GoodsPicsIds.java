package lib.shop.app.goods;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class GoodsPicsIds {
    public static final int pics_format = com.gallafen.mall.R.string.pics_format;

    private GoodsPicsIds() {
    }
}
