package com.gallafen.upgrade.bean

/** The answer of the upgrade check: the newest version, where to get it and how to prompt. */
class UpgradeBean {
    var isNeedUpgrade: Boolean = false
    var versionCode: Int = 0
    var versionName: String? = null
    var tips: String? = null
    var url: String? = null
    var md5: String? = null
    var forced: Boolean = false
    var wifiUp: Boolean = false

    fun whetherForced(): Boolean = forced

    /** Whether a prompt that is neither forced nor manual waits for wifi. */
    fun whetherWifiUp(): Boolean = wifiUp
}
