package res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class TagIds {
    public static final int pendingKey = com.gallafen.mall.R.id.pendingKey;
    public static final int skipKey = com.gallafen.mall.R.id.skipKey;
    public static final int viewTypeKey = com.gallafen.mall.R.id.viewTypeKey;

    private TagIds() {
    }
}
