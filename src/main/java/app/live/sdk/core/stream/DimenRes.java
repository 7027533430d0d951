package app.live.sdk.core.stream;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DimenRes {
    public static final int live_stream_player_controller_margin_left = com.gallafen.mall.R.dimen.live_stream_player_controller_margin_left;

    private DimenRes() {
    }
}
