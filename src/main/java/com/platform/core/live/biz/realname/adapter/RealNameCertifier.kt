package com.platform.core.live.biz.realname.adapter

import androidx.fragment.app.FragmentActivity
import com.platform.core.live.biz.realname.listener.CertifyListener

/** The host's real-name certification that live pages start (source, type and extra name the case). */
interface RealNameCertifier {
    fun certify(activity: FragmentActivity?, source: String?, type: Int, extra: String?, listener: CertifyListener?)
}
