package common.app.perf

/**
 * The pages the APM always watches (white) and never watches (black), by class name. The app names
 * none: every page is watched.
 */
object PerformancePageLists {
    val whitePages: List<String> = emptyList()
    val blackPages: List<String> = emptyList()
}
