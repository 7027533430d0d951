package com.r2.diablo.live.livestream.ui.chat

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.r2.diablo.live.livestream.entity.comment.CommentMsg

/** Chat rows are the same message when their comment ids match, and unchanged when the messages are equal. */
class ChatMsgDiffCallback : DiffUtil.ItemCallback<CommentMsg>() {
    override fun areItemsTheSame(oldItem: CommentMsg, newItem: CommentMsg): Boolean =
        oldItem.commentId == newItem.commentId

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: CommentMsg, newItem: CommentMsg): Boolean =
        oldItem == newItem
}
