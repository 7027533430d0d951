package shared.platform.core.live.rtcmic;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class LiveLayouts {
    public static final int live_stream_layout_live_audio_item = com.gallafen.mall.R.layout.live_stream_layout_live_audio_item;

    private LiveLayouts() {
    }
}
