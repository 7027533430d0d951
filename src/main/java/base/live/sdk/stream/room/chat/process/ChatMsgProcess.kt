package base.live.sdk.stream.room.chat.process

import com.r2.diablo.live.livestream.entity.comment.CommentMsg

/**
 * Hands the live room chat's messages on to the chat view model: one message as it comes, a pulled page as one
 * list. After release() nothing more is handed on.
 */
class ChatMsgProcess {

    interface Callback {
        fun onMessage(msg: CommentMsg)

        fun onMessageList(list: ArrayList<CommentMsg>)
    }

    @Volatile
    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun addMessage(msg: CommentMsg) {
        callback?.onMessage(msg)
    }

    fun addMessages(list: List<CommentMsg>?) {
        if (!list.isNullOrEmpty()) {
            callback?.onMessageList(ArrayList(list))
        }
    }

    fun release() {
        callback = null
    }
}
