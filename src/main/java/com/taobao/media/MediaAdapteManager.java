/*
 * Holds one process-wide default instance of each media adapter, created when the class loads; the
 * fields are public and non-final, so callers can replace them.
 */
package com.taobao.media;

import com.taobao.media.ABTestAdapter;
import com.taobao.media.ConfigAdapter;
import com.taobao.media.NetworkUtilsAdapter;
import com.taobao.media.MeasureAdapter;

public class MediaAdapteManager {

    public static ConfigAdapter mConfigAdapter = new MediaConfigAdapter();
    public static MeasureAdapter mMeasureAdapter = new MediaMeasureAdapter();
    public static NetworkUtilsAdapter mMediaNetworkUtilsAdapter = new MediaNetworkUtilsAdapter();
    public static ABTestAdapter mABTestAdapter = new MediaABTestAdapter();

}
