package ui.resource;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class f_2 {
    public static final int view_pager = com.gallafen.mall.R.id.view_pager;

    private f_2() {
    }
}
