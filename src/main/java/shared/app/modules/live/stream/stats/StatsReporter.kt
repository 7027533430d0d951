package shared.app.modules.live.stream.stats

import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder

/**
 * Counts the live room's top messages shown, per type (1 enter room, 2 goods browse, 3 goods buy,
 * 4 and 5 game atmosphere), and logs each count as it grows.
 */
class StatsReporter private constructor() {

    private val counts = IntArray(6)

    fun addType1Count(n: Int) = add(1, n)
    fun addType2Count(n: Int) = add(2, n)
    fun addType3Count(n: Int) = add(3, n)
    fun addType4Count(n: Int) = add(4, n)
    fun addType5Count(n: Int) = add(5, n)

    @Synchronized
    private fun add(type: Int, n: Int) {
        counts[type] += n
        LiveLogBuilder.create("live_top_msg_show").put("type", type).put("count", counts[type]).commit()
    }

    companion object {
        private val INSTANCE = StatsReporter()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
