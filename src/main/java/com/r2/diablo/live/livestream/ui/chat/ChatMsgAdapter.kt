/*
 * Feeds a RecyclerView with CommentMsg rows through ListAdapter, which compares submitted lists
 * with ChatMsgDiffCallback. Each row is a CommentViewHolder inflated from its layoutId, bound with
 * getItem, and told when it is attached to or detached from the window. Every override first asks
 * AndroidInstantRuntime.support whether `$ipChange` takes the call for that method's key. If it
 * does, the arguments go to ipc$dispatch and the normal body is skipped.
 */
package com.r2.diablo.live.livestream.ui.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.live.livestream.entity.comment.CommentMsg
import com.r2.diablo.live.livestream.ui.viewholder.CommentViewHolder

class ChatMsgAdapter() : ListAdapter<CommentMsg, CommentViewHolder>(ChatMsgDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1422690877")) {
            return change!!.`ipc$dispatch`("1422690877", arrayOf<Any>(this, parent, viewType)) as CommentViewHolder
        } else {
            // attachToRoot is false because RecyclerView adds item views itself. Passing parent
            // still lets the layout's own layout params be resolved.
            val view = LayoutInflater.from(parent.context).inflate(CommentViewHolder.layoutId, parent, false)
            return CommentViewHolder(view)
        }
    }

    override fun onViewDetachedFromWindow(holder: CommentViewHolder) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-519525395")) {
            change!!.`ipc$dispatch`("-519525395", arrayOf<Any>(this, holder))
            return
        }
        super.onViewDetachedFromWindow(holder)
        // The holder hook runs after super, so whatever it stops follows the view actually leaving
        // the window.
        holder.onViewDetached()
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1685927015")) {
            change!!.`ipc$dispatch`("-1685927015", arrayOf<Any>(this, holder, position))
            return
        }
        // getItem reads from the list last submitted to ListAdapter, so position must come from
        // RecyclerView's current binding.
        holder.bindData(getItem(position))
    }

    override fun onViewAttachedToWindow(holder: CommentViewHolder) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-2060391120")) {
            change!!.`ipc$dispatch`("-2060391120", arrayOf<Any>(this, holder))
            return
        }
        super.onViewAttachedToWindow(holder)
        holder.onViewAttached()
    }

    /**
     * Shared by every adapter instance and starts as null.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
