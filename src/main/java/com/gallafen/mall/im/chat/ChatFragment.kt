/*
 * Shows one IM chat conversation. It first checks app login, then waits for the IM SDK login
 * status before calling observe(), which parses the bundle into ChatViewModel and reacts to each
 * conversation emission. Each emission builds a MessageModuleProxy, attaches or rebinds a
 * ChatListFragment child, and binds the action bar and send-message components to that proxy.
 * onForeground and onBackground register or unregister a message-display interceptor and enter or
 * leave the conversation through the proxy. Keyboard height changes keep the list scrolled and
 * laid out.
 */
package com.gallafen.mall.im.chat

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.im.chat.list.ChatListFragment
import com.gallafen.mall.im.viewmodel.ChatActionBarViewModel
import com.gallafen.mall.im.viewmodel.ChatViewModel
import com.gallafen.mall.im.viewmodel.SendMessageViewModel
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.message.api.IMessageService

import shared.arch.core.kit.component.bundle.annotation.BundleKeys
import com.gallafen.arch.core.axis.Axis as ServiceManager
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.gallafen.lib.keyboard.KeyboardChangeListener
import com.gallafen.lib.keyboard.KeyboardHeightCallback
import app.util.ToastUtils
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import shared.mall.module.im.login.ImLoginManager

/**
 * The biz id key is read by the SendMessageViewModel factory below, and the whole bundle is handed
 * to ChatViewModel.parseBundle.
 */
@BundleKeys("bundle_conversation_target_id", "bundle_conversation_biz_id")
class ChatFragment : BaseDataFragment() {


    val viewModel: ChatViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    private val chatActionViewModel: ChatActionBarViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    /**
     * A custom factory is needed because SendMessageViewModel takes the biz id as a constructor
     * argument, which NewInstanceFactory cannot supply. The unchecked cast holds only because this
     * delegate always asks for SendMessageViewModel.
     */
    private val sendMessageViewModel: SendMessageViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SendMessageViewModel(bundleWrapper.getString("bundle_conversation_biz_id")) as T
            }
        }
    })

    /**
     * Null until IM login succeeds, because setKeyboardChangeListener creates it lazily from the
     * root view. It is destroyed in onDestroy.
     */
    private var keyboardChangeListener: KeyboardChangeListener? = null

    override fun getBizLogPageName(): String {
        return "chat_detail"
    }

    override fun getContentLayout(): Int {
        return ResLayouts.im_fragment_chat
    }

    override fun isParent(): Boolean {
        return true
    }

    override fun onBackground() {
        super.onBackground()
        // Unregisters with the same class-name key used in onForeground, so the registration and
        // unregistration pair up.
        ServiceManager.getService(IMessageService::class.java).unregisterShowMessageInterceptor(ChatFragment::class.java.name)
        try {
            // The proxy is null until the first conversation emission, so backgrounding before
            // that only drops the interceptor. Exceptions are logged rather than rethrown.
            mMessageModuleProxy?.leaveConversation()
        } catch (ignore: Exception) {
            Logger.error(ignore)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 不恢复已保存的子Fragment状态
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        keyboardChangeListener?.destroy()
        super.onDestroy()
    }

    override fun onForeground() {
        super.onForeground()
        ServiceManager.getService(IMessageService::class.java).registerShowMessageInterceptor(ChatFragment::class.java.name)
        try {
            // Before the proxy exists, this does nothing. The conversation observer then enters
            // the conversation itself if the fragment is already in the foreground.
            mMessageModuleProxy?.enterConversation()
        } catch (ignore: Exception) {
            Logger.error(ignore)
        }
    }

    private var mMessageModuleProxy: MessageModuleProxy? = null
    private var chatListFragment: ChatListFragment? = null

    override fun onInitView(view: View) {
        Logger.info("JYM_MSG_IM, ChatFragment, onInitView")
        if (!UserLoginHelper.isLogin()) {
            ToastUtils.showToast("登录状态失效，请登录后重试")
            // Posting the pop defers it until after onInitView has returned, instead of popping in
            // the middle of view setup.
            MainThreadExecutor.post { popFragment() }
            return
        }
        showLoading()

        this.view?.findViewById<ChatTopBannerComponents?>(ResIds.chatTopBannerComponents)?.observeViewModel(
            viewLifecycleOwner, viewModel
        )
        viewModel.showMessageData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            showEmpty(it, "", 0)
        })

        // If IM login already succeeded, wiring starts at once. Otherwise the observer waits: true
        // starts wiring, false reports final error 10010, and null is ignored.
        if (ImLoginManager.loginStatusLiveData().value == true) {
            Logger.info("JYM_MSG_IM, ChatFragment, onInitView loginStatusLiveData already true")
            observe()
        } else {
            ImLoginManager.loginStatusLiveData().observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                Logger.info("JYM_MSG_IM, ChatFragment, onInitView loginStatusLiveData observe $it")
                if (it == true) {
                    observe()
                } else if (it == false) {
                    viewModel.dispatchFinalError(10010, "10010-imsdk登录失败")
                }
            })
        }
    }

    private fun observe() {
        setKeyboardChangeListener()

        viewModel.parseBundle(bundleWrapper)

        viewModel.toUidData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            view?.findViewById<ChatActionBarComponents?>(ResIds.chatActionBar)?.showSellerLevel(it)
        })

        viewModel.conversationData.observe(viewLifecycleOwner, androidx.lifecycle.Observer { conversationInfo ->
            // 创建ListFragment，传入当前的conversationInfo，刷新数据
            Logger.info("conversationInfo observe")
            showContent()

            viewModel.checkReceiverInBlackList(conversationInfo.conversationIdentity.targetId)
            // Every conversation emission replaces the stored proxy, while the list fragment is
            // created only once and rebound to the new proxy.
            MessageModuleProxy(conversationInfo).also {
                mMessageModuleProxy = it
                // 初始化ListFragment
                if (chatListFragment == null) {
                    chatListFragment = environment.loadFragment(ChatListFragment::class.java.name) as? ChatListFragment
                    val fragment = chatListFragment!!

                    childFragmentManager.beginTransaction()
                        .add(ResIds.chatList, fragment, fragment::class.java.canonicalName)
                        .commitAllowingStateLoss()
                }

                chatListFragment?.bindData(conversationInfo, it)

                // 滚动到底
                keyboardChangeListener?.setCallback(object : KeyboardHeightCallback {
                    override fun onHeightChanged(height: Int) {
                        if (height > 0) {
                            chatListFragment?.scrollBottom()
                        }
                        chatListFragment?.requestChatListLayout()
                    }
                })

                // 设置当前的对话
                if (isForeground) {
                    it.enterConversation()
                }
                // 绑定聊天界面的view
                view?.findViewById<ChatActionBarComponents?>(ResIds.chatActionBar)?.let {components->
                 components.bindViewModel(this@ChatFragment, it, chatActionViewModel)
                }

                // The send components are made visible only now, once a conversation and proxy
                // exist to bind them to.
                view?.findViewById<SendMessageComponents?>(ResIds.sendMessageComponents)?.visibility = View.VISIBLE
                view?.findViewById<SendMessageComponents?>(ResIds.sendMessageComponents)?.bind(sendMessageViewModel, it, this@ChatFragment)

                // Observed once: a later conversation emission must not add a second observer.
                if (!sendMessageViewModel.localMessageData.hasObservers()) {
                    sendMessageViewModel.localMessageData.observe(viewLifecycleOwner) { messageInfo ->
                        chatListFragment?.sendLocalMessage(messageInfo)
                    }
                }
            }

        })

        viewModel.sendStatusData.observe(viewLifecycleOwner, ChatFragmentObserver<Any>(this@ChatFragment))

    }

    private fun setKeyboardChangeListener() {
        if (keyboardChangeListener == null) {
            // This runs only from observe(), after onInitView, so the root view it measures
            // already exists. The null check keeps a single listener.
            keyboardChangeListener = KeyboardChangeListener(mRootView!!)
        }
    }
}
