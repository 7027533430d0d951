/* Stand-in for the badge-count library (com.algame.badge, not served): a tree of named badges
 * (e.g. "msgTab" over its message kinds), each with an unread count; a badge's count includes the
 * badges below it, and listeners of a badge hear of every change in its subtree. Nothing in the
 * app sets counts here, so they stay 0 until a badge is given one. */
package com.algame.badge.count

import lib.badge.core.dsl.BadgeTreeBuilder
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object BadgeCountManager {
    @JvmField
    val instance: BadgeCountManager = this

    private val parents = ConcurrentHashMap<String, String>()
    private val counts = ConcurrentHashMap<String, Int>()
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<BadgeChangeListener>>()

    /** Registers the badges of a JSON tree: [{"badgeId", "parentBadgeId", "childList": [...]}]. */
    @JvmStatic
    fun registerBadgeTree(json: String?) {
        if (json.isNullOrEmpty()) return
        fun add(list: JSONArray, parent: String?) {
            for (i in 0 until list.length()) {
                val node: JSONObject = list.optJSONObject(i) ?: continue
                val id = node.optString("badgeId")
                if (id.isEmpty()) continue
                (node.optString("parentBadgeId").ifEmpty { parent })?.let { parents[id] = it }
                node.optJSONArray("childList")?.let { add(it, id) }
            }
        }
        add(JSONArray(json), null)
    }

    /** Registers badges described with the badge DSL: badge { name(..); child { name(..) } }. */
    @JvmStatic
    fun registerBadge(block: BadgeTreeBuilder.() -> Unit) {
        BadgeTreeBuilder().apply(block).links.forEach { (child, parent) -> parents[child] = parent }
    }

    @JvmStatic
    fun getBadgeCount(badgeId: String, options: BadgeCountOptions?): Int =
        (counts[badgeId] ?: 0) + parents.filterValues { it == badgeId }.keys.sumOf { getBadgeCount(it, options) }

    @JvmStatic
    fun getCount(badgeId: String, options: BadgeCountOptions?): Int = getBadgeCount(badgeId, options)

    /** Clears a badge's own count. */
    fun remove(badgeId: String) {
        if (counts.remove(badgeId) != null) notifyChange(badgeId)
    }

    @JvmStatic
    fun addBadgeListener(badgeId: String, listener: BadgeChangeListener) {
        listeners.getOrPut(badgeId) { CopyOnWriteArrayList() }.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeBadgeListener(badgeId: String, listener: BadgeChangeListener) {
        listeners[badgeId]?.remove(listener)
    }

    @JvmStatic
    fun addListener(badgeId: String, listener: BadgeChangeListener) = addBadgeListener(badgeId, listener)

    @JvmStatic
    fun removeListener(badgeId: String, listener: BadgeChangeListener) = removeBadgeListener(badgeId, listener)

    /** Tells the listeners of the badge and of every badge above it. */
    private fun notifyChange(badgeId: String) {
        var id: String? = badgeId
        while (id != null) {
            listeners[id]?.forEach { it.badgeChange(id!!) }
            id = parents[id]
        }
    }

    /** The launcher icon shows the badge's count (the handler puts it there) whenever it changes. */
    @JvmStatic
    fun setShortcutBadge(context: android.content.Context, badgeId: String, handler: lib.app.mall.badge.ShortcutBadgeHandler) {
        val appContext = context.applicationContext ?: context
        addBadgeListener(badgeId, BadgeChangeListener { handler.applyCount(appContext, getBadgeCount(badgeId, null)) })
    }

    /** The tab bar's view of the counts. */
    object TabRefresher {
        /** A tab that redraws its badge when the count under it changes. */
        interface Refreshable {
            fun badgeChange()
        }

        private val registered = ConcurrentHashMap<Refreshable, BadgeChangeListener>()

        @JvmStatic
        fun getValue(badgeId: String, options: BadgeCountOptions?): Int = getBadgeCount(badgeId, options)

        @JvmStatic
        fun register(badgeId: String, refreshable: Refreshable) {
            val listener = registered.getOrPut(refreshable) { BadgeChangeListener { refreshable.badgeChange() } }
            addBadgeListener(badgeId, listener)
        }

        @JvmStatic
        fun unregister(badgeId: String, refreshable: Refreshable) {
            registered.remove(refreshable)?.let { removeBadgeListener(badgeId, it) }
        }
    }
}
