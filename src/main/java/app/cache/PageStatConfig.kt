package app.cache

/** A page that says whether its page views are logged automatically (true: it logs them itself). */
interface PageStatConfig {
    fun ignoreAutoPageStat(): Boolean
}
