package lib.shared.core.live.stream;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DimenIds {
    public static final int live_stream_video_portrait_top_margin = com.gallafen.mall.R.dimen.live_stream_video_portrait_top_margin;

    private DimenIds() {
    }
}
