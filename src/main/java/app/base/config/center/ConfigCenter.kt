package app.base.config.center

/** The app's page settings read by the live search page: which page shows the search results. */
class ConfigCenter private constructor() {

    class LiveSearchConfig(val dxFragmentName: String)

    fun getLiveSearchConfig(): LiveSearchConfig = LiveSearchConfig(LIVE_SEARCH_RESULT_FRAGMENT)

    companion object {
        /** The results are a DinamicX page that the search's request info loads. */
        const val LIVE_SEARCH_RESULT_FRAGMENT = "com.gallafen.dinamicx.DinamicLoadFragment"

        @JvmStatic
        val instance: ConfigCenter = ConfigCenter()
    }
}
