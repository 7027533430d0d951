package com.gallafen.mall.im.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.im.viewmodel.ChatActionBarViewModel

class ChatActionViewModelFactory : ViewModelProvider.Factory  {
  /**
   * Creates a new instance of the given `Class`.
   *
   *
   * @param modelClass a `Class` whose instance is requested
   * @param <T>        The type parameter for the ViewModel.
   * @return a newly created ViewModel
   */
  override fun <T : ViewModel?> create(modelClass: Class<T>): T {
    val ipChange = ChatActionViewModelFactory.`$ipChange`
    // When $ipChange supports this id, creation is handed to it and its result is used instead.
    if (AndroidInstantRuntime.support(ipChange, "-659277971")) {
        return ipChange!!.`ipc$dispatch`("-659277971", *arrayOf<Any?>(this, modelClass)) as T
    }
    // Every request gets a new ChatActionBarViewModel, whatever modelClass names.
    return ChatActionBarViewModel() as T
  }
  companion object {
    @JvmField
    @Transient
    var `$ipChange` : IpChange?= null
  }
}
