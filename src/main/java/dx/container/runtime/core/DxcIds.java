package dx.container.runtime.core;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DxcIds {
    public static final int dxc_viewpager_index = com.gallafen.mall.R.id.dxc_viewpager_index;

    private DxcIds() {
    }
}
