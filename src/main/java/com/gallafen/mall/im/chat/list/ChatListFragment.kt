package com.gallafen.mall.im.chat.list

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gardero.im.core.entity.ConversationInfo
import cn.gardero.im.core.entity.MessageInfo
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.mall.R
import com.gallafen.mall.im.chat.MessageModuleProxy
import com.gallafen.mall.im.viewmodel.ChatListViewModel
import com.gallafen.mall.im.viewmodel.MessageVo
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.model.HomeItem

/**
 * The message list of the chat page (ChatFragment adds it): the conversation's messages as
 * ChatListViewModel loads and receives them, one view holder per message type (ChatListItemFactory).
 */
class ChatListFragment : BaseBizRootViewFragment() {

    val viewModel: ChatListViewModel by lazy { ViewModelProvider(this).get(ChatListViewModel::class.java) }

    /** The conversation shown; set by [bindData] before the list's holders are made. */
    lateinit var conversationInfo: ConversationInfo
        private set

    private var recyclerView: RecyclerView? = null
    private var adapter: RecyclerViewAdapter<HomeItem<MessageVo<*>>>? = null
    private var pendingProxy: MessageModuleProxy? = null

    override fun getContentLayout(): Int = R.layout.im_fragment_chat_list

    override fun getBizLogPageName(): String = "chat_detail"

    override fun onInitView(rootView: View) {
        recyclerView = rootView.findViewById<RecyclerView>(R.id.chatListRecyclerView)?.also {
            it.layoutManager = LinearLayoutManager(rootView.context)
        }
        viewModel.getMessageCount().observe(viewLifecycleOwner) { scrollBottom() }
        pendingProxy?.let {
            pendingProxy = null
            bind(it)
        }
    }

    /** Shows [info]; before the view stands the binding waits for it. */
    fun bindData(info: ConversationInfo, proxy: MessageModuleProxy) {
        conversationInfo = info
        if (recyclerView == null) {
            pendingProxy = proxy
            return
        }
        bind(proxy)
    }

    private fun bind(proxy: MessageModuleProxy) {
        if (adapter == null) {
            @Suppress("UNCHECKED_CAST")
            val list = viewModel.getMessageList() as List<HomeItem<MessageVo<*>>>
            adapter = RecyclerViewAdapter(requireContext(), list, ChatListItemFactory(this).invoke())
            recyclerView?.adapter = adapter
        }
        viewModel.bindConversation(conversationInfo, proxy)
    }

    fun scrollBottom() {
        val count = adapter?.itemCount ?: 0
        if (count > 0) {
            recyclerView?.scrollToPosition(count - 1)
        }
    }

    fun requestChatListLayout() {
        recyclerView?.requestLayout()
    }

    /** A message the user just sent: shown at once, before the server has it. */
    fun sendLocalMessage(messageInfo: MessageInfo) {
        viewModel.sendMessageLocal(messageInfo)
        scrollBottom()
    }

    fun resendMessage(messageInfo: MessageInfo) {
        viewModel.resendMessage(messageInfo)
    }
}
