package app.module.core.live.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResStyle {
    public static final int LiveStreamFullScreenDialog = com.gallafen.mall.R.style.LiveStreamFullScreenDialog;

    private ResStyle() {
    }
}
