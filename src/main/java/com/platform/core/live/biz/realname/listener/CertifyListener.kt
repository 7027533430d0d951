package com.platform.core.live.biz.realname.listener

/** Hears the end of a real-name certification, with the state the certification reports. */
interface CertifyListener {
    fun onSuccess(state: String?)
}
