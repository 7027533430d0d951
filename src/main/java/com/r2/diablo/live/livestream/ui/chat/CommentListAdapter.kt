/*
 * Keeps chat comments capped at MAX_SIZE entries by removing the oldest items from the front of
 * the adapter's data list before handing the insert to the base RecyclerViewAdapter. Both add
 * paths first check the static `$ipChange` hook. When AndroidInstantRuntime reports support, they
 * forward the call to that hook and return without touching the list.
 */
package com.r2.diablo.live.livestream.ui.chat

import android.content.Context
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.live.livestream.entity.comment.CommentMsg

class CommentListAdapter constructor(context: Context, observableList: List<CommentMsg>, itemViewHolderFactory: ItemViewHolderFactory<CommentMsg>) :
    RecyclerViewAdapter<CommentMsg>(context, observableList, itemViewHolderFactory) {

    override fun add(commentMsg: CommentMsg) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "398530439")) {
            ipChange!!.`ipc$dispatch`("398530439", arrayOf<Any>(this, commentMsg))
            return
        }
        // At 200 held comments, one removal at index 0 gives 199, so the append brings the count
        // back to 200.
        if (getDataList().size >= MAX_SIZE) {
            getDataList().removeAt(0)
        }
        super.add(commentMsg)
    }

    override fun addAll(collection: Collection<CommentMsg>) {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "283815481")) {
            ipChange!!.`ipc$dispatch`("283815481", arrayOf<Any>(this, collection))
            return
        }
        // Drop the oldest comments so the list stays within MAX_SIZE
        var size = getDataList().size + collection.size
        // For example, 150 held plus 80 incoming gives 230, so the 30 oldest are removed before
        // the append; the loop also stops once the list is empty.
        while (size > MAX_SIZE && getDataList().isNotEmpty()) {
            getDataList().removeAt(0)
            size--
        }
        super.addAll(collection)
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null

        const val TAG = "CommentListAdapter"
        const val MAX_SIZE = 200
    }
}
