/* Stand-in for the maker's real-person verification SDK (not served): what takes a batch of buffered track logs
 * for upload. */
package com.alibaba.security.common.track.upload;

import com.alibaba.security.common.track.model.TrackLog;
import java.util.List;

public interface TrackUploader {
    void upload(List<TrackLog> logs);
}
