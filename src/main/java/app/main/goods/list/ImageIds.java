package app.main.goods.list;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ImageIds {
    public static final int common_error = com.gallafen.mall.R.drawable.common_error;

    private ImageIds() {
    }
}
