package app.core.lib.live.config.settings.page

/** The live pages' list paging: the page size a list asks the backend for. */
object PageConfig {

    private const val PAGE_SIZE = 10

    @JvmStatic
    fun getPageSize(): Int = PAGE_SIZE
}
