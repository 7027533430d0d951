package shared.platform.core.live.rtcmic;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class LiveDrawables {
    public static final int live_stream_icon_live_mic_grey_28 = com.gallafen.mall.R.drawable.live_stream_icon_live_mic_grey_28;

    private LiveDrawables() {
    }
}
