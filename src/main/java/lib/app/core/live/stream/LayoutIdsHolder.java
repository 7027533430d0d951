package lib.app.core.live.stream;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class LayoutIdsHolder {
    public static final int live_stream_layout_player_controller_bottom_expend = com.gallafen.mall.R.layout.live_stream_layout_player_controller_bottom_expend;

    private LayoutIdsHolder() {
    }
}
