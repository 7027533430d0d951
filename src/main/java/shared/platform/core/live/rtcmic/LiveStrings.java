package shared.platform.core.live.rtcmic;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class LiveStrings {
    public static final int live_stream_txt_live_audio_anchor = com.gallafen.mall.R.string.live_stream_txt_live_audio_anchor;
    public static final int live_stream_txt_live_audio_mine = com.gallafen.mall.R.string.live_stream_txt_live_audio_mine;

    private LiveStrings() {
    }
}
