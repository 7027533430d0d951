package lib.app.common.env.session

/** Headers that go with every mtop request of the environment. */
interface HeaderProvider {
    fun getHeaders(): Map<String, String>?
}
