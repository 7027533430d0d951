package lib.mall.common.net

/** Where the network layer reads the session it sends: the ssids cookie and the user id. */
interface SessionInfoProvider {
    fun getSsids(): String?

    fun getUserId(): String?
}
