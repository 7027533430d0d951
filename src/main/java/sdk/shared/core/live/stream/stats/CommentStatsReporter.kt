package sdk.shared.core.live.stream.stats

import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder

/** Reports how many chat messages the live room showed: all, from viewers, from the anchor. */
class CommentStatsReporter private constructor() {

    fun report(total: Int, audienceCount: Int, anchorCount: Int) {
        LiveLogBuilder.create("live_comment_stats")
            .put("total", total)
            .put("audience", audienceCount)
            .put("anchor", anchorCount)
            .commit()
    }

    companion object {
        private val INSTANCE = CommentStatsReporter()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
