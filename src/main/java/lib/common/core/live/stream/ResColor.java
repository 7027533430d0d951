package lib.common.core.live.stream;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResColor {
    public static final int live_stream_white = com.gallafen.mall.R.color.live_stream_white;

    private ResColor() {
    }
}
