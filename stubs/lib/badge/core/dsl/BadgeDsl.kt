/* Stand-in for the badge-count library's tree DSL (not served): badge { name("msgTab");
 * child { name("...") } } registers a badge and the badges below it. */
package lib.badge.core.dsl

class BadgeTreeBuilder {
    /** Child badge to parent badge. */
    val links = mutableListOf<Pair<String, String>>()
}

class BadgeNode(internal val tree: BadgeTreeBuilder, private val parent: BadgeNode?) {
    var badgeName: String = ""
        private set

    fun name(name: String) {
        badgeName = name
        parent?.let { tree.links.add(name to it.badgeName) }
    }
}

fun BadgeTreeBuilder.badge(block: BadgeNode.() -> Unit) {
    BadgeNode(this, null).block()
}

fun BadgeNode.child(block: BadgeNode.() -> Unit) {
    BadgeNode(tree, this).block()
}
