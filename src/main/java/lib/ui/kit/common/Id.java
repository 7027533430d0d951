package lib.ui.kit.common;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class Id {
    public static final int uik_mdControl = com.gallafen.mall.R.id.uik_mdControl;

    private Id() {
    }
}
