/*
 * A process-wide holder of device and app identifiers, reached through get(). init copies each
 * value from a RuntimeAbstract once, so later changes behind those getters are not seen until init
 * runs again. Callers then read single values by key with getData, or all of them as a JSON-like
 * string with getDataToString.
 */
package com.gallafen.arch.utils.device

class RunTime {

    /**
     * Settable only through setWua or init, and readable only through getData or getDataToString.
     */
    private var wua: String? = null

    fun setWua(wua: String?) {
        this.wua = wua
    }

    private var appKey: String? = null
    var umIdToken: String? = null

    /**
     * Fields with a private setter change only through init. umIdToken, utdid, channelId and oaId
     * can also be set from outside.
     */
    var imsi: String? = null
        private set
    var utdid: String? = null

    var uuid: String? = null
        private set

    var channelId: String? = null

    var versionCode: String? = null
        private set
    var versionName: String? = null
        private set

    var mac: String? = null
        private set

    var imei: String? = null
        private set
    var oaId: String? = null

    private var osVersion: String? = null

    fun init(runtimeAbstract: RuntimeAbstract) {
        umIdToken = runtimeAbstract.umidToken
        wua = runtimeAbstract.wua
        imsi = runtimeAbstract.IMSI
        imei = runtimeAbstract.IMEI
        mac = runtimeAbstract.mac
        oaId = runtimeAbstract.oaId
        osVersion = runtimeAbstract.OSVersion
        channelId = runtimeAbstract.channelId
        versionName = runtimeAbstract.versionName
        versionCode = runtimeAbstract.versionCode
        utdid = runtimeAbstract.utdId
        // A null UUID is stored as an empty string, so uuid is never null after init.
        uuid = runtimeAbstract.UUId ?: ""
        appKey = runtimeAbstract.appKey

    }


    /**
     * Maps a fixed key name to its field. It returns an empty string for a null or unknown key, or
     * for a field that is still null. For example, "osver" returns osVersion, while "osVersion"
     * returns "".
     */
    fun getData(key: String?): String {
        if (key == null) {
            return ""
        }
        return when (key) {
            "utdid" -> utdid ?: ""
            "uuid" -> uuid ?: ""
            "versionCode" -> versionCode ?: ""
            "versionName" -> versionName ?: ""
            "channelId" -> channelId ?: ""
            "osver" -> osVersion ?: ""
            "oaid" -> oaId ?: ""
            "appKey" -> appKey ?: ""
            "mac" -> mac ?: ""
            "imei" -> imei ?: ""
            "imsi" -> imsi ?: ""
            "wua" -> wua ?: ""
            "umidToken" -> umIdToken ?: ""
            else -> ""
        }
    }

    /**
     * Reads from the shared instance returned by get(), not from the receiver. Values are inserted
     * without escaping, and a null field becomes the text null inside quotes, as in "oaid":"null".
     */
    fun getDataToString(): String{
        return "{" +
                "\"uuid\":" + "\"" + get().uuid + "\"" + "," +
                "\"utdid\":" + "\"" + get().utdid + "\"" + "," +
                "\"versionCode\":" + "\"" + get().versionCode + "\"" + "," +
                "\"versionName\":" + "\"" + get().versionName + "\"" + "," +
                "\"channelId\":" + "\"" + get().channelId + "\"" + "," +
                "\"osver\":" + "\"" + get().osVersion + "\"" + "," +
                "\"oaid\":" + "\"" + get().oaId + "\"" + "," +
                "\"appKey\":" + "\"" + get().appKey + "\"" + "," +
                "\"mac\":" + "\"" + get().mac + "\"" + "," +
                "\"imei\":" + "\"" + get().imei + "\"" + "," +
                "\"imsi\":" + "\"" + get().imsi + "\"" + "," +
                "\"wua\":" + "\"" + get().wua + "\"" + "," +
                "\"umidToken\":" + "\"" + get().umIdToken + "\"" +
                "}"
    }

    companion object {

        private var gInstance: RunTime? = null

        /**
         * Synchronized on the companion, so concurrent first calls create only one instance.
         */
        @Synchronized
        fun get(): RunTime {
            if (gInstance == null) {
                gInstance = RunTime()
            }
            return gInstance!!
        }
    }


}
