/*
 * Runs on an executor and asks the builder to stamp, then finish, the given item.
 */
package com.r2.diablo.live.ralvitix_impl

import com.r2.diablo.live.ralvitix_impl.LiveLogItem

/**
 * Reaches the private commit through the companion bridge, so the work runs on whichever thread
 * the executor supplies.
 */
internal class CommitTask(private val item: LiveLogItem, private val builder: LiveLogBuilder) : Runnable {
    override fun run() {
        LiveLogBuilder.commitItem(builder, item)
    }
}
