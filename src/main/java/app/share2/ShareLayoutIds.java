package app.share2;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ShareLayoutIds {
    public static final int item_share = com.gallafen.mall.R.layout.item_share;

    private ShareLayoutIds() {
    }
}
