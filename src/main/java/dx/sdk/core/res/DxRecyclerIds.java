package dx.sdk.core.res;

import com.gallafen.mall.R;

/**
 * The view tag keys of the DinamicX sticky list, as id resources.
 */
public final class DxRecyclerIds {
    public static final int dx_recycler_sticky_key = R.id.dx_recycler_sticky_key;
    public static final int dx_recycler_sticky_holder = R.id.dx_recycler_sticky_holder;

    private DxRecyclerIds() {
    }
}
