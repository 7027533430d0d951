package app.platform.sdk.live.stream.pop

/**
 * The live room's pops by name. A pop is shown at most once per room: [show] marks it shown and
 * a second call does nothing; [isShown] tells whether it already was.
 */
class PopManager private constructor() {

    private val shown = HashSet<String>()

    /** Returns true when the pop shows now, false when it already showed. */
    @Synchronized
    fun show(name: String): Boolean = shown.add(name)

    @Synchronized
    fun isShown(name: String): Boolean = name in shown

    companion object {
        private val INSTANCE = PopManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
