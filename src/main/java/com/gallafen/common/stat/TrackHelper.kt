package com.gallafen.common.stat

import com.gallafen.common.bean.Track

/**
 * Puts a recommendation track (experiment, abtest, rec and scene ids) into a stat event.
 */
object TrackHelper {
    /** A null track, and each empty id, adds nothing. */
    @JvmStatic
    fun appendTrack(builder: BizLogBuilder, track: Track?) {
        track ?: return
        mapOf("experiment_id" to track.experimentId, "abtest_id" to track.abtestId,
            "recid" to track.recId, "scene_id" to track.sceneId)
            .forEach { (key, value) -> if (!value.isNullOrEmpty()) builder.putArg(key, value) }
    }
}
