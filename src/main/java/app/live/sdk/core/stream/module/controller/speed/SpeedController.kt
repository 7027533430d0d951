package app.live.sdk.core.stream.module.controller.speed

import java.util.Locale

/** The play speeds the controller's speed button steps through, starting at normal speed. */
class SpeedController {

    /** One play speed: its [rate], the [label] the button shows and the value tracking reports. */
    class Speed(val rate: Float) {
        val label: String = format(rate)
        val trackingValue: Float get() = rate
    }

    private var index = SPEEDS.indexOf(1.0f)

    fun currentSpeed(): Speed? = SPEEDS.getOrNull(index)?.let { Speed(it) }

    /** Moves to the next speed, back to the first after the last. */
    fun nextSpeed(): Speed? {
        if (SPEEDS.isEmpty()) return null
        index = (index + 1) % SPEEDS.size
        return currentSpeed()
    }

    companion object {
        private val SPEEDS = listOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

        /** A rate as its label, e.g. 1.25 as "1.25X" and 2 as "2.0X". */
        @JvmStatic
        fun format(rate: Float): String {
            val text = if (rate * 10 % 1 == 0f) String.format(Locale.US, "%.1f", rate) else String.format(Locale.US, "%.2f", rate)
            return text + "X"
        }

        /** A label as the rate it shows ("1.25X" as "1.25"); other text as it is. */
        @JvmStatic
        fun format(label: String): String = label.trim().removeSuffix("X").removeSuffix("x")
    }
}
