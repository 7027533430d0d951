package sdk.diablo.core.live.stream.modules.gift.queue.data

import com.r2.diablo.live.livestream.modules.gift.giftqueue.dto.GiftGiveInfo
import java.util.LinkedList

/**
 * The gifts waiting to be shown, oldest first. The gift animation frames play on a number of roads (two for
 * small gifts, one for effect gifts); they take gifts only from that many entries at the head of the queue.
 * Two gifts are one combo when the same sender gave the same gift.
 */
class GiftQueue {
    private val items = LinkedList<GiftGiveInfo>()

    @Synchronized
    fun offer(info: GiftGiveInfo) {
        items.add(info)
    }

    @Synchronized
    fun size(): Int = items.size

    /** Removes every gift the user [userId] gave. */
    @Synchronized
    fun removeUser(userId: Long) {
        items.removeAll { it.senderInfo?.userId == userId }
    }

    /** Takes the first of the [roads] head entries that is no combo of a gift in [excludeList] (playing on a road). */
    @Synchronized
    fun pollExcluding(excludeList: List<GiftGiveInfo>, roads: Int): GiftGiveInfo? {
        return takeFirst(roads) { candidate -> excludeList.none { isSameCombo(it, candidate) } }
    }

    /** Takes the first of the [roads] head entries that continues the combo of [current]. */
    @Synchronized
    fun take(current: GiftGiveInfo, roads: Int): GiftGiveInfo? {
        return takeFirst(roads) { isSameCombo(current, it) }
    }

    private fun takeFirst(roads: Int, accept: (GiftGiveInfo) -> Boolean): GiftGiveInfo? {
        val iterator = items.iterator()
        var looked = 0
        while (iterator.hasNext() && looked < roads) {
            val info = iterator.next()
            looked++
            if (accept(info)) {
                iterator.remove()
                return info
            }
        }
        return null
    }

    private fun isSameCombo(a: GiftGiveInfo, b: GiftGiveInfo): Boolean {
        return a.senderInfo?.userId == b.senderInfo?.userId && a.giftRenderInfo?.giftId == b.giftRenderInfo?.giftId
    }
}
