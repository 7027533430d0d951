package com.taobao.media;

import lib.mobile.media.ABTestAdapter;
import lib.mobile.media.ConfigAdapter;
import lib.mobile.media.NetworkUtilsAdapter;
import lib.mobile.player.measure.MeasureAdapter;

public class MediaAdapteManager {

    /**
     * Defaults are created at class load; the public static fields can be reassigned.
     */
    public static ConfigAdapter mConfigAdapter = new MediaConfigAdapter();
    public static MeasureAdapter mMeasureAdapter = new MediaMeasureAdapter();
    public static NetworkUtilsAdapter mMediaNetworkUtilsAdapter = new MediaNetworkUtilsAdapter();
    public static ABTestAdapter mABTestAdapter = new MediaABTestAdapter();

}
