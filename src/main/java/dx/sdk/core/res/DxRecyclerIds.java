package dx.sdk.core.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DxRecyclerIds {
    public static final int dx_recycler_sticky_holder = com.gallafen.mall.R.id.dx_recycler_sticky_holder;
    public static final int dx_recycler_sticky_key = com.gallafen.mall.R.id.dx_recycler_sticky_key;

    private DxRecyclerIds() {
    }
}
